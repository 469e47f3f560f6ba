/*
 * Empty final activity whose behavior all comes from ErrorActivity2.
 */
package com.dramevik.verify.view.error;

import app.error2.ErrorActivity2;

public final class ErrorActivity extends ErrorActivity2 {
}
