/*
 * Pairs a window with a coroutine scope on the main dispatcher, so changes to that window, such as
 * brightness updates, can be launched on the UI thread.
 */
package unnamed;

import android.view.Window;

public final class BrightnessController {

   public final kotlinx.coroutines.CoroutineScope scope;
   public final Window window;


   public BrightnessController(Window window) {
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(window, "window");
      this.window = window;
      // One scope per controller, built from kotlinx.coroutines.Dispatchers.getMain() at construction.
      this.scope = q5.t.i.f.c(kotlinx.coroutines.Dispatchers.getMain());
   }
}
