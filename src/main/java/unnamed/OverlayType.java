/*
 * MSC overlay kinds, each tied to an MSC integer code, with a reverse map from code to constant
 * name.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

public enum OverlayType {
    MSC_OVERLAY_EYES(198147),
    MSC_OVERLAY_FACE(198148),
    MSC_OVERLAY_FP(198151),
    MSC_OVERLAY_MRZ(198149),
    MSC_OVERLAY_DOC(198150);

    public static final Map<Integer, String> int2enum = new HashMap<>();

    static {
        // Filled once at class load. The codes are all distinct, so no entry overwrites another.
        for (OverlayType overlayType : values()) {
            int2enum.put(overlayType.mscValue, overlayType.name());
        }
    }

    public final int mscValue;

    OverlayType(int mscValue) {
        this.mscValue = mscValue;
    }
}
