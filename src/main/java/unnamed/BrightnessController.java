package unnamed;

import android.view.Window;

public final class BrightnessController {

   public final r5.a.f0 scope;
   public final Window window;


   public BrightnessController(Window window) {
      q5.w.c.k.f(window, "window");
      this.window = window;
      // One scope per controller, built from r5.a.q0.a() at construction.
      this.scope = q5.t.i.f.c(r5.a.q0.a());
   }
}
