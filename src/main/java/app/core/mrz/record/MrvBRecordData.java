package app.core.mrz.record;

import app.mrz.MrzRecordData;
import app.sdk.mrz.format.MrzFormat;

/**
 * An MRZ record of the MRTD_MRV_B kind with its optional data. Written from its caller (the record
 * wrapper that reads it) and MrzTextParser.
 */
public class MrvBRecordData extends MrzRecordData {
    public String optional;

    public MrvBRecordData() {
        super(MrzFormat.MRTD_MRV_B);
    }
}
