/*
 * Represents one expandable group for CollapsibleAdapter: a heading plus the ChildModel list
 * handed back as its children. Two groups are equal only when their headings match and their lists
 * hold equal children in the same order, as List.equals defines. hashCode needs both heading and
 * list to be non-null.
 */
package app.ui.childmodel;

import java.util.List;
import java.util.Objects;

import app.faq.adapter.CollapsibleAdapter;

public final class HeadingModel extends CollapsibleAdapter.ExpandableItem<ChildModel> {

    public final String heading;

    public final List<ChildModel> list;

    public HeadingModel(String heading, List<ChildModel> list) {
        super();
        this.heading = heading;
        this.list = list;
    }

    @Override
    public List<ChildModel> getChildren() {
        // Returns the stored list itself, so later edits to it change both the adapter's children
        // and this group's equality and hash.
        return this.list;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof HeadingModel)) return false;

        HeadingModel model = (HeadingModel) other;
        if (!Objects.equals(heading, model.heading)) return false;
        if (!Objects.equals(list, model.list)) return false;

        return true;
    }

    @Override
    public int hashCode() {
        int result = heading.hashCode() * 31;
        return list.hashCode() + result;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("HeadingModel(heading=");
        sb.append(heading);
        sb.append(", list=").append(list);
        sb.append(')');
        return sb.toString();
    }
}
