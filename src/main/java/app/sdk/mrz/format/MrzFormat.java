package app.sdk.mrz.format;

import app.mrz.parser.model.MrzDocumentFormat;

/**
 * The MRZ record kinds that MrzTextParser recognises, each with its line count and length.
 * Written from its callers (DocumentCaptureHandler's record switch, MrzParseException).
 */
public enum MrzFormat {
    MRTD_TD1(3, 30, MrzDocumentFormat.MRTD_TD1),
    MRTD_TD2(2, 36, MrzDocumentFormat.MRTD_TD2),
    MRTD_TD3(2, 44, MrzDocumentFormat.PASSPORT),
    MRTD_MRP(2, 44, MrzDocumentFormat.PASSPORT),
    MRTD_MRV_A(2, 44, MrzDocumentFormat.MRV_VISA_A),
    MRTD_MRV_B(2, 36, MrzDocumentFormat.MRV_VISA_B),
    FRENCH_IDENTITY_CARD(2, 36, MrzDocumentFormat.FRENCH_ID),
    SLOVAK_ID_234(3, 34, MrzDocumentFormat.SLOVAK_ID_234);

    public final int rows;
    public final int columns;
    public final MrzDocumentFormat documentFormat;

    MrzFormat(int rows, int columns, MrzDocumentFormat documentFormat) {
        this.rows = rows;
        this.columns = columns;
        this.documentFormat = documentFormat;
    }
}
