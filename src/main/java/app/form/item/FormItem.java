/*
 * Holds a form entry's name, value and type, plus a priority that orders entries. The constructor
 * sets priority to 40, and compareTo sorts lower priorities first and treats equal priorities as
 * equal.
 */
package app.form.item;

public class FormItem implements Comparable<FormItem> {
    public String name;
    public String value;
    public int type;
    public int priority;

    public FormItem(String name, String itemValue, int type) {
        this.name = name;
        this.value = itemValue;
        this.type = type;
        this.priority = 40;
    }

    @Override
    public int compareTo(FormItem other) {
        if (this.priority > other.priority) {
            return 1;
        }
        return this.priority < other.priority ? -1 : 0;
    }

    public final void setValue(String value) {
        this.value = value;
    }
}
