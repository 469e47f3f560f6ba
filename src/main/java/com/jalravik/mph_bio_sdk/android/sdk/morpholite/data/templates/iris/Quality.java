/*
 * Pairs each constant with a runtime IrisTemplate.IrisQuality value and offers the reverse lookup
 * from a numeric quality code to a constant name. The static block fills enum2enum once at class
 * load, after all constants exist, keying each runtime quality to its constant's name. getEnum
 * first resolves the code to the runtime value and then reads that table.
 */
package com.jalravik.mph_bio_sdk.android.sdk.morpholite.data.templates.iris;

import com.jalravik.rt.MorphoLite.IrisTemplate;

import java.util.HashMap;
import java.util.Map;

public enum Quality{

    GLOBAL(IrisTemplate.IrisQuality.GLOBAL),
    FOCUS(IrisTemplate.IrisQuality.FOCUS),
    FAKELENS(IrisTemplate.IrisQuality.FAKELENS),
    ATROPINE(IrisTemplate.IrisQuality.ATROPINE),
    OCCLUSION(IrisTemplate.IrisQuality.OCCLUSION),
    PUPIL_CONTRAST(IrisTemplate.IrisQuality.PUPIL_CONTRAST),
    PUPIL_SHAPE(IrisTemplate.IrisQuality.PUPIL_SHAPE),
    SCLERA_CONTRAST(IrisTemplate.IrisQuality.SCLERA_CONTRAST),
    GAZE_ALIGNEMENT(IrisTemplate.IrisQuality.GAZE_ALIGNEMENT),
    DILATION(IrisTemplate.IrisQuality.DILATION),
    INTERLACE(IrisTemplate.IrisQuality.INTERLACE),
    GREYSCALE_LEVEL(IrisTemplate.IrisQuality.GREYSCALE_LEVEL),
    MARGIN(IrisTemplate.IrisQuality.MARGIN),
    HARDLENS(IrisTemplate.IrisQuality.HARDLENS),
    LIVENESS(IrisTemplate.IrisQuality.LIVENESS),
    D(IrisTemplate.IrisQuality.D);

    /**
     * Keys are runtime quality values; the values are this enum's constant names as strings, not
     * the constants themselves.
     */
    public static final Map<IrisTemplate.IrisQuality, String> enum2enum = new HashMap<>();
    public final IrisTemplate.IrisQuality irisQuality;

    static {
        for(Quality quality : values()) {
            enum2enum.put(quality.getIrisQuality(), quality.name());
        }
    }

    Quality(IrisTemplate.IrisQuality irisQuality){
        this.irisQuality = irisQuality;
    }

    /**
     * Returns the stored constant name of the runtime quality with this code. A code that no
     * IrisQuality has throws IllegalArgumentException.
     */
    public static String getEnum(int irisQuality){
        // A runtime quality that no constant wraps has no entry here, so this returns null rather
        // than throwing.
        return enum2enum.get(IrisTemplate.IrisQuality.valueOf(irisQuality));
    }

    private IrisTemplate.IrisQuality getIrisQuality(){
        return irisQuality;
    }
}
