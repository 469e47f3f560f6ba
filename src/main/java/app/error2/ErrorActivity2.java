/*
 * Shows a scan error screen. onCreate binds the layout by hand, reads an error parcel from the
 * launching intent, turns its code into a string-array resource name, and fills the title,
 * subtitle and code text from that array. The three static handlers are wired as click listeners
 * at the end of onCreate. Two of them finish with RESULT_OK and an OpenScanner data URI; the third
 * delegates to back navigation. onCreate also sets the errorCode field, and when it equals 289 the
 * app's system settings page is opened.
 */
package app.error2;

import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.button.MaterialButton;
import com.dramevik.idverify.android.R;

import dramevik.verify.sdk.common.error.model.ErrorType;
import dramevik.verify.sdk.common.error.model.VSDKError;
import dramevik.verify.sdk.config.ISOVersion;
import dramevik.verify.sdk.terminal.IDVerifyTerminal;

import app.faq.databinding.ContentErrorBinding;
import app.faq.databinding.CoordinatorSettingsBinding;
import app.fragment.ScanOptions;
import app.locale.alvonor.AppUtils;

import p.a.a.b.g.j;

import kotlin.text.StringsKt;
import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;

/**
 * Activity built on ScanOptions. Every view it touches is reached through the binding field, which
 * is assigned before any later step reads it.
 */
public class ErrorActivity2 extends ScanOptions {

    /**
     * Holds the coordinator root, its toolbar and the error content views. It is assigned once in
     * onCreate, and only after every required view has been found.
     */
    public CoordinatorSettingsBinding binding;

    /**
     * Stays empty until an error parcel is read. After that it holds the stripped code text, or
     * the text null when no matching array resource exists.
     */
    public String errorCode = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ContentErrorBinding contentErrorBinding;

        // Inflated without a parent, so the whole coordinator layout can become the content view.
        View viewInflated = getLayoutInflater().inflate(R.layout.activity_error, null, false);
        int missingViewId = R.id.contentError;
        View viewById = viewInflated.findViewById(R.id.contentError);
        // Each lookup below records its ID before searching, so a failed lookup produces a message
        // naming exactly the missing view. A missing content container skips this block and throws
        // with contentError. A missing toolbar breaks out of the block, so the toolbar ID is
        // reported instead of a content ID.
        missingView:
        if (viewById != null) {
            int missingContentViewId = R.id.btnTakeMeHome;
            MaterialButton btnTakeMeHome = (MaterialButton) viewById.findViewById(R.id.btnTakeMeHome);
            if (btnTakeMeHome != null) {
                missingContentViewId = R.id.btnTryAgain;
                MaterialButton btnTryAgain = (MaterialButton) viewById.findViewById(R.id.btnTryAgain);
                if (btnTryAgain != null) {
                    missingContentViewId = R.id.errorCodeTv;
                    TextView errorCodeTv = (TextView) viewById.findViewById(R.id.errorCodeTv);
                    if (errorCodeTv != null) {
                        missingContentViewId = R.id.errorGdB;
                        Guideline errorGdB = (Guideline) viewById.findViewById(R.id.errorGdB);
                        if (errorGdB != null) {
                            missingContentViewId = R.id.errorGdL;
                            Guideline errorGdL = (Guideline) viewById.findViewById(R.id.errorGdL);
                            if (errorGdL != null) {
                                missingContentViewId = R.id.errorGdR;
                                Guideline errorGdR = (Guideline) viewById.findViewById(R.id.errorGdR);
                                if (errorGdR != null) {
                                    missingContentViewId = R.id.errorGdT;
                                    Guideline errorGdT = (Guideline) viewById.findViewById(R.id.errorGdT);
                                    if (errorGdT != null) {
                                        missingContentViewId = R.id.errorMessageTv;
                                        TextView errorMessageTv = (TextView) viewById.findViewById(R.id.errorMessageTv);
                                        if (errorMessageTv != null) {
                                            missingContentViewId = R.id.errorSubMessageTv;
                                            TextView errorSubMessageTv = (TextView) viewById.findViewById(R.id.errorSubMessageTv);
                                            if (errorSubMessageTv != null) {
                                                missingContentViewId = R.id.imageView2;
                                                ImageView imageView2 = (ImageView) viewById.findViewById(R.id.imageView2);
                                                if (imageView2 != null) {
                                                    // Built only after all ten content children were
                                                    // found, so each of its view fields refers to a real
                                                    // view.
                                                    contentErrorBinding = new ContentErrorBinding((ConstraintLayout) viewById, btnTakeMeHome, btnTryAgain, errorCodeTv, errorGdB, errorGdL, errorGdR, errorGdT, errorMessageTv, errorSubMessageTv, imageView2);
                                                    Toolbar toolbar = (Toolbar) viewInflated.findViewById(R.id.toolbar);
                                                    if (toolbar != null) {
                                                        this.binding = new CoordinatorSettingsBinding((CoordinatorLayout) viewInflated, contentErrorBinding, toolbar);
                                                        // The coordinator root inflated above becomes the
                                                        // screen.
                                                        setContentView(binding.root);

                                                        // The toolbar becomes the action bar, so the up
                                                        // affordance configured next is shown on it, drawn
                                                        // with the cross icon.
                                                        setSupportActionBar(binding.toolbar);
                                                        ActionBar supportActionBar = getSupportActionBar();
                                                        if (supportActionBar != null) {
                                                            supportActionBar.setHomeAsUpIndicator(R.drawable.ic_cross);
                                                        }
                                                        ActionBar homeActionBar = getSupportActionBar();
                                                        if (homeActionBar != null) {
                                                            homeActionBar.setDisplayHomeAsUpEnabled(true);
                                                        }
                                                        Intent intent = getIntent();

                                                        // With no intent, or no parcel under this key, the
                                                        // texts keep their layout defaults. The click
                                                        // listeners below are still set in that case.
                                                        VSDKError vSDKError = intent == null ? null : intent.getParcelableExtra("parcel_data_key");
                                                        if (vSDKError != null) {
                                                            // The code is an int, so the composed key always
                                                            // ends in its decimal digits.
                                                            int errorCode = vSDKError.getCode();

                                                            String isoVersion = vSDKError.getIsoVersion();
                                                            // A null or empty ISO version selects the short key
                                                            // form.
                                                            boolean isoVersionEmpty = isoVersion == null ? true : isoVersion.length() == 0;

                                                            String errorCodeComposed;

                                                            // Example: code 289 with no ISO version gives
                                                            // error_code_289. Code 12 with version N1818 gives
                                                            // error_code_N1818_12.
                                                            if (isoVersionEmpty) {
                                                                errorCodeComposed = Intrinsics.stringPlus("error_code_", (Object) errorCode);

                                                            } else {
                                                                errorCodeComposed = "error_code_" + isoVersion + "_" + errorCode;

                                                            }
                                                            AppUtils appUtils = AppUtils.INSTANCE;
                                                            Intrinsics.checkNotNullParameter(errorCodeComposed, "stringKey");
                                                            // The prefix removed below depends on this
                                                            // configured version and on AppUtils.errorType, not
                                                            // on the version carried in the parcel.
                                                            ISOVersion configuredIsoVersion = IDVerifyTerminal.Companion.getSConfigs().getISOVersion();

                                                            Pair<String[], String> result = null;
                                                            if (!(errorCodeComposed.length() == 0)) {
                                                                // getIdentifier returns 0 when no array of that name
                                                                // exists in this package. getStringArray then throws
                                                                // NotFoundException, which is caught and ignored, so
                                                                // result stays null.
                                                                int identifier = getResources().getIdentifier(errorCodeComposed, "array", getPackageName());
                                                                try {
                                                                    // For ISO errors the prefix is error_code_N1818_
                                                                    // when N1818 is configured, error_code_N1901_ when
                                                                    // N1938 is configured, and error_code_N1677_
                                                                    // otherwise. Other error types strip error_code_.
                                                                    // removePrefix returns the key unchanged if it does
                                                                    // not start with the prefix. Example:
                                                                    // error_code_N1818_12 with the ISO type and N1818
                                                                    // configured yields 12; with a non-ISO type it
                                                                    // yields N1818_12.
                                                                    String infoReceived = StringsKt.removePrefix(errorCodeComposed,  (AppUtils.errorType == ErrorType.ISO) ?
                                                                            ((configuredIsoVersion == ISOVersion.N1818) ?
                                                                                    "error_code_N1818_" :
                                                                                    ((configuredIsoVersion == ISOVersion.N1938) ?
                                                                                    "error_code_N1901_"
                                                                                    :
                                                                                        "error_code_N1677_"

                                                                                    )
                                                                            ): "error_code_");
                                                                    Intrinsics.stringPlus(infoReceived, " received ");
                                                                    // Pairs the resolved array with the stripped code.
                                                                    // It is set only when the resource lookup succeeded.
                                                                    result = new Pair<>(getResources().getStringArray(identifier), infoReceived);

                                                                } catch (Resources.NotFoundException notFoundException) {

                                                                }
                                                            }
                                                            String[] strings = null;
                                                            if (result != null)
                                                                strings = result.getFirst();

                                                            // Both values stay null when no array was resolved,
                                                            // and null is then passed to setText for the title
                                                            // and the subtitle.
                                                            String sTitle = (strings == null ? null : j.t0(strings, 0));
                                                            String subTitle = (strings == null ? null : j.t0(strings, 1));

                                                            TextView messageView = null;
                                                            if (binding != null) {
                                                                ContentErrorBinding content = binding.content;
                                                                if (content != null) {
                                                                     messageView = content.errorMessageTv;
                                                                }

                                                            }
                                                            if (messageView != null) {
                                                                messageView.setText(sTitle);
                                                            }
                                                            TextView subMessageView = null;
                                                            if (binding != null) {
                                                                ContentErrorBinding content = binding.content;

                                                                if (content != null) {
                                                                     subMessageView = content.errorSubMessageTv;

                                                                }
                                                            }

                                                            if (subMessageView != null) {
                                                                subMessageView.setText(subTitle);
                                                            }

                                                            TextView codeView = null;

                                                            if (binding != null) {
                                                                ContentErrorBinding content = binding.content;
                                                                if (content != null) {
                                                                     codeView = content.errorCodeTv;
                                                                }
                                                            }
                                                            // Falls back to an empty code so the error_code_is
                                                            // string still gets an argument when no array was
                                                            // found.
                                                            String codeString = "";

                                                            if (result != null && result.getSecond() != null) {
                                                                    codeString = result.getSecond();

                                                            }
                                                            if (codeView != null) {
                                                                // The code text goes into error_code_is as its
                                                                // format argument through getString.
                                                                codeView.setText(getString(R.string.error_code_is, new Object[]{codeString}));
                                                            }
                                                            // String.valueOf turns a missing result into the
                                                            // text null, so within this branch errorCode is
                                                            // never left empty.
                                                            this.errorCode = String.valueOf((result == null ? null : result.getSecond()));
                                                            Intrinsics.checkNotNullParameter(this.errorCode, "<set-?>");

                                                            // Example: the key error_code_289 with a non-ISO
                                                            // error type strips to 289. If that array resource
                                                            // exists, the app details settings page opens.
                                                            // Without the resource, errorCode holds the text
                                                            // null and nothing opens.
                                                            if (Intrinsics.areEqual(this.errorCode, "289")) {
                                                                AppUtils utils = AppUtils.INSTANCE;
                                                                Intrinsics.checkNotNullParameter(this, "context");
                                                                // opens this app's system settings page
                                                                Intent settingsIntent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS",
                                                                        Uri.fromParts("package", getPackageName(), null));
                                                                // Uses request code 0. This activity is not finished
                                                                // here, so it stays underneath the settings page.
                                                                startActivityForResult(settingsIntent, 0);


                                                            }

                                                            // Only production builds make the code line visible.
                                                            // Otherwise its visibility stays as the layout sets
                                                            // it.
                                                            if (AppUtils.INSTANCE.isProduction()) {
                                                                String.valueOf(this.tag);
                                                                if (binding != null) {
                                                                    ContentErrorBinding content = binding.content;

                                                                    if (content != null) {
                                                                        codeView = content.errorCodeTv;
                                                                    }
                                                                }
                                                                if (codeView != null) {
                                                                    codeView.setVisibility(View.VISIBLE);
                                                                }
                                                            }
                                                        }
                                                        // The toolbar navigation icon, shown as the cross,
                                                        // closes the screen through closeScanner.
                                                        if (binding != null) {
                                                            Toolbar navigationToolbar = binding.toolbar;
                                                            if (navigationToolbar != null) {
                                                                navigationToolbar.setNavigationOnClickListener((view) -> closeScanner(this, view));
                                                            }
                                                        }

                                                        if (binding != null) {
                                                            ContentErrorBinding content = binding.content;
                                                            if (content != null) {
                                                                Button homeBtn = content.btnTakeMeHome;
                                                                if (homeBtn != null) {
                                                                    // Take me home goes through the normal back handling
                                                                    // instead of returning a result.
                                                                    homeBtn.setOnClickListener((view) -> goBack(this, view));
                                                                }
                                                            }
                                                        }
                                                        if (binding != null) {
                                                            ContentErrorBinding content = binding.content;
                                                            if (content != null) {
                                                                Button retryBtn = content.btnTryAgain;
                                                                if (retryBtn != null) {
                                                                    // Try again and the toolbar cross both return
                                                                    // RESULT_OK with the OpenScanner data URI.
                                                                    retryBtn.setOnClickListener((view) -> tryAgain(this, view));
                                                                }
                                                            }
                                                        }
                                                        return;
                                                    }
                                                    missingViewId = R.id.toolbar;
                                                    break missingView;
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // Reached only when one of the content children is missing. The resource name of the
            // recorded ID is put into the message.
            String str = viewById.getResources().getResourceName(missingContentViewId);
            throw new NullPointerException("Missing required view with ID: ".concat(str));
        }
        // Reached when either the content container or the toolbar is missing. missingViewId tells
        // the two cases apart.
        String resourceName = viewInflated.getResources().getResourceName(missingViewId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Static so it can serve as the body of a click-listener lambda; the view argument is not
     * read. It delegates to onBackPressed, so the activity's back handling decides the outcome.
     */
    public static final void goBack(ErrorActivity2 this$0, View view)
    {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        this$0.onBackPressed();
    }

    /**
     * Sets RESULT_OK with the data URI OpenScanner and finishes. That result reaches the activity
     * that started this one for a result.
     */
    public static final void tryAgain(ErrorActivity2 this$0, View it)  {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Intent intent = new Intent();
        intent.setData(Uri.parse("OpenScanner"));
        this$0.setResult(RESULT_OK, intent);
        this$0.finish();
    }

    /**
     * Reports the same RESULT_OK and OpenScanner URI as tryAgain before finishing, and is the
     * handler wired to the toolbar cross.
     */
    public static final void closeScanner(ErrorActivity2 this$0, View view) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Intent intent = new Intent();
        intent.setData(Uri.parse("OpenScanner"));
        this$0.setResult(RESULT_OK, intent);
        this$0.finish();
    }
}
