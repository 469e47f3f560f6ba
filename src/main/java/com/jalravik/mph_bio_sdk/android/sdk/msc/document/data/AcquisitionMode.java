package com.jalravik.mph_bio_sdk.android.sdk.msc.document.data;

/**
 * The MSC value rises with quality and falls with speed; declaration order is the reverse, so
 * ordinal() is not the MSC value.
 */
public enum AcquisitionMode {

    /**
     * Document analysis in low speed and high quality.
     */
    ACQUISITION_LOW_SPEED_HIGH_QUALITY(3),

    /**
     * Document analysis in medium speed and medium quality.
     */
    ACQUISITION_MEDIUM_SPEED_MEDIUM_QUALITY(2),

    /**
     * Document analysis in high speed and low quality.
     */
    ACQUISITION_HIGH_SPEED_LOW_QUALITY(1);

    public final int mscValue;

    AcquisitionMode(int mscValue) {
        this.mscValue = mscValue;
    }

    /**
     * Gets value.
     *
     * @return correspond shared MSC enum value
     */
    public final int getValue() {
        return mscValue;
    }

}
