package app.sdk.mrz.data;

import app.mrz.MrzRecordData;
import app.sdk.mrz.format.MrzFormat;

/**
 * An MRZ record of the MRTD_TD1 kind with its optional data. Written from its caller (the record
 * wrapper that reads it) and MrzTextParser.
 */
public class MrzMrtdTd1Data extends MrzRecordData {
    public String optional;
    public String optional2;

    public MrzMrtdTd1Data() {
        super(MrzFormat.MRTD_TD1);
    }
}
