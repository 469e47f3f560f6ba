/*
 * Base64 helpers over android.util.Base64 with NO_WRAP, so encoded output carries no line breaks,
 * plus a formatter for byte counts.
 */
package com.jalravik.lkms.android.sdk.lkms_core.utils;

import java.nio.charset.Charset;

public class StringUtils {

    public static final String TAG = "StringUtils";

    public static String encodeToBase64(final byte[] bytes) {
        final byte[] encoded = android.util.Base64.encode(bytes, android.util.Base64.NO_WRAP);
        final String encodedString = new String(encoded, Charset.forName("UTF-8"));
        return encodedString;
    }

    public static String encodeToBase64(final String rawString) {
        final byte[] rawBytes = rawString.getBytes(Charset.forName("UTF-8"));
        return encodeToBase64(rawBytes);
    }

    public static byte[] encodeToBase64ReturnByteArray(final byte[] bytes) {
        return android.util.Base64.encode(bytes, android.util.Base64.NO_WRAP);
    }

    public static byte[] decodeFromBase64ToByteArray(final String base64EncodedString) {
        final byte[] base64EncodedStringAsBytes = base64EncodedString.getBytes(Charset.forName("UTF-8"));
        return android.util.Base64.decode(base64EncodedStringAsBytes, android.util.Base64.NO_WRAP);
    }

    public static String decodeFromBase64(final String base64EncodedString) {
        // The decoded bytes become text through the platform default charset, not the UTF-8 used
        // when encoding a String.
        return new String(decodeFromBase64ToByteArray(base64EncodedString));
    }

    public static String humanReadableByteCount(long bytes, boolean si) {
        int unit = si ? 1000 : 1024;
        if (bytes < unit) return bytes + " B";
        // exp is the largest power of unit not above bytes. For example, 1536 with si false gives
        // exp 1, prefix "Ki" and "1.5 KiB". Values below unit return earlier, because exp would be
        // 0 and charAt(-1) would fail.
        int exp = (int) (Math.log(bytes) / Math.log(unit));
        String pre = (si ? "kMGTPE" : "KMGTPE").charAt(exp-1) + (si ? "" : "i");
        return String.format("%.1f %sB", bytes / Math.pow(unit, exp), pre);
    }
}
