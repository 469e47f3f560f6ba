/*
 * Names the four kinds of input a scan can use.
 */
package dramevik.verify.sdk.common.model;

public enum ScanType {

    PDF417, QRCODE, COMPACT, NFC
    ;
}
