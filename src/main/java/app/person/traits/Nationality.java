/*
 * Lists two nationalities with three-letter codes in rawValue, returned by getRawValue; Companion
 * has no members.
 */
package app.person.traits;

public enum Nationality {
    UNITED_STATES("USA"),
    CANADA("CAN");

    public static final Companion Companion = new Companion();
    public final String rawValue;

    public final String getRawValue() {
        return this.rawValue;
    }

    private Nationality(String str) {
        this.rawValue = str;
    }

    public static final class Companion {
    }
}
