/*
 * Converts between Date and ISO 8601 text in UTC, to the millisecond, using one pattern for both
 * formatting and parsing.
 */
package com.jalravik.mph_bio_sdk.android.sdk.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * ISO 8601 dates in UTC (yyyy-MM-dd'T'HH:mm:ss.SSSZ). Written from its callers
 * (BioCaptureHandler, ISO8601Date).
 */
public final class ISO8601 {
    private ISO8601() {
    }

    /**
     * A fresh formatter is built on each call, so the static helpers share no SimpleDateFormat
     * state, which is not thread-safe. In UTC the Z field prints +0000.
     */
    private static SimpleDateFormat format() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.ROOT);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format;
    }

    public static String fromDate(Date date) {
        return format().format(date);
    }

    /**
     * Text that does not match the pattern throws ParseException. Only the instant comes from the
     * text, and the Calendar keeps the default time zone.
     */
    public static Calendar toCalendar(String iso8601) throws ParseException {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(format().parse(iso8601));
        return calendar;
    }
}
