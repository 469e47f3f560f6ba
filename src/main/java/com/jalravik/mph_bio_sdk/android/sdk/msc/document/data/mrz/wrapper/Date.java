/*
 * Wraps a parsed MRZ date, copying its parts into final fields, with zeros when no date is given.
 */
package com.jalravik.mph_bio_sdk.android.sdk.msc.document.data.mrz.wrapper;

import java.util.GregorianCalendar;

import app.mrz.parser.model.MrzDate;

public final class Date {
    public final int day;
    public final int month;
    public final int year;
    public final MrzDate date;

    public Date(MrzDate date) {
        this.date = date;
        day = this.date != null ? this.date.day : 0;
        month = this.date != null ? this.date.month : 0;
        year = this.date != null ? this.date.year : 0;
    }

    public final java.util.Date getDate() {
        if (this.date == null) {
            return null;
        }
        // Calendar months start at 0, so an MRZ month of 3 becomes index 2, March.
        return new GregorianCalendar(year, month - 1, day).getTime();
    }


    public final int getDay() {
        return day;
    }

    public final int getMonth() {
        return month;
    }

    public final int getYear() {
        return year;
    }


    @Override
    public final String toString() {
        // Day comes first; a wrapper built from null prints 0/0/0.
        return day + "/" + month + "/" + year;
    }

}
