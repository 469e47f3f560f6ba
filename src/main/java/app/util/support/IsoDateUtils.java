/*
 * Normalizes date strings in several layouts into MM-dd-yyyy text or into the form
 * yyyy-MM-dd'T'HH:mm:ss'Z', and parses the latter into a Date. Each method picks a pattern by
 * testing for substrings such as T, a dash, Z, AM/PM or a dot, and builds fresh SimpleDateFormat
 * instances on every call. The public converters log parse failures instead of throwing. parseDate
 * chains the ISO normalization with a final UTC parse.
 */
package app.util.support;

import android.annotation.SuppressLint;

import dramevik.verify.sdk.common.logger.VSDKLogger;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.regex.Pattern;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

@SuppressLint({"SimpleDateFormat"})
public final class IsoDateUtils {
    // Returns the input unchanged when it contains N/A or when parsing throws; otherwise the
    // branches below choose the input pattern and all print MM-dd-yyyy.
    public static final String toUsDateString(String dateStr) {
        String normalizeToUsDate;
        try {
            if (!StringsKt.contains(dateStr, "N/A", false)) {
                // A string holding both T and a dash is treated as an ISO-like timestamp and
                // handed to normalizeToUsDate; every other string falls to the compact,
                // dashed-date or Date.toString branches.
                if (!StringsKt.contains(dateStr, "T", false) || !StringsKt.contains(dateStr, "-", false)) {
                    if (StringsKt.contains(dateStr, "T", false) && StringsKt.contains(dateStr, "Z", false)) {
                        // Compact form of digits around T and Z, parsed and printed in the default
                        // zone, so only the reordered date fields reach the output.
                        SimpleDateFormat inputFormat = new SimpleDateFormat("yyyyMMdd'T'HHmmss'Z'");
                        SimpleDateFormat outputFormat = new SimpleDateFormat("MM-dd-yyyy");
                        normalizeToUsDate = outputFormat.format(inputFormat.parse(dateStr));
                    } else if (StringsKt.contains(dateStr, "-", false)) {
                        String DATE_PATTERN = "([0-9]{2})-([0-9]{2})-([0-9]{4})";
                        Pattern pattern = Pattern.compile(DATE_PATTERN);
                        Intrinsics.checkNotNullExpressionValue(pattern, "compile(pattern)");
                        Intrinsics.checkNotNullParameter(pattern, "nativePattern");
                        Intrinsics.checkNotNullParameter(dateStr, "input");
                        // SimpleDateFormat is lenient by default, so an out-of-range field such as
                        // month 13 rolls into the next year instead of failing, and parse ignores
                        // any trailing text.
                        String pattern2 = pattern.matcher(dateStr).matches() ? "MM-dd-yyyy" : "yyyy-MM-dd";
                        SimpleDateFormat parser = new SimpleDateFormat(pattern2);
                        SimpleDateFormat formatter = new SimpleDateFormat("MM-dd-yyyy");
                        normalizeToUsDate = formatter.format(parser.parse(dateStr));
                        Intrinsics.checkNotNullExpressionValue(normalizeToUsDate, "formatter.format(parser.parse(dateStr))");
                    } else {
                        // Expects the Date.toString layout with English day and month names; the
                        // zone read here is converted to the default zone when printed, which can
                        // move the day.
                        SimpleDateFormat parser = new SimpleDateFormat("EEE MMM dd HH:mm:ss zzz yyyy", Locale.ENGLISH);
                        SimpleDateFormat formatter = new SimpleDateFormat("MM-dd-yyyy");
                        normalizeToUsDate = formatter.format(parser.parse(dateStr));
                    }
                    dateStr = normalizeToUsDate;
                    Intrinsics.checkNotNullExpressionValue(dateStr, "{\n        if (dateStr.co\u2026teStr))\n        }\n      }");
                } else {
                    dateStr = normalizeToUsDate(dateStr);
                }
            }
        } catch (Exception e) {
            // On failure dateStr still holds the caller's text, so the result cannot be told apart
            // from a string that needed no change.
            VSDKLogger.d("ISOUtils", "ISOUtils" + ": " + e.getMessage());
        }
        return dateStr;
    }

    // Converts the input to yyyy-MM-dd'T'HH:mm:ss'Z' text with the same shape tests as
    // toUsDateString, then parses that text in UTC. When normalization fails, the raw string gets
    // the final parse instead. Null or failing input yields null.
    @SuppressLint("SimpleDateFormat")
    public static final Date parseDate(final String dateStr) {
        String normalizeToIsoDate;
        Date ret = null;
        String isoDateValue = dateStr;

        if (dateStr == null) {
            isoDateValue = "";
        } else {
            try {

                // Text containing N/A skips normalization and is left to fail the final parse,
                // which yields null.
                if (!StringsKt.contains(dateStr, "N/A", false)) {
                    if ((!StringsKt.contains(dateStr, "T", false)) || !StringsKt.contains(dateStr, "-", false)) {
                        if (StringsKt.contains(dateStr, "T", false) && StringsKt.contains(dateStr, "Z", false)) {
                            SimpleDateFormat parser = new SimpleDateFormat("yyyyMMdd'T'HHmmss'Z'");
                            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
                            normalizeToIsoDate = formatter.format(
                                    parser.parse(dateStr)
                            );
                        } else if (StringsKt.contains(dateStr, "-", false)) {
                            String DATE_PATTERN = "([0-9]{2})-([0-9]{2})-([0-9]{4})";
                            Pattern pattern = Pattern.compile(DATE_PATTERN);
                            Intrinsics.checkNotNullExpressionValue(pattern, "compile(pattern)");
                            Intrinsics.checkNotNullParameter(pattern, "nativePattern");
                            Intrinsics.checkNotNullParameter(dateStr, "input");

                            String pattern2 = pattern.matcher(dateStr).matches() ? "MM-dd-yyyy" : "yyyy-MM-dd";
                            SimpleDateFormat parser = new SimpleDateFormat(pattern2);
                            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
                            normalizeToIsoDate = formatter.format(parser.parse(dateStr));
                            Intrinsics.checkNotNullExpressionValue(normalizeToIsoDate, "formatter.format(parser.parse(dateStr))");
                        } else {
                            SimpleDateFormat parser = new SimpleDateFormat("EEE MMM dd HH:mm:ss zzz yyyy", Locale.ENGLISH);
                            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
                            // Only this branch prints in UTC, so the instant read from the
                            // Date.toString zone survives the UTC parse below unchanged.
                            formatter.setTimeZone(TimeZone.getTimeZone("UTC"));
                            normalizeToIsoDate = formatter.format(
                                    parser.parse(dateStr)
                            );
                        }
                        isoDateValue = normalizeToIsoDate;
                        Intrinsics.checkNotNullExpressionValue(isoDateValue, "{\n        if (dateStr.co\u2026eStr))\n        }\n\n      }");
                    } else {
                        isoDateValue = normalizeToIsoDate(dateStr);
                    }
                }
            } catch (Exception e) {
                VSDKLogger.d("ISOUtils", "ISOUtils" + ": " + e.getMessage());
            }
        }
        // An empty value, including one from null input, or the literal text null skips the final
        // parse and leaves ret null.
        boolean z = isoDateValue.length() == 0 ? true : false;
        if (!z && Intrinsics.areEqual(isoDateValue, "null")) {
            z = true;
        }
        if (!z) {
            try {
                SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
                // This last parse is pinned to UTC. Most steps above format in the default
                // zone, so their wall-clock fields are read here as UTC.
                formatter.setTimeZone(TimeZone.getTimeZone("UTC"));
                ret =
                        formatter.parse(isoDateValue);
            } catch (Exception e) {
                VSDKLogger.d("ISOUtils", "ISOUtils" + ": " + e.getMessage());
            }
        }
        return ret;
    }

    // Picks a parser from the ISO-like string's shape and reformats it as MM-dd-yyyy, throwing
    // ParseException when the chosen pattern does not fit.
    public static final String normalizeToUsDate(String dateStr) throws ParseException {
        SimpleDateFormat parser;
        SimpleDateFormat formatter;

        // Any string containing AM or PM is read with hours and minutes, then the marker before Z;
        // only the date part reaches the output.
        if (StringsKt.contains(dateStr, "AM", false) | StringsKt.contains(dateStr, "PM", false)) {
            parser = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm a'Z'");
            formatter = new SimpleDateFormat("MM-dd-yyyy");
        } else if (StringsKt.contains(dateStr, ".", false)) {
            parser = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
            formatter = new SimpleDateFormat("MM-dd-yyyy");
        } else {
            String DATE_PATTERN = "([0-9]{4})-([0-9]{2})-([0-9]{2})([T]{1})([0-9]{2}):([0-9]{2}):([0-9]{2})([Z]{1})";
            Pattern pattern = Pattern.compile(DATE_PATTERN);
            Intrinsics.checkNotNullExpressionValue(pattern, "compile(pattern)");
            Intrinsics.checkNotNullParameter(pattern, "nativePattern");
            Intrinsics.checkNotNullParameter(dateStr, "input");
            // Only the full seconds form uses the pattern with seconds; every other string falls
            // to a minutes-only pattern.
            if (pattern.matcher(dateStr).matches()) {
                parser = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
                formatter = new SimpleDateFormat("MM-dd-yyyy");
            } else {
                parser = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm'Z'");
                // This branch parses in GMT but formats in the default zone, so the printed day
                // can shift by the device's UTC offset.
                parser.setTimeZone(TimeZone.getTimeZone("GMT"));
                formatter = new SimpleDateFormat("MM-dd-yyyy");
            }
        }

        String result = formatter.format(parser.parse(dateStr));
        Intrinsics.checkNotNullExpressionValue(result, "formatter.format(parser.parse(dateStr))");
        return result;
    }

    // Uses the same shape dispatch as normalizeToUsDate, but keeps the time: missing seconds
    // become 00, milliseconds are dropped, and the result has the form yyyy-MM-dd'T'HH:mm:ss'Z'.
    public static final String normalizeToIsoDate(String isoDateStr) throws ParseException {
        SimpleDateFormat parser;
        SimpleDateFormat formatter;

        if (StringsKt.contains(isoDateStr, "AM", false) | StringsKt.contains(isoDateStr, "PM", false)) {
            // Twelve-hour hh with the marker turns into a 24-hour value in the output, e.g. 02:30
            // PM becomes 14:30:00.
            parser = new SimpleDateFormat("yyyy-MM-dd'T'hh:mm a'Z'");
            formatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
        } else if (StringsKt.contains(isoDateStr, ".", false)) {
            // Both sides use the default zone here, so the clock fields pass through unchanged
            // apart from dropping milliseconds.
            parser = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
            formatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
        } else {
            String DATE_PATTERN = "([0-9]{4})-([0-9]{2})-([0-9]{2})([T]{1})([0-9]{2}):([0-9]{2}):([0-9]{2})([Z]{1})";
            Pattern pattern = Pattern.compile(DATE_PATTERN);
            Intrinsics.checkNotNullExpressionValue(pattern, "compile(pattern)");
            Intrinsics.checkNotNullParameter(pattern, "nativePattern");
            Intrinsics.checkNotNullParameter(isoDateStr, "input");
            // The full seconds form is parsed and printed with the same pattern in the same zone,
            // so the text normally comes back unchanged.
            if (pattern.matcher(isoDateStr).matches()) {
                parser = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
                formatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
            } else {
                parser = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm'Z'");
                // Parsed and printed as GMT, so the output clock time matches the trailing Z.
                parser.setTimeZone(TimeZone.getTimeZone("GMT"));
                formatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
                formatter.setTimeZone(TimeZone.getTimeZone("GMT"));
            }
        }

        String result = formatter.format(parser.parse(isoDateStr));
        Intrinsics.checkNotNullExpressionValue(result, "formatter.format(parser.parse(dateStr))");
        return result;
    }
}
