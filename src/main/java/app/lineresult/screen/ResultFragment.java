/*
 * Shows line-code results in a vertical list and closes the host activity when the done button is
 * tapped. onCreate gets the view model, onCreateView inflates the binding, and onViewCreated wires
 * the button, adapter and observer, so the binding must exist before onViewCreated runs.
 */
package app.lineresult.screen;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.faq.databinding.FragmentResultSuccessLineCodeBinding;
import app.lineresult.adapter.ResultLineAdapter;
import app.lineresult.defaults.LineCodeDefaults;

public final class ResultFragment extends Fragment {

    public ResultViewModel resultVM;
    public ResultLineAdapter rvAdapter;
    public FragmentResultSuccessLineCodeBinding binding;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The view model is scoped to this fragment, so it survives configuration changes.
        resultVM = new ViewModelProvider(this).get(ResultViewModel.class);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentResultSuccessLineCodeBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        binding.btnDOne.setOnClickListener(clicked -> {
            Intent i = new Intent();
            Activity activity = getActivity();
            if (activity != null) {
                // Returns RESULT_CANCELED with an empty intent before finishing; the activity is
                // checked again because getActivity returns null once the fragment is detached.
                activity.setResult(Activity.RESULT_CANCELED, i);
            }
            Activity current = getActivity();
            if (current != null) {
                current.finish();
            }
        });

        rvAdapter = new ResultLineAdapter();
        LinearLayoutManager gm = new LinearLayoutManager(requireContext());
        RecyclerView rvResult = binding.rvResult;
        rvResult.setLayoutManager(gm);
        rvResult.setAdapter(rvAdapter);

        // postValue delivers on the main thread later, after the observer below is registered; the
        // empty check means this empty list never reaches update, so rows already shown are kept.
        resultVM.lines.postValue(LineCodeDefaults.emptyLines);
        resultVM.lines.observe(getViewLifecycleOwner(), list -> {
            if (!list.isEmpty()) {
                rvAdapter.update(list);
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the binding because the view is gone while the fragment itself may live on.
        binding = null;
    }

}
