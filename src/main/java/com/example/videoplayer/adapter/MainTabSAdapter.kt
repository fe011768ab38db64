/*
 * Shows VideoInfo items in main_tab_item rows through a quick-adapter base and swaps in a
 * data-bound view, so each row carries a binding. createBaseViewHolder inflates the layout with
 * data binding and hands its root to the base holder. convert then takes that binding from the row
 * view to show the item and wire up the more button. showMore is fixed at construction and sets
 * the button's visibility, and taps go to the listener from setListener.
 */
package com.example.videoplayer.adapter

import android.databinding.DataBindingUtil
import android.databinding.ViewDataBinding
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.example.videoplayer.R
import com.example.videoplayer.databinding.MainTabItemBinding
import com.example.videoplayer.interfaces.ClickListener
import com.example.videoplayer.model.VideoInfo

class MainTabSAdapter(isMoreShow: Boolean)  :
    BaseQuickAdapter<VideoInfo, BaseViewHolder>(R.layout.main_tab_item) {

    var mBinding: VideoInfo? = null
    private var showMore = false

    init {
        showMore = isMoreShow
    }

    private var clickListener: ClickListener? = null
    fun setListener(clickListener: ClickListener?) {
        this.clickListener = clickListener
    }

    override fun createBaseViewHolder(view: View?): BaseViewHolder {
        // attachToRoot is false because the list attaches the row view itself.
        val mBinding = DataBindingUtil.inflate<ViewDataBinding>(
            LayoutInflater.from(view?.context),
            R.layout.main_tab_item, view as ViewGroup?, false
        )
        return super.createBaseViewHolder(mBinding.root)
    }
    override fun convert(helper: BaseViewHolder?, item: VideoInfo?) {
       var ivMore: ImageView?=null;
        ivMore = helper?.getView(R.id.iv_more)
        // A null item leaves the row untouched, so it keeps whatever it showed before.
        if(item != null){
            // The binding attached in createBaseViewHolder shows the item's data.
            val binding = DataBindingUtil.getBinding<MainTabItemBinding>(helper!!.itemView)
            binding?.setDataBean(item)
            binding?.executePendingBindings()
            if (ivMore!=null){
                ivMore.setOnClickListener(object :View.OnClickListener{
                    override fun onClick(it: View) {
                        if (clickListener != null) {
                            // adapterPosition is read at tap time, so the index matches the row's
                            // current place in the list.
                            clickListener!!.onClick(ivMore, helper.adapterPosition)
                        }
                    }
                });
            }
            if (ivMore!=null){
                ivMore.visibility=if (showMore) View.VISIBLE else View.GONE
            }
        }
    }

}
