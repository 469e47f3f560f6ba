/*
 * Value holder for one attribute option: a fixed title and description plus a mutable selected
 * flag that the list adapter sets and clears. Equality, hashing and the string form use all three
 * fields, so changing selected also changes equals and hashCode.
 */
package attribute.settings;

import app.util.TextHelper;

import kotlin.jvm.internal.Intrinsics;

public final class AttributeModel {
    public final String description;
    public boolean selected;
    public final String title;

    /**
     * The mask decides the flag: when bit 4 of i is set, the passed z is ignored and selected
     * becomes false. For example, (t, d, true, 4) gives false, while (t, d, true, 0) keeps true.
     */
    public AttributeModel(String str, String str2, boolean z, int i) {
        z = (i & 4) != 0 ? false : z;
        Intrinsics.checkNotNullParameter(str, "title");
        Intrinsics.checkNotNullParameter(str2, "description");
        this.title = str;
        this.description = str2;
        this.selected = z;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof AttributeModel)) {
            return false;
        }
        AttributeModel attributeModel = (AttributeModel) obj;
        if (!Intrinsics.areEqual(this.title, attributeModel.title)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.description, attributeModel.description)) {
            return false;
        }
        return this.selected == attributeModel.selected;
    }

    @Override
    public int hashCode() {
        // Computes (31 * hash(title) + hash(description)) * 31, then adds 1 when selected and 0
        // when not.
        int hashCode = ((this.title.hashCode() * 31) + this.description.hashCode()) * 31;
        boolean isSelected = this.selected;
        if (isSelected) {
            isSelected = true;
        }
        return hashCode + (isSelected ? 1 : 0);
    }

    @Override
    public String toString() {
        StringBuilder sb = TextHelper.newBuilderWithString("AttributeModel(title=");
        sb.append(this.title);
        sb.append(", description=");
        sb.append(this.description);
        sb.append(", isSelect=");
        sb.append(this.selected);
        sb.append(')');
        return sb.toString();
    }

    /**
     * Plain form that stores the selected flag exactly as given.
     */
    public AttributeModel(String str, String str2, boolean z) {
        Intrinsics.checkNotNullParameter(str, "title");
        Intrinsics.checkNotNullParameter(str2, "description");
        this.title = str;
        this.description = str2;
        this.selected = z;
    }
}
