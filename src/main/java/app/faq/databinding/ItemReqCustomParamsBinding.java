/*
 * Holds one row of the custom parameter list, a label and a SwitchMaterial, so an adapter can set
 * the name and read or change the switch without repeated lookups.
 */
package app.faq.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.switchmaterial.SwitchMaterial;

/**
 * Binding for tv_item_reqcustomparams: a parameter name and its switch.
 */
public final class ItemReqCustomParamsBinding implements ViewBinding {
    @NonNull public final ConstraintLayout rootView;
    @NonNull public final SwitchMaterial isSelect;
    @NonNull public final TextView textViewParam;

    /**
     * Stores the views as passed; no lookup or check happens here.
     */
    public ItemReqCustomParamsBinding(@NonNull ConstraintLayout rootView, @NonNull SwitchMaterial isSelect, @NonNull TextView textViewParam) {
        this.rootView = rootView;
        this.isSelect = isSelect;
        this.textViewParam = textViewParam;
    }

    @Override
    @NonNull
    public View getRoot() {
        return this.rootView;
    }
}
