package scan.result.type;

/**
 * A list of supported barcode symbologies.
 */
public enum BarcodeType {
    /**
     * No barcode symbology.
     */
    None(),
    /**
     * QR Code symbology.
     */
    QRCode(),

    /**
     * DataMatrix symbology.
     */
    DataMatrix(),

    /**
     * UPCE symbology.
     */
    UPCE(),

    /**
     * UPCA symbology.
     */
    UPCA(),

    /**
     * EAN8 symbology.
     */
    EAN8(),

    /**
     * EAN13 symbology.
     */
    EAN13(),

    /**
     * Code128 symbology.
     */
    Code128(),

    /**
     * Code39 symbology.
     */
    Code39(),

    /**
     * ITF symbology.
     */
    ITF(),

    /**
     * Aztec Code symbology.
     */
    Aztec(),

    /**
     * PDF417 symbology.
     */
    PDF417();

}
