/*
 * Shows a consent screen with an agree button and links to the terms of use and privacy policy;
 * agreeing records a preference flag, notifies any target fragment and pops the back stack.
 * onCreateView binds every view by hand into a binding that lives until onDestroyView clears it,
 * and onViewCreated wires the click listeners on that binding, so it depends on creation having
 * succeeded. onActivityCreated sets the title, turns on the up arrow and, under HomeActivity,
 * routes the toolbar navigation click to a back-stack pop; onDestroyView removes that listener
 * again.
 */
package app.update.permission;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.preference.PreferenceManager;

import app.faq.databinding.AskPermissionBinding;

import com.google.android.material.button.MaterialButton;
import com.dramevik.idverify.android.R;
import com.dramevik.verify.view.home.HomeActivity;
import com.dramevik.verify.view.webview.WebViewActivity;

public final class AskPermissionFragment extends Fragment {
	/**
	 * Non-null only between onCreateView and onDestroyView; the click listeners and lifecycle
	 * hooks reach the views through it in that window.
	 */
	public AskPermissionBinding binding;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		// Inflate the layout for this fragment
		View view = getLayoutInflater().inflate(R.layout.fragment_ask_permission, container, false);
		// missingId always holds the id being looked up next, so the exception names the first
		// absent view; for example, if buttonAgree is found but guidelineAPB is not, missingId
		// stays guidelineAPB and the message names it.
		int missingId = R.id.buttonAgree;
		MaterialButton buttonAgree = (MaterialButton) view.findViewById(R.id.buttonAgree);
		if (buttonAgree != null) {
			missingId = R.id.guidelineAPB;
			Guideline guidelineAPB = (Guideline) view.findViewById(R.id.guidelineAPB);
			if (guidelineAPB != null) {
				missingId = R.id.guidelineAPL;
				Guideline guidelineAPL = (Guideline) view.findViewById(R.id.guidelineAPL);
				if (guidelineAPL != null) {
					missingId = R.id.guidelineAPR;
					Guideline guidelineAPR = (Guideline) view.findViewById(R.id.guidelineAPR);
					if (guidelineAPR != null) {
						missingId = R.id.guidelineAPT;
						Guideline guidelineAPT = (Guideline) view.findViewById(R.id.guidelineAPT);
						if (guidelineAPT != null) {
							missingId = R.id.textViewAllowBCP;
							TextView textViewAllowBCP = (TextView) view.findViewById(R.id.textViewAllowBCP);
							if (textViewAllowBCP != null) {
								missingId = R.id.textViewButDesc;
								TextView textViewButDesc = (TextView) view.findViewById(R.id.textViewButDesc);
								if (textViewButDesc != null) {
									missingId = R.id.textViewButFirst;
									TextView textViewButFirst = (TextView) view.findViewById(R.id.textViewButFirst);
									if (textViewButFirst != null) {
										missingId = R.id.textViewPS;
										TextView textViewPS = (TextView) view.findViewById(R.id.textViewPS);
										if (textViewPS != null) {
											missingId = R.id.textViewPSDesc;
											TextView textViewPSDesc = (TextView) view.findViewById(R.id.textViewPSDesc);
											if (textViewPSDesc != null) {
												missingId = R.id.textViewTermOfUse;
												TextView textViewTermOfUse = (TextView) view.findViewById(R.id.textViewTermOfUse);
												if (textViewTermOfUse != null) {
													missingId = R.id.textViewTermOfUseDesc;
													TextView textViewTermOfUseDesc = (TextView) view.findViewById(R.id.textViewTermOfUseDesc);
													if (textViewTermOfUseDesc != null) {
														// Casting the inflated root to ConstraintLayout
														// requires the layout's root to be that type,
														// otherwise a ClassCastException is thrown;
														// binding.root is that same inflated view.
														binding = new AskPermissionBinding((ConstraintLayout) view, buttonAgree,
																guidelineAPB, guidelineAPL, guidelineAPR, guidelineAPT,
																textViewAllowBCP, textViewButDesc, textViewButFirst,
																textViewPS, textViewPSDesc, textViewTermOfUse,
																textViewTermOfUseDesc);
														return binding.root;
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
			}
		}
		// Reached only when some lookup returned null; getResourceName turns the id into its
		// "package:type/name" form for the message.
		String resourceName = view.getResources().getResourceName(missingId);
		throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
	}

	@Override
	public void onViewCreated( final View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);


		// Relies on binding having been set by onCreateView, which runs before this callback.
		binding.buttonAgree.setOnClickListener(this::onAgreeClick);
		binding.textViewTermOfUse.setOnClickListener(this::openTermsOfUse);
		binding.textViewPS.setOnClickListener(this::openPrivacyPolicy);


	}

	/**
	 * Saves the flag before notifying the target, because apply updates the in-memory preferences
	 * at once and writes to disk later, so a target that reads PrefFirstTime in onActivityResult
	 * already sees false.
	 */
	void onAgreeClick(View view){
		Context context = requireContext();
		SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
		pref.edit().putBoolean("PrefFirstTime", false).apply();

		// Without a target fragment the result step is skipped and only the preference write and
		// back-stack pop happen.
		final Fragment fragment = getTargetFragment();
		if (fragment != null) {
			// Reports RESULT_OK with no data Intent, under the request code the target was
			// registered with.
			fragment.onActivityResult(getTargetRequestCode(), Activity.RESULT_OK, null);
		}

		FragmentActivity activity1 = AskPermissionFragment.this.getActivity();
		if (activity1 != null) {
			FragmentManager supportFragmentManager1111 = activity1.getSupportFragmentManager();
			if (supportFragmentManager1111 != null) {
				// Removes this screen by popping the host's support back stack, the same step the
				// toolbar navigation click performs.
				supportFragmentManager1111.popBackStack();
			}
		}
	}

	/**
	 * Opens the terms of use in WebViewActivity, passing the link and the screen title under the
	 * "URL" and "Title" extra keys.
	 */
	private void openTermsOfUse(View view) {
		Intent intent = new Intent(AskPermissionFragment.this.requireContext(), WebViewActivity.class);
		intent.putExtra("URL", getString(R.string.url_terms_and_condition));
		intent.putExtra("Title", getString(R.string.txt_terms_of_use));
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
		AskPermissionFragment.this.startActivity(intent);
	}

	/**
	 * Same as openTermsOfUse, but with the privacy policy link and title strings.
	 */
	private void openPrivacyPolicy(View view) {
		Intent intent = new Intent(AskPermissionFragment.this.requireContext(), WebViewActivity.class);
		intent.putExtra("URL", getString(R.string.url_privacy_policy));
		intent.putExtra("Title", getString(R.string.txt_privacy_policy));
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
		AskPermissionFragment.this.startActivity(intent);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		String title;
		Resources resources;
		super.onActivityCreated(savedInstanceState);
		Activity activity = getActivity();
		if (activity != null) {
			Context context = getContext();
			// Falls back to a null title when the fragment has no context or its resources are
			// unavailable.
			if (context == null || (resources = context.getResources()) == null) {
				title = null;
			} else {
				title = resources.getString(R.string.txt_permissions);
			}
			activity.setTitle(title);
		}
		FragmentActivity activity1 = getActivity();
		AppCompatActivity appCompatActivity1;
		if (activity1 instanceof AppCompatActivity) {
			appCompatActivity1 = (AppCompatActivity) activity1;
		} else {
			appCompatActivity1 = null;
		}
		String.valueOf(appCompatActivity1 == null ? null : appCompatActivity1.getSupportActionBar());
		FragmentActivity activity2 = getActivity();
		AppCompatActivity appCompatActivity2;
		if (activity2 instanceof AppCompatActivity) {
			appCompatActivity2 = (AppCompatActivity) activity2;
		} else {
			appCompatActivity2 = null;
		}
		ActionBar supportActionBar;
		// Each action-bar step re-checks that the host is an AppCompatActivity with a support
		// action bar, so a plain Activity host or one without an action bar skips it without
		// error.
		if (!(appCompatActivity2 == null || (supportActionBar = appCompatActivity2.getSupportActionBar()) == null)) {
			supportActionBar.setDisplayHomeAsUpEnabled(true);
		}
		FragmentActivity activity3 = getActivity();
		AppCompatActivity appCompatActivity3;
		if (activity3 instanceof AppCompatActivity) {
			appCompatActivity3 = (AppCompatActivity) activity3;
		} else {
			appCompatActivity3 = null;
		}
		if (!(appCompatActivity3 == null || (supportActionBar = appCompatActivity3.getSupportActionBar()) == null)) {
			supportActionBar.setDefaultDisplayHomeAsUpEnabled(true);
		}
		FragmentActivity activity4 = getActivity();
		HomeActivity homeA;
		if (activity4 instanceof HomeActivity) {
			homeA = (HomeActivity) activity4;
		} else {
			homeA = null;
		}
		if (homeA != null) {
			// Only a HomeActivity host gets the custom navigation handler; other hosts keep their
			// own toolbar behaviour.
			Toolbar toolbar = homeA.getBinding().toolbar;
			if (!(toolbar == null)) {
				toolbar.setNavigationOnClickListener(this::onNavigateBack);
			}
		}
	}


	/**
	 * Pops the back stack like onAgreeClick but neither saves the preference nor notifies a
	 * target, so leaving this way records no consent.
	 */
	private void onNavigateBack(View view) {
		FragmentActivity activity = getActivity();
		if (activity != null) {
			FragmentManager supportFragmentManager = activity.getSupportFragmentManager();
			if (supportFragmentManager != null) {
				supportFragmentManager.popBackStack();
			}
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		FragmentActivity host = getActivity();
		if (host instanceof HomeActivity) {
			Toolbar toolbar = ((HomeActivity) host).getBinding().toolbar;
			if (toolbar != null) {
				// Clearing the listener stops the host toolbar from keeping a reference to this
				// fragment after its view is gone.
				toolbar.setNavigationOnClickListener(null);
			}
		}
		binding = null;
	}

}
