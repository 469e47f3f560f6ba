/*
 * Shows a list of ages under a toolbar, with the entry matching a saved preference marked as
 * selected. The layout is inflated and bound by hand, and a missing required view stops creation
 * with an exception. The DATA extra decides the title, the argument passed to j.w1, which
 * preference key supplies the saved age, and the place handed to AgeAdapter. The static
 * selectedPosition and selectionListener are handed to every new adapter, so values set before
 * launch shape its initial state and callback.
 */
package com.dramevik.verify.view.setting.ageverification;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dramevik.idverify.android.R;

import app.fragment.ScanOptions;
import com.scan.app.databinding.ContentAgeVerificationBinding;
import app.faq.databinding.CoordinatorToolbarBinding;
import age.selection.AgeAdapter;
import age.selection.AgeModel;
import app.ui.customparams.ChildBinder;
import app.locale.alvonor.DividerDecoration;

import java.util.ArrayList;
import java.util.List;

import p.a.a.b.g.j;

public final class AgeVerificationActivity extends ScanOptions {
    public CoordinatorToolbarBinding binding;
    /**
     * Static, so it is shared by every instance in the process; onCreate copies it into the
     * adapter, and -1 is its starting value.
     */
    public static int selectedPosition = -1;
    /**
     * Static and null by default; passed unchanged to each AgeAdapter created in onCreate.
     */
    public static ChildBinder selectionListener = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Bind the layout by hand; each required view must be present
        View rootView = getLayoutInflater().inflate(R.layout.activity_age_verification, null, false);
        View contentView = rootView.findViewById(R.id.contentAV);
        if (contentView == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(rootView.getResources().getResourceName(R.id.contentAV)));
        }
        // Looked up inside contentView, not rootView, because it belongs to the nested content
        // binding.
        RecyclerView ageRecyclerView = (RecyclerView) contentView.findViewById(R.id.rvSelectAgeVerification);
        if (ageRecyclerView == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(contentView.getResources().getResourceName(R.id.rvSelectAgeVerification)));
        }
        TextView ageTextView = (TextView) contentView.findViewById(R.id.textViewAgeText);
        if (ageTextView == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(contentView.getResources().getResourceName(R.id.textViewAgeText)));
        }
        ContentAgeVerificationBinding contentBinding =
                new ContentAgeVerificationBinding((ConstraintLayout) contentView, ageRecyclerView, ageTextView);
        // The toolbar, unlike the list and text view, is looked up on rootView.
        Toolbar toolbar = (Toolbar) rootView.findViewById(R.id.toolbar);
        if (toolbar == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(rootView.getResources().getResourceName(R.id.toolbar)));
        }
        // Later code reaches these views only through this binding.
        binding = new CoordinatorToolbarBinding((CoordinatorLayout) rootView, contentBinding, toolbar);
        setContentView(binding.root);
        // The toolbar must be installed as the action bar before getSupportActionBar can return it
        // for the up arrow handled in onOptionsItemSelected.
        setSupportActionBar(binding.toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        Intent i = getIntent();
        // A missing intent, extras bundle or DATA value each give a null place, which counts as
        // not coming from settings.
        Bundle bundle = i == null ? null : i.getExtras();
        String place = bundle == null ? null : bundle.getString("DATA");
        boolean isAgeFromSetting = "AgeSettings".equals(place);
        TextView textViewAgeText = binding.contentAV.textViewAgeText;
        j.w1(textViewAgeText, isAgeFromSetting);
        if (isAgeFromSetting) {
            binding.toolbar.setTitle(getString(R.string.txt_age_verification));
        } else {
            // Outside settings, the level string is appended to the title after a space.
            binding.toolbar.setTitle(getString(R.string.txt_age_verification) + " " + getString(R.string.level));
        }
        Resources resources = getResources();
        // With no resources, arrayOfAges stays null and the list is never filled, though the empty
        // adapter is still attached.
        String[] arrayOfAges = resources == null ? null : resources.getStringArray(R.array.age_array);

        AgeAdapter adapter = new AgeAdapter(this, selectionListener, place);
        // Carries the static selection into the new adapter so that a position set earlier
        // applies.
        adapter.selectedPosition = selectedPosition;

        RecyclerView recyclerView = binding.contentAV.rvSelectAgeVerification;
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(
                new DividerDecoration(
                        ContextCompat.getDrawable(recyclerView.getContext(), R.drawable.dash_divider),
                        true
                )
        );
        recyclerView.setAdapter(adapter);

        if (arrayOfAges != null) {
            kotlin.collections.ArraysKt.asList(arrayOfAges);
            List<AgeModel> controlItems = new ArrayList<>();
            // Stays -1 when place is neither of the two values below.
            int savedAge = -1;
            Context context = this;
            List<String> ageList = kotlin.collections.ArraysKt.asList(arrayOfAges);
            if ("AgeSettings".equals(place)) {
                SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(context);
                // Defaults to 21 when nothing is stored, so on a first visit the entry "21", if
                // present, is marked selected.
                savedAge = sharedPref.getInt("PrefAgeOverNN", 21);
            } else if ("ageCustomAttrSelection".equals(place)) {
                SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(context);
                // Uses a separate key from the settings case, so the two selections are stored
                // independently.
                savedAge = sharedPref.getInt("PrefAgeOverNNForCustomAttr", 21);
            }
            for (String age : ageList) {
                // Compares as text, so an entry matches only if it is exactly the digits, for
                // example "21"; "21+" would not match.
                if(String.valueOf(savedAge).equals(age)){
                    controlItems.add(new AgeModel(age, true));
                } else {
                    controlItems.add(new AgeModel(age, false));
                }
            }
            // The adapter list is replaced only when there is at least one item; an empty array
            // leaves its current contents.
            if (!controlItems.isEmpty()) {
                adapter.ages.clear();
                adapter.ages.addAll(controlItems);
                // The whole list was swapped, so every row is refreshed.
                adapter.notifyDataSetChanged();
            }
            adapter.ages.toString();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow acts like back, and the item is still passed to super, whose result is
        // returned.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}
