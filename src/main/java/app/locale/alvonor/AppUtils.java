package app.locale.alvonor;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Matrix;

import com.microblink.entities.recognizers.blinkbarcode.barcode.BarcodeRecognizer;

import dramevik.verify.sdk.common.error.model.ErrorType;
import dramevik.verify.sdk.common.logger.LogLevel;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public final class AppUtils {


    public final static AppUtils instance = new AppUtils();
    public final static AppUtils INSTANCE = instance;
    public final static AppUtils Companion = instance;


    /**
     * @param date date string in the given dateFormat
     * @param years int to be added to year
     * @param dateFormat input formate like "yyyy-MM-dd"
     * @return Date with offset, or null if the date cannot be parsed.
     */
    public final String addYearsToDate(String date, int years, String dateFormat) {
        // Lenient by default: "2020-13-01" with "yyyy-MM-dd" parses as 2021-01-01 instead of
        // failing.
        SimpleDateFormat sdf = new SimpleDateFormat(dateFormat, Locale.getDefault());

        Calendar c = Calendar.getInstance();
        Date parsedDate;
        try {
            parsedDate = sdf.parse(date); // this would throw exception - catch block would handle it
        } catch (Exception e) {
            // Any parse failure, including a null date string, gives null rather than a formatted
            // string.
            return null;
        }
        c.setTime(parsedDate);
        // Calendar pins the day to the end of the month: "2020-02-29" plus 1 year gives
        // "2021-02-28".
        c.add(Calendar.YEAR, years);
        return sdf.format(c.getTime());
    }


    public static ErrorType errorType = ErrorType.SDK;
    /**
     * Builds a standard List<LogLevel> containing a single log level
     */
    public final ArrayList<LogLevel> singleLogLevelList(LogLevel logLevel) {
        ArrayList logLevels = new ArrayList();
        logLevels.add(logLevel);
        return logLevels;
    }

    public final String getStringResource(Context mContext, String stringKey) {
        // stringKey must not be null; an empty key returns null without a resource lookup.
        if (stringKey.length() == 0) {
            return null;
        }
        // getIdentifier returns 0 for an unknown name, and getString(0) then throws
        // NotFoundException, which is caught below.
        int rsgId = mContext.getResources().getIdentifier(stringKey, "string", mContext.getPackageName());
        String mResponse = null;
        try {
            mResponse = mContext.getResources().getString(rsgId);
        } catch (Resources.NotFoundException notFoundException) {
            // Unknown resource: null is returned
        }
        return mResponse;
    }

    public final boolean isProduction() {
        // Always false, since "prod" does not contain "demo".
        return "prod".contains("demo");
    }

    public final float pxToDp(float px, Context context) {
        float densityDpi = (float) context.getResources().getDisplayMetrics().densityDpi;
        // 160 dpi is the baseline density: 480 px at 480 dpi gives 160 dp.
        return px / (densityDpi / 160f);
    }

    public static BarcodeRecognizer barcodeRecognizer = null;

    public final Bitmap rotateBitmap(Bitmap bitmap, float rotationAngle) {
        Matrix m = new Matrix();
        m.postRotate(rotationAngle);
        // The result takes the rotated bounds: a 100x50 bitmap turned 90 degrees comes back
        // 50x100. A null bitmap gives null.
        if (bitmap != null) return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), m, true);
        return null;
    }
}
