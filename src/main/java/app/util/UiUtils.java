package app.util;

import android.view.View;

import java.util.Collections;
import java.util.List;

/**
 * Small static helpers shared by the app's screens. Each caller adds the members it uses.
 */
public final class UiUtils {
    private UiUtils() {
    }

    /** An immutable list that holds only the element. */
    public static <T> List<T> singletonList(T element) {
        return Collections.singletonList(element);
    }

    public static void setViewEnabled(View view, boolean enabled) {
        view.setEnabled(enabled);
    }
}
