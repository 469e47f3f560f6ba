/* Stand-in for the scanning SDK's Orientation enum (com.microblink, not served), under the name this app uses. */
package app.listeners;

public enum ImageOrientation {
    ORIENTATION_PORTRAIT(0),
    ORIENTATION_LANDSCAPE_RIGHT(1),
    ORIENTATION_PORTRAIT_UPSIDE(2),
    ORIENTATION_LANDSCAPE_LEFT(3),
    ORIENTATION_UNKNOWN(4);

    private final int value;

    ImageOrientation(int value) {
        this.value = value;
    }

    public int intValue() {
        return value;
    }
}
