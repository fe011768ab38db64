/*
 * Keeps the user's playlists in SharedPreferences through SharedPreferencesUtil and lets them be
 * created, opened, renamed, locked with a password and deleted. The whole list is stored as one
 * Gson-serialised PlayListModel under the key "playList". Each playlist's videos are stored under
 * a key equal to that playlist's name, so renames copy that key and deletions blank it. mData, the
 * adapter's rows and the stored JSON are kept in step by hand: most actions change mData or a
 * freshly parsed model, rewrite the stored JSON and then rebuild the rows. onFragmentVisibleChange
 * reloads from storage when the fragment is shown or the "refresh" flag is set, and PlaylistEvent
 * messages from EventBus update one row's count and background.
 */
package com.example.videoplayer.fragment

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.example.videoplayer.R
import com.example.videoplayer.activity.PlayListDetailsActivity
import com.example.videoplayer.adapter.PlayListAdapter
import com.example.videoplayer.databinding.FragmentVideoListBinding
import com.example.videoplayer.event.PlaylistEvent
import com.example.videoplayer.interfaces.ClickListener
import com.example.videoplayer.model.ChacheVideoModel
import com.example.videoplayer.model.PlayListInfo
import com.example.videoplayer.model.PlayListModel
import com.example.videoplayer.model.VideoInfo
import com.example.videoplayer.utils.PerfectClickListener
import com.example.videoplayer.utils.T
import com.example.videoplayer.view.AddPlayListDialog
import com.example.videoplayer.view.PloiceDialog
import com.example.videoplayer.widget.OnItemClickListener
import com.example.videoplayer.widget.dialog.BaseNiceDialog
import com.example.videoplayer.widget.dialog.NiceDialog
import com.example.videoplayer.widget.dialog.ViewConvertListener
import com.example.videoplayer.widget.dialog.ViewHolder
import com.google.gson.Gson
import com.zalrotia.adcommon.base.BaseFragment
import com.zalrotia.adcommon.base.BaseViewModel
import com.zalrotia.adcommon.util.SharedPreferencesUtil
import com.zalrotia.adcommon.util.ToastUtils
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date

/**
 * 播放列表
 */
class VideoListFragment : BaseFragment<FragmentVideoListBinding, BaseViewModel>() {
    /**
     * The playlists as last loaded or edited. Row positions index into it, so it must stay in the
     * same order as the adapter's data. onFragmentVisibleChange replaces it with the list parsed
     * from storage.
     */
    lateinit var mData: ArrayList<PlayListInfo>
    private var mVideoData: ArrayList<VideoInfo>? = null
    /**
     * Rows ticked while in edit mode. It holds elements of mData, so the batch delete can remove
     * them from mData by equality.
     */
    lateinit var selectedData: ArrayList<PlayListInfo>
    /**
     * Minute-precision pattern used for a new playlist's creation time. It is built in initParam,
     * so it is non-null once the fragment is set up.
     */
    var formatter: SimpleDateFormat? = null
    lateinit var adapter: PlayListAdapter
    /**
     * State of the edit dialog's toggle. 0 hides the password row, and confirming in this state
     * renames the list and clears any password. 1 shows the password row, and confirming sets a
     * password. It returns to 0 each time the dialog opens.
     */
    var isDrop = 0
    /**
     * Last text typed in the edit dialog's name field; cleared when the dialog opens.
     */
    var name: String? = null
    /**
     * Last text typed in the edit dialog's password field. It is null until something is typed and
     * is emptied after a password is saved.
     */
    var passWord: String? = null
    /**
     * Time of the most recently created playlist, taken just before it is formatted into the row.
     */
    lateinit var curDate: Date
    /**
     * True while a tap on a row selects it instead of opening it. The same state is mirrored in
     * each row's isShow and in the delete button's visibility.
     */
    private var isEditMode = false
    override fun initContentView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): Int {
        return R.layout.fragment_video_list
    }

    override fun initVariableId(): Int {
        return 0
    }

    /**
     * Creates the collections, the formatter and the adapter. This must run before initData, whose
     * listeners read these lateinit fields and would throw if they were unset.
     */
    override fun initParam() {
        mData = ArrayList<PlayListInfo>()
        selectedData = ArrayList<PlayListInfo>()
        formatter = SimpleDateFormat("yyyy-MM-dd HH:mm")
        adapter = PlayListAdapter(true)
    }

    /**
     * Sets up the list view and every click path: new list, edit-mode toggle, batch delete, row
     * tap and the per-row menu. The rows stay empty until onFragmentVisibleChange loads the stored
     * list.
     */
    override fun initData() {
        super.initData()
        binding.recPlayList.layoutManager = LinearLayoutManager(context)
        binding.recPlayList.adapter = adapter
        // The list shows the empty-state view by itself whenever the adapter holds no rows.
        binding.recPlayList.setEmptyView(binding.llEmpty)
        binding.newTv.setOnClickListener {
            // The text confirmed in this dialog becomes the new playlist's name.
            AddPlayListDialog().show(context, false, object : PloiceDialog.OnConfirmListener {
                override fun onConfirmClick(content: String?) {
                    // The name is the preference key of the list's videos, so it must be unique.
                    if (mData.any { it.name == content }) {
                        ToastUtils.show(resources.getString(R.string.list_name_duplicate))
                        return
                    }
                    val playListInfo = PlayListInfo()
                    curDate = Date(System.currentTimeMillis())
                    // The time is stored as formatted text, so the row always shows the moment of
                    // creation to the minute.
                    playListInfo.time = formatter!!.format(curDate)
                    playListInfo.name = content
                    // Count and size start as display text for an empty list. PlaylistEvent later
                    // overwrites the count.
                    playListInfo.num = "0p"
                    playListInfo.size = "0MB"
                    val playListModel = PlayListModel()
                    mData.add(playListInfo)
                    // Every row is forced out of selection mode before the rows are rebuilt, so a
                    // list created during edit mode shows as a normal row.
                    for (info in mData) {
                        info.isShow = false
                    }
                    playListModel.setmData(mData)
                    adapter.clear()
                    adapter.addData(mData)
                    // The whole list is written back, which replaces the stored JSON with mData
                    // including the new entry.
                    SharedPreferencesUtil.setParam("playList", Gson().toJson(playListModel))
                }
            })
        }
        binding.editTv.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // readStoredJson returns empty text when nothing has been saved, so a missing key
                // and an empty string both mean there is nothing to edit.
                if (readStoredJson().isNullOrEmpty()){
                    ToastUtils.show(context!!.resources.getString(R.string.no_list))
                }else{
                    // The rows for edit mode come from a freshly parsed copy of the stored list,
                    // not from mData. Selections still index mData by position, so the two must be
                    // in the same order.
                    val playListModel = Gson().fromJson(readStoredJson(), PlayListModel::class.java)
                   if (playListModel.getmData()!=null){
                       // Entering or leaving edit mode starts with nothing ticked.
                       selectedData.clear()
                       // Each click flips the mode. Entering it shows the delete button, and
                       // leaving it hides the button.
                       if (isEditMode) {
                           isEditMode = false
                           binding.tvDelete.visibility = View.GONE
                       } else {
                           isEditMode = true
                           binding.tvDelete.visibility = View.VISIBLE
                       }
                       // isShow on each row follows isEditMode, so every row switches between open
                       // and select behaviour together.
                       for (datum in playListModel.getmData()) {
                           datum.isShow = isEditMode
                       }
                       adapter.clear()
                       adapter.addData(playListModel.getmData())
                   }else{
                        // A stored model whose list field is null also counts as having no
                        // playlists.
                        ToastUtils.show(context!!.resources.getString(R.string.no_list))
                    }
                }
            }
        })
        binding.tvDelete.setOnClickListener(object : PerfectClickListener() {
            override fun onNoDoubleClick(v: View?) {
                // Deletion relies on the selected entries being found in mData by equality. Each
                // deleted list's video cache goes with it.
                mData.removeAll(selectedData)
                // Blanking the key named after each deleted list drops its stored videos. The
                // rename code in this file treats an empty string under that key as no cache.
                for (datum in selectedData) {
                    SharedPreferencesUtil.setParam(datum.name, "")
                }
                val playListModel = PlayListModel()
                playListModel.setmData(mData)
                // After the removal the stored list is rewritten from mData, so storage and memory
                // agree again.
                SharedPreferencesUtil.setParam("playList", Gson().toJson(playListModel))
                adapter.clear()
                // Rows are rebuilt in normal mode and edit mode ends, which matches the now hidden
                // delete button.
                for (datum in playListModel.getmData()!!) {
                    datum.isShow = false
                }
                adapter.addData(mData)
                binding.tvDelete.visibility = View.GONE
                isEditMode = false
                selectedData.clear()
            }
        })
        // Whether a row tap opens the list or selects it depends on the row's isShow flag, which
        // the edit toggle sets.
        adapter.setOnItemClickListener(object : OnItemClickListener<PlayListInfo> {
            override fun onClick(info: PlayListInfo?, position: Int) {
                if (info != null) {
                    if (!info.isShow) {
                        // A locked list asks for the password first. The activity starts only when
                        // the typed text equals info.password; any other input shows an error
                        // toast and nothing opens.
                        if (info.isHasPassword) {
                            AddPlayListDialog().showSetPassword(context, object : PloiceDialog.OnConfirmListener {
                                override fun onConfirmClick(content: String?) {
                                    if (content.equals(info.password)) {
                                        context?.let {
                                            // The name lets the next screen find the list's video
                                            // cache. The position and the row's size text go along
                                            // with it. The boolean is true on this path and false
                                            // for lists without a password.
                                            PlayListDetailsActivity.start(it, info.name, position,
                                                true, adapter.data!![position].size
                                            )
                                        }
                                    } else {
                                        ToastUtils.show("密码输入错误")
                                    }
                                }
                            })
                        } else {
                            context?.let {
                                PlayListDetailsActivity.start(it, info.name, position,
                                    false, adapter.data!![position].size
                                )
                            }
                        }
                    } else {
                        // In edit mode, a tap flips the row's flag in the adapter's isSelected by
                        // position. It also adds or removes the matching mData element in
                        // selectedData, so the delete button later removes the same objects.
                        if (!adapter.isSelected[position]!!) {
                            adapter.isSelected!![position] = true
                            adapter.notifyItemChanged(position)
                            selectedData.add(mData[position])
                        } else {
                            adapter.isSelected!![position] = false
                            adapter.notifyItemChanged(position)
                            selectedData.remove(mData[position])
                        }
                    }
                }
            }
        })
        // The row's extra control opens a bottom sheet with edit, delete and cancel entries. Every
        // nested handler below uses the position captured here.
        adapter.setListener(object : ClickListener {
            override fun onClick(view: View?, position: Int) {
                NiceDialog.init()
                    .setLayoutId(R.layout.nice_dialog_playlist_more)
                    .setConvertListener(object : ViewConvertListener {
                        override fun convertView(holder: ViewHolder?, dialog: BaseNiceDialog?) {
                            holder?.setOnClickListener(
                                R.id.rl_editList,
                                View.OnClickListener {
                                    // The menu closes before the centred edit dialog opens, so
                                    // only one dialog is on screen at a time.
                                    dialog?.dismiss()
                                    NiceDialog.init().setLayoutId(R.layout.nice_dialog_edit_list)
                                        .setConvertListener(object : ViewConvertListener {
                                            override fun convertView(holder: ViewHolder?, dialog: BaseNiceDialog?) {
                                                // Views of the edit dialog; their listeners write
                                                // into the fragment fields name, passWord and
                                                // isDrop, which start empty and public as the
                                                // dialog does.
                                                name = null
                                                passWord = null
                                                isDrop = 0
                                                val edit_name = holder!!.getView(R.id.edit_name) as EditText
                                                val iv_drop = holder.getView(R.id.iv_drop) as ImageView
                                                val ll_passWord = holder.getView(R.id.ll_passWord) as LinearLayout
                                                val iv_eye = holder.getView(R.id.iv_eye) as ImageView
                                                val tv_isOpen = holder.getView(R.id.tv_isOpen) as TextView
                                                val edit_password = holder.getView(R.id.edit_password) as EditText
                                                // Each change copies the whole field into name. If
                                                // the field is never touched, name stays null and
                                                // the confirm check rejects it.
                                                edit_name.addTextChangedListener(object : TextWatcher {
                                                    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
                                                    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                                                        name = edit_name.text.toString()
                                                    }

                                                    override fun afterTextChanged(s: Editable) {}
                                                })
                                                // The password field is copied into passWord the
                                                // same way, on every change.
                                                edit_password.addTextChangedListener(object : TextWatcher {
                                                    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
                                                    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                                                        passWord = edit_password.text.toString()
                                                    }

                                                    override fun afterTextChanged(s: Editable) {}
                                                })
                                                // Switches isDrop between its two states. In state 1
                                                // it shows the password row with the matching eye
                                                // icon and label; in state 0 it hides them again.
                                                iv_drop.setOnClickListener(object : View.OnClickListener {
                                                    override fun onClick(v: View?) {
                                                        if (isDrop == 0) {
                                                            ll_passWord.setVisibility(View.VISIBLE)
                                                            iv_eye.setImageResource(R.drawable.simi_m)
                                                            tv_isOpen.setText("私密")
                                                            isDrop = 1
                                                        } else {
                                                            ll_passWord.setVisibility(View.GONE)
                                                            iv_eye.setImageResource(R.drawable.gongkai_m)
                                                            tv_isOpen.setText("公开")
                                                            isDrop = 0
                                                        }
                                                    }
                                                })
                                                // Saving needs a non-empty name and a name no other
                                                // row uses. It then takes one of two paths, chosen
                                                // by isDrop.
                                                holder.setOnClickListener(R.id.tv_confirm, object : View.OnClickListener {
                                                    override fun onClick(v: View?) {
                                                        if (TextUtils.isEmpty(name)) {
                                                            T.showShort("请输入标题")
                                                            return
                                                        }
                                                        // Names must be unique in both branches, because a
                                                        // playlist's name is also the preference key of its
                                                        // video cache. The row may keep its own name.
                                                        for (info in adapter.data) {
                                                            // Identity, not equality, marks the row being
                                                            // edited, so keeping a list's current name passes.
                                                            // Example: with rows A and B and row B being edited,
                                                            // typing A is refused and typing B is accepted.
                                                            if (info.name.equals(name) && info !== adapter.data[position]) {
                                                                ToastUtils.show(resources.getString(R.string.list_name_duplicate))
                                                                return
                                                            }
                                                        }
                                                        when (isDrop) {
                                                            0 -> {
                                                                if (adapter.data != null) {
                                                                    if (adapter.data != null) {
                                                                        // The video cache is read under the old name before
                                                                        // the row's name changes. If a cache exists, it is
                                                                        // written again under the new name key.
                                                                        val videoCacheJson =
                                                                            SharedPreferencesUtil.getParam(adapter.data[position]!!.name, "") as String
                                                                        //视频列表的更名
                                                                        if ("" != videoCacheJson) {
                                                                            val chacheVideoModel = Gson().fromJson(videoCacheJson, ChacheVideoModel::class.java)
                                                                            SharedPreferencesUtil.setParam(name, Gson().toJson(chacheVideoModel))
                                                                        }
                                                                        // The new name goes to both the adapter row and
                                                                        // mData at the same position.
                                                                        adapter.data[position]!!.name = name
                                                                        mData[position].name = name
                                                                        // The stored list is changed and saved here, but the
                                                                        // save from mData a few lines below overwrites it.
                                                                        val playListModel = Gson().fromJson(readStoredJson(), PlayListModel::class.java)

                                                                        //播放列表更名
                                                                        if (playListModel.getmData()!=null){
                                                                            playListModel.getmData()[position]!!.name = name
                                                                            SharedPreferencesUtil.setParam("playList", Gson().toJson(playListModel))
                                                                            SharedPreferencesUtil.setParam("refresh", true)
                                                                        }

                                                                        adapter.notifyItemChanged(position)
                                                                    }
                                                                    // Clearing name means another confirm without typing
                                                                    // is rejected.
                                                                    name = ""
                                                                    // This path always removes the password, so saving
                                                                    // in state 0 unlocks a list that was locked.
                                                                    mData[position].isHasPassword = false
                                                                    mData[position].password = ""
                                                                    val playListModel = PlayListModel()
                                                                    playListModel.setmData(mData)
                                                                    // This save from mData is the one that stays, with
                                                                    // the new name and no password. Setting refresh
                                                                    // makes the next visibility change reload from
                                                                    // storage.
                                                                    SharedPreferencesUtil.setParam("playList", Gson().toJson(playListModel))
                                                                    SharedPreferencesUtil.setParam("refresh", true)
                                                                    adapter.notifyDataSetChanged()
                                                                    dialog!!.dismiss()
                                                                }
                                                            }
                                                            1 -> {
                                                                // Setting a password needs a non-empty password.
                                                                // isDrop returns to 0 only after this check passes.
                                                                if (TextUtils.isEmpty(passWord)) {
                                                                    T.showShort("请输入密码")
                                                                    return
                                                                }
                                                                isDrop = 0

                                                                //视频列表的更名
                                                                val videoCacheJson =
                                                                    SharedPreferencesUtil.getParam(adapter.data[position]!!.name, "") as String
                                                                // As in the rename path, an existing video cache is
                                                                // copied from the old name key to the new name key.
                                                                if ("" != videoCacheJson) {
                                                                    val chacheVideoModel: ChacheVideoModel = Gson().fromJson(videoCacheJson, ChacheVideoModel::class.java)
                                                                    SharedPreferencesUtil.setParam(name, Gson().toJson(chacheVideoModel))
                                                                }
                                                                // Only the password is set on the adapter row here.
                                                                // Its name and lock flag come from storage in the
                                                                // reload below.
                                                                adapter.data[position]!!.password = passWord

                                                                //播放列表更密码
                                                                val playListModel: PlayListModel = Gson().fromJson(readStoredJson(), PlayListModel::class.java)
                                                                // The stored entry gets the password, the lock flag
                                                                // and the name. The name was checked as non-empty
                                                                // above, so it is always replaced here.
                                                                if (playListModel.getmData()!=null){
                                                                    playListModel.getmData()[position]!!.password = passWord
                                                                    playListModel.getmData()[position]!!.isHasPassword = true
                                                                    if (!TextUtils.isEmpty(name)) {
                                                                        playListModel.getmData()[position]!!.name = name
                                                                    }
                                                                    SharedPreferencesUtil.setParam("playList", Gson().toJson(playListModel))
                                                                    SharedPreferencesUtil.setParam("refresh", true)
                                                                }
                                                                // Reloads mData and the rows from what was just
                                                                // saved. Because refresh is now true, the same call
                                                                // reloads once more and clears the flag.
                                                                onFragmentVisibleChange(true)
                                                                passWord = ""
                                                                dialog!!.dismiss()
                                                            }
                                                        }
                                                    }
                                                })
                                                holder.setOnClickListener(R.id.tv_cancel, object : View.OnClickListener {
                                                    override fun onClick(v: View?) {
                                                        dialog!!.dismiss()
                                                    }
                                                })
                                            }
                                        })
                                        .setOutCancel(true)
                                        .setDimAmount(0.5f)
                                        .setShowBottom(false)
                                        .show(fragmentManager)
                                })
                            // Unlike the batch delete, this works outside edit mode and needs no
                            // selection. It uses only the captured position, and selectedData is
                            // left as it is.
                            holder?.setOnClickListener(R.id.rll_delete, object : View.OnClickListener {
                                override fun onClick(v: View?) {
                                    // Deletion goes by the row's position and rewrites the whole
                                    // saved list from mData. The list's video cache goes with it.
                                    SharedPreferencesUtil.setParam(mData[position].name, "")
                                    mData.removeAt(position)
                                    val playListModel =
                                        PlayListModel()
                                    playListModel.setmData(mData)
                                    SharedPreferencesUtil.setParam("playList", Gson().toJson(playListModel))
                                    adapter.clear()
                                    // The rows are rebuilt from mData after the removal, so every
                                    // later position shifts down by one, in step with storage.
                                    adapter.addData(mData)
                                    adapter.notifyDataSetChanged()
                                    T.showShort("删除成功")
                                    dialog?.dismiss()
                                }
                            })
                            holder?.setOnClickListener(R.id.rll_cancel, object : View.OnClickListener {
                                override fun onClick(v: View?) {
                                    dialog?.dismiss()
                                }
                            })
                        }
                    })
                    .setOutCancel(true)
                    .setDimAmount(0.5f)
                    .setShowBottom(true)
                    .show(fragmentManager)
            }
        })
    }

    /**
     * Called by the base class when visibility changes, and called directly after a password is
     * saved. The fragment registers with EventBus on the first call, because this is the only
     * place it registers.
     */
    override fun onFragmentVisibleChange(isVisible: Boolean) {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        if (isVisible) {
            val playListJson: String = SharedPreferencesUtil.getParam("playList", "") as String
            // When nothing is stored the method returns here, so the refresh flag is not checked
            // on this path.
            if ("" == playListJson) {
                isFirst = true
                return
            }
            // fromJson can return null. In that case the rows are left as they were, while isFirst
            // is still set.
            val playListModel: PlayListModel? = Gson().fromJson(playListJson, PlayListModel::class.java)
            if (playListModel != null) {
                // mData is replaced by the loaded list, so it stays the same list the rows were
                // built from, and the rows are rebuilt from it.
                mData = playListModel.getmData() as ArrayList<PlayListInfo>
                adapter.clear()
                adapter.addData(playListModel.getmData())
            }
            isFirst = true
        }
        // The refresh flag is checked on both shown and hidden changes. Each edit that sets it
        // does so right after saving the list, so the JSON read here is never empty for those
        // edits.
        if (SharedPreferencesUtil.getParam("refresh", false) as Boolean) {
            val playListJson: String? = SharedPreferencesUtil.getParam("playList", "") as String
            val playListModel: PlayListModel = Gson().fromJson(playListJson, PlayListModel::class.java)
            mData = playListModel.getmData() as ArrayList<PlayListInfo>
            adapter.clear()
            adapter.addData(playListModel.getmData())
            // Clearing the flag makes each saved change cause one reload, not one on every
            // visibility change.
            SharedPreferencesUtil.setParam("refresh", false)
        }
    }

    /**
     * Returns the stored playlist JSON, or empty text when none has been saved.
     */
    fun readStoredJson(): String? {
        return SharedPreferencesUtil.getParam("playList", "") as String
    }

    /**
     * Runs on the main thread because it changes the adapter. event.position must point to the
     * same playlist both in storage and in the adapter's rows.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun setBgAndNum(event: PlaylistEvent) {
        val playListJson: String = SharedPreferencesUtil.getParam("playList", "") as String
        val playListModel: PlayListModel = Gson().fromJson(playListJson, PlayListModel::class.java)
        // The count is always updated. The background changes only when the event carries one, so
        // an empty bg keeps the old image.
        playListModel.getmData()[event.position]!!.setNum(event.num)
        if (!TextUtils.isEmpty(event.bg)) {
            playListModel.getmData()[event.position]!!.bg = event.bg
            adapter.data[event.position]!!.setBg(event.bg)
        }
        // Storage is written before the row changes, so a reload right after already sees the new
        // count.
        SharedPreferencesUtil.setParam("playList", Gson().toJson(playListModel))
        adapter.data[event.position]!!.setNum(event.num)
        adapter.notifyItemChanged(event.position)
    }

    /**
     * These two base-class callbacks do nothing on this screen.
     */
    override fun onStimulateSuccessCall() {}
    override fun onStimulateSuccessDissmissCall() {}
    /**
     * Unregisters from EventBus so the destroyed fragment gets no more PlaylistEvents. The check
     * matches the conditional registration in onFragmentVisibleChange.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    /**
     * All three ad hooks return false, so this screen asks the base class to show none of its ads.
     */
    override fun isShowBannerAd(): Boolean {
        return false
    }

    override fun isShowNativeAd(): Boolean {
        return false
    }

    override fun isShowVerticllAndStimulateAd(): Boolean {
        return false
    }
}
