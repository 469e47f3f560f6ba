/*
 * Lets a row take an AgeModel and its position to update itself.
 */
package app.ui.customparams;

import android.content.Context;

import age.selection.AgeModel;

public interface ChildBinder {
    void bind(AgeModel model, int position, Context context);
}
