/*
 * Exposes parsed MRZ data through the IMrzRecord interface. Text and character fields come
 * straight from the wrapped MrzRecordData. Dates are wrapped in a new Date on every call. Document
 * format, document type and sex are converted through each wrapper enum's getEnum lookup.
 * Subclasses read extra fields by casting the same data object.
 */
package unnamed;

import com.jalravik.mph_bio_sdk.android.sdk.msc.document.data.mrz.IMrzRecord;
import com.jalravik.mph_bio_sdk.android.sdk.msc.document.data.mrz.wrapper.Date;
import com.jalravik.mph_bio_sdk.android.sdk.msc.document.data.mrz.wrapper.MorphoMrzDocumentCode;
import com.jalravik.mph_bio_sdk.android.sdk.msc.document.data.mrz.wrapper.MorphoMrzDocumentFormat;
import com.jalravik.mph_bio_sdk.android.sdk.msc.document.data.mrz.wrapper.MorphoMrzSex;

import java.io.Serializable;

import app.mrz.MrzRecordData;

public class MrzRecordAdapter implements IMrzRecord, Serializable {

    public final MrzRecordData data;

    public MrzRecordAdapter(MrzRecordData data) {
        this.data = data;
    }

    @Override
    public char getCode1() {
        return data.code1;
    }

    @Override
    public char getCode2() {
        return data.code2;
    }

    @Override
    public Date getDateOfBirth() {
        // A new Date wrapper is built on each call, so two callers never receive the same wrapper
        // instance.
        return new Date(data.dateOfBirth);
    }

    @Override
    public MorphoMrzDocumentFormat getDocumentFormat() {
        // The conversion depends wholly on getEnum's handling of the stored raw value.
        return MorphoMrzDocumentFormat.getEnum(data.documentFormat);
    }

    @Override
    public String getDocumentNumber() {
        return data.documentNumber;
    }

    @Override
    public MorphoMrzDocumentCode getDocumentType() {
        return MorphoMrzDocumentCode.getEnum(data.documentType);
    }

    @Override
    public Date getExpirationDate() {
        return new Date(data.expirationDate);
    }

    @Override
    public String getGivenNames() {
        return data.givenNames;
    }

    @Override
    public String getIssuingCountry() {
        return data.issuingCountry;
    }

    @Override
    public String getNationality() {
        return data.nationality;
    }

    @Override
    public MorphoMrzSex getSex() {
        return MorphoMrzSex.getEnum(data.sex);
    }

    @Override
    public String getSurname() {
        return data.surname;
    }
}
