/*
 * Feeds a RecyclerView with line-code results. update replaces the backing list,
 * onCreateViewHolder inflates a row binding, and onBindViewHolder writes the item's identifier
 * into that row's holder.
 */
package app.lineresult.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import app.faq.databinding.RvLinecodeResultItemBinding;
import app.lineresult.model.LineCodeResponseModel;

public final class ResultLineAdapter extends RecyclerView.Adapter<ResultLineAdapter.LineCodeViewHolder> {

    public final List<LineCodeResponseModel> items = new ArrayList<>();

    public static final class LineCodeViewHolder extends RecyclerView.ViewHolder {
        public final TextView identifier;
        public final TextView value;

        public LineCodeViewHolder(RvLinecodeResultItemBinding item) {
            super(item.getRoot());
            identifier = item.tvIdentifier;
            value = item.tvValue;
        }
    }

    /**
     * Clears and then copies the given list, so later changes to the caller's list don't show
     * until the next update; notifyDataSetChanged redraws every row because no per-item diff is
     * computed.
     */
    public void update(List<LineCodeResponseModel> list) {
        items.clear();
        items.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public LineCodeViewHolder onCreateViewHolder(ViewGroup parent, int position) {
        return new LineCodeViewHolder(
                RvLinecodeResultItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    @Override
    public void onBindViewHolder(LineCodeViewHolder holder, int position) {
        LineCodeResponseModel line = items.get(position);
        holder.identifier.setText(line.identifier);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
