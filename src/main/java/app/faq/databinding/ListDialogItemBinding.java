/*
 * Gives a list dialog row's TextView to an adapter through the ViewBinding interface; the
 * constructor stores both references unchecked and getRoot returns rootView.
 */
package app.faq.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Binding for fragment_item_list_dialog_list_dialog_item, whose root is its only TextView.
 */
public final class ListDialogItemBinding implements ViewBinding {
    @NonNull public final TextView rootView;
    @NonNull public final TextView text;

    public ListDialogItemBinding(@NonNull TextView rootView, @NonNull TextView text) {
        this.rootView = rootView;
        this.text = text;
    }

    @Override
    @NonNull
    public View getRoot() {
        return this.rootView;
    }
}
