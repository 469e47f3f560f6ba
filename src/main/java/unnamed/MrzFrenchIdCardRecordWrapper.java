/*
 * Exposes French ID card MRZ data through the SDK's record interface. The getter casts the
 * inherited data to French ID card data on each call and returns its optional field unchanged.
 */
package unnamed;

import com.jalravik.mph_bio_sdk.android.sdk.msc.document.data.mrz.wrapper.IMrzFrenchIdCardRecord;

import app.mrz.MrzRecordData;
import app.sdk.mrz.data.MrzFrenchIdCardData;

public final class MrzFrenchIdCardRecordWrapper extends MrzRecordAdapter implements IMrzFrenchIdCardRecord {
    public final String getOptional() {
        return ((MrzFrenchIdCardData) this.data).optional;
    }

    public MrzFrenchIdCardRecordWrapper(MrzRecordData mrzRecordData) {
        super(mrzRecordData);
    }
}
