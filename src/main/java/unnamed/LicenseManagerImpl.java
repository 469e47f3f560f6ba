/*
 * Manages the LKMS license through LkmsCore: it fetches and validates the stored license, finds
 * its earliest feature expiry, wipes it, and creates a new one on a background AsyncTask.
 * retrieveLicense is the hub: it validates every feature, refreshes the shared licenseState
 * reporter, and turns an expired-license error into LicenseExpiredException after reporting
 * EXPIRED. Each createLicense variant calls retrieveLicense first so that licenseState is set, and
 * its task's fetchLicense then reports RENEWED to that reporter. migrateToLkmsV3 keeps an existing
 * license that carries the X509 tag and otherwise wipes it and creates a new one.
 */
package unnamed;

import android.content.Context;
import android.os.AsyncTask;

import com.jalravik.lkms.android.sdk.lkms_core.exceptions.LkmsException;
import com.jalravik.lkms.android.sdk.lkms_core.exceptions.LkmsInvalidLicenseException;
import com.jalravik.lkms.android.sdk.lkms_core.exceptions.LkmsNoLicenseAvailableException;
import com.jalravik.lkms.android.sdk.lkms_core.exceptions.LkmsUnsatisfiedLinkException;
import com.jalravik.lkms.android.sdk.lkms_core.license.IFeature;
import com.jalravik.lkms.android.sdk.lkms_core.license.ILkmsLicense;
import com.jalravik.lkms.android.sdk.lkms_core.network.INetworkSettings;
import com.jalravik.lkms.android.sdk.lkms_core.service.LkmsCore;
import com.jalravik.mph_bio_sdk.android.sdk.licence.ILicenseManager;
import com.jalravik.mph_bio_sdk.android.sdk.licence.async.BioSdkLicenceAsyncCallbacks;
import com.jalravik.mph_bio_sdk.android.sdk.licence.error.LicenseExpiredException;

import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.Date;

public class LicenseManagerImpl implements ILicenseManager {
    public static LicenseManagerImpl instance = null;
    /**
     * Stays null until a retrieveLicense call gets past LkmsCore.getLicense; the create tasks
     * check it for null before reporting RENEWED.
     */
    public LicenseExpirationReporter licenseState;

    static {
        // All four loads share one try, so the first library that fails to link stops the rest and
        // the error is ignored.
        try {
            System.loadLibrary("gnustl_shared");
            System.loadLibrary("license-holder-lkms");
            System.loadLibrary("mscengine");
            System.loadLibrary("MorphoLite");
        } catch (UnsatisfiedLinkError ignored) {

        }
    }

    /**
     * The context is only checked for null and is not stored; every other method takes its own
     * Context.
     */
    public LicenseManagerImpl(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("Context may not be null");
        }
    }

    /**
     * Walks the records of the license data and returns false as soon as one carries the "X509" tag.
     */
    public static boolean isNotX509Licensed(ILkmsLicense license) {
        // Any exception while parsing, such as a length running past the end of data, lands in the
        // catch and the method answers true, as it also does for empty data.
        try {
            byte[] data = license.getData();
            int offset = 0;
            // Each record is a 2-byte big-endian length L, a 1-byte tag length n, then the n tag
            // bytes; the whole record spans 2 + L bytes.
            while (offset < data.length) {
                // ByteBuffer reads big-endian by default; adding 2 makes featureTagLen the full
                // record size including the length field itself.
                short featureTagLen = (short) (ByteBuffer.wrap(data, offset, 2).getShort() + 2);
                offset += 2;
                byte len = ByteBuffer.wrap(data, offset, 1).get();
                offset += 1;
                // A negative tag-length byte makes copyOfRange throw, which ends the walk with
                // true; the tag is decoded with the platform default charset.
                byte[] s = Arrays.copyOfRange(data, offset, offset + len);
                String toCheck = new String(s);
                // offset already sits 3 bytes into the record, so this lands on the next record: a
                // record at 0 with L = 10 gives featureTagLen 12, and offset goes from 3 to 3 + 9
                // = 12.
                offset += featureTagLen - 3;
                if (toCheck.equals("X509")) {
                    return false;
                }

            }
        } catch (Exception e) {
            new StringBuilder("Error during lkms version check: ").append(e.getMessage());
        }
        return true;
    }

    @Override
    public void activate(Context context) throws LkmsInvalidLicenseException, LkmsNoLicenseAvailableException {
        // Unlike the static block, a library that fails to load here throws UnsatisfiedLinkError
        // to the caller before LkmsCore.init runs.
        System.loadLibrary("gnustl_shared");
        System.loadLibrary("license-holder-lkms");
        LkmsCore.init(context);
    }

    @Override
    public void destroy(Context context) {
    }

    @Override
    public Date getExpirationDate(Context context) throws LkmsException {
        // earliest expiration date among all features
        Date expiryDate = null;
        Date tempDate;
        // retrieveLicense revalidates every feature, so this may throw LicenseExpiredException or
        // another LkmsException instead of yielding a date.
        for (IFeature v3Feature : retrieveLicense(context).getFeatures()) {
            tempDate = v3Feature.getExpirationDate();
            if (expiryDate == null || tempDate.before(expiryDate)) {
                expiryDate = tempDate;
            }
        }

        // Still null here when the license has no features.
        if (expiryDate == null) {
            throw new LkmsException("Can not get expiration date");
        } else {
            return expiryDate;
        }
    }

    /**
     * @inheritDoc
     */
    @Override
    public void removeLicense(Context context) {
        try {
            // A link failure is caught and not reported to the caller.
            LkmsCore.cleanLicense(context);
        } catch (LkmsUnsatisfiedLinkException e) {
            new StringBuilder("Exception when removing the license: ").append(e.getMessage());
        }
    }

    @Override
    public ILkmsLicense retrieveLicense(Context context) throws LkmsNoLicenseAvailableException, LicenseExpiredException {
        // This call sits outside the try, so a missing license propagates straight out and
        // licenseState keeps its earlier value.
        ILkmsLicense license = LkmsCore.getLicense(context);
        isNotX509Licensed(license);
        try {
            String licenseId = license.getId();
            // Each feature is validated by name under the same license id; the first failure jumps
            // to the catch and skips the remaining features.
            for (IFeature v3Feature : license.getFeatures()) {
                LkmsCore.validateLicense(context, licenseId, v3Feature.getName());
            }
            licenseState = new LicenseExpirationReporter(license.getStatus());
            return license;
        } catch (LkmsException err) {
            // Except for a no-license error, the reporter is rebuilt from the current status even
            // on failure, so the expiry report below goes to an up-to-date reporter.
            if (!(err instanceof LkmsNoLicenseAvailableException))
                licenseState = new LicenseExpirationReporter(license.getStatus());
            // The expiry error is recognised by class name rather than by type, so any exception
            // class whose name contains that text takes this path.
            if (err.getClass().getName().contains("LkmsLicenseExpiredException")) {
                licenseState.reportExpiration(license, LicenseChange.EXPIRED);
                throw new LicenseExpiredException("License expired. Please fetch new one.");
            }

            // All other validation errors propagate unchanged.
            throw err;
        }
    }

    @Override
    public void migrateToLkmsV3(final Context context, final INetworkSettings settings, String url, final String key, final String secret, final BioSdkLicenceAsyncCallbacks<ILkmsLicense> callbacks) {
        ILkmsLicense license = null;
        try {
            // Any LkmsException, an expired license included, leaves license null, so the flow
            // falls through to the wipe and the new request.
            license = retrieveLicense(context);
        } catch (LkmsException err) {
            new StringBuilder("Can not fetch license: ").append(err.getMessage());
        }
        // An existing license that carries the X509 tag goes to onSuccess directly on the calling
        // thread, with no onPreExecute call and no network request.
        if (license != null && !isNotX509Licensed(license)) {
            callbacks.onSuccess(license);
            return;
        }
        try {
            // The old license is cleared before the new one is requested.
            LkmsCore.cleanLicense(context);
        } catch (LkmsUnsatisfiedLinkException err) {
            new StringBuilder("Exception when removing the license: ").append(err.getMessage());
        }
        // The wrapper forwards each callback unchanged; the variant that takes a url is used, so a
        // null url throws IllegalArgumentException from there.
        createLicense(context, settings, url, key, secret, new BioSdkLicenceAsyncCallbacks<ILkmsLicense>() {
            @Override
            public void onError(LkmsException error) {
                callbacks.onError(error);
            }

            @Override
            public void onPreExecute() {
                callbacks.onPreExecute();
            }

            @Override
            public void onSuccess(ILkmsLicense result) {
                callbacks.onSuccess(result);
            }
        });
    }

    @Override
    public void createLicense(final Context context, final INetworkSettings settings, final String key, final String secret, BioSdkLicenceAsyncCallbacks<ILkmsLicense> events) {
        // The endpoint is this fixed string; this variant takes no url from the caller.
        String v3url = "https://licensing.example/api";
        try {
            // Called only to refresh licenseState so that the task below has a reporter to notify;
            // any failure is ignored.
            retrieveLicense(context);
        } catch (LkmsException ignored) {
        }
        if (events == null) {
            throw new IllegalArgumentException("events may not be null");
        }
        // execute() runs on AsyncTask's default serial executor, so the task queues behind other
        // AsyncTasks. fetchLicense runs on the worker thread, and its result or LkmsException
        // reaches events through LicenseTask.
        new LicenseTask<ILkmsLicense>(events) {
            @Override
            public final ILkmsLicense fetchLicense() throws LkmsException {
                ILkmsLicense license = LkmsCore.createLicenseV3(context, settings, v3url, key, secret);
                // Copying the field to a local keeps a concurrent reassignment between the null
                // check and the call from causing a NullPointerException.
                LicenseExpirationReporter licenseStatusHolder = licenseState;
                if (licenseStatusHolder != null) {
                    licenseStatusHolder.reportExpiration(license, LicenseChange.RENEWED);
                }
                return license;
            }
        }.execute();
    }

    @Override
    public void createLicense(final Context context, final INetworkSettings settings, final String url, final String key, final String secret, BioSdkLicenceAsyncCallbacks<ILkmsLicense> events) {
        try {
            retrieveLicense(context);
        } catch (LkmsException ignored) {
        }
        // Checked only after retrieveLicense has run, so even a null url refreshes licenseState
        // before the method throws.
        if (url == null) {
            throw new IllegalArgumentException("url may not be null");
        }
        new LicenseTask<ILkmsLicense>(events) {
            @Override
            public final ILkmsLicense fetchLicense() throws LkmsException {
                ILkmsLicense license = LkmsCore.createLicenseV3(context, settings, url, key, secret);
                LicenseExpirationReporter licenseStatusHolder = licenseState;
                if (licenseStatusHolder != null) {
                    licenseStatusHolder.reportExpiration(license, LicenseChange.RENEWED);
                }
                return license;
            }
        }.execute();
    }

    /**
     * Creates a license on the given license server from activation data.
     */
    @Override
    @Deprecated
    public void createLicense(final Context context, final String url, final INetworkSettings settings, final byte[] activationData, BioSdkLicenceAsyncCallbacks<ILkmsLicense> events) {
        try {
            retrieveLicense(context);
        } catch (LkmsException ignored) {
        }
        if (url == null) {
            throw new IllegalArgumentException("url may not be null");
        }

        if (activationData == null) {
            throw new IllegalArgumentException("activationData may not be null");
        }

        if (events == null) {
            throw new IllegalArgumentException("events may not be null");
        }


        // Unlike the other variants, this task runs on the thread-pool executor, so it can run
        // alongside other AsyncTasks instead of queueing.
        new LicenseTask<ILkmsLicense>(events) {
            @Override
            public final ILkmsLicense fetchLicense() throws LkmsException {
                // Uses the activation-data call instead of createLicenseV3; the same RENEWED
                // report follows on success.
                ILkmsLicense license = LkmsCore.createLicense(context, settings, url, activationData);
                LicenseExpirationReporter licenseStatusHolder = licenseState;
                if (licenseStatusHolder != null) {
                    licenseStatusHolder.reportExpiration(license, LicenseChange.RENEWED);
                }
                return license;
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }


}
