/*
 * Enum of module types, each with a distinct power-of-two value, so several can be OR-ed into one
 * mask without overlap; int2enum maps a single value back to its constant's name.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

/** Bitmap of the module/application. */
public enum MscAppType {
    /** Barcode. */
    MSC_APP_BARCODE(32),
    /** Custom module. */
    MSC_APP_CUSTOM(1073741824),
    /** Face. */
    MSC_APP_FACE(2),
    /** Fingerprint. */
    MSC_APP_FP(4),
    /** Game. */
    MSC_APP_GAME(128),
    /** Internal. */
    MSC_APP_INTERNAL(64),
    /** Iris. */
    MSC_APP_IRIS(1),
    /** LPR. */
    MSC_APP_LPR(8),
    /** MRZ. */
    MSC_APP_MRZ(16),
    /** Document. */
    MSC_APP_DOC(256);

    /**
     * The static block fills this once; a combined mask such as 6 (face plus fingerprint) has no
     * entry.
     */
    public static final Map<Integer, String> int2enum = new HashMap<>();

    static {
        for (MscAppType t : MscAppType.values()) {
            int2enum.put(t.mscValue, t.name());
        }
    }

    public final int mscValue;

    private MscAppType(int mscValue) {
        this.mscValue = mscValue;
    }
}
