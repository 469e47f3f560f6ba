/*
 * A value object holding four device strings. They are compared, hashed and printed in the
 * constructor's order: name, osVersion, osName, id. This differs from the order in which the
 * fields are declared.
 */
package k2.d.logger.data;

import kotlin.jvm.internal.Intrinsics;

public final class DeviceInfo {

    /**
     * Device's information
     * @param name name of the device
     * @param osVersion version of the operating system
     * @param osName name of the operating system
     * @param id id of the device
     */
    public DeviceInfo(String name, String osVersion, String osName, String id) {
                this.name = name;
                this.osVersion = osVersion;
                this.osName = osName;
        this.id = id;
    }

    @Override
    public boolean equals(Object obj) {
        // Another DeviceInfo is equal only if all four fields match null-aware; a null or
        // other-type argument returns false, and the same instance returns true.
        if (this != obj) {
            if (obj instanceof DeviceInfo) {
                DeviceInfo other = (DeviceInfo)obj;
                if (!Intrinsics.areEqual(this.name, other.name) || !Intrinsics.areEqual(this.osVersion, other.osVersion) || !Intrinsics.areEqual(this.osName, other.osName) || !Intrinsics.areEqual(this.id, other.id)) {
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
        String nameValue = this.name;
        int lastHash = 0;
        int nameHash;
        if (nameValue != null) {
            nameHash = nameValue.hashCode();
        } else {
            nameHash = 0;
        }

        // The running total is multiplied by 31 after each field, whose hash counts as 0 when
        // null; name "a" alone gives 97*31^3 = 2889727 but id "a" alone gives just 97, so swapping
        // values between fields changes the hash.
        nameHash *= 31;
        String value = this.osVersion;
        int osVersionHash;
        if (value != null) {
            osVersionHash = value.hashCode();
        } else {
            osVersionHash = 0;
        }

        osVersionHash = (nameHash + osVersionHash) * 31;
        value = this.osName;
        int osNameHash;
        if (value != null) {
            osNameHash = value.hashCode();
        } else {
            osNameHash = 0;
        }

        osNameHash = (osVersionHash + osNameHash) * 31;
        value = this.id;
        if (value != null) {
            lastHash = value.hashCode();
        }

        return osNameHash + lastHash;
    }

    @Override
    public String toString() {
        // Lists the fields as name, osVersion, osName, id, printing null fields as "null".
        StringBuilder builder = new StringBuilder("DeviceInfo(name=");
        builder.append(this.name);
        builder.append(", osVersion=");
        builder.append(this.osVersion);
        builder.append(", osName=");
        builder.append(this.osName);
        builder.append(", id=");
        builder.append(this.id);
        builder.append(")");
        return builder.toString();
    }

    public final String name;

    /**
     * Declared before osVersion, yet equals, hashCode and toString take osVersion first; keep that
     * order if the class changes.
     */
    public final String osName;

    public final String osVersion;

    public final String id;
}
