/*
 * Adapter that exposes a TD2 MRZ record through IMrzMrtdTd2Record; every member except the
 * optional field is left to MrzRecordAdapter.
 */
package unnamed;

import app.mrz.MrzRecordData;
import app.biometrics.mrz.records.MrzTd2Data;

import com.jalravik.mph_bio_sdk.android.sdk.msc.document.data.mrz.wrapper.IMrzMrtdTd2Record;

public final class MrzTd2Record extends MrzRecordAdapter implements IMrzMrtdTd2Record {
    public MrzTd2Record(MrzRecordData mrzRecordData) {
        super(mrzRecordData);
    }

    @Override
    public String getOptional() {
        // The cast throws ClassCastException when the wrapped data is not MrzTd2Data.
        Object obj = this.data;
        return ((MrzTd2Data) obj).optionalData;
    }
}
