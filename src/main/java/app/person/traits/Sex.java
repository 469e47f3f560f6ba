/*
 * Lists two sexes, coded as the strings 1 and 2 in rawValue; Companion has no members.
 */
package app.person.traits;

public enum Sex {
    MALE("1"),
    FEMALE("2");

    public static final Companion Companion = new Companion();
    public final String rawValue;

    public final String getRawValue() {
        return this.rawValue;
    }

    private Sex(String str) {
        this.rawValue = str;
    }

    public static final class Companion {
    }
}
