package com.jalravik.mph_bio_sdk.android.sdk.msc.document.data.mrz.wrapper;

import java.util.HashMap;
import java.util.Map;

import app.mrz.parser.model.MrzDocumentType;

public enum MorphoMrzDocumentCode {
    /**
     * Nominative code format (Crew Member)
     */
    CREW_MEMBER(MrzDocumentType.CrewMember),

    /**
     * Nominative code format (Migrant)
     */
    MIGRANT(MrzDocumentType.Migrant),

    /**
     * Nominative code format (Passport)
     */
    PASSPORT(MrzDocumentType.Passport),

    /**
     * Nominative code format (Type A)
     */
    TYPE_A(MrzDocumentType.TypeA),

    /**
     * Nominative code format (Type C)
     */
    TYPE_C(MrzDocumentType.TypeC),

    /**
     * Nominative code format (Type I)
     */
    TYPE_I(MrzDocumentType.TypeI),

    /**
     * Nominative code format (VISA)
     */
    TYPE_V(MrzDocumentType.TypeV);

    /**
     * Keyed by the wrapped MrzDocumentType. If two constants wrapped the same value, the later one
     * would overwrite the earlier name.
     */
    public static final Map<MrzDocumentType, String> enum2enum = new HashMap<>();

    static {
        for (MorphoMrzDocumentCode enumElement : MorphoMrzDocumentCode.values()) {
            enum2enum.put(enumElement.getValue(), enumElement.name());
        }
    }

    public final MrzDocumentType mscValue;

    MorphoMrzDocumentCode(MrzDocumentType mscValue) {
        this.mscValue = mscValue;
    }

    public static MorphoMrzDocumentCode getEnum(MrzDocumentType documentType) {
        // A type missing from the table, or null, gives a null name. valueOf(null) then throws
        // NullPointerException instead of returning null.
        return valueOf(enum2enum.get(documentType));
    }

    public final MrzDocumentType getValue() {
        return mscValue;
    }
}
