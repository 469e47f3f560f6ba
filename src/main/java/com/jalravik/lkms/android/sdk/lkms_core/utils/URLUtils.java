/*
 * String helpers for building URLs: appending a query parameter, and adding or removing a trailing
 * slash.
 */
package com.jalravik.lkms.android.sdk.lkms_core.utils;

import app.util.TextHelper;

public class URLUtils {

    public static String addParameter(final String url, final String key, final String value) {
        String modifiedURL = url;
        // useDelimiter is true when the URL has no "?" yet; then "?" starts the query, otherwise
        // "&" appends another parameter. Key and value are added without URL encoding.
        boolean useDelimiter = url.indexOf("?") == -1;
        String delimiter = "?";
        if (!useDelimiter) {
            delimiter = "&";
        }
        modifiedURL = TextHelper.concatPair(modifiedURL, delimiter) + key + "=" + value;
        return modifiedURL;
    }

    public static String appendSlash(String url) {
        return url.endsWith("/") ? url : (url + "/");
    }

    public static String removeEndingSlash(final String url) {
        // Only one trailing slash is removed.
        return url.endsWith("/") ? url.substring(0, url.length() - 1) : url;
    }
}
