/*
 * Mutable record for one custom parameter row: its key name, numeric value, selected flag and sort
 * index, with equality and hashing over all four fields. The adapter changes value and selected in
 * place, and the comparators sort by index.
 */
package app.ui.customparams;

public final class ParamModel {
    public String name;
    public int value;
    public boolean selected;
    public int index;

    public ParamModel(String name, int value, boolean selected, int index) {
        this.name = name;
        this.value = value;
        this.selected = selected;
        this.index = index;
    }

    // Each bit set in the mask replaces the matching argument with its default
    public ParamModel(String name, int value, boolean selected, int index, int defaultsMask) {
        // Example: mask 2 sets value to 0, and mask 12 keeps value but makes selected false and
        // index 35.
        this(name, (defaultsMask & 2) != 0 ? 0 : value, (defaultsMask & 4) != 0 ? false : selected,
                (defaultsMask & 8) != 0 ? 35 : index);
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof ParamModel)) return false;

        ParamModel model = (ParamModel) other;
        if (!java.util.Objects.equals(name, model.name)) return false;
        if (value != model.value) return false;
        if (selected != model.selected) return false;
        return index == model.index;
    }

    @Override
    public int hashCode() {
        // Requires a non-null name; each later field is folded in with a factor of 31, in the same
        // order that equals checks them.
        int result = name.hashCode() * 31;
        result = (Integer.hashCode(value) + result) * 31;
        result = (result + (selected ? 1 : 0)) * 31;
        return Integer.hashCode(index) + result;
    }

    @Override
    public String toString() {
        return "MIDParamsModel(name=" + name + ", value=" + value + ", isSelected=" + selected
                + ", index=" + index + ')';
    }
}
