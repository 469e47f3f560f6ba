package app.mrz.parser.model;

import java.io.Serializable;

/**
 * A date of an MRZ (YYMMDD; the year is the two digits read). Written from its callers
 * (wrapper.Date, MrzTextParser).
 */
public class MrzDate implements Serializable {
    public final int year;
    public final int month;
    public final int day;

    public MrzDate(int year, int month, int day) {
        this.year = year;
        this.month = month;
        this.day = day;
    }

    @Override
    public String toString() {
        return String.format(java.util.Locale.ROOT, "%02d%02d%02d", year, month, day);
    }
}
