package app.core.mrz.record;

import app.mrz.MrzRecordData;
import app.sdk.mrz.format.MrzFormat;

/**
 * An MRZ record of the MRTD_MRV_A kind with its optional data. Written from its caller (the record
 * wrapper that reads it) and MrzTextParser.
 */
public class MrvARecordData extends MrzRecordData {
    public String optional;

    public MrvARecordData() {
        super(MrzFormat.MRTD_MRV_A);
    }
}
