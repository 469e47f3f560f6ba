/*
 * Shows the outcome of a scan held in ResultBuilder's static fields and returns the user's next
 * step to the caller. onCreate builds the layout by hand and takes the data model. It starts a
 * PDF417 barcode render whose PdfCallback fills the ResultViewModel's originalBitmap, and places
 * one of three result fragments picked by ResultBuilder flags. The toolbar cross returns RESULT_OK
 * with a URI naming the next screen, back returns RESULT_CANCELED, and onDestroy resets the shared
 * ResultBuilder state unless the activity is only being recreated.
 */
package app.ui.dialog;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.preference.PreferenceManager;

import com.dramevik.idverify.android.R;

import dramevik.verify.sdk.common.model.api.ApiConfigs;
import dramevik.verify.sdk.common.model.api.DLDataModel;
import dramevik.verify.sdk.terminal.IDVerifyTerminal;
import dramevik.verify.sdk.versionmodel.base.Taggable;

import app.faq.databinding.ContentResultBinding;
import app.faq.databinding.CoordinatorHelpBinding;
import app.fragment.ScanOptions;
import app.locale.alvonor.AppUtils;
import app.result.viewmodel.ResultViewModel;
import app.util.ui.UiUtils;
import app.verify.results.ResultBuilder;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

public class ResultActivity2 extends ScanOptions implements Taggable {
    /**
     * Reference to ResultBuilder.dataModel taken in onCreate; null-checked before use.
     */
    public DLDataModel dlData;
    /**
     * Set in onCreate only after both required views are found.
     */
    public CoordinatorHelpBinding binding;
    public final String logTag = "javaClass";
    /**
     * Obtained from ViewModelProvider, so the same instance survives recreation; PdfCallback
     * writes the barcode bitmap into it.
     */
    public ResultViewModel viewModel;

    /**
     * The URI string tells the caller where to go next: "OpenLineCode" when ResultBuilder marks a
     * denied item, otherwise "OpenScanner".
     */
    public static final void onNavigationClick(ResultActivity2 resultActivity2, View view) {
        Intent intent = new Intent();
        intent.setData(Uri.parse(ResultBuilder.hasDeniedItem ? "OpenLineCode" : "OpenScanner"));
        resultActivity2.setResult(RESULT_OK, intent);
        resultActivity2.finish();
    }


    @Override
    public void onBackPressed() {
        // Back counts as a cancel, with an empty intent carrying no next-step URI.
        setResult(RESULT_CANCELED, new Intent());
        finish();
    }

    @Override
    public void onCreate(Bundle bundle) {
        Unit unit;
        super.onCreate(bundle);
        String.valueOf(!AppUtils.instance.isProduction());
        if (!AppUtils.instance.isProduction()) {
            // When AppUtils reports a non-production build, FLAG_SECURE keeps the window out of
            // screenshots and non-secure displays.
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        }
        // Views are bound by hand: each required ID is looked up in turn and i keeps the last one
        // tried, so the exception at the end names exactly the missing view.
        View inflate = getLayoutInflater().inflate(R.layout.activity_result, (ViewGroup) null, false);
        int i = R.id.contentResult;
        View findViewById = inflate.findViewById(i);
        if (findViewById != null) {
            ConstraintLayout constraintLayout = (ConstraintLayout) findViewById;
            ContentResultBinding contentResultBinding = new ContentResultBinding(constraintLayout, constraintLayout);
            i = R.id.toolbar;
            Toolbar toolbar = (Toolbar) inflate.findViewById(i);
            if (toolbar != null) {
                CoordinatorHelpBinding coordinatorHelpBinding = new CoordinatorHelpBinding((CoordinatorLayout) inflate, contentResultBinding, toolbar);
                this.binding = coordinatorHelpBinding;
                setContentView(coordinatorHelpBinding.root);
                // Reads the scan from static ResultBuilder state; onDestroy later replaces it with
                // an empty model.
                this.dlData = ResultBuilder.dataModel;
                this.viewModel = new ViewModelProvider(this).get(ResultViewModel.class);
                CoordinatorHelpBinding coordinatorHelpBinding2 = this.binding;
                setSupportActionBar(coordinatorHelpBinding2 == null ? null : coordinatorHelpBinding2.toolbar);
                ActionBar supportActionBar = getSupportActionBar();
                if (supportActionBar != null) {
                    // The up button is drawn as a cross, and its tap reaches the navigation
                    // listener set at the end of onCreate.
                    supportActionBar.setHomeAsUpIndicator(R.drawable.ic_cross);
                }
                ActionBar supportActionBar2 = getSupportActionBar();
                if (supportActionBar2 != null) {
                    supportActionBar2.setDisplayHomeAsUpEnabled(true);
                }
                // unit records whether PDF417 generation was started. It stays null when there is
                // no ALVONOR plain text or no terminal.
                DLDataModel dLDataModel = this.dlData;
                String alvonorPlainText = dLDataModel == null ? null : dLDataModel.getAlvonorPlainText();
                if (alvonorPlainText == null) {
                    unit = null;
                } else {
                    Context applicationContext = getApplicationContext();
                    Intrinsics.checkNotNullExpressionValue(applicationContext, "applicationContext");
                    SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(applicationContext);
                    defaultSharedPreferences.getInt("PrefAgeOverNN", 21);
                    // The plain text is the data encoded into the barcode; generation reports back
                    // through PdfCallback, which posts the bitmap.
                    ApiConfigs build = new ApiConfigs.Builder().withData(alvonorPlainText).build();
                    IDVerifyTerminal terminal = getTerminal();
                    if (terminal != null) {
                        terminal.generatePDF417(build, new PdfCallback(this));
                        unit = Unit.INSTANCE;
                    } else {
                        unit = null;
                    }
                }
                // With no render started, null is posted so observers of originalBitmap still
                // receive a value instead of waiting.
                if (unit == null) {
                    ResultViewModel resultViewModel = this.viewModel;
                    if (resultViewModel != null) {
                        MutableLiveData<Bitmap> mutableLiveData = resultViewModel.originalBitmap;
                        if (mutableLiveData != null) {
                            mutableLiveData.postValue(null);
                        }
                    }
                }
                CoordinatorHelpBinding coordinatorHelpBinding3 = this.binding;
                if (coordinatorHelpBinding3 != null) {
                    // Compact mode wins over denial and shows ResultSuccessFragment with the
                    // cropped image. Otherwise this package's ResultFragment is used for a result
                    // with no denied item, and app.lineresult.screen's ResultFragment when one was
                    // denied; all three go into the contentResult container under the tag
                    // "Success".
                    if (ResultBuilder.isCompactMode) {
                        FragmentManager supportFragmentManager = getSupportFragmentManager();
                        Intrinsics.checkNotNullExpressionValue(supportFragmentManager, "supportFragmentManager");
                        int id = coordinatorHelpBinding3.content.contentResult.getId();
                        ResultSuccessFragment.Companion companion = ResultSuccessFragment.Companion;
                        ResultSuccessFragment resultSuccessFragment = new ResultSuccessFragment();
                        resultSuccessFragment.setArguments(null);
                        UiUtils.replaceFragment(supportFragmentManager, id, resultSuccessFragment, "Success");
                    } else if (!ResultBuilder.hasDeniedItem) {
                        ResultFragment resultFragment = new ResultFragment();
                        FragmentManager supportFragmentManager2 = getSupportFragmentManager();
                        Intrinsics.checkNotNullExpressionValue(supportFragmentManager2, "supportFragmentManager");
                        UiUtils.replaceFragment(supportFragmentManager2, coordinatorHelpBinding3.content.contentResult.getId(), resultFragment, "Success");
                    } else {
                        FragmentManager supportFragmentManager3 = getSupportFragmentManager();
                        Intrinsics.checkNotNullExpressionValue(supportFragmentManager3, "supportFragmentManager");
                        UiUtils.replaceFragment(supportFragmentManager3, coordinatorHelpBinding3.content.contentResult.getId(), new app.lineresult.screen.ResultFragment(), "Success");
                    }
                }
                CoordinatorHelpBinding coordinatorHelpBinding4 = this.binding;
                if (coordinatorHelpBinding4 != null) {
                    Toolbar toolbar2 = coordinatorHelpBinding4.toolbar;
                    if (toolbar2 != null) {
                        // The listener is attached only when the binding and toolbar exist; every
                        // path here returns, so the throw below runs only for a missing view.
                        toolbar2.setNavigationOnClickListener(new View.OnClickListener() {
                            @Override // android.view.View.OnClickListener
                            public final void onClick(View view) {
                                ResultActivity2.onNavigationClick(ResultActivity2.this, view);
                            }
                        });
                        return;
                    }
                    return;
                }
                return;
            }
        } else {
            i = R.id.contentResult;
        }
        // Reached only when contentResult or toolbar is absent from the inflated layout.
        String resourceName = inflate.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A screen recreated for a configuration change (a turn) reads the same scan again.
        if (isChangingConfigurations()) {
            return;
        }
        // Resets the ResultBuilder fields this screen reads, so the next scan starts from an empty
        // model and cleared flags.
        ResultBuilder.dataModel = new DLDataModel();
        ResultBuilder.isFlagged = false;
        ResultBuilder.skipItems = false;
        ResultBuilder.isCompactMode = false;
        ResultBuilder.hasAgeOverField = false;
        ResultBuilder.hasDeniedItem = false;
        ResultBuilder.fullName = "";
        ResultBuilder.parsedResult = null;
        ResultBuilder.lastItem = null;
        ResultBuilder.lastValue = "";
    }

    public void onResultCleared() {
    }

    @Override
    public String tagName() {
        // Name reported through Taggable; it differs from the class name.
        return "BaseResultActivity";
    }
}
