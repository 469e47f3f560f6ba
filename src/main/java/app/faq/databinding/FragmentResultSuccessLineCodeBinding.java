/*
 * Inflates the screen that lists line codes and gives typed access to its Done button and its
 * list. Because the constructor is private, inflate is the only way to build one, and it fails as
 * soon as the layout lacks either view.
 */
package app.faq.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.dramevik.idverify.android.R;
import com.google.android.material.button.MaterialButton;

/** Binding for fragment_result_success_line_code: the list of line codes and a Done button. */
public final class FragmentResultSuccessLineCodeBinding implements ViewBinding {
    @NonNull
    public final View root;
    @NonNull
    public final MaterialButton btnDOne;
    @NonNull
    public final RecyclerView rvResult;

    private FragmentResultSuccessLineCodeBinding(@NonNull View root, @NonNull MaterialButton btnDOne,
                                                 @NonNull RecyclerView rvResult) {
        this.root = root;
        this.btnDOne = btnDOne;
        this.rvResult = rvResult;
    }

    @NonNull
    public static FragmentResultSuccessLineCodeBinding inflate(@NonNull LayoutInflater inflater,
                                                               @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates the view detached and adds it itself when asked; passing attachToParent true
        // with a null parent throws NullPointerException at addView.
        View view = inflater.inflate(R.layout.fragment_result_success_line_code, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        // id always holds the id being looked up, so the exception below names btnDOne when the
        // button is missing and rvResult when only the list is.
        int id = R.id.btnDOne;
        MaterialButton done = view.findViewById(id);
        if (done != null) {
            id = R.id.rvResult;
            RecyclerView list = view.findViewById(id);
            if (list != null) {
                return new FragmentResultSuccessLineCodeBinding(view, done, list);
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
