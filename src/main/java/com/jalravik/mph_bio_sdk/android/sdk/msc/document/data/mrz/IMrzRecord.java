/*
 * Read-only view of the fields parsed from a document's machine-readable zone: the two codes,
 * document format, type and number, names, nationality, issuing country, sex, and dates of birth
 * and expiry. Subtypes add each format's optional data.
 */
package com.jalravik.mph_bio_sdk.android.sdk.msc.document.data.mrz;

import com.jalravik.mph_bio_sdk.android.sdk.msc.document.data.mrz.wrapper.Date;
import com.jalravik.mph_bio_sdk.android.sdk.msc.document.data.mrz.wrapper.MorphoMrzDocumentCode;
import com.jalravik.mph_bio_sdk.android.sdk.msc.document.data.mrz.wrapper.MorphoMrzDocumentFormat;
import com.jalravik.mph_bio_sdk.android.sdk.msc.document.data.mrz.wrapper.MorphoMrzSex;

/**
 * The MRZ record a document capture hands to its listener. Written from its implementer
 * (unnamed.MrzRecordAdapter).
 */
public interface IMrzRecord {
    char getCode1();

    char getCode2();

    /**
     * Date here is the wrapper type from the mrz.wrapper package, not java.util.Date.
     */
    Date getDateOfBirth();

    MorphoMrzDocumentFormat getDocumentFormat();

    String getDocumentNumber();

    MorphoMrzDocumentCode getDocumentType();

    Date getExpirationDate();

    String getGivenNames();

    String getIssuingCountry();

    String getNationality();

    MorphoMrzSex getSex();

    String getSurname();
}
