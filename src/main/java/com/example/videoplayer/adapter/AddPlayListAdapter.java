/*
 * Shows playlists as rows with at most one checked. singleChoose rewrites the base adapter's
 * isSelected entries and redraws every row, and each bind copies the entry for its position into
 * the checkbox. Whether the more icon shows comes from a flag fixed at construction.
 */
package com.example.videoplayer.adapter;

import android.view.View;
import android.view.ViewGroup;

import com.example.videoplayer.R;
import com.example.videoplayer.databinding.AddPlayListItemBinding;
import com.example.videoplayer.model.PlayListInfo;
import com.example.videoplayer.widget.BaseRecyclerViewAdapter;
import com.example.videoplayer.widget.BaseRecyclerViewHolder;

/**
 * Playlist rows of the add-to-playlist picker; the checkbox marks the one row singleChoose picked.
 */
public class AddPlayListAdapter extends BaseRecyclerViewAdapter<PlayListInfo> {

    private final boolean isMoreShow;

    public AddPlayListAdapter(boolean isMoreShow) {
        this.isMoreShow = isMoreShow;
    }

    /** Selects the row at position and unselects every other row. */
    public void singleChoose(int position) {
        // Writes an entry for every current row, which also clears the previous choice. For 3
        // rows, singleChoose(1) leaves {0: false, 1: true, 2: false}, and a position outside 0..2
        // leaves all three false.
        for (int i = 0; i < getItemCount(); i++) {
            isSelected.put(i, i == position);
        }
        // A full refresh redraws both the old and the new row's boxes.
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(parent, R.layout.add_play_list_item);
    }

    class ViewHolder extends BaseRecyclerViewHolder<PlayListInfo, AddPlayListItemBinding> {

        ViewHolder(ViewGroup viewGroup, int layoutId) {
            super(viewGroup, layoutId);
            // The row tap chooses; the box only mirrors the choice.
            mBinding.checkbox.setClickable(false);
        }

        @Override
        public void onBindViewHolder(PlayListInfo info, int position) {
            mBinding.setInfo(info);
            mBinding.tvNum.setText(info.getNum());
            mBinding.ivEye.setImageResource(info.isHasPassword() ? R.drawable.simi_m : R.drawable.gongkai_m);
            // A missing entry reads as null, and so as unchecked.
            mBinding.checkbox.setChecked(Boolean.TRUE.equals(isSelected.get(position)));
            mBinding.ivMore.setVisibility(isMoreShow ? View.VISIBLE : View.GONE);
        }
    }
}
