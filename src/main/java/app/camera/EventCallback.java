/*
 * Callback type whose EMPTY constant gives a shared instance overriding nothing.
 */
package app.camera;

import androidx.annotation.NonNull;

public interface EventCallback {
  @NonNull EventCallback EMPTY = new EventCallback() {
  };
}
