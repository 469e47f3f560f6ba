/*
 * Names the camera focus-area parameters, each with a numeric code, and builds a reverse map from
 * code to constant name once, when the enum class loads.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

public enum CameraFocusParameter {

   MSC_CAMERA_FOCUS_START_X(197384),
   MSC_CAMERA_FOCUS_START_Y(197385),
   MSC_CAMERA_FOCUS_AREA_WIDTH(197386),
   MSC_CAMERA_FOCUS_AREA_HEIGHT(197387);

   public static final Map<Integer, String> ENUM_NAMES_MAP = new HashMap<>();
   public final int mscValue;


   static {
      CameraFocusParameter[] parameters = values();

      for(CameraFocusParameter parameter : parameters) {
         // The codes are distinct, so each constant gets its own entry; for example, 197386 maps
         // to "MSC_CAMERA_FOCUS_AREA_WIDTH".
         ENUM_NAMES_MAP.put(parameter.mscValue, parameter.name());
      }
   }

   private CameraFocusParameter(int mscValue) {
      this.mscValue = mscValue;
   }
}
