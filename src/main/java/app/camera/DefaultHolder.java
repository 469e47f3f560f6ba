/*
 * Interface with no methods that exposes one shared anonymous instance, DEFAULT.
 */
package app.camera;

import androidx.annotation.NonNull;

public interface DefaultHolder {

    @NonNull
    DefaultHolder DEFAULT = new DefaultHolder() {
    };
}
