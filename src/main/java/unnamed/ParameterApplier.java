/*
 * Pushes one capture parameter into the shared MSC engine instance, choosing the engine setter by
 * the runtime type of a key-value pair's value.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

import morpho.urt.msc.models.RTBuffer;
import morpho.urt.msc.mscengine.MSCEngine;

public final class ParameterApplier implements CaptureEngine
{
  
  public final void apply(final CaptureParameter captureParameter)
  {
    Intrinsics.checkParameterIsNotNull((Object)captureParameter, "parameter");
    // Parameters that are not key-value pairs, and values of any type other than the five below,
    // are ignored without error.
    if (captureParameter instanceof KeyValuePair) {
      final KeyValuePair keyValuePair = (KeyValuePair)captureParameter;
      new StringBuilder().append("Applying key-value parameter ")
          .append(keyValuePair);
      final MSCEngine engine = MSCEngine.p();
      final Object value = keyValuePair.value;
      // Integer and Long each reach their own setter and are both read through Number.
      if (value instanceof Integer) {
        engine.j(keyValuePair.key, ((Number)value).intValue());
      }
      else if (value instanceof Long) {
        engine.MSCSetInt64Parameter(engine.G, keyValuePair.key, ((Number)value).longValue());
      }
      else if (value instanceof String) {
        engine.l(keyValuePair.key, (String)value);
      }
      else if (value instanceof CameraController) {
        // The engine receives the controller's value field rather than the controller object.
        engine.k(keyValuePair.key, ((CameraController)value).value);
      }
      else if (value instanceof RTBuffer) {
        engine.MSCSetBufferParameter(engine.G, keyValuePair.key, (RTBuffer)value);
      }
    }
  }
}
