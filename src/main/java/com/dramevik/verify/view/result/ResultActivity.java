/*
 * Counts successful results in the default shared preferences each time onResultCleared runs, and
 * at certain counts asks the object kept in reviewManager for review info. When that request
 * succeeds, the listener may reset the counter to 0 and then schedule, two seconds later on a
 * shared Handler, either a call on a new r or the start of PlayCoreDialogWrapperActivity with the
 * review's intent data. onDestroy clears that Handler and sets the field to null. A result that
 * arrives afterwards therefore schedules nothing.
 */
package com.dramevik.verify.view.result;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;

import androidx.preference.PreferenceManager;

import app.ui.dialog.ResultActivity2;

import com.google.android.play.core.common.PlayCoreDialogWrapperActivity;
import com.google.android.play.core.review.ReviewInfo;

import java.util.concurrent.Executor;

import k2.c.a.c.a.e.c;
import k2.c.a.c.a.e.e;
import k2.c.a.c.a.e.f;
import k2.c.a.c.a.g.g;
import k2.c.a.c.a.g.n;
import k2.c.a.c.a.g.r;

import p.a.a.b.g.j;

public final class ResultActivity extends ResultActivity2 {
    public Handler handler;

    public f reviewManager;

    @Override
    public String tagName() {
        return "ResultActivity";
    }

    @Override
    public void onResultCleared() {
        // The counter is read, incremented and written back with apply(), then read again for the
        // check below; with nothing stored the first call saves 1.
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(this);
        int counter = sharedPref.getInt("SuccessTransactionCounter",0);
        counter++;
        SharedPreferences sharedPref2 = PreferenceManager.getDefaultSharedPreferences(this);
        sharedPref2.edit().putInt("SuccessTransactionCounter",counter).apply();
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(this);
        int SuccessTransactionCounter = pref.getInt("SuccessTransactionCounter", 0);
        // The re-read count is checked against the collection j.W0 returns for 5 and 15; for
        // example, a stored 4 becomes 5 here and is tested.
        if(j.W0(new Integer[]{5, 15}).contains(SuccessTransactionCounter)){
            // A fresh Handler is stored in the field so that onDestroy can drop its queued
            // callbacks.
            handler = new Handler();

            try {
                Context context = getApplicationContext();
                // Falls back to the activity itself when no application context is available.
                if (context == null) {
                    context = this;
                }
                reviewManager = new f(new k2.c.a.c.a.e.j(context));
                r request = reviewManager.a();
                // Once the review info is ready, show the review dialog after a short delay
                k2.c.a.c.a.g.a listener = task -> {
                    if (task.b()) {
                        f manager = reviewManager;
                        ReviewInfo reviewInfo = (ReviewInfo) task.a();
                        SharedPreferences counterPref = PreferenceManager.getDefaultSharedPreferences(this);
                        // At 15 or more the counter returns to 0, so later results count up
                        // through 5 and 15 again; at 5 it is left as is.
                        if (counterPref.getInt("SuccessTransactionCounter", 0) >= 15) {
                            SharedPreferences resetPref = PreferenceManager.getDefaultSharedPreferences(this);
                            resetPref.edit().putInt("SuccessTransactionCounter", 0).apply();
                        }
                        // Copied to a local because onDestroy may null the field; if it is already
                        // null, no delayed step is scheduled.
                        Handler currentHandler = handler;
                        if (currentHandler != null) {
                            currentHandler.postDelayed(() -> {
                                c info = c.from(reviewInfo);
                                if (info.b) {
                                    new r().d(null);
                                } else {
                                    Intent intent = new Intent(this, PlayCoreDialogWrapperActivity.class);
                                    intent.putExtra("confirmation_intent", info.a);
                                    intent.putExtra("window_flags", getWindow().getDecorView().getWindowSystemUiVisibility());
                                    n completion = new n<>();
                                    intent.putExtra("result_receiver", new e(manager.b, completion));
                                    startActivity(intent);
                                }
                            }, 2000L);
                        }
                    }
                };
                Executor executor = k2.c.a.c.a.g.e.a;
                request.b.a(new g<>(executor, listener));
                request.e();
            } catch (Exception e) {
                e.getMessage();
            }

        }


    }

    @Override
    public void onDestroy() {
        // Drops every pending callback, including a delayed launch, and nulls the field so a
        // listener that fires later schedules nothing.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        super.onDestroy();
    }
}
