package app.form.item;

import java.util.ArrayList;
import java.util.List;

public final class SecondGroupItem extends FormItem {
    public final List<FormItem> listOfSecond;

    /**
     * Each set bit of {@code defaults} replaces the matching argument with its default:
     * 1 itemName, 2 itemValue, 4 type, 8 listOfSecond.
     */
    public SecondGroupItem(String itemName, String itemValue, int type, List<FormItem> listOfSecond, int defaults) {
        super((defaults & 1) != 0 ? "" : itemName,
                (defaults & 2) != 0 ? "" : itemValue,
                (defaults & 4) != 0 ? 1 : type);
        this.listOfSecond = (defaults & 8) != 0 ? new ArrayList<>() : listOfSecond;
        // Set after super. 1 sorts after FirstGroupItem (0) and before plain items (40).
        priority = 1;
    }

    public SecondGroupItem() {
        this(null, null, 0, null, 15);
    }
}
