/*
 * Empty final activity whose behavior all comes from AgnosticScanActivity2.
 */
package com.dramevik.verify.agnosticscan;

import app.scan.progress.AgnosticScanActivity2;

public final class AgnosticScanActivity extends AgnosticScanActivity2 {
}
