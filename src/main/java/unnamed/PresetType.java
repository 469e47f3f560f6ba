/*
 * MSC capture presets, each carrying its MSC integer code. int2enum maps a code back to the
 * constant's name, for example 65537 to MSC_PRESET_CODE.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

public enum PresetType {
    MSC_PRESET_AUTHENT(65539),
    MSC_PRESET_B600(65543),
    MSC_PRESET_CODE(65537),
    MSC_PRESET_CUSTOM(65542),
    MSC_PRESET_ENROLL(65541),
    MSC_PRESET_TRACK(65538);

    public static final Map<Integer, String> int2enum = new HashMap<>();

    static {
        // Runs once when the class loads, after every constant exists.
        for (PresetType presetType : values()) {
            int2enum.put(presetType.mscValue, presetType.name());
        }
    }

    public final int mscValue;

    PresetType(int mscValue) {
        this.mscValue = mscValue;
    }
}
