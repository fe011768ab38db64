/*
 * Binds one list item per row through data binding. The constructor inflates the row layout and
 * keeps its binding in mBinding, and the adapter calls onBaseBindViewHolder for each item.
 */
package com.example.videoplayer.widget;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

/**
 * Holder that inflates its row layout through data binding; subclasses bind one item into mBinding.
 */
public abstract class BaseRecyclerViewHolder<T, D extends ViewDataBinding> extends RecyclerView.ViewHolder {

    public D mBinding;

    public BaseRecyclerViewHolder(ViewGroup viewGroup, int layoutId) {
        // The parent gives the layout params, but attachToRoot is false because RecyclerView
        // attaches the row itself.
        this(DataBindingUtil.<D>inflate(LayoutInflater.from(viewGroup.getContext()), layoutId, viewGroup, false));
    }

    private BaseRecyclerViewHolder(D binding) {
        super(binding.getRoot());
        mBinding = binding;
    }

    public abstract void onBindViewHolder(T object, int position);

    /**
     * executePendingBindings applies the values set in onBindViewHolder now, before the row is
     * laid out, not on the next frame.
     */
    void onBaseBindViewHolder(T object, int position) {
        onBindViewHolder(object, position);
        mBinding.executePendingBindings();
    }
}
