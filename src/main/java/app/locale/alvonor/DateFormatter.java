/*
 * Converts date strings of several incoming shapes into one caller-given pattern. formatDate picks
 * a source SimpleDateFormat by checking which marker substrings the input contains, then parses
 * and reformats it. formatDateSafe wraps it so that null, the text "null" and unparseable input
 * never throw.
 */
package app.locale.alvonor;

import android.annotation.SuppressLint;

import dramevik.verify.sdk.versionmodel.base.Taggable;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Pattern;

public final class DateFormatter implements Taggable {

    public final static DateFormatter instance = new DateFormatter();

    public final String formatDate(String dateStr, String dateFormat) throws ParseException {
        SimpleDateFormat sdf, destSdf;
        if (dateStr.contains("N/A")) {
            return dateStr;
        }
        if (dateStr.contains("T") && dateStr.contains("-")) {
            destSdf = new SimpleDateFormat(dateFormat);
            // Within the ISO-like branch these checks run in order, so a string holding both AM/PM
            // and a dot takes the first pattern.
            if (dateStr.contains("AM") || dateStr.contains("PM")) {
                sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm a'Z'");
            } else if (dateStr.contains(".")) {
                sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
            } else if (dateStr.contains("'")) {
                sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm'Z'");
            } else if (dateStr.length() <= 2 || !String.valueOf(dateStr.charAt(2)).equals("-")) {
                // Reached when the third character isn't '-', meaning the year comes first:
                // "2021-05-03T10:15:00Z" has '2' at index 2, while "03-05-2021T10:15:00Z" falls to
                // the day-first pattern below.
                sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
            } else {
                sdf = new SimpleDateFormat("dd-MM-yyyy'T'HH:mm:ss'Z'");
            }
        } else {
            // Compact form such as "20210503T101500Z"; the Z is a quoted literal, so the time is
            // read in the device's default zone, as with the other quoted-Z patterns.
            if (dateStr.contains("T") && dateStr.contains("Z")) {
                sdf = new SimpleDateFormat("yyyyMMdd'T'HHmmss'Z'");
                destSdf = new SimpleDateFormat(dateFormat);
            } else if (dateStr.contains("-")) {
                String pattern = "([0-9]{2})-([0-9]{2})-([0-9]{4})";
                Pattern nativePattern = Pattern.compile(pattern);
                // A dd-MM-yyyy string is parsed with the target pattern itself, so this succeeds
                // only when dateFormat reads that shape; otherwise parse throws ParseException.
                if (nativePattern.matcher(dateStr).matches()) {
                    sdf = new SimpleDateFormat(dateFormat);
                    destSdf = new SimpleDateFormat(dateFormat);
                } else {
                    sdf = new SimpleDateFormat("yyyy-MM-dd");
                    destSdf = new SimpleDateFormat(dateFormat);
                }
            } else {
                // Fallback for Date.toString() output like "Mon May 03 10:15:00 UTC 2021"; the
                // English locale lets day and month names parse whatever the device language.
                sdf = new SimpleDateFormat("EEE MMM dd HH:mm:ss zzz yyyy", Locale.ENGLISH);
                destSdf = new SimpleDateFormat(dateFormat);
            }
        }

        Date date = sdf.parse(dateStr);
        return destSdf.format(date);
    }

    @SuppressLint("SimpleDateFormat")
    public final String formatDateSafe(String dateStr, String dateFormat) {
        // Exact, case-sensitive match on "null"; both it and a real null yield an empty string.
        if (dateStr != null && !kotlin.text.StringsKt.equals(dateStr, "null", false)) {
            try {
                String formattedDate = formatDate(dateStr, dateFormat);
                return formattedDate;
            } catch (Exception e) {
                String message = "Exception :  " + e.getMessage();
                return dateStr;
            }
        } else {
            return "";
        }
    }

    @Override
    public String tagName() {
        return "FormatUtils";
    }
}
