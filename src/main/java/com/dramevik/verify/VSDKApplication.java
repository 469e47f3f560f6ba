/*
 * Empty final application class whose behavior all comes from ScanApplication.
 */
package com.dramevik.verify;

import app.fragment.ScanApplication;

public final class VSDKApplication extends ScanApplication {
}
