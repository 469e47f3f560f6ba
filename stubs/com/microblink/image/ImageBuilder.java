/* Stand-in for the scanning SDK (com.microblink, the maker's closed barcode/PDF417 scanner, not served here): only the members this app calls. */
package com.microblink.image;

public final class ImageBuilder {
    private ImageBuilder() {
    }

    /** Wraps a native frame handle; {@code owner} keeps the handle's owner alive. */
    public static Image buildImageFromNativeContext(long nativeContext, boolean owned, Object owner) {
        return new Image(nativeContext);
    }
}
