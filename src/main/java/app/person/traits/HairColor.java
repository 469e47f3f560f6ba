/*
 * Lists hair colors, each paired with a three-letter code held in rawValue and returned by
 * getRawValue; Companion has no members.
 */
package app.person.traits;

public enum HairColor {
    BALD("BAL"),
    BLACK("BLK"),
    BLOND("BLN"),
    BROWN("BRO"),
    GREY("GRY"),
    RED("RED"),
    SANDY("SDY"),
    WHITE("WHI");

    public static final Companion Companion = new Companion();
    public final String rawValue;

    public final String getRawValue() {
        return this.rawValue;
    }

    private HairColor(String str) {
        this.rawValue = str;
    }

    public static final class Companion {
    }
}
