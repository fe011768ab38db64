/*
 * Binds VideoInfo items into main_tab_item rows through data binding, and each row has a more
 * button. The showMore flag is fixed at construction and decides whether that button is visible. A
 * tap on it goes to the ClickListener given to setListener, along with the row's position. The
 * listener is read only when a tap happens, so it can be set or replaced after rows are bound.
 */
package com.example.videoplayer.adapter

import android.view.View
import android.view.ViewGroup
import com.example.videoplayer.R
import com.example.videoplayer.databinding.MainTabItemBinding
import com.example.videoplayer.interfaces.ClickListener
import com.example.videoplayer.model.VideoInfo
import com.example.videoplayer.widget.BaseRecyclerViewAdapter
import com.example.videoplayer.widget.BaseRecyclerViewHolder

class MainTabAdapter(isMoreShow: Boolean) : BaseRecyclerViewAdapter<VideoInfo>() {
    private var clickListener: ClickListener? = null
    private var showMore=false

    init {
       showMore = isMoreShow
    }
    fun setListener(clickListener: ClickListener?) {
        this.clickListener = clickListener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(parent, R.layout.main_tab_item)
    }

    inner class ViewHolder(viewGroup: ViewGroup?, layoutId: Int) :
        BaseRecyclerViewHolder<VideoInfo, MainTabItemBinding>(
            viewGroup, layoutId
        ) {
        override fun onBindViewHolder(
            videoInfo: VideoInfo?,
            position: Int
        ) {
            // With no binding the row is left as it was, with no data, listener or visibility
            // change.
            if (mBinding != null) {
                mBinding!!.setDataBean(videoInfo)
                mBinding!!.executePendingBindings()
                // The listener captures the position passed to this bind call, not one read when
                // the tap happens.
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
