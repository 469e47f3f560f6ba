/*
 * Reports a row click with its adapter position and the row as a ChildBinder.
 */
package app.ui.customparams;

public interface ItemClickListener {
    void onItemClick(int position, ChildBinder holder);
}
