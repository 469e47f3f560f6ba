/*
 * Adapts MRP record data to the SDK's record interface. The personal number is read from the
 * data's optional field, with the inherited data cast to MRP data on each call.
 */
package unnamed;

import com.jalravik.mph_bio_sdk.android.sdk.msc.document.data.mrz.wrapper.IMrzMRPRecord;

import app.mrz.MrzRecordData;
import app.sdk.mrz.data.MrzMrpData;

public final class MrzMrpRecordWrapper extends MrzRecordAdapter implements IMrzMRPRecord {
    public final String getPersonalNumber() {
        return ((MrzMrpData) this.data).optional;
    }

    public MrzMrpRecordWrapper(MrzRecordData mrzRecordData) {
        super(mrzRecordData);
    }
}
