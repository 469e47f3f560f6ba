package app.sdk.mrz.data;

import app.mrz.MrzRecordData;
import app.sdk.mrz.format.MrzFormat;

/**
 * An MRZ record of the FRENCH_IDENTITY_CARD kind with its optional data. Written from its caller (the record
 * wrapper that reads it) and MrzTextParser.
 */
public class MrzFrenchIdCardData extends MrzRecordData {
    public String optional;

    public MrzFrenchIdCardData() {
        super(MrzFormat.FRENCH_IDENTITY_CARD);
    }
}
