/* Stand-in for the scanning SDK's public API under the look-alike name used here (the SDK is not served here): only what this app calls. */
package scan.quadview;

public enum DefaultQuadType {
    DEFAULT_CORNERS_FROM_BARCODE_SCAN_ACTIVITY
}
