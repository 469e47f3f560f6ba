// Stand-in for the scanning SDK's licence entry (com.microblink.MicroblinkSDK), which can't be
// had here. It refuses every licence key: there is no key, flag, setting or hook that passes it,
// so each recognizer built afterwards throws InvalidLicenceKeyException.
package com.microblink;

import android.content.Context;

import app.storage.StorageMode;

import com.microblink.recognition.InvalidLicenceKeyException;

public final class MicroblinkSDK {
    /** Whether the SDK shows its own licence warnings (kept as the app sets it; unused here). */
    public static boolean c;
    /** Where the SDK keeps its native state (kept as the app sets it; unused here). */
    public static StorageMode b = StorageMode.STANDARD;

    private MicroblinkSDK() {
    }

    /** setLicenseKey(key, context): the key is checked and refused. */
    public static void a(String licenseKey, Context context) throws InvalidLicenceKeyException {
        throw new InvalidLicenceKeyException("Licence key refused: the scanning SDK licence is not valid");
    }

    /** Called by every recognizer when it is built: the licence is never valid. */
    public static void requireValidLicence() throws InvalidLicenceKeyException {
        throw new InvalidLicenceKeyException("Scanning SDK is not licensed: no valid licence key was set");
    }
}
