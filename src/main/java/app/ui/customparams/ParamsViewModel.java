/*
 * Holds the parameter list for a screen. getParams returns a fresh ArrayList of the same
 * ParamModel objects, so reordering the copy leaves params alone but edits to items are shared.
 */
package app.ui.customparams;

import androidx.lifecycle.ViewModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class ParamsViewModel extends ViewModel {
    public List<ParamModel> params = Collections.emptyList();

    public final List<ParamModel> getParams() {
        List<ParamModel> mut = new ArrayList<>();
        for (ParamModel it : params) {
            String entry = params.size() + " " + it;
            mut.add(it);
        }
        return new ArrayList<>(mut);
    }
}
