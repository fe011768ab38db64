package com.example.videoplayer.widget;

import android.support.v7.widget.RecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Adapter over a private copy of the items: addData appends, clear empties. A tap on a row goes
 * to the item click listener with the row's item and position.
 */
public abstract class BaseRecyclerViewAdapter<T> extends RecyclerView.Adapter<BaseRecyclerViewHolder<T, ?>> {

    private final List<T> data = new ArrayList<>();
    /** Selection flag by position; addData puts false for every new row. */
    public HashMap<Integer, Boolean> isSelected = new HashMap<>();
    /** Set by subclasses (setIsRefesh); nothing reads it. */
    public boolean isRefesh;
    private OnItemClickListener<T> listener;

    @Override
    public void onBindViewHolder(BaseRecyclerViewHolder<T, ?> holder, final int position) {
        holder.onBaseBindViewHolder(data.get(position), position);
        // Every change here calls notifyDataSetChanged, which rebinds rows, so the captured
        // position follows the data.
        holder.itemView.setOnClickListener(v -> {
            // Read at click time, so a listener set after binding is still used.
            if (listener != null) {
                listener.onClick(data.get(position), position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * The live list, not a copy. Changes made through it need a notify from the caller.
     */
    public List<T> getData() {
        return data;
    }

    public void addData(List<T> list) {
        // Callers may pass a null list; nothing is added then.
        if (list == null) {
            return;
        }
        // New rows get keys from the old size on. For example, 3 items plus 2 adds keys 3 and 4.
        int start = data.size();
        data.addAll(list);
        for (int i = start; i < data.size(); i++) {
            isSelected.put(i, false);
        }
        notifyDataSetChanged();
    }

    public void clear() {
        data.clear();
        // Cleared too, so keys restart at 0 with the next addData.
        isSelected.clear();
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener<T> listener) {
        this.listener = listener;
    }
}
