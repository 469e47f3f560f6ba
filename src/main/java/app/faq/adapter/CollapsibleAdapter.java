/*
 * Shows a list of parent items in a RecyclerView, one row per item, where each row stacks the
 * parent's view above a box holding views for that item's children while it is open. Subclasses
 * create and bind the parent and child views; the adapter builds the row, empties and refills the
 * child box on every bind, and wires the clicks. A tap on a parent flips that item's isExpanded
 * and redraws the row. The open or closed state lives on the items themselves, so it follows the
 * item when a row is recycled.
 */
package app.faq.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;

import q5.t.i.f;

/**
 * Expandable list: each row is a parent item, and the children of an expanded parent are laid out
 * under it, in the same row. Parent taps toggle the parent; with multiple expansion off, opening
 * one parent closes the others.
 */
public abstract class CollapsibleAdapter extends RecyclerView.Adapter<CollapsibleAdapter.ExpandableViewHolder> {

    /**
     * Sets only the orientation of the child box; the parent view and the child box are always
     * stacked vertically inside the row.
     */
    public enum ExpandDirection {
        VERTICAL,
        HORIZONTAL
    }

    /**
     * A parent item and the state of its expansion.
     */
    public abstract static class ExpandableItem<T> {
        /**
         * Read on each bind to decide whether children are drawn, and flipped by toggle; because
         * it lives on the item and not on a view holder, a recycled row shows whatever its new
         * item says.
         */
        public boolean isExpanded;

        /**
         * Called on each bind of an open item; the index of each child in this list is passed on
         * as childPosition.
         */
        public abstract List<T> getChildren();
    }

    /**
     * The toggle click listener is set on itemView right after onCreateParentViewHolder returns,
     * so a listener set there is replaced, while one set in onBindParentViewHolder would replace
     * the toggle.
     */
    public abstract static class ParentViewHolder extends RecyclerView.ViewHolder {
        public final View containerView;

        public ParentViewHolder(View containerView) {
            super(containerView);
            this.containerView = containerView;
        }
    }

    /**
     * A new one is obtained for every child on every bind of an open row, and its itemView click
     * listener is set after both child hooks run, replacing any listener they set.
     */
    public abstract static class ChildViewHolder extends RecyclerView.ViewHolder {
        public final View containerView;

        public ChildViewHolder(View containerView) {
            super(containerView);
            this.containerView = containerView;
        }
    }

    /**
     * One row: the parent's view over the box that holds its children's views.
     */
    public static final class ExpandableViewHolder extends RecyclerView.ViewHolder {
        public final ParentViewHolder parent;
        public final LinearLayout childBox;

        public ExpandableViewHolder(LinearLayout row, ParentViewHolder parent, LinearLayout childBox) {
            super(row);
            this.parent = parent;
            this.childBox = childBox;
        }
    }

    public final List<? extends ExpandableItem> items;
    public final ExpandDirection direction;
    /** When true, a tap on a child also closes its parent. */
    public boolean expandOnClick = true;
    /** When false, setInitiallyExpanded changes the items but redraws nothing. */
    public boolean notifyOnExpansionChange = true;
    private final ChildViewHolderFactory childFactory = new ChildViewHolderFactory(this);

    public CollapsibleAdapter(List<? extends ExpandableItem> items, ExpandDirection direction) {
        this.items = items;
        this.direction = direction;
    }

    public abstract ParentViewHolder onCreateParentViewHolder(ViewGroup parent, int viewType);

    public abstract ChildViewHolder onCreateChildViewHolder(ViewGroup child, int viewType);

    public abstract void onBindParentViewHolder(ParentViewHolder parentViewHolder, ExpandableItem expandableType, int parentPosition);

    /** childPosition is the index of expandedType in expandableType's children. */
    public abstract void onBindChildViewHolder(ChildViewHolder childViewHolder, Object expandedType, ExpandableItem expandableType, int childPosition);

    public boolean isAnimationEnabled() {
        return true;
    }

    public boolean isMultipleExpandAllowed() {
        return false;
    }

    /**
     * Called after the change, so expandableType.isExpanded already holds the new state.
     */
    public void onExpandableClick(ParentViewHolder parentViewHolder, ExpandableItem expandableType) {
    }

    /**
     * Called before the optional toggle, so the parent is still open here.
     */
    public void onExpandedClick(ParentViewHolder parentViewHolder, ChildViewHolder expandedViewHolder, Object expandedType, ExpandableItem expandableType) {
    }

    public void onParentViewHolderBound(ParentViewHolder parentViewHolder, ExpandableItem expandableType) {
    }

    public void onChildViewHolderAssigned(ParentViewHolder parentViewHolder, ChildViewHolder childViewHolder, Object expandedType, ExpandableItem expandableType) {
    }

    /**
     * Sets every item open or closed. The change runs on the main thread, and the rows are
     * redrawn afterwards when notifyOnExpansionChange is set.
     */
    public void setInitiallyExpanded(boolean expanded) {
        f.o0(CoroutineScopeKt.CoroutineScope(Dispatchers.getMain()), null, null,
                new ExpansionStateCoroutine(items, expanded, this, null), 3, null);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public ExpandableViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        LinearLayout row = new LinearLayout(viewGroup.getContext());
        row.setOrientation(LinearLayout.VERTICAL);
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        ParentViewHolder parent = onCreateParentViewHolder(viewGroup, viewType);
        row.addView(parent.itemView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        LinearLayout childBox = new LinearLayout(viewGroup.getContext());
        childBox.setOrientation(direction == ExpandDirection.VERTICAL ? LinearLayout.VERTICAL : LinearLayout.HORIZONTAL);
        row.addView(childBox, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        ExpandableViewHolder holder = new ExpandableViewHolder(row, parent, childBox);
        // The holder, not a position, is captured, so the click acts on wherever the row sits at
        // the moment of the tap.
        parent.itemView.setOnClickListener(v -> toggle(holder));
        return holder;
    }

    @Override
    public void onBindViewHolder(ExpandableViewHolder holder, int position) {
        ExpandableItem item = items.get(position);
        onBindParentViewHolder(holder.parent, item, position);
        onParentViewHolderBound(holder.parent, item);
        // A recycled row still holds the previous item's children; clearing first stops them
        // piling up and leaves a closed item with an empty box.
        holder.childBox.removeAllViews();
        if (!item.isExpanded) {
            return;
        }
        List<?> children = item.getChildren();
        for (int i = 0; i < children.size(); i++) {
            Object child = children.get(i);
            // Children get the row's view type, which is 0 unless getItemViewType is overridden.
            ChildViewHolder childHolder = (ChildViewHolder) childFactory.invoke(holder.childBox, getItemViewType(position));
            onBindChildViewHolder(childHolder, child, item, i);
            holder.childBox.addView(childHolder.itemView);
            onChildViewHolderAssigned(holder.parent, childHolder, child, item);
            childHolder.itemView.setOnClickListener(v -> {
                onExpandedClick(holder.parent, childHolder, child, item);
                if (expandOnClick) {
                    toggle(holder);
                }
            });
        }
    }

    private void toggle(ExpandableViewHolder holder) {
        // NO_POSITION while the row is being removed or before a pending layout; the tap is then
        // ignored.
        int position = holder.getAdapterPosition();
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        ExpandableItem item = items.get(position);
        boolean expand = !item.isExpanded;
        // Example: A open, B and C closed, tap on C: A is set closed and redrawn, then C opens.
        // Closing an item never touches the others.
        if (expand && !isMultipleExpandAllowed()) {
            for (int i = 0; i < items.size(); i++) {
                if (i != position && items.get(i).isExpanded) {
                    items.get(i).isExpanded = false;
                    notifyItemChanged(i);
                }
            }
        }
        item.isExpanded = expand;
        // notifyItemChanged lets RecyclerView rebind the row later, with its change animation.
        if (isAnimationEnabled()) {
            notifyItemChanged(position);
        } else {
            // Without animation the row is rebound at once, so no change animation runs.
            onBindViewHolder(holder, position);
        }
        onExpandableClick(holder.parent, item);
    }
}
