package com.dramevik.verify.view.setting.reqparams;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.ViewModelProvider;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dramevik.idverify.android.R;
import com.dramevik.verify.view.setting.ageverification.AgeVerificationActivity;
import com.google.gson.Gson;

import java.util.Collections;
import java.util.List;

import app.locale.alvonor.ParamStore;
import app.ui.customparams.ChildBinder;
import app.ui.customparams.CustomParamsAdapter;
import app.ui.customparams.IndexOrderComparator;
import app.ui.customparams.ItemClickListener;
import app.ui.customparams.ParamModel;
import app.ui.customparams.ParamsViewModel;

/**
 * The parameters of one attribute set. The standard set is shown read-only. The custom set is
 * edited with switches, its age_over_NN age is picked on AgeVerificationActivity, and leaving the
 * screen stores the set under "req_custom_params" and chooses it under
 * "PrefSelectedCustomReqParams".
 */
public final class CustomReqParamActivity extends AppCompatActivity implements ItemClickListener {

    public CustomParamsAdapter adapter;
    public ParamsViewModel viewModel;
    public boolean isStandard;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_custom_req_params);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        Bundle extras = getIntent().getExtras();
        isStandard = extras != null && extras.getBoolean("Standard Information", false);
        String title = extras == null ? null : extras.getString("title");
        toolbar.setTitle(title != null ? title : getString(R.string.txt_custom));

        viewModel = new ViewModelProvider(this).get(ParamsViewModel.class);
        viewModel.params = isStandard ? ParamStore.defaultParams(true) : ParamStore.loadCustomParams(this);
        List<ParamModel> params = viewModel.getParams();
        Collections.sort(params, new IndexOrderComparator<>());

        adapter = new CustomParamsAdapter(isStandard, this);
        adapter.items.addAll(params);
        RecyclerView recyclerView = findViewById(R.id.rvCustomReqParams);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
    }

    /** Only the custom set's age row opens the age list; the picked age comes back to holder. */
    @Override
    public void onItemClick(int position, ChildBinder holder) {
        if (isStandard) {
            return;
        }
        AgeVerificationActivity.selectionListener = holder;
        AgeVerificationActivity.selectedPosition = position;
        Intent intent = new Intent(this, AgeVerificationActivity.class);
        intent.putExtra("DATA", "ageCustomAttrSelection");
        startActivity(intent);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        if (!isStandard) {
            PreferenceManager.getDefaultSharedPreferences(this).edit()
                    .putString("req_custom_params", new Gson().toJson(adapter.items))
                    .putString("PrefSelectedCustomReqParams", getString(R.string.txt_custom))
                    .apply();
        }
        setResult(RESULT_OK);
        super.onBackPressed();
    }
}
