/*
 * ASCII and UTF-8 byte constants for NFC handover records: two-letter codes, URI-style type names,
 * MIME types for NAN and BLE, and document type names. The bearer parameter classes use isoUri and
 * the MIME types when they build records.
 */
package d0.a.a.e.apdu;

import java.nio.charset.StandardCharsets;

import kotlin.text.StringsKt;

public final class HandoverConstants {

    public static final byte[] type4Prefix = {'T', 'p'};

    public static final byte[] carrierCodeCr = {'c', 'r'};

    public static final byte[] carrierCodeTe = {'T', 'e'};

    public static final byte[] carrierCodeTs = {'T', 's'};

    public static final byte[] isoUri = {'i', 's', 'o', '.', 'o', 'r', 'g', ':', '1', '8', '0', '1', '3'};

    /**
     * Not final, unlike most of its neighbours; nfcCarrierType1985 copies it once at class load,
     * so later edits to this array do not reach that copy.
     */
    public static byte[] isoUriNfc = {'i', 's', 'o', '.', 'o', 'r', 'g', ':', '1', '8', '0', '1', '3', ':', 'n', 'f', 'c'};

    /**
     * NFC carrier record type of the later draft; it names the same external type as isoUriNfc.
     */
    public static final byte[] nfcCarrierType1985 = isoUriNfc.clone();

    public static byte[] readerEngagementInfo = "iso.org:18013:readerengagement".getBytes(StandardCharsets.UTF_8);
    public static byte[] mdocReaderBytes = "mdocreader".getBytes(StandardCharsets.UTF_8);

    /**
     * encodeToByteArray from the Kotlin standard library produces UTF-8 bytes.
     */
    public static final byte[] nanMimeType = StringsKt.encodeToByteArray("application/vnd.wfa.nan");
    public static final byte[] bleMimeType = StringsKt.encodeToByteArray("application/vnd.bluetooth.le.oob");

    public static final byte[] docTypeMdl = {'m', 'D', 'L'};
    public static final byte[] docTypeMdoc = {'m', 'd', 'o', 'c'};
}
