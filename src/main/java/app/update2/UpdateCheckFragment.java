/*
 * Runs a remote configuration fetch when the fragment attaches and, from its result, either shows
 * a non-cancelable force-update dialog or continues with the inherited scan. checkForUpdate builds
 * an AppUpdateChecker for the host activity, applies fetch settings, chains the fetch task and
 * registers a completion listener that passes the finished task through
 * AppUpdateChecker.onFetchComplete to a local UpdateListener. That listener is also registered,
 * through a weak reference, on a headless lifecycle fragment that is found or added by tag and
 * cached per activity. pendingSuperCall decides whether the non-forced path starts the scan and is
 * reset after each such result.
 */
package app.update2;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;

import app.update.AppUpdateChecker;
import app.update.FetchIntervalConfigurer;
import app.update.VersionInfo;

import com.dramevik.idverify.android.R;

import java.lang.ref.WeakReference;
import java.util.concurrent.Executor;

import k2.c.a.b.g.e0;
import k2.c.a.b.g.g0;
import k2.c.a.b.g.h;
import k2.c.a.b.g.u;
import k2.c.c.g;
import k2.c.c.v.b_2;
import k2.c.c.v.f;
import k2.c.c.v.n;

import p.a.a.b.g.j;

public final class UpdateCheckFragment extends WelcomeFragment {

	/**
	 * When true, startScan runs once the update check reports no forced update; flushPending
	 * clears it afterwards.
	 */
	public boolean pendingSuperCall;

	/**
	 * Runs the check on every attach; super.onAttach is called first so the host activity is
	 * available to checkForUpdate.
	 */
	@Override public void onAttach(Context context) {
		super.onAttach(context);
		checkForUpdate();
	}

	public final void checkForUpdate() {
		final Activity hostActivity = getActivity();
		if (hostActivity == null) {
			return;
		}
		final AppUpdateChecker checker = new AppUpdateChecker(hostActivity);
		g firebaseApp = g.b();
		firebaseApp.a();
		f defaultConfig = firebaseApp.d.a(n.class).c();
		checker.remoteConfig = defaultConfig;
		// The value 60 goes to the configurer, which is applied to the settings builder before the
		// settings object is built from it.
		FetchIntervalConfigurer intervalConfigurer = new FetchIntervalConfigurer(60L);
		k2.c.c.v.k.b_2 settingsBuilder = new k2.c.c.v.k.b_2();
		intervalConfigurer.invoke(settingsBuilder);
		k2.c.c.v.k settings = new k2.c.c.v.k(settingsBuilder, null);
		f settingsConfig = checker.remoteConfig;
		j.D(settingsConfig.b, new k2.c.c.v.e(settingsConfig, settings));
		final AppUpdateChecker.UpdateListener completeListener =
			new AppUpdateChecker.UpdateListener(){
			   @Override public void onUpdateChecked(VersionInfo versionInfo,
					 boolean forceUpdate) {
				   String.valueOf(versionInfo);
				   // A forced update blocks the flow with a dialog that cannot be dismissed by
				   // back or outside touch; any other result proceeds through flushPending.
				   if (forceUpdate) {
					   // The title string is formatted with the app name as its argument.
					   String dialogTitle = getString(R.string.txt_forceupdate_title,
							   getString(dramevik.verify.sdk.R.string.app_name));
					   String dialogMsg = getString(R.string.txt_forceupdate_message);
					   Activity activity=hostActivity;
					   String positiveBtn =
							   getString(R.string.txt_forceupdate_positiveBtn);
					   String negativeBtn =
							   getString(R.string.txt_forceupdate_negativeBtn);
					   DialogInterface.OnClickListener btnsListener =
						   (dialog,which) -> ((AppUpdateChecker.RateAppDialog) null).onRateClick(activity,dialog,which);
					   AlertDialog.Builder rateAlert = new
							   AlertDialog.Builder( activity)
								   .setTitle(dialogTitle)
								   .setMessage(dialogMsg)
								   .setCancelable(false);
					   rateAlert.setPositiveButton(positiveBtn, btnsListener);
					   rateAlert.setNegativeButton(negativeBtn, btnsListener);
					   rateAlert.show();
				   }
				   else {
					   flushPending();
				   }
			   }
		   };
		final f fetchConfig = checker.remoteConfig;
		final k2.c.c.v.p.k fetchTask = fetchConfig.f;
		// Reads the long stored under "minimum_fetch_interval_in_seconds", falling back to a class
		// constant when none is stored, and captures it for the fetch step.
		final long cacheExpiration = fetchTask.h.a.getLong("minimum_fetch_interval_in_seconds",
				k2.c.c.v.p.k.j_2);
		h
				fetchTask1 = fetchTask.f.b()
				.f(fetchTask.c, task -> k2.c.c.v.p.k.b(fetchTask, cacheExpiration, task))
				.k(k2.c.c.v.d.a)
				.l(fetchConfig.b, new b_2(fetchConfig));

		Activity checkerActivity = checker.activity;
		// Hands the finished task, the checker and the local listener to
		// AppUpdateChecker.onFetchComplete, which produces the arguments passed to
		// onUpdateChecked.
		k2.c.a.b.g.c cont = task -> AppUpdateChecker.onFetchComplete(checker, completeListener, task);
		e0 newLocalTaskInHiddenFragment = (e0) fetchTask1;
		Executor executor = k2.c.a.b.g.j.a;
		g0.a(executor);
		// The completion listener is queued on the task first and then, below, also registered
		// weakly with the lifecycle fragment's callback.
		u completionListener = new u<>( executor, cont);
		newLocalTaskInHiddenFragment.b.b(completionListener);
		// A null host activity fails here with this message before any fragment lookup.
		j.L(checkerActivity, "Activity must not be null");

		// Ties the completion listener to the activity's lifecycle
		k2.c.a.b.b.i.a.c localCallback;
		// Uses the support fragment manager and tag "SupportLifecycleFragmentImpl" for a
		// FragmentActivity, and the framework manager with "LifecycleFragmentImpl" otherwise; a
		// static map keyed by activity caches weak references, so a collected fragment triggers
		// the lookup again.
		if (checkerActivity instanceof FragmentActivity) {
			FragmentActivity fragmentActivity = (FragmentActivity) checkerActivity;
			WeakReference<k2.c.a.b.b.i.a.f> reference = k2.c.a.b.b.i.a.f.d0.get(fragmentActivity);
			if (reference == null || (localCallback = reference.get()) == null) {
				k2.c.a.b.b.i.a.f supportFragment;
				try {
					supportFragment = (k2.c.a.b.b.i.a.f) fragmentActivity.getSupportFragmentManager()
							.findFragmentByTag("SupportLifecycleFragmentImpl");
					localCallback = supportFragment;
				} catch (ClassCastException e) {
					throw new IllegalStateException("Fragment with tag SupportLifecycleFragmentImpl is not a SupportLifecycleFragmentImpl",
							e);
				}
				// A missing fragment, or one being removed, is replaced by a new one;
				// commitAllowingStateLoss lets the add go through even after the activity has
				// saved its state.
				if (localCallback == null || supportFragment.isRemoving()) {
					supportFragment = new k2.c.a.b.b.i.a.f();
					localCallback = supportFragment;
					fragmentActivity.getSupportFragmentManager().beginTransaction()
							.add(supportFragment, "SupportLifecycleFragmentImpl")
							.commitAllowingStateLoss();
				}
				// The cache is refreshed whether the fragment was found or newly added.
				k2.c.a.b.b.i.a.f.d0.put(fragmentActivity, new WeakReference<>(supportFragment));
			}
		} else {
			WeakReference<k2.c.a.b.b.i.a.e> reference = k2.c.a.b.b.i.a.e.d0.get(checkerActivity);
			if (reference == null || (localCallback = reference.get()) == null) {
				k2.c.a.b.b.i.a.e frameworkFragment;
				try {
					frameworkFragment = (k2.c.a.b.b.i.a.e) checkerActivity.getFragmentManager()
							.findFragmentByTag("LifecycleFragmentImpl");
					localCallback = frameworkFragment;
				} catch (ClassCastException e) {
					throw new IllegalStateException("Fragment with tag LifecycleFragmentImpl is not a LifecycleFragmentImpl",
							e);
				}
				if (localCallback == null || frameworkFragment.isRemoving()) {
					frameworkFragment = new k2.c.a.b.b.i.a.e();
					localCallback = frameworkFragment;
					checkerActivity.getFragmentManager().beginTransaction()
							.add(frameworkFragment, "LifecycleFragmentImpl")
							.commitAllowingStateLoss();
				}
				k2.c.a.b.b.i.a.e.d0.put(checkerActivity, new WeakReference<>(frameworkFragment));
			}
		}
		// Reuses the "TaskOnStopCallback" already held by the lifecycle fragment, creating one
		// around it only when none exists.
		e0.a safeCallMethodFromTaskInHiddenFragment =
				localCallback.i("TaskOnStopCallback", e0.a.class);
		if (safeCallMethodFromTaskInHiddenFragment == null) {
			safeCallMethodFromTaskInHiddenFragment = new e0.a(localCallback);
		}

		// The list is changed only while holding its own monitor, and it keeps only a weak
		// reference, so it does not keep the completion listener alive.
		synchronized (safeCallMethodFromTaskInHiddenFragment
				.b) {
			safeCallMethodFromTaskInHiddenFragment
					.b.add(new WeakReference<>(completionListener));
		}
		newLocalTaskInHiddenFragment.p();

	}

	/**
	 * Starts the scan at most once per time the flag is set, because the flag is cleared right
	 * after.
	 */
	private void flushPending() {
		if (pendingSuperCall) {
			startScan();
		}
		pendingSuperCall=false;
	}
}
