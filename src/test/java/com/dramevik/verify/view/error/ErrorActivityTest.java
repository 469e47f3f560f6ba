/*
 * Opens the error screen the way the app does: showError on a BaseVerifyActivity records an
 * intent, and that intent builds ErrorActivity. Two tests press a button and read the finishing
 * state and result. The third builds three errors from different sources and compares the shown
 * title, subtitle and code with string arrays looked up by name.
 */
package com.dramevik.verify.view.error;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.dramevik.idverify.android.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.error.ErrorManager;
import app.fragment.BaseVerifyActivity;
import app.util.UiUtils;
import dramevik.verify.sdk.common.error.model.ErrorType;
import dramevik.verify.sdk.common.error.model.IError;
import dramevik.verify.sdk.common.error.model.VSDKError;
import dramevik.verify.sdk.common.model.CancelReason;
import dramevik.verify.sdk.terminal.IDVerifyTerminal;

/** The error screen's buttons: "Try again" asks for the scanner, "Take me home" goes back. */
@RunWith(RobolectricTestRunner.class)
public class ErrorActivityTest {

    /**
     * Rebuilt before each test, so starts recorded in one test are not seen in another.
     */
    private BaseVerifyActivity from;

    /** The screen that opens the error screen; its terminal sets the configured ISO version. */
    @Before
    public void setUp() {
        from = Robolectric.buildActivity(BaseVerifyActivity.class).setup().get();
    }

    private ErrorActivity open() {
        // Code 108 with message "licence" serves as the error for the button tests.
        return open(new VSDKError(108, "licence"));
    }

    /** The error screen as the app's screens open it (BaseVerifyActivity.showError). */
    private ErrorActivity open(IError error) {
        from.showError(error);
        // getNextStartedActivity takes the oldest recorded start, so repeated calls in one test
        // each get the intent of their own showError.
        return Robolectric.buildActivity(ErrorActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();
    }

    @Test
    public void tryAgainReturnsOpenScanner() {
        ErrorActivity activity = open();
        activity.findViewById(R.id.btnTryAgain).performClick();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("OpenScanner", shadowOf(activity).getResultIntent().getDataString());
    }

    @Test
    public void takeMeHomeGoesBackWithoutAnAnswer() {
        ErrorActivity activity = open();
        activity.findViewById(R.id.btnTakeMeHome).performClick();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
        assertNull(shadowOf(activity).getResultIntent());
    }

    /** Title, subtitle and code of the licence refusal, the stopped transfer and an ISO error of the configured version. */
    @Test
    public void errorsShowTheTextsOfTheirCode() {
        android.content.Context context = RuntimeEnvironment.getApplication();
        // The array name for an ISO error is prefixed with the configured version's name, so the
        // lookup follows the configuration rather than a fixed name.
        String version = IDVerifyTerminal.Companion.getSConfigs().getISOVersion().versionName;
        IError[] errors = {ErrorManager.INSTANCE.buildErrorForType(ErrorType.SDK, 121, context),
                UiUtils.buildCancelError(CancelReason.RESPONSE_TIMEOUT, context, 304),
                ErrorManager.INSTANCE.buildErrorForType(ErrorType.ISO, 308, context)};
        // Array names and shown codes differ only for the ISO error: it looks up "error_code_" +
        // version + "308" while the screen shows "Error code: 308".
        String[] names = {"121", "304", version + "308"};
        String[] codes = {"121", "304", "308"};
        for (int i = 0; i < errors.length; i++) {
            ErrorActivity screen = open(errors[i]);
            // getIdentifier returns 0 for an unknown name, and getStringArray then throws
            // Resources.NotFoundException, failing the test.
            String[] texts = context.getResources().getStringArray(
                    context.getResources().getIdentifier("error_code_" + names[i], "array", context.getPackageName()));
            // Element 0 of each array is the title and element 1 the subtitle.
            assertEquals(texts[0], screen.binding.content.errorMessageTv.getText().toString());
            assertEquals(texts[1], screen.binding.content.errorSubMessageTv.getText().toString());
            assertEquals("Error code: " + codes[i], screen.binding.content.errorCodeTv.getText().toString());
        }
    }
}
