package unnamed;

import android.view.WindowManager;

import q5.w.b.p_2;

@q5.t.j.a.e(c = "com.jalravik.mph_bio_sdk.android.sdk.msc.data.utils.brightness.IlluminationBrightnessManager$setWindowAttributes$1", f = "IlluminationBrightnessManager.kt", l = {}, m = "invokeSuspend")
public final class BrightnessUpdateCoroutine extends q5.t.j.a.i implements p_2 {

   public final float brightness;
   public final BrightnessController manager;


   public BrightnessUpdateCoroutine(BrightnessController manager, float brightness, q5.t.d completion) {
      super(2, completion);
      this.manager = manager;
      this.brightness = brightness;
   }

   @Override
   public final q5.t.d<q5.o> create(Object value, q5.t.d<?> completion) {
      q5.w.c.k.f(completion, "completion");
      BrightnessUpdateCoroutine coroutine = new BrightnessUpdateCoroutine(this.manager, this.brightness, completion);
      return (q5.t.d<q5.o>) (q5.t.d) coroutine;
   }

   @Override
   public final Object invoke(Object p1, Object p2) {
      q5.t.d completion = (q5.t.d) p2;
      q5.w.c.k.f(completion, "completion");
      // Each invoke builds a fresh instance bound to its own completion, so this one can be
      // invoked again.
      BrightnessUpdateCoroutine coroutine = new BrightnessUpdateCoroutine(this.manager, this.brightness, completion);
      return coroutine.invokeSuspend(q5.o.a);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      q5.t.i.a suspended = q5.t.i.a.COROUTINE_SUSPENDED;
      p.a.a.b.g.j.G1(result);
      // Changing lp alone has no visible effect. setAttributes must follow to apply it.
      WindowManager.LayoutParams lp = this.manager.window.getAttributes();
      // A negative value means the user's preferred brightness. Values from 0 to 1 set it
      // explicitly.
      lp.screenBrightness = this.brightness;
      this.manager.window.setAttributes(lp);
      return q5.o.a;
   }
}
