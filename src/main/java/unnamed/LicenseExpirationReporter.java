/*
 * When built with the INVALID status, reportExpiration logs an analytics license-validation event
 * that carries the license id, the earliest feature expiration date as formatted text, and the
 * given license change. With any other status it does nothing. The status is fixed at
 * construction, and the license and change come with each call.
 */
package unnamed;

import com.dramevik.smartsdk.analytics.event.LicenseValidation;
import com.jalravik.lkms.android.sdk.lkms_core.license.IFeature;
import com.jalravik.lkms.android.sdk.lkms_core.license.ILkmsLicense;
import com.jalravik.lkms.android.sdk.lkms_core.license.LicenseStatus;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.Locale;

import kotlin.jvm.internal.Intrinsics;

public final class LicenseExpirationReporter {
    public final LicenseStatus licenseStatus;

    public final void reportExpiration(ILkmsLicense license, LicenseChange licenseChange) {
        Intrinsics.checkNotNullParameter(license, "license");
        Intrinsics.checkNotNullParameter(licenseChange, "licenseExpirationStatus");
        // Only the INVALID status reports; every other status returns without logging anything.
        if (this.licenseStatus == LicenseStatus.INVALID) {
            Date expirationDate;
            Iterable iterable = license.getFeatures();
            Intrinsics.checkNotNullExpressionValue(iterable, "license.features");
            ArrayList arrayList = new ArrayList(p.a.a.b.g.j.T(iterable, 10));
            for (IFeature feature : (Iterable<IFeature>) iterable) {
                Intrinsics.checkNotNullExpressionValue(feature, "it");
                arrayList.add(feature.getExpirationDate());
            }
            // Pick the earliest expiration date among the features
            Iterator it = arrayList.iterator();
            // A license with no features leaves the expiration date null here.
            if (!it.hasNext()) {
                expirationDate = null;
            } else {
                Object next = it.next();
                // With a single feature its date is used as is; otherwise the loop keeps the
                // smallest millisecond time, so times 300, 100, 200 end with the date of 100.
                if (it.hasNext()) {
                    Date date = (Date) next;
                    Intrinsics.checkNotNullExpressionValue(date, "it");
                    long time = date.getTime();
                    do {
                        Object next2 = it.next();
                        Date date2 = (Date) next2;
                        Intrinsics.checkNotNullExpressionValue(date2, "it");
                        long time2 = date2.getTime();
                        // The strict comparison keeps the first of several equal dates.
                        if (time > time2) {
                            time = time2;
                            next = next2;
                        }
                    } while (it.hasNext());
                }
                expirationDate = (Date) next;
            }
            Date date3 = expirationDate;
            Locale locale = Locale.getDefault();
            // The pattern gives year-month-day, a literal T, hour:minute:second with milliseconds,
            // and a numeric zone offset such as +0100, in the default locale and time zone.
            String format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", locale).format(date3);
            String id = license.getId();
            Intrinsics.checkNotNullExpressionValue(id, "license.id");
            Intrinsics.checkNotNullExpressionValue(format, "expirationDate");
            LicenseValidation licenseValidation = new LicenseValidation(id, format, licenseChange);
            Intrinsics.checkNotNullParameter(licenseValidation, "licenseValidation");
            // The event goes through the shared analytics helper under the LICENSE_VALIDATION
            // type.
            AnalyticsHelper.logEvent(new Event(EventType.LICENSE_VALIDATION, licenseValidation));
        }
    }

    /**
     * A null status fails the Kotlin not-null check, so the field is always set.
     */
    public LicenseExpirationReporter(LicenseStatus licenseStatus) {
        Intrinsics.checkNotNullParameter(licenseStatus, "licenseStatus");
        this.licenseStatus = licenseStatus;
    }
}
