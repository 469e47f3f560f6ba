/*
 * Two lookup tables turn ColorSpace constants into small case numbers, one for the imported
 * ColorSpace enum and one for the SDK's image ColorSpace enum. Each array is sized by its enum's
 * values() and indexed by ordinal. The ten listed constants get 1 through 10 in the same order in
 * both tables, so a switch over either enum can share one set of case numbers. Any constant that
 * is not listed keeps the default 0.
 */
package unnamed;

import morpho.rt.imageconvert.ColorSpace;

public final class ColorSpaceSwitchMap {
    /**
     * Filled when the class initialises; because the length comes from values(), a constant added
     * to the enum later still fits and maps to 0.
     */
    public static final int[] $SwitchMap$morpho$rt$imageconvert$ColorSpace = new int[ColorSpace.values().length];
    /**
     * Final but assigned in the static block below rather than here, so the array has to be
     * created there before any entry is written.
     */
    public static final int[] $SwitchMap$com$morpho$mph_bio_sdk$android$sdk$common$image$ColorSpace;

    static {
        // Example: whatever ordinal A8Y8 has, that slot holds 1, and the slot for YUV444's ordinal
        // holds 10.
        $SwitchMap$morpho$rt$imageconvert$ColorSpace[ColorSpace.A8Y8.ordinal()] = 1;
        $SwitchMap$morpho$rt$imageconvert$ColorSpace[ColorSpace.AYUV444.ordinal()] = 2;
        $SwitchMap$morpho$rt$imageconvert$ColorSpace[ColorSpace.BGR24.ordinal()] = 3;
        $SwitchMap$morpho$rt$imageconvert$ColorSpace[ColorSpace.Y16LE.ordinal()] = 4;
        $SwitchMap$morpho$rt$imageconvert$ColorSpace[ColorSpace.Y8.ordinal()] = 5;
        $SwitchMap$morpho$rt$imageconvert$ColorSpace[ColorSpace.NV12.ordinal()] = 6;
        $SwitchMap$morpho$rt$imageconvert$ColorSpace[ColorSpace.NV21.ordinal()] = 7;
        $SwitchMap$morpho$rt$imageconvert$ColorSpace[ColorSpace.RGB24.ordinal()] = 8;
        $SwitchMap$morpho$rt$imageconvert$ColorSpace[ColorSpace.RGBA32.ordinal()] = 9;
        $SwitchMap$morpho$rt$imageconvert$ColorSpace[ColorSpace.YUV444.ordinal()] = 10;
        // The writes that follow need this array to exist, so this allocation must stay ahead of
        // them.
        $SwitchMap$com$morpho$mph_bio_sdk$android$sdk$common$image$ColorSpace = new int[com.jalravik.mph_bio_sdk.android.sdk.common.image.ColorSpace.values().length];
        $SwitchMap$com$morpho$mph_bio_sdk$android$sdk$common$image$ColorSpace[com.jalravik.mph_bio_sdk.android.sdk.common.image.ColorSpace.A8Y8.ordinal()] = 1;
        $SwitchMap$com$morpho$mph_bio_sdk$android$sdk$common$image$ColorSpace[com.jalravik.mph_bio_sdk.android.sdk.common.image.ColorSpace.AYUV444.ordinal()] = 2;
        $SwitchMap$com$morpho$mph_bio_sdk$android$sdk$common$image$ColorSpace[com.jalravik.mph_bio_sdk.android.sdk.common.image.ColorSpace.BGR24.ordinal()] = 3;
        $SwitchMap$com$morpho$mph_bio_sdk$android$sdk$common$image$ColorSpace[com.jalravik.mph_bio_sdk.android.sdk.common.image.ColorSpace.Y16LE.ordinal()] = 4;
        $SwitchMap$com$morpho$mph_bio_sdk$android$sdk$common$image$ColorSpace[com.jalravik.mph_bio_sdk.android.sdk.common.image.ColorSpace.Y8.ordinal()] = 5;
        $SwitchMap$com$morpho$mph_bio_sdk$android$sdk$common$image$ColorSpace[com.jalravik.mph_bio_sdk.android.sdk.common.image.ColorSpace.NV12.ordinal()] = 6;
        $SwitchMap$com$morpho$mph_bio_sdk$android$sdk$common$image$ColorSpace[com.jalravik.mph_bio_sdk.android.sdk.common.image.ColorSpace.NV21.ordinal()] = 7;
        $SwitchMap$com$morpho$mph_bio_sdk$android$sdk$common$image$ColorSpace[com.jalravik.mph_bio_sdk.android.sdk.common.image.ColorSpace.RGB24.ordinal()] = 8;
        $SwitchMap$com$morpho$mph_bio_sdk$android$sdk$common$image$ColorSpace[com.jalravik.mph_bio_sdk.android.sdk.common.image.ColorSpace.RGBA32.ordinal()] = 9;
        $SwitchMap$com$morpho$mph_bio_sdk$android$sdk$common$image$ColorSpace[com.jalravik.mph_bio_sdk.android.sdk.common.image.ColorSpace.YUV444.ordinal()] = 10;
    }
}
