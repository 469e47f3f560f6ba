/*
 * Wraps MRZ record data as an IMrzMrvARecord. getOptional casts the inherited data to
 * MrvARecordData, so other record data throws ClassCastException there.
 */
package unnamed;

import app.mrz.MrzRecordData;
import app.core.mrz.record.MrvARecordData;
import com.jalravik.mph_bio_sdk.android.sdk.msc.document.data.mrz.wrapper.IMrzMrvARecord;

public final class MrzMrvARecordImpl extends MrzRecordAdapter implements IMrzMrvARecord {

    public MrzMrvARecordImpl(MrzRecordData mrzData) {
        super(mrzData);
    }

    @Override
    public final String getOptional() {
        return ((MrvARecordData) this.data).optional;
    }
}
