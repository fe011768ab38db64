/*
 * Fills each row from a PlayListInfo and copies the base adapter's isSelected entry for its
 * position into the checkbox. Taps on the more icon are passed with the row position to an
 * optional ClickListener.
 */
package com.example.videoplayer.adapter;

import android.view.View;
import android.view.ViewGroup;

import com.example.videoplayer.R;
import com.example.videoplayer.databinding.PlayListItemBinding;
import com.example.videoplayer.interfaces.ClickListener;
import com.example.videoplayer.model.PlayListInfo;
import com.example.videoplayer.widget.BaseRecyclerViewAdapter;
import com.example.videoplayer.widget.BaseRecyclerViewHolder;

/**
 * Playlist rows: name, time, count, size and privacy icon; in edit mode (info.show) the checkbox
 * shows the row's isSelected flag. Whether the more button shows is fixed at construction.
 */
public class PlayListAdapter extends BaseRecyclerViewAdapter<PlayListInfo> {

    private final boolean isMoreShow;
    /**
     * May stay null. It is read at tap time, so setListener works whether it is called before or
     * after rows are bound.
     */
    private ClickListener clickListener;

    public PlayListAdapter(boolean isMoreShow) {
        this.isMoreShow = isMoreShow;
    }

    public void setListener(ClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(parent, R.layout.play_list_item);
    }

    class ViewHolder extends BaseRecyclerViewHolder<PlayListInfo, PlayListItemBinding> {

        ViewHolder(ViewGroup viewGroup, int layoutId) {
            super(viewGroup, layoutId);
            // Row taps toggle the selection; the box only mirrors it.
            mBinding.checkbox.setClickable(false);
        }

        @Override
        public void onBindViewHolder(PlayListInfo info, final int position) {
            mBinding.setInfo(info);
            mBinding.tvNum.setText(info.getNum());
            mBinding.tvSize.setText(info.getSize());
            mBinding.ivEye.setImageResource(info.isHasPassword() ? R.drawable.simi_m : R.drawable.gongkai_m);
            // Positions with no isSelected entry show unchecked.
            mBinding.checkbox.setChecked(Boolean.TRUE.equals(isSelected.get(position)));
            mBinding.ivMore.setVisibility(isMoreShow ? View.VISIBLE : View.GONE);
            // The lambda captures the position from this bind, so the listener gets the index the
            // row had when it was last bound. The lambda is replaced on every rebind.
            mBinding.ivMore.setOnClickListener(v -> {
                // With no listener set, the tap is dropped.
                if (clickListener != null) {
                    clickListener.onClick(v, position);
                }
            });
        }
    }
}
