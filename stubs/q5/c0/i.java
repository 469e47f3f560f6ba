// Stand-in under a minified name: hands each call on to kotlin.text.StringsKt.
package q5.c0;

import java.util.List;
import kotlin.text.StringsKt;

public final class i {
    private i() {
    }

    public static List<String> D(CharSequence text, String[] delimiters, boolean ignoreCase, int limit, int mask) {
        return StringsKt.split(text, delimiters, (mask & 2) == 0 && ignoreCase, (mask & 4) != 0 ? 0 : limit);
    }

    public static Integer K(String text) {
        return StringsKt.toIntOrNull(text);
    }

    public static CharSequence L(CharSequence text) {
        return StringsKt.trim(text);
    }

    public static boolean b(String text, String prefix, boolean ignoreCase) {
        return StringsKt.startsWith(text, prefix, ignoreCase);
    }

    public static boolean d(CharSequence text, CharSequence other, boolean ignoreCase, int mask) {
        return StringsKt.contains(text, other, (mask & 2) == 0 && ignoreCase);
    }

    public static byte[] e(String text) {
        return StringsKt.encodeToByteArray(text);
    }

    public static boolean h(String text, String other, boolean ignoreCase) {
        return StringsKt.equals(text, other, ignoreCase);
    }

    public static boolean i(String text, String other, boolean ignoreCase, int mask) {
        return StringsKt.equals(text, other, (mask & 2) == 0 && ignoreCase);
    }

    public static String x(String text, String prefix) {
        return StringsKt.removePrefix(text, prefix);
    }
}
