/*
 * A coroutine body that sets a window's screen brightness: invokeSuspend reads the window's layout
 * attributes, overwrites screenBrightness with the stored value and writes them back. create and
 * invoke each build a fresh instance bound to the given continuation, and invoke runs it at once
 * with Unit. The body never suspends, so it finishes in one step and returns Unit.
 */
package unnamed;

import android.view.WindowManager;

import kotlin.jvm.functions.Function2;

@kotlin.coroutines.jvm.internal.DebugMetadata(c = "com.jalravik.mph_bio_sdk.android.sdk.msc.data.utils.brightness.IlluminationBrightnessManager$setWindowAttributes$1", f = "IlluminationBrightnessManager.kt", l = {}, m = "invokeSuspend")
public final class BrightnessUpdateCoroutine extends kotlin.coroutines.jvm.internal.SuspendLambda implements Function2<Object, Object, Object> {

   public final float brightness;
   public final BrightnessController manager;


   public BrightnessUpdateCoroutine(BrightnessController manager, float brightness, kotlin.coroutines.Continuation completion) {
      super(2, completion);
      this.manager = manager;
      this.brightness = brightness;
   }

   @Override
   public final kotlin.coroutines.Continuation<kotlin.Unit> create(Object value, kotlin.coroutines.Continuation<?> completion) {
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(completion, "completion");
      BrightnessUpdateCoroutine coroutine = new BrightnessUpdateCoroutine(this.manager, this.brightness, completion);
      return (kotlin.coroutines.Continuation<kotlin.Unit>) (kotlin.coroutines.Continuation) coroutine;
   }

   @Override
   public final Object invoke(Object p1, Object p2) {
      kotlin.coroutines.Continuation completion = (kotlin.coroutines.Continuation) p2;
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(completion, "completion");
      BrightnessUpdateCoroutine coroutine = new BrightnessUpdateCoroutine(this.manager, this.brightness, completion);
      return coroutine.invokeSuspend(kotlin.Unit.INSTANCE);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      kotlin.coroutines.intrinsics.CoroutineSingletons suspended = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
      p.a.a.b.g.j.G1(result);
      // The attributes object takes effect only when it is passed back through setAttributes.
      WindowManager.LayoutParams lp = this.manager.window.getAttributes();
      // LayoutParams reads 0 to 1 as a brightness level and a negative value as using the user's
      // preferred brightness.
      lp.screenBrightness = this.brightness;
      this.manager.window.setAttributes(lp);
      return kotlin.Unit.INSTANCE;
   }
}
