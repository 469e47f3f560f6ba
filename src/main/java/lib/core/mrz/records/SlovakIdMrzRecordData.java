package lib.core.mrz.records;

import app.mrz.MrzRecordData;
import app.sdk.mrz.format.MrzFormat;

/**
 * An MRZ record of the SLOVAK_ID_234 kind with its optional data. Written from its caller (the record
 * wrapper that reads it) and MrzTextParser.
 */
public class SlovakIdMrzRecordData extends MrzRecordData {
    public String optional;

    public SlovakIdMrzRecordData() {
        super(MrzFormat.SLOVAK_ID_234);
    }
}
