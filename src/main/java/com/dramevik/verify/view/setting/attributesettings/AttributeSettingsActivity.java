package com.dramevik.verify.view.setting.attributesettings;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dramevik.idverify.android.R;

import java.util.Arrays;

import attribute.settings.AttributeAdapter;
import attribute.settings.AttributeModel;

/**
 * Chooses which request attributes a verification asks for: the standard set or the custom one.
 * The choice is stored under "PrefSelectedCustomReqParams" as the row's title; the description of
 * a row opens its parameters (CustomReqParamActivity, request 1006).
 */
public final class AttributeSettingsActivity extends AppCompatActivity {

    public AttributeAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_attribute_settings);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        toolbar.setTitle(getString(R.string.settings_attributes));
        adapter = new AttributeAdapter(this);
        RecyclerView recyclerView = findViewById(R.id.rvAttributeSettings);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        loadItems();
    }

    /** Marks the row whose title is the stored choice; nothing stored means standard. */
    public void loadItems() {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
        String standard = getString(R.string.txt_standard_information);
        String custom = getString(R.string.txt_custom);
        String selected = preferences.getString("PrefSelectedCustomReqParams", standard);
        adapter.setItems(Arrays.asList(
                new AttributeModel(standard, getString(R.string.settings_standard_desc), standard.equals(selected)),
                new AttributeModel(custom, getString(R.string.settings_custom_desc), custom.equals(selected))));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Saving custom parameters also chooses them, so the rows are drawn again.
        if (requestCode == 1006) {
            loadItems();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /** Leaving always reports OK, so the settings row shows the stored choice again. */
    @Override
    public void onBackPressed() {
        setResult(RESULT_OK);
        super.onBackPressed();
    }
}
