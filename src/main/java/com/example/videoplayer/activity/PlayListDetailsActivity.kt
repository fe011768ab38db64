/*
 * Shows one playlist's videos, which are stored as Gson JSON of a ChacheVideoModel in
 * SharedPreferences under the playlist title. The screen is opened through start, which puts the
 * title, position, password flag and size into the intent. initData reads those extras, loads the
 * stored list into mData and fills PlayListDetailAdapter from it. Every later change is written
 * back under the same title key as a whole new JSON: the multi-delete in edit mode, the row menu's
 * rename, delete and remove actions, and a list returned from another screen. Tapping a row plays
 * the video outside edit mode and toggles its selection inside it, while selectedData gathers
 * ticked items until the delete button removes them.
 */
package com.example.videoplayer.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.text.TextUtils
import android.view.View
import com.example.videoplayer.R
import com.example.videoplayer.adapter.PlayListDetailAdapter
import com.example.videoplayer.databinding.ActivityPlayListDetailsBinding
import com.example.videoplayer.event.PlaylistEvent
import com.example.videoplayer.event.SortAllEvent
import com.example.videoplayer.event.SortMusicEvent
import com.example.videoplayer.event.SortVideoEvent
import com.example.videoplayer.interfaces.ClickListener
import com.example.videoplayer.model.ChacheVideoModel
import com.example.videoplayer.model.PlayListInfo
import com.example.videoplayer.model.VideoInfo
import com.example.videoplayer.utils.Rxutil
import com.example.videoplayer.utils.JumpUtils
import com.example.videoplayer.utils.PerfectClickListener
import com.example.videoplayer.view.AddPlayListDialog
import com.example.videoplayer.view.MorePopupWindow
import com.example.videoplayer.view.PloiceDialog
import com.example.videoplayer.widget.OnItemClickListener
import com.google.gson.Gson
import com.zalrotia.adcommon.app.Contants
import com.zalrotia.adcommon.base.BaseActivity
import com.zalrotia.adcommon.base.BaseViewModel
import com.zalrotia.adcommon.util.SharedPreferencesUtil
import com.zalrotia.adcommon.util.ToastUtils
import org.greenrobot.eventbus.EventBus

class PlayListDetailsActivity : BaseActivity<ActivityPlayListDetailsBinding, BaseViewModel>() {

    /**
     * Request code checked in onActivityResult before a returned video list is accepted.
     */
    private val PLAYLIST_REQUEST_CODE = 100
    private var name: String? = null
    /**
     * Besides the header text, this is the SharedPreferences key that holds this playlist's JSON,
     * so every read and write of the list goes through it.
     */
    var title: String? = null
    /**
     * Playlist position from the intent, defaulting to 0. Inside the row-menu callbacks a
     * parameter of the same name hides this field.
     */
    private var position: Int? = null
    private var isHasPassword: Boolean? = false
    private var size: String? = null


    private var playListInfo: PlayListInfo? = null
    var adapter: PlayListDetailAdapter? = null
    private var mInfoData: ArrayList<PlayListInfo>? = null
    private var passWord: String? = null
    /**
     * Working copy of the playlist. Rows are looked up here by adapter position, which matches
     * only while the adapter is refilled from this list in the same order, as each reload below
     * does.
     */
    lateinit var mData: ArrayList<VideoInfo>
    var context: Context? = null
    private var isEditMode = false
    private var isDrop = 0
    /**
     * Items ticked while in edit mode. It is emptied whenever edit mode is toggled and after a
     * multi-delete finishes.
     */
    private lateinit var selectedData:ArrayList<VideoInfo>;

    override fun initContentView(savedInstanceState: Bundle?): Int {
        return R.layout.activity_play_list_details
    }

    override fun initVariableId(): Int {
        return 0
    }

    companion object {
        /**
         * Puts size into the intent, but initData reads only title, position and the password
         * flag.
         */
        fun start(
            mContext: Context,
            title: String?,
            position: Int,
            isHasPassword: Boolean,
            size: String?
        ) {
            val intent = Intent(mContext, PlayListDetailsActivity::class.java)
            intent.putExtra("title", title)
            intent.putExtra("position", position)
            intent.putExtra("isHasPassword", isHasPassword)
            intent.putExtra("size", size)
            mContext.startActivity(intent)
        }
    }


    override fun initParam() {
        super.initParam()
        // The click handlers dereference this with !!, so it must be set before any row can be
        // tapped.
        context = this
        mData = ArrayList()
        selectedData= ArrayList()
        adapter = PlayListDetailAdapter(true)
    }

    @SuppressLint("SetTextI18n")
    override fun initData() {
        super.initData()
        if (intent != null) {
            title = intent.getStringExtra("title")
            position = intent.getIntExtra("position", 0)
            isHasPassword = intent.getBooleanExtra("isHasPassword", false)
            binding.title = title
            // The !! cannot fail here because the value was just read from the intent with a false
            // default.
            if (isHasPassword!!) {
                binding.ivIsHasPsd.setImageResource(R.drawable.simi_m)

            } else {
                binding.ivIsHasPsd.setImageResource(R.drawable.gongkai_m)
            }


        }
        binding.recPlayListDetails.layoutManager = LinearLayoutManager(this)
        binding.recPlayListDetails.adapter = adapter
        binding.recPlayListDetails.setEmptyView(binding.llEmpty)


        //title 对应的 SharedPreferences 存着该列表的数据
        if (adapter != null) {
            // An empty result means nothing is stored under this title. The user then gets a toast
            // and the screen is closed, so none of the code below works on a missing list.
            if (TextUtils.isEmpty(readStoredJson())) {
                ToastUtils.show("无视频列表")
                JumpUtils.exitActivity(this)
            } else {
                // Reads the preference a second time rather than reusing the first read.
                val allModel = Gson().fromJson(readStoredJson(), ChacheVideoModel::class.java)
                if (allModel.getmData() != null) {
                    // mData and the adapter are filled from the same parsed list, so their rows
                    // start in the same order.
                    mData = allModel.getmData() as ArrayList<VideoInfo>
                    adapter!!.addData(allModel.getmData())
                    showCountAndSize()
                }
            }
        }

        binding.ivBack.setOnClickListener(object : View.OnClickListener {
            override fun onClick(it: View?) {
                finish()
            }

        })
        binding.ivAdd.setOnClickListener(object : View.OnClickListener {
            override fun onClick(it: View?) {
                ToastUtils.show("添加")
            }

        })
        binding.ivMore.setOnClickListener(object : PerfectClickListener() {
            override fun onNoDoubleClick(v: View?) {

            }
        })

        binding.editTv.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {

                // For example, when isEditMode is false a tap sets it to true, switches the label
                // to the "complete" text and shows the delete button. The next tap reverses all
                // three.
                if (isEditMode == true) {
                    isEditMode = false
                    binding.editTv.text = resources.getString(R.string.edit)
                    binding.deleteRb.visibility = View.GONE
                } else{
                    isEditMode = true
                    binding.editTv.text = resources.getString(R.string.complete)
                    binding.deleteRb.visibility = View.VISIBLE
                }
                // Every item carries the edit-mode flag itself; the list is reloaded so each row
                // redraws with or without its selection control, and nothing stays ticked.
                selectedData.clear()
                for (videoInfo in mData){
                    videoInfo.isShow=isEditMode
                }
                adapter!!.clear()
                adapter!!.addData(mData)

            }

        })


        adapter?.setOnItemClickListener(object : OnItemClickListener<VideoInfo> {
            override fun onClick(videoInfo: VideoInfo?, postion: Int) {
                if (videoInfo != null) {
                    // isShow is the per-item edit-mode flag set by the edit toggle, so it decides
                    // between playing the video and selecting the row.
                    if (!videoInfo.isShow) {
                        // Passes the clicked video's path and name, together with the adapter's
                        // whole list and the tapped row index.
                        VideoPlayActivity.start(
                            context!!,
                            videoInfo.path,
                            videoInfo.name, adapter!!.data, postion
                        )
                    } else {
                        // Flips the adapter's selection flag for this row and redraws only that
                        // row. The matching mData entry is added to or removed from selectedData
                        // so it can be deleted later.
                        if (!adapter!!.isSelected[postion]!!) {
                            adapter!!.isSelected[postion] = true
                            adapter!!.notifyItemChanged(postion)
                            selectedData.add(mData[postion])
                        } else {
                            adapter!!.isSelected[postion] = false
                            adapter!!.notifyItemChanged(postion)
                            selectedData.remove(mData[postion])
                        }
                    }
                }


            }


        })

        binding.deleteRb.setOnClickListener(object :View.OnClickListener{
            override fun onClick(it: View?) {
                binding.editTv.text = resources.getString(R.string.edit)
                // Drops every entry equal to a selected one. For example, with 5 items and 2
                // selected, 3 remain, they are saved under the title, and the count label then
                // shows 3.
                mData.removeAll(selectedData)
                val allModel = ChacheVideoModel()
                allModel.setmData(mData)
                // Persists before the adapter is refilled, so the stored list already leaves out
                // the deleted items even if the reload below fails.
                SharedPreferencesUtil.setParam(title, Gson().toJson(allModel))
                adapter!!.clear()

                // allModel holds mData itself, so clearing the flags here also takes mData out of
                // edit mode before it is reloaded.
                for (videoInfo in allModel.getmData()){
                    videoInfo.isShow=false
                }

                adapter!!.addData(mData)

                binding.deleteRb.visibility=View.GONE
                isEditMode = false
                selectedData.clear()
                showCountAndSize()
            }

        })




        adapter?.setListener(object : ClickListener {

            // Here position is the row the adapter reports for the tapped menu anchor, not the
            // field read from the intent.
            override fun onClick(v: View, position: Int) {
                MorePopupWindow().show(
                    v,
                    this@PlayListDetailsActivity,
                    R.layout.activity_play_list_details,
                    true,
                    false,
                    true,
                    false,
                    object : MorePopupWindow.MoreListener {
                        override fun rename() {
                            AddPlayListDialog().show(context, true,
                                object : PloiceDialog.OnConfirmListener {
                                    override fun onConfirmClick(content: String?) {
                                        // The new name is compared against every row, including
                                        // the row being renamed. A match shows the duplicate-name
                                        // toast and returns before anything is changed or saved.
                                        if (adapter!!.data != null) {
                                            for (info in adapter!!.data) {
                                                if (info.name == content) {
                                                    ToastUtils.show(resources.getString(R.string.list_name_duplicate))
                                                    return
                                                }

                                            }
                                            val videoInfo = adapter!!.data[position]
                                            videoInfo.name = content
                                            val allModel = ChacheVideoModel()
                                            // This saves the adapter's list rather than mData.
                                            // Both start from the same data, and the renamed item
                                            // is saved along with the rest.
                                            allModel.setmData(adapter!!.data)
                                            SharedPreferencesUtil.setParam(
                                                title,
                                                Gson().toJson(allModel)
                                            )
                                            // Only the renamed row is redrawn; the count and size
                                            // labels are not affected by a rename.
                                            adapter!!.notifyItemChanged(position)
                                        }
                                    }

                                })
                        }

                        override fun delete() {
                            // The "delete" key holds a separate JSON list of removed videos. If it
                            // is empty, a new one-item list is created; otherwise the item is
                            // appended to the stored list.
                            val data = SharedPreferencesUtil.getParam("delete", "") as String
                            val chacheVideoModel: ChacheVideoModel
                            if (data != "") {
                                chacheVideoModel = Gson().fromJson(data, ChacheVideoModel::class.java)
                                chacheVideoModel.getmData().add(mData[position])
                            } else {
                                chacheVideoModel = ChacheVideoModel()
                                val infolist = ArrayList<VideoInfo>()
                                infolist.add(mData[position])
                                chacheVideoModel.setmData(infolist)

                            }
                            SharedPreferencesUtil.setParam(
                                "delete",
                                Gson().toJson(chacheVideoModel))
                            // The item is copied into the "delete" list before it is removed here,
                            // so mData[position] still refers to the tapped video at that point.
                            mData.removeAt(position)
                            val allModel = ChacheVideoModel()
                            allModel.setmData(mData)
                            SharedPreferencesUtil.setParam(title, Gson().toJson(allModel))
                            adapter?.clear()
                            adapter?.addData(mData)
                            adapter!!.notifyDataSetChanged()


                            // The count and size labels are counted again from what is left.
                            showCountAndSize()

                            // Each event is posted on the default EventBus with the same refresh
                            // text, so any subscribers of these types can reload their lists.
                            EventBus.getDefault().post(SortAllEvent("刷新"))
                            EventBus.getDefault().post(SortVideoEvent("刷新"))
                            EventBus.getDefault().post(SortMusicEvent("刷新"))
                            // Carries the new item count with a "p" suffix, for example "3p" after
                            // one of four items is removed, an empty second value, and the
                            // playlist position read again from the intent.
                            EventBus.getDefault().post(
                                PlaylistEvent(
                                    mData.size.toString() + "p",
                                    "",
                                    intent.getIntExtra("position", 0)
                                )
                            )
                        }

                        override fun add() {
                        }

                        override fun setPrivily() {
                        }

                        override fun openModel() {
                            // This removes the item from the playlist only; unlike delete it does
                            // not add it to the "delete" list.
                            mData.removeAt(position)
                            val allModel = ChacheVideoModel()
                            allModel.setmData(mData)
                            SharedPreferencesUtil.setParam(title, Gson().toJson(allModel))
                            adapter!!.clear()
                            adapter!!.addData(mData)
                            adapter!!.notifyDataSetChanged()


                            showCountAndSize()

                            EventBus.getDefault().post(
                                PlaylistEvent(
                                    mData.size.toString() + "p",
                                    "",
                                    intent.getIntExtra("position", 0)
                                )
                            )

                        }

                    })
            }
        })


    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Accepts only results for PLAYLIST_REQUEST_CODE that come back with RESULT_OK and a
        // non-null "data" extra. The returned list replaces mData and is saved under the title.
        if (requestCode == PLAYLIST_REQUEST_CODE) {
            if (resultCode == Activity.RESULT_OK) {
                if (data!!.getSerializableExtra("data") != null) {
                    mData = data.getSerializableExtra("data") as ArrayList<VideoInfo>

                    val allModel = ChacheVideoModel()
                    allModel.setmData(mData)

                    SharedPreferencesUtil.setParam(title, Gson().toJson(allModel))

                    adapter!!.notifyDataSetChanged()
                }
            }
        }


    }

    /**
     * Returns the stored playlist JSON for the current title, or an empty string when nothing is
     * stored under it.
     */
    private fun readStoredJson(): String {
        return SharedPreferencesUtil.getParam(title, "") as String


    }


    override fun onDestroy() {
        super.onDestroy()
        // Unregisters from the default EventBus only if this activity is registered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }


    override fun isShowBannerAd(): Boolean {
        // The banner is shown only when the stored Contants.showBannerAd flag is true. It defaults
        // to false when the flag has never been saved.
        return SharedPreferencesUtil.getParam(Contants.showBannerAd, false) as Boolean
    }

    override fun isShowNativeAd(): Boolean {
        return false
    }


    override fun isShowVerticllAndStimulateAd(): Boolean {
        return false
    }

    /**
     * Count and total size of what the playlist holds now; "0MB" when it is empty. The size is
     * summed in bytes, because the size texts carry different units (KB, MB, GB); Rxutil picks the
     * unit and rounds half up to one decimal.
     */
    private fun showCountAndSize() {
        binding.tvCount.setText("" + mData.size)
        binding.tvSize.setText(if (mData.isEmpty()) "0MB" else Rxutil.showFileSize(mData.sumOf { it.tureSize }))
    }

    override fun onStimulateSuccessCall() {

    }

    override fun onStimulateSuccessDissmissCall() {

    }


}
