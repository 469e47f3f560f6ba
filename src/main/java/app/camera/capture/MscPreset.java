/*
 * Preset codes; applyMeteringArea compares the engine preset with MSC_PRESET_RECORD's code for
 * deviceType 64.
 */
package app.camera.capture;

public enum MscPreset {
    MSC_PRESET_TRANSFERT(134217729),

    MSC_PRESET_TESTUNIT(134217730),

    MSC_PRESET_RECORD(134217731);

    public final int code;

    private MscPreset(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
