/*
 * Integer parameter codes for engine settings; setTorch reads the two LED power codes from the
 * engine. END carries code 0.
 */
package app.camera.capture;

public enum MscParam {
    MSC_MTAB_LED1_POWER(134218241),

    MSC_MTAB_LED2_POWER(134218242),

    MSC_STILL_RES(134218256),

    MSC_STILL_W(134218257),

    MSC_STILL_H(134218258),

    MSC_MOVE_POWER_VIS(134218272),

    MSC_MOVE_POWER_UV(134218273),

    MSC_MOVE_SLEEP(134218274),

    MSC_MOVE_EXPOSURE_COMP(134218275),

    MSC_MOVE_INFO(134218276),

    MSC_MOVE_DEBUG(134218277),

    MSC_MOVE_REG_EXPO(134218278),

    MSC_MOVE_REG_GAIN(134218279),

    END(0);

    public final int code;

    private MscParam(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
