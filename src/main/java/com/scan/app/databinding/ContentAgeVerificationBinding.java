/*
 * Holds the views of the age-verification content layout, a ConstraintLayout root with a
 * RecyclerView and a TextView, so code can reach them without looking them up.
 */
package com.scan.app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/**
 * Binding for the contentAV part of activity_age_verification: the age list and its text.
 */
public final class ContentAgeVerificationBinding implements ViewBinding {
    /**
     * All three references are fixed at construction and marked non-null.
     */
    @NonNull public final ConstraintLayout root;
    @NonNull public final RecyclerView rvSelectAgeVerification;
    @NonNull public final TextView textViewAgeText;

    public ContentAgeVerificationBinding(@NonNull ConstraintLayout rootView, @NonNull RecyclerView rvSelectAgeVerification,
                                         @NonNull TextView textViewAgeText) {
        this.root = rootView;
        this.rvSelectAgeVerification = rvSelectAgeVerification;
        this.textViewAgeText = textViewAgeText;
    }

    /**
     * Satisfies ViewBinding by returning the ConstraintLayout passed in as rootView.
     */
    @Override
    @NonNull
    public View getRoot() {
        return this.root;
    }
}
