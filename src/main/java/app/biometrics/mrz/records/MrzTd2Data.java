package app.biometrics.mrz.records;

import app.mrz.MrzRecordData;
import app.sdk.mrz.format.MrzFormat;

/**
 * An MRZ record of the MRTD_TD2 kind with its optional data. Written from its caller (the record
 * wrapper that reads it) and MrzTextParser.
 */
public class MrzTd2Data extends MrzRecordData {
    public String optionalData;

    public MrzTd2Data() {
        super(MrzFormat.MRTD_TD2);
    }
}
