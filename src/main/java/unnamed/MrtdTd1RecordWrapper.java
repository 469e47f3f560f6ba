/*
 * Exposes TD1 MRZ record data through the SDK's TD1 record interface. Each getter casts the
 * inherited data to TD1 data, so data of another type fails with ClassCastException, and both
 * optional fields are returned unchanged.
 */
package unnamed;

import com.jalravik.mph_bio_sdk.android.sdk.msc.document.data.mrz.wrapper.IMrzMrtdTd1Record;

import app.mrz.MrzRecordData;
import app.sdk.mrz.data.MrzMrtdTd1Data;

public final class MrtdTd1RecordWrapper extends MrzRecordAdapter implements IMrzMrtdTd1Record {
    public final String getOptional() {
        return ((MrzMrtdTd1Data) this.data).optional;
    }

    public final String getOptional_2() {
        return ((MrzMrtdTd1Data) this.data).optional2;
    }

    public MrtdTd1RecordWrapper(MrzRecordData mrzRecordData) {
        super(mrzRecordData);
    }
}
