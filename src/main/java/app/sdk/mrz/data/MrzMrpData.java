package app.sdk.mrz.data;

import app.mrz.MrzRecordData;
import app.sdk.mrz.format.MrzFormat;

/**
 * An MRZ record of the MRTD_MRP kind with its optional data. Written from its caller (the record
 * wrapper that reads it) and MrzTextParser.
 */
public class MrzMrpData extends MrzRecordData {
    public String optional;

    public MrzMrpData() {
        super(MrzFormat.MRTD_MRP);
    }
}
