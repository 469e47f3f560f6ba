/*
 * Interface with no methods that exposes one shared anonymous instance, EMPTY.
 */
package app.camera;

import androidx.annotation.NonNull;

public interface NullCamera {

    @NonNull
    NullCamera EMPTY = new NullCamera() {
    };
}
