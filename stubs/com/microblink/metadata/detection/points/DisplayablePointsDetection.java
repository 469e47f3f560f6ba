/* Stand-in for the scanning SDK (com.microblink, the maker's closed barcode/PDF417 scanner, not served here): only the members this app calls. */
package com.microblink.metadata.detection.points;

/** Detected points that an overlay can draw. */
public class DisplayablePointsDetection {
}
