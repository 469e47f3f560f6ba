package app.form.item;

import java.util.Objects;

import kotlin.text.StringsKt;

/**
 * Builds its text from four optional parts. value must not be null, since toString reads its
 * length first.
 */
public final class DetailedFormItem extends FormItem {

    public String leadingText;
    public String middleText;
    public String trailingText;
    public String tailText;

    public DetailedFormItem(String itemName, String value) {
        super(itemName, value, 2);
    }

    @Override
    public String toString() {
        // A non-empty value is returned unchanged, so once built, later edits to the parts do not
        // show.
        if (value.length() != 0) {
            return value;
        }

        // without a trailing part the separator after the middle part is dropped
        String prerequisite;
        if (buildTrailing().isEmpty()) {
            prerequisite = buildLeading() + StringsKt.removeSuffix(buildMiddle(), ",");
        } else {
            prerequisite = buildLeading() + buildMiddle();
        }
        // Example: leading "A", middle "B", no others gives "A\n" + "B" + " ", which is stored and
        // trimmed to "A\nB".
        prerequisite += buildTrailing() + ' ' + buildTail();

        // Stored in value, so the next call returns it through the check above.
        setValue(prerequisite);
        if (value.length() > 0) {
            return StringsKt.removeSuffix(
                    StringsKt.removePrefix(StringsKt.trim((CharSequence) value).toString(), ","), ",");
        }
        return "";
    }

    /**
     * "Denied" and "n/a" count as missing, so such parts are left out.
     */
    public final boolean isMeaningful(String token) {
        return !Objects.equals(token, "Denied") && !Objects.equals(token, "n/a");
    }

    // construct each sub item, if conditions allow
    public final String buildLeading() {
        String leading = leadingText;
        if (leading != null && leading.length() != 0 && isMeaningful(leading)) {
            return leading + "\n";
        }
        return "";
    }

    public final String buildMiddle() {
        String middle = middleText;
        if (middle != null && middle.length() != 0 && isMeaningful(middle)) {
            return middle + ",";
        }
        return "";
    }

    public final String buildTail() {
        String tail = tailText;
        if (tail != null && tail.length() != 0 && isMeaningful(tail)) {
            // The leading space only separates the tail from a middle or trailing part.
            if (buildMiddle().isEmpty() && buildTrailing().isEmpty()) {
                return tail;
            }
            return " " + tail;
        }
        return "";
    }

    public final String buildTrailing() {
        String trailing = trailingText;
        if (trailing != null && trailing.length() != 0 && isMeaningful(trailing)) {
            // The space follows the comma that buildMiddle appends.
            return buildMiddle().isEmpty() ? trailing : " " + trailing;
        }
        return "";
    }
}
