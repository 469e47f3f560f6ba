/*
 * Holds a one-entry array of supported format names containing "Pdf417Mobi".
 */
package app.camera;

public final class Formats {

    public static final String[] SUPPORTED_FORMATS =
            { "Pdf417Mobi" };
}
