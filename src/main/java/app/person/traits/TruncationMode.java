/*
 * Lists two truncation modes with one-letter codes T and N in rawValue; Companion has no members.
 */
package app.person.traits;

public enum TruncationMode {
    TRUNCATED("T"),
    NONE("N");

    public static final Companion Companion = new Companion();
    public final String rawValue;

    public final String getRawValue() {
        return this.rawValue;
    }

    private TruncationMode(String str) {
        this.rawValue = str;
    }

    public static final class Companion {
    }
}
