package com.dramevik.verify.view.home;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;

import com.dramevik.idverify.android.R;

import java.util.Locale;

import app.faq.databinding.ContentNavBinding;
import app.faq.databinding.CoordinatorNavBinding;
import app.fragment.BaseVerifyActivity;
import app.language.select.SelectLanguageFragment;
import app.locale.alvonor.LocalisationUtil;
import app.update2.UpdateCheckFragment;
import dramevik.verify.sdk.terminal.IDVerifyTerminal;

/**
 * The launcher: it holds the terminal and the toolbar, and shows every first screen in
 * permissionContainer: the language list on the first run, then the welcome screen.
 */
public class HomeActivity extends AppCompatActivity {

    public CoordinatorNavBinding binding;

    public IDVerifyTerminal terminal;

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(LocalisationUtil.INSTANCE.applySavedLocale(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View root = getLayoutInflater().inflate(R.layout.activity_home, null, false);
        View content = root.findViewById(R.id.contentNav);
        FrameLayout container = content.findViewById(R.id.permissionContainer);
        Toolbar toolbar = root.findViewById(R.id.toolbar);
        binding = new CoordinatorNavBinding((CoordinatorLayout) root,
                new ContentNavBinding((ConstraintLayout) content, container), toolbar);
        setContentView(binding.root);
        setSupportActionBar(binding.toolbar);

        terminal = BaseVerifyActivity.obtainTerminal(this);

        // After a recreation the fragment manager brings back the screen that was shown.
        if (savedInstanceState == null) {
            boolean localeSelected = LocalisationUtil.INSTANCE.getPreferences(this)
                    .getBoolean("isLocaleSelected", false);
            showScreen(localeSelected ? new UpdateCheckFragment() : SelectLanguageFragment.newInstance(true));
        }
    }

    public CoordinatorNavBinding getBinding() {
        return binding;
    }

    public CoordinatorNavBinding requireBinding() {
        if (binding == null) {
            throw new IllegalStateException("HomeActivity has no view yet");
        }
        return binding;
    }

    public IDVerifyTerminal getTerminal() {
        return terminal;
    }

    /** Continue on the first-run language list: the locale is applied and the welcome screen shown. */
    public void applyLocale(Locale locale) {
        useLocale(locale);
        showScreen(new UpdateCheckFragment());
    }

    /** A language chosen from the settings: the locale is applied and the screen built again. */
    public void updateLocale(Locale locale) {
        useLocale(locale);
        recreate();
    }

    private void useLocale(Locale locale) {
        Context localised = LocalisationUtil.INSTANCE.applyLocale(this, locale);
        Configuration configuration = localised.getResources().getConfiguration();
        getResources().updateConfiguration(configuration, getResources().getDisplayMetrics());
        getApplicationContext().getResources().updateConfiguration(configuration,
                getApplicationContext().getResources().getDisplayMetrics());
    }

    private void showScreen(Fragment fragment) {
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.permissionContainer, fragment)
                .commit();
        invalidateOptionsMenu();
    }
}
