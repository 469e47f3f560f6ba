package com.jalravik.mph_bio_sdk.android.sdk.utils;

import java.util.Date;

/**
 * A date that prints itself in ISO 8601 (ISO8601.fromDate), so that it can be stored as text and
 * read back with ISO8601.toCalendar. Written from its caller (BioCaptureHandler).
 */
public class ISO8601Date extends Date {
    public ISO8601Date(long millis) {
        super(millis);
    }

    @Override
    public String toString() {
        return ISO8601.fromDate(this);
    }
}
