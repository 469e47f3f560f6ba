package app.form.item;

import java.util.ArrayList;
import java.util.List;

public final class FirstGroupItem extends FormItem {
    public final List<FormItem> listOfFirst;

    /**
     * Each set bit of {@code defaults} replaces the matching argument with its default:
     * 1 name, 2 value, 4 type, 8 listOfFirst.
     */
    public FirstGroupItem(String name, String value, int type, List<FormItem> listOfFirst, int defaults) {
        super((defaults & 1) != 0 ? "" : name,
                (defaults & 2) != 0 ? "" : value,
                (defaults & 4) != 0 ? 0 : type);
        this.listOfFirst = (defaults & 8) != 0 ? new ArrayList<>() : listOfFirst;
        // Set after super so it replaces the 40 from FormItem.
        priority = 0;
    }

    public FirstGroupItem() {
        // 15 sets all four bits: name "", value "", type 0 and a new empty list.
        this(null, null, 0, null, 15);
    }
}
