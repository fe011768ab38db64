/*
 * Binds VideoInfo items into item_play_list_detail rows via data binding, and each row has a more
 * button. The constructor flag fixes whether the button shows. A tap passes the button and the
 * row's bound position to the listener from setListener, which is looked up at tap time, so it may
 * be set after binding.
 */
package com.example.videoplayer.adapter

import android.view.View
import android.view.ViewGroup
import com.example.videoplayer.R
import com.example.videoplayer.databinding.ItemPlayListDetailBinding
import com.example.videoplayer.interfaces.ClickListener
import com.example.videoplayer.model.VideoInfo
import com.example.videoplayer.widget.BaseRecyclerViewAdapter
import com.example.videoplayer.widget.BaseRecyclerViewHolder

class PlayListDetailAdapter(isMoreShow: Boolean) : BaseRecyclerViewAdapter<VideoInfo>() {
    private var clickListener: ClickListener? = null
    private var showMore=false

    init {
        showMore = isMoreShow
    }
    fun setListener(clickListener: ClickListener?) {
        this.clickListener = clickListener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(parent, R.layout.item_play_list_detail)
    }

    inner class ViewHolder(viewGroup: ViewGroup?, layoutId: Int) :
        BaseRecyclerViewHolder<VideoInfo, ItemPlayListDetailBinding>(
            viewGroup, layoutId
        ) {
        override fun onBindViewHolder(
            videoInfo: VideoInfo?,
            position: Int
        ) {
            // If the holder has no binding, the row gets no data, listener or visibility change.
            if (mBinding != null) {
                mBinding!!.setDataBean(videoInfo)
                // The new data is applied right away instead of on the next frame, so a recycled
                // row never briefly shows its old item.
                mBinding!!.executePendingBindings()
                mBinding!!.ivMore.setOnClickListener { v ->
                    if (clickListener != null) {
                        clickListener!!.onClick(mBinding!!.ivMore, position)
                    }
                }
                mBinding!!.ivMore.visibility=if (showMore) View.VISIBLE else View.GONE
            }
        }

    }

    fun setIsRefesh( isRefesh: Boolean){
        this.isRefesh=isRefesh
    }
}
