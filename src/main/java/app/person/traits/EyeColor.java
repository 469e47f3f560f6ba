/*
 * Lists eye colors, each paired with a three-letter code held in rawValue and returned by
 * getRawValue; the nested Companion class has no members.
 */
package app.person.traits;

public enum EyeColor {
    BLACK("BLK"),
    BLUE("BLU"),
    BROWN("BRO"),
    GRAY("GRY"),
    GREEN("GRN"),
    HAZEL("HAZ"),
    MAROON("MAR"),
    PINK("PNK"),
    DICHROMATIC("DIC");

    public static final Companion Companion = new Companion();
    public final String rawValue;

    public final String getRawValue() {
        return this.rawValue;
    }

    private EyeColor(String str) {
        this.rawValue = str;
    }

    public static final class Companion {
    }
}
