/*
 * Value holder for one age choice: the age text and whether it is shown as selected. Equality,
 * hashing and the string form all use both fields.
 */
package age.selection;

import app.util.TextHelper;

import kotlin.jvm.internal.Intrinsics;

public final class AgeModel {
    public String age;
    public boolean selected;

    public AgeModel(String age, boolean isSelected) {
        Intrinsics.checkNotNullParameter(age, "age");
        this.age = age;
        this.selected = isSelected;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof AgeModel)) {
            return false;
        }
        AgeModel ageModel = (AgeModel) obj;
        if (!Intrinsics.areEqual(this.age, ageModel.age)) {
            return false;
        }
        // Two models are equal only when both the age text and the selected flag match.
        return this.selected == ageModel.selected;
    }

    @Override
    public int hashCode() {
        // For an age whose hash is h, the result is 31 * h + 1 when selected and 31 * h when not.
        int hashCode = this.age.hashCode() * 31;
        boolean isSelected = this.selected;
        if (isSelected) {
            isSelected = true;
        }
        return hashCode + (isSelected ? 1 : 0);
    }

    @Override
    public String toString() {
        StringBuilder sb = TextHelper.newBuilderWithString("AgeModel(age=");
        sb.append(this.age);
        sb.append(", isSelected=");
        sb.append(this.selected);
        sb.append(')');
        return sb.toString();
    }
}
