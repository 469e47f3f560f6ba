/*
 * Inflates one row of the line code result list and exposes its two text views. Because the
 * constructor is private, inflate is the only factory, and it throws when either view is missing.
 */
package app.faq.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dramevik.idverify.android.R;

/** Binding for rv_linecode_result_item: one line code and its value. */
public final class RvLinecodeResultItemBinding implements ViewBinding {
    @NonNull
    public final View root;
    @NonNull
    public final TextView tvIdentifier;
    @NonNull
    public final TextView tvValue;

    private RvLinecodeResultItemBinding(@NonNull View root, @NonNull TextView tvIdentifier, @NonNull TextView tvValue) {
        this.root = root;
        this.tvIdentifier = tvIdentifier;
        this.tvValue = tvValue;
    }

    @NonNull
    public static RvLinecodeResultItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                      boolean attachToParent) {
        // Inflates the view unattached and, when asked, attaches it with addView before the
        // lookups, so a failed lookup can leave the view in the parent. A null parent with
        // attachToParent true throws NullPointerException.
        View view = inflater.inflate(R.layout.rv_linecode_result_item, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        // id follows each lookup, so the message names tvIdentifier if that view is missing, and
        // tvValue otherwise.
        int id = R.id.tvIdentifier;
        TextView identifier = view.findViewById(id);
        if (identifier != null) {
            id = R.id.tvValue;
            TextView value = view.findViewById(id);
            if (value != null) {
                return new RvLinecodeResultItemBinding(view, identifier, value);
            }
        }
        throw new NullPointerException("Missing required view with ID: "
                .concat(view.getResources().getResourceName(id)));
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }
}
