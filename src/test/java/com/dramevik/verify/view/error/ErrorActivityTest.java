package com.dramevik.verify.view.error;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.dramevik.idverify.android.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import dramevik.verify.sdk.common.error.model.VSDKError;

/** The error screen's buttons: "Try again" asks for the scanner, "Take me home" goes back. */
@RunWith(RobolectricTestRunner.class)
public class ErrorActivityTest {

    private static ErrorActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ErrorActivity.class)
                .putExtra("parcel_data_key", new VSDKError(108, "licence"));
        return Robolectric.buildActivity(ErrorActivity.class, intent).setup().get();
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
}
