package app.person.traits;

/**
 * Name suffix codes of a licence record. rawValue is the written form ("JR", "3RD"); the
 * alternate value is the other common form ("JR.", "III").
 */
public enum Suffix {
    JUNIOR("JR", "JR."),
    SENIOR("SR", "SR."),
    FIRST("1ST", "I"),
    SECOND("2ND", "II"),
    THIRD("3RD", "III"),
    FOURTH("4TH", "IV"),
    FIFTH("5TH", "V"),
    SIXTH("6TH", "VI"),
    SEVENTH("7TH", "VII"),
    EIGHTH("8TH", "VIII"),
    NINTH("9TH", "IX");

    public static final Companion Companion = new Companion();
    public final String rawValue;
    public final String alternateValue;

    public final String getRawValue() {
        return this.rawValue;
    }

    public final String getAlternateValue() {
        return this.alternateValue;
    }

    private Suffix(String str, String alternate) {
        this.rawValue = str;
        this.alternateValue = alternate;
    }

    public static final class Companion {
    }
}
