package app.mrz.parser.model;

/**
 * Physical MRZ format. Written from its callers (MorphoMrzDocumentFormat, MrzTextParser).
 */
public enum MrzDocumentFormat {
    FRENCH_ID, MRTD_TD1, MRTD_TD2, MRV_VISA_A, MRV_VISA_B, PASSPORT, SLOVAK_ID_234
}
