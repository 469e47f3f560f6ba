/*
 * Draws a drawable divider for each visible RecyclerView child, reserves its height as top spacing
 * on every item that has an adapter position, and can inset the divider from the left.
 */
package app.locale.alvonor;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class DividerDecoration extends RecyclerView.ItemDecoration {

    public final Drawable divider;
    public boolean insetEnabled;

    public DividerDecoration(Drawable divider, boolean insetEnabled) {
        this.divider = divider;
        this.insetEnabled = insetEnabled;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int curIndex = parent.getChildAdapterPosition(view);
        // NO_POSITION (-1), for example a view being removed, gets no offset.
        if (curIndex < 0) return;

        super.getItemOffsets(outRect, view, parent, state);
        if (divider != null) {
            // Space is reserved above each item, while onDraw paints at the item's bottom edge.
            outRect.top = divider.getIntrinsicHeight();
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);

        // The inset is 6% of the list width, so 1000 px gives a left edge of 60; the right edge
        // stops at the right padding.
        int dividerLeft = !insetEnabled ? 0 : (int) (parent.getWidth() * 0.06);
        int dividerRight = parent.getWidth() - parent.getPaddingRight();

        int childCount = parent.getChildCount();

        if (divider != null) {
            for (int i = 0; i < childCount; i++) {
                View child = parent.getChildAt(i);

                Rect recyToCheckRect = new Rect();
                parent.getDecoratedBoundsWithMargins(child, recyToCheckRect);

                int childBottom = child.getBottom();
                float translationY = child.getTranslationY();
                // NaN cannot be rounded to a pixel position
                if (Float.isNaN(translationY)) {
                    throw new IllegalArgumentException("Cannot round NaN value.");
                }
                // Adding translationY keeps dividers with animated items; bottom 200, translation
                // 0 and height 2 give top 198 and bottom 200, drawn inside the child's bottom.
                int dividerTop = childBottom + Math.round(translationY);
                int dividerBottom = dividerTop - divider.getIntrinsicHeight();

                divider.setBounds(dividerLeft, dividerBottom, dividerRight, dividerTop);
                divider.draw(c);
            }
        }
    }
}
