/*
 * MRZ record for Slovak ID cards that adds the optional field to the common adapter.
 */
package unnamed;

import com.jalravik.mph_bio_sdk.android.sdk.msc.document.data.mrz.wrapper.IMrzSlovackId2_34Record;

import app.mrz.MrzRecordData;
import lib.core.mrz.records.SlovakIdMrzRecordData;

public final class SlovakIdMrzRecord extends MrzRecordAdapter implements IMrzSlovackId2_34Record {
    public SlovakIdMrzRecord(MrzRecordData data) {
        super(data);
    }

    @Override
    public final String getOptional() {
        // The cast requires construction with SlovakIdMrzRecordData; other data throws
        // ClassCastException here.
        return ((SlovakIdMrzRecordData) data).optional;
    }
}
