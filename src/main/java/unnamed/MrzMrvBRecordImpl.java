/*
 * Wraps MRZ record data as an IMrzMrvBRecord. getOptional casts the inherited data to
 * MrvBRecordData, so other record data throws ClassCastException there.
 */
package unnamed;

import app.mrz.MrzRecordData;
import app.core.mrz.record.MrvBRecordData;
import com.jalravik.mph_bio_sdk.android.sdk.msc.document.data.mrz.wrapper.IMrzMrvBRecord;

public final class MrzMrvBRecordImpl extends MrzRecordAdapter implements IMrzMrvBRecord {

    public MrzMrvBRecordImpl(MrzRecordData mrzData) {
        super(mrzData);
    }

    @Override
    public final String getOptional() {
        return ((MrvBRecordData) this.data).optional;
    }
}
