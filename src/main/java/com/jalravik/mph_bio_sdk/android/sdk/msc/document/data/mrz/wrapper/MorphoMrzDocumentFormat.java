/*
 * Pairs each SDK MRZ format constant with the parser's format. It converts parser values back by
 * looking up the constant's name in a reverse map built at class load.
 */
package com.jalravik.mph_bio_sdk.android.sdk.msc.document.data.mrz.wrapper;

import java.util.HashMap;
import java.util.Map;

import app.mrz.parser.model.MrzDocumentFormat;

public enum MorphoMrzDocumentFormat {
    /**
     * MRZ format (French ID)
     */
    FRENCH_ID(MrzDocumentFormat.FRENCH_ID),

    /**
     * MRZ format (TD1)
     */
    MRTD_TD1(MrzDocumentFormat.MRTD_TD1),

    /**
     * MRZ format (TD2)
     */
    MRTD_TD2(MrzDocumentFormat.MRTD_TD2),

    /**
     * MRZ format (VISA A)
     */
    MRV_VISA_A(MrzDocumentFormat.MRV_VISA_A),

    /**
     * MRZ format (VISA B)
     */
    MRV_VISA_B(MrzDocumentFormat.MRV_VISA_B),

    /**
     * MRZ format (Passport)
     */
    PASSPORT(MrzDocumentFormat.PASSPORT),

    /**
     * MRZ format (Slovak ID)
     */
    SLOVAK_ID_234(MrzDocumentFormat.SLOVAK_ID_234);

    /**
     * Holds names, not constants, so getEnum must still go through valueOf.
     */
    public static final Map<MrzDocumentFormat, String> enum2enum = new HashMap<>();

    static {
        for (MorphoMrzDocumentFormat enumElement : MorphoMrzDocumentFormat.values()) {
            enum2enum.put(enumElement.getValue(), enumElement.name());
        }
    }

    public final MrzDocumentFormat mscValue;

    MorphoMrzDocumentFormat(MrzDocumentFormat mscValue) {
        this.mscValue = mscValue;
    }

    public static MorphoMrzDocumentFormat getEnum(MrzDocumentFormat format) {
        // A format missing from the map gives a null name, and valueOf then throws
        // NullPointerException.
        return valueOf(enum2enum.get(format));
    }

    /**
     * Returns the parser format this constant was built with, which is also its key in the reverse
     * map.
     */
    public final MrzDocumentFormat getValue() {
        return mscValue;
    }
}
