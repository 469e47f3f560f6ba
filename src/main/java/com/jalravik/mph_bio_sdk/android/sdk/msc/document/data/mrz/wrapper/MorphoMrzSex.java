/*
 * Converts between the SDK sex values and the parser's, one constant each for male, female and
 * unspecified, through a reverse map filled at class load.
 */
package com.jalravik.mph_bio_sdk.android.sdk.msc.document.data.mrz.wrapper;

import java.util.HashMap;
import java.util.Map;

import app.mrz.parser.model.MrzSex;

/**
 * MRZ information about sex
 */
public enum MorphoMrzSex {
    /**
     * Sex: male
     */
    MALE(MrzSex.Male),

    /**
     * Sex: female
     */
    FEMALE(MrzSex.Female),

    /**
     * Sex: undetermined
     */
    UNSPECIFIED(MrzSex.Unspecified);

    public static final Map<MrzSex, String> enum2enum = new HashMap<>();

    static {
        for (MorphoMrzSex enumElement : MorphoMrzSex.values()) {
            enum2enum.put(enumElement.getValue(), enumElement.name());
        }
    }

    public final MrzSex mscValue;

    MorphoMrzSex(MrzSex mscValue) {
        this.mscValue = mscValue;
    }

    public static MorphoMrzSex getEnum(MrzSex sex) {
        // Looks up the name, then calls valueOf; a null or unmapped parser value makes valueOf
        // throw NullPointerException.
        return valueOf(enum2enum.get(sex));
    }

    public final MrzSex getValue() {
        return mscValue;
    }
}
