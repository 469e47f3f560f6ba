/*
 * A value object for four app strings, with field-wise equals, a 31-based hashCode and a readable
 * toString, all taking the fields in the order id, name, version, build.
 */
package k2.d.logger.data;

import kotlin.jvm.internal.Intrinsics;

public final class AppInfo {

    /**
     * Information about an application
     * @param id id of the app
     * @param name name of the app
     * @param version version of the app
     * @param build build of the app
     */
    public AppInfo(String id, String name, String version, String build) {
        this.id = id;
        this.name = name;
        this.version = version;
        this.build = build;
    }

    @Override
    public boolean equals(Object obj) {
        // Equal when it is the same instance, or another AppInfo whose four fields all match by
        // null-aware comparison; any other type, or null, gives false.
        if (this != obj) {
            if (obj instanceof AppInfo) {
                AppInfo other = (AppInfo)obj;
                if (!Intrinsics.areEqual(this.id, other.id) || !Intrinsics.areEqual(this.name, other.name) || !Intrinsics.areEqual(this.version, other.version) || !Intrinsics.areEqual(this.build, other.build)) {
                    return false;
                }
            } else {
                return false;
            }
        }

        return true;
    }

    @Override
    public int hashCode() {
        String idValue = this.id;
        int lastHash = 0;
        int idHash;
        if (idValue != null) {
            idHash = idValue.hashCode();
        } else {
            idHash = 0;
        }

        // Each step adds the next field's hash (0 when null) and multiplies by 31, so id weighs
        // most: id "a" (97) with the rest null gives 97*31^3 = 2889727, while build "a" alone
        // gives 97.
        idHash *= 31;
        String value = this.name;
        int nameHash;
        if (value != null) {
            nameHash = value.hashCode();
        } else {
            nameHash = 0;
        }

        nameHash = (idHash + nameHash) * 31;
        value = this.version;
        int versionHash;
        if (value != null) {
            versionHash = value.hashCode();
        } else {
            versionHash = 0;
        }

        versionHash = (nameHash + versionHash) * 31;
        value = this.build;
        if (value != null) {
            lastHash = value.hashCode();
        }

        return versionHash + lastHash;
    }

    @Override
    public String toString() {
        // Null fields print as the text "null", e.g. AppInfo(id=null, name=null, version=null,
        // build=null).
        StringBuilder builder = new StringBuilder("AppInfo(id=");
        builder.append(this.id);
        builder.append(", name=");
        builder.append(this.name);
        builder.append(", version=");
        builder.append(this.version);
        builder.append(", build=");
        builder.append(this.build);
        builder.append(")");
        return builder.toString();
    }

    public final String build;

    public final String name;

    public final String version;

    /**
     * Declared last, yet printed first and weighted most in hashCode.
     */
    public final String id;
}
