/*
 * Shows the device's audio files in a RecyclerView and keeps that list in shared preferences as
 * Gson JSON of ChacheVideoModel under "musicPath". Removed items go under "delete", and an "audio"
 * flag tells whether the saved list can be reused. When the fragment becomes visible and storage
 * permission is held, getData either loads the saved JSON or starts MusicScannerAnsyTask. That
 * task walks external storage in doInBackground; its onPostExecute drops paths listed in "delete",
 * sorts by the requested sign, saves the result and refills the adapter. SortMusicEvent messages
 * from EventBus start the same task with a sort sign, so each sort or refresh rescans storage. The
 * item menu renames, removes, adds to a playlist or opens a file, a button adds one file from the
 * system picker, and each of these edits rewrites "musicPath".
 */
package com.example.videoplayer.fragment.child_fragment

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.media.MediaMetadataRetriever
import android.os.AsyncTask
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.support.v7.widget.LinearLayoutManager
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.example.videoplayer.R
import com.example.videoplayer.activity.MusicPlayActivity
import com.example.videoplayer.adapter.MainTabAdapter
import com.example.videoplayer.databinding.FragmentMusicBinding
import com.example.videoplayer.event.SortMusicEvent
import com.example.videoplayer.interfaces.ClickListener
import com.example.videoplayer.model.ChacheVideoModel
import com.example.videoplayer.model.VideoInfo
import com.example.videoplayer.utils.CollSortUtils
import com.example.videoplayer.utils.FileUtil
import com.example.videoplayer.utils.OpenFileLocalUtil
import com.example.videoplayer.utils.Rxutil
import com.example.videoplayer.view.AddPlayListDialog
import com.example.videoplayer.view.MorePopupWindow
import com.example.videoplayer.view.PloiceDialog
import com.example.videoplayer.widget.OnDoubleItemClickListener
import com.google.gson.Gson
import com.kaopiz.kprogresshud.KProgressHUD
import com.zalrotia.adcommon.base.BaseFragment
import com.zalrotia.adcommon.base.BaseViewModel
import com.zalrotia.adcommon.util.SharedPreferencesUtil
import com.zalrotia.adcommon.util.ToastUtils

import java.io.File

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * delete, add and openModel take the adapter position and index musicDatas with it, so they rely
 * on the adapter and musicDatas holding the same order.
 */
class MusicFragment : BaseFragment<FragmentMusicBinding, BaseViewModel>() {
    /**
     * Created in initParam with the flag true and always used through ?., so calls made before
     * initParam do nothing.
     */
    var mainTabAdapter: MainTabAdapter? = null
    private var mKProgressHUD: KProgressHUD? = null
    /**
     * Set from the PARM argument in initData, and newInstance passes 2. The scan task and
     * readStoredJson map 0, 1 and 2 to the keys "allPath", "videoPath" and "musicPath".
     */
    private var type = 0
    /**
     * Matched in onActivityResult to recognise the result of the audio picker that toMoveFolder
     * starts.
     */
    private val MUSIC_FRAGMENT_REQUEST_CODE = 400
    /**
     * Items that clearSelected moves into the stored "delete" list and removes from musicDatas.
     */
    private val musicselectDatas: MutableList<VideoInfo> = ArrayList()
    /**
     * The current list. getData and the scan task replace it; clearSelected, delete and
     * onActivityResult edit it in place, and each of them then saves it under "musicPath".
     */
    var musicDatas = ArrayList<VideoInfo>()

    /**
     * 清除选中数据
     */
    fun clearSelected() {
        // getParam returns its default, the empty string, when nothing has been saved yet, and the
        // else branch then builds a new model.
        val deleteJson = SharedPreferencesUtil.getParam("delete", "") as String
        val deleteModel: ChacheVideoModel
        if (deleteJson != "") {
            deleteModel = Gson().fromJson(deleteJson, ChacheVideoModel::class.java)
            // Appends to the saved list, so items deleted earlier stay excluded from later scans
            // as well.
            deleteModel.getmData().addAll(musicselectDatas)
        } else {
            deleteModel = ChacheVideoModel()
            deleteModel.setmData(musicselectDatas)
        }
        SharedPreferencesUtil.setParam("delete", Gson().toJson(deleteModel))
        // removeAll matches with VideoInfo's equals; the remaining list then replaces the saved
        // "musicPath" JSON.
        musicDatas.removeAll(musicselectDatas)
        val musicModel = ChacheVideoModel()
        musicModel.setmData(musicDatas)
        SharedPreferencesUtil.setParam("musicPath", Gson().toJson(musicModel))
        mainTabAdapter?.clear()
        // isShow is cleared before the rows are shown again; the item click handler opens the
        // player only for items whose isShow is false.
        for (videoInfo in musicModel.getmData()) {
            videoInfo.isShow = false
        }
        mainTabAdapter?.addData(musicDatas)
    }

    override fun initContentView(
        inflater: LayoutInflater?,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): Int {
        return R.layout.fragment_music
    }

    override fun initVariableId(): Int {
        return 0
    }

    override fun initParam() {
        super.initParam()
        mainTabAdapter = MainTabAdapter(true)
    }

    override fun isShowVerticllAndStimulateAd(): Boolean {
        return false
    }

    override fun initData() {
        super.initData()
        // The check prevents a second registration, which EventBus rejects, if initData runs
        // again; onDestroy unregisters.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        // Without arguments, type stays 0, so a scan saves under "allPath" and getData reads
        // "allPath".
        if (arguments != null) {
            type = arguments!!.getInt(PARM)
        }
        binding.tabRel.layoutManager = LinearLayoutManager(context)
        binding.tabRel.adapter = mainTabAdapter
        // The empty view starts hidden; onResume and onPostExecute show it when the list is empty.
        binding.llEmpty.visibility = View.GONE
        // A click opens MusicPlayActivity with the whole adapter list and the clicked position.
        // Items with isShow set, or with no path or name, are ignored.
        mainTabAdapter?.setOnItemClickListener(object : OnDoubleItemClickListener<VideoInfo?>() {
            override fun onNoDoubleClick(videoInfo: VideoInfo?, postion: Int) {
                if (!videoInfo!!.isShow && videoInfo.path != null && videoInfo.name != null) {
                    if (mainTabAdapter?.data != null && postion >= 0) {
                        context?.let {
                            MusicPlayActivity.start(
                                it,
                                videoInfo.path,
                                videoInfo.name,
                                mainTabAdapter?.data,
                                postion
                            )
                        }
                    }
                }
            }
        })
        // The per-item more button opens MorePopupWindow; each callback below acts on the item at
        // postion.
        mainTabAdapter?.setListener(object : ClickListener {
            override fun onClick(view: View, postion: Int) {
                MorePopupWindow().show(view,
                    activity,
                    R.layout.fragment_music,
                    false,
                    true,
                    true,
                    false,
                    object : MorePopupWindow.MoreListener {
                        override fun setPrivily() {
                        }

                        override fun rename() {
                            // Asks for a new name, then applies it to the file, to the row and to
                            // the saved list.
                            AddPlayListDialog().show(
                                context, true,
                                object : PloiceDialog.OnConfirmListener {
                                    // Rejects the new name if any current item already has exactly
                                    // that name. The comparison is case-sensitive and ignores the
                                    // extension (all from the last dot).
                                    override fun onConfirmClick(content: String?) {
                                        if (mainTabAdapter?.data != null) {
                                            for (videoInfo in mainTabAdapter!!.data) {
                                                if (videoInfo.name.substringBeforeLast('.') == content) {
                                                    ToastUtils.show(resources.getString(R.string.list_name_duplicate))
                                                    return
                                                }
                                            }
                                            val path: String? = mainTabAdapter?.data?.get(postion)?.path
                                            // Keeps the extension from the last dot. For example,
                                            // "/sdcard/a.b.mp3" gives ".mp3", and the new path is
                                            // parent + "/" + content + ".mp3". A file name with no
                                            // dot keeps no extension.
                                            val dot = path?.lastIndexOf(".") ?: -1
                                            val pathType = if (path != null && dot > path.lastIndexOf("/")) path.substring(dot) else "";
                                            val file = File(path)
                                            // file.parent is the folder of the old path, so the
                                            // renamed file stays in the same folder.
                                            val newPath = file.parent + "/" + content + pathType;
                                            if (path != null) {
                                                if (renameFile(path, newPath)!!) {
                                                    ToastUtils.show("修改成功！")
                                                    mainTabAdapter!!.getData()!!.get(postion).path = newPath
                                                }
                                            }
                                            // The displayed name is updated even when renameFile
                                            // returned false; the path only on success.
                                            mainTabAdapter!!.getData()!!.get(postion).setName(
                                                content
                                            );
                                            val chacheVideoModel =
                                                ChacheVideoModel();
                                            chacheVideoModel.setmData(mainTabAdapter?.getData());
                                            // Saves the whole adapter list, so the new name and
                                            // path are there on the next cached load.
                                            SharedPreferencesUtil.setParam(
                                                "musicPath",
                                                Gson().toJson(chacheVideoModel)
                                            );
                                            // Only the renamed row is redrawn.
                                            mainTabAdapter?.notifyItemChanged(postion);
                                        }
                                    }
                                }
                            )
                        }

                        override fun delete() {
                            // Adds the item to the stored "delete" list, creating that list when
                            // nothing is stored, so later scans drop its path in onPostExecute.
                            // The file on disk is not touched here.
                            val deleteJson = SharedPreferencesUtil.getParam("delete", "") as String
                            val deleteModel: ChacheVideoModel
                            if (deleteJson != "") {
                                deleteModel = Gson().fromJson(
                                    deleteJson,
                                    ChacheVideoModel::class.java
                                )
                                deleteModel.getmData().add(musicDatas[postion])
                            } else {
                                deleteModel = ChacheVideoModel()
                                val datas = ArrayList<VideoInfo>()
                                datas.add(musicDatas[postion])
                                deleteModel.setmData(datas)
                            }
                            SharedPreferencesUtil.setParam("delete", Gson().toJson(deleteModel))
                            // After the removal, the saved "musicPath" list and the adapter are
                            // rebuilt from musicDatas.
                            musicDatas.removeAt(postion)
                            val musicModel = ChacheVideoModel()
                            musicModel.setmData(musicDatas)
                            SharedPreferencesUtil.setParam("musicPath", Gson().toJson(musicModel))
                            mainTabAdapter?.clear()
                            mainTabAdapter?.addData(musicDatas)
                        }

                        override fun add() {
                            // Hands musicDatas and the position to the playlist dialog.
                            MorePopupWindow().showAddToPlayList(
                                activity,
                                R.layout.fragment_music,
                                musicDatas,
                                postion
                            )
                        }

                        override fun openModel() {
                            OpenFileLocalUtil.openFile(context, musicDatas[postion].path)
                        }
                    })
            }
        })
        // Adding a single file needs both storage permissions; a request made here comes back to
        // onRequestPermissionsResult under code 113.
        binding.tvMoveFolder.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    val permissions = arrayOf(
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE
                    )
                    // A result of -1 means the permission is denied, so the picker opens only when
                    // both storage permissions are granted. Below API 23 it opens at once.
                    if (!(context!!.checkSelfPermission(permissions[0]) == PackageManager.PERMISSION_DENIED) && !(context!!.checkSelfPermission(
                            permissions[1]
                        ) == PackageManager.PERMISSION_DENIED)
                    ) {
                        toMoveFolder()
                    } else {
                        //请求权限方法
                        requestPermissions(permissions, 113)
                    }
                } else {
                    toMoveFolder()
                }
            }
        })
    }

    /**
     * Opens the system picker for any audio type, limited to items that can be opened; the chosen
     * Uri returns through onActivityResult with MUSIC_FRAGMENT_REQUEST_CODE.
     */
    private fun toMoveFolder() {
        val intent = Intent(Intent.ACTION_GET_CONTENT)
        intent.setType("audio/*")
        intent.addCategory(Intent.CATEGORY_OPENABLE)
        startActivityForResult(intent, MUSIC_FRAGMENT_REQUEST_CODE)
    }

    /**
     * 排序
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun setSort(musicEvent: SortMusicEvent) {
        // Runs on the main thread because it shows a HUD and starts an AsyncTask. Every sign
        // builds a fresh task with type 2, so sorting rescans external storage and saves under
        // "musicPath" rather than reordering the current list.
        mKProgressHUD = KProgressHUD.create(activity)
            .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
            .setLabel("排序中 " + "请稍后")
            .setCancellable(true)
            .setAnimationSpeed(2)
            .setDimAmount(0f)
        if (musicEvent.what != "刷新") mKProgressHUD?.show()
        // A sign not listed here starts no task, so the HUD shown above stays until it is
        // cancelled or onDestroy dismisses it.
        when (musicEvent.what) {
            "正序" -> {
                sortAnsyTask(musicEvent.what)?.execute()
            }
            "刷新" -> createAnsyTask()?.execute()
            "大小", "小大" -> {
                sortAnsyTask(musicEvent.what)?.execute()
            }
            "倒序" -> {
                sortAnsyTask(musicEvent.what)?.execute()
            }
        }
    }

    /**
     * Loads the list each time the fragment becomes visible, once both storage permissions are
     * held; otherwise it requests them under code 500.
     */
    override fun onFragmentVisibleChange(isVisible: Boolean) {
        if (isVisible) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                val permissions = arrayOf(
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE
                )
                if (!(getContext()!!.checkSelfPermission(permissions[0]) == PackageManager.PERMISSION_DENIED) && !(getContext()!!.checkSelfPermission(
                        permissions[1]
                    ) == PackageManager.PERMISSION_DENIED)
                ) {
                    getData()
                } else {
                    //请求权限方法
                    requestPermissions(permissions, 500)
                }
            } else {
                getData()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Shows the empty view when the adapter holds no rows; a null data list leaves the view as
        // it is.
        if (mainTabAdapter?.data != null && mainTabAdapter!!.data.size <= 0) {
            binding.llEmpty.visibility = View.VISIBLE
            binding.tabRel.setEmptyView(binding.llEmpty)
        }
    }

    /**
     * "audio" true means a cached list exists for this type, so it is read from preferences
     * instead of scanning storage. The cache is read with the key that readStoredJson picks from
     * type.
     */
    private fun getData() {
        // The default false applies when "audio" was never written, so the first visit scans
        // storage.
        val isCached = SharedPreferencesUtil.getParam("audio", false) as Boolean
        if (!isCached) {
            mKProgressHUD = KProgressHUD.create(activity)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel("正在加载本地音频 " + "请稍后")
                .setCancellable(true)
                .setAnimationSpeed(2)
                .setDimAmount(0f)
            mKProgressHUD?.show()
            // The fragment's type decides which key doInBackground writes, and the empty sign
            // keeps the scan order.
            MusicScannerAnsyTask(type, "").execute()
            isFirst = true
        } else {
            // The JSON comes from readStoredJson(type); the model's list becomes both musicDatas
            // and the adapter contents.
            val model = Gson().fromJson(
                readStoredJson(type),
                ChacheVideoModel::class.java
            ) as ChacheVideoModel
            musicDatas = model.getmData() as ArrayList<VideoInfo>
            mainTabAdapter?.clear()
            mainTabAdapter?.addData(model.getmData())
            isFirst = true
        }
    }

    /**
     * This task and the one from sortAnsyTask both use type 2, so they always save under
     * "musicPath", whatever type this fragment has.
     */
    fun createAnsyTask(): MusicScannerAnsyTask? {
        return MusicScannerAnsyTask(2, "")
    }

    fun sortAnsyTask(sign: String): MusicScannerAnsyTask? {
        return MusicScannerAnsyTask(2, sign)
    }

    override fun isShowBannerAd(): Boolean {
        return false
    }

    override fun isShowNativeAd(): Boolean {
        return false
    }

    override fun onStimulateSuccessCall() {
    }

    override fun onStimulateSuccessDissmissCall() {
    }

    /**
     * 取本地文件
     */
    inner class MusicScannerAnsyTask(type: Int, private val sign: String) :
        AsyncTask<Void?, Int?, MutableList<VideoInfo>>() {
        /**
         * Filled through getVideoFile on the background thread; doInBackground returns it, and
         * onPostExecute receives it as its parameter.
         */
        private var videoInfos: MutableList<VideoInfo> = ArrayList()
        /**
         * Copied from the constructor argument in init; it selects the preferences key in
         * doInBackground.
         */
        var type = 0
        override fun onProgressUpdate(vararg values: Int?) {
            super.onProgressUpdate(*values)
        }

        /**
         * Runs on the main thread with the scan result. It removes paths found in "delete", keeps
         * the list as musicDatas, and then, according to sign, sorts it, saves it under
         * "musicPath", sets "audio" and refills the adapter.
         */
        override fun onPostExecute(videoInfos: MutableList<VideoInfo>) {
            val deleteJson = SharedPreferencesUtil.getParam("delete", "") as String
            val deleteModel = Gson().fromJson(deleteJson, ChacheVideoModel::class.java)
            // With no saved delete list, the model or its data can be null, and the filtering is
            // skipped.
            if (deleteModel != null && deleteModel.getmData() != null) {
                // Matches are marked first and removed afterwards, because removing from
                // videoInfos while iterating over it would throw ConcurrentModificationException.
                // Paths are compared as exact strings.
                for (videoInfo in videoInfos) {
                    for (deleteInfo in deleteModel.getmData()) {
                        if (videoInfo.getPath().equals(deleteInfo.getPath())) {
                            videoInfo.setDelete(true)
                        }
                    }
                }
                val infos = ArrayList<VideoInfo>()
                for (videoInfo in videoInfos) {
                    if (videoInfo.isDelete) {
                        infos.add(videoInfo)
                    }
                }
                videoInfos.removeAll(infos)
            }
            // musicDatas takes the filtered list before any of the sorts below.
            musicDatas = videoInfos as ArrayList<VideoInfo>
            // Dismisses the HUD shown by getData or setSort; the size and "倒序" branches then show
            // a new one for their sort.
            mKProgressHUD?.dismiss()
            // An empty result shows the empty view, and the empty list is still saved below.
            if (videoInfos.size <= 0) {
                binding.llEmpty.visibility = View.VISIBLE
                binding.tabRel.setEmptyView(binding.llEmpty)
            }
            val musicModel = ChacheVideoModel()
            // The sign comes from setSort; the empty sign used by getData and createAnsyTask falls
            // to the else branch.
            when (sign) {
                "正序" -> {
                    val sortedList =
                        CollSortUtils.getTimeSXSortList(videoInfos)
                    if (sortedList != null) {
                        mKProgressHUD?.dismiss()
                    }
                    musicModel.setmData(sortedList)
                    SharedPreferencesUtil.setParam(
                        "musicPath",
                        Gson().toJson(musicModel)
                    )
                    // "audio" is set false only for an empty list, so the next getData rescans
                    // instead of loading an empty cache; a null sorted list sets it true.
                    if (sortedList != null && sortedList.size == 0) {
                        SharedPreferencesUtil.setParam("audio", false)
                    } else {
                        SharedPreferencesUtil.setParam("audio", true)
                    }
                    mainTabAdapter?.clear()
                    mainTabAdapter?.addData(sortedList)
                    super.onPostExecute(sortedList)
                }
                "大小", "小大" -> {
                    mKProgressHUD = KProgressHUD.create(activity)
                        .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                        .setLabel("排序中 " + "请稍后")
                        .setCancellable(true)
                        .setAnimationSpeed(2)
                        .setDimAmount(0f)
                    mKProgressHUD?.show()
                    val sortedList = if (sign == "大小") CollSortUtils.getSizeSXSortList(videoInfos)
                        else CollSortUtils.getSizeNXSortList(videoInfos)
                    // The HUD is dismissed only when a sorted list came back; with null it stays
                    // up.
                    if (sortedList != null) {
                        mKProgressHUD?.dismiss()
                    }
                    musicModel.setmData(sortedList)
                    SharedPreferencesUtil.setParam(
                        "musicPath",
                        Gson().toJson(musicModel)
                    )
                    mainTabAdapter?.clear()
                    mainTabAdapter?.addData(sortedList)
                    if (sortedList != null && sortedList.size == 0) {
                        SharedPreferencesUtil.setParam("audio", false)
                    } else {
                        SharedPreferencesUtil.setParam("audio", true)
                    }
                    super.onPostExecute(sortedList)
                }
                "倒序" -> {
                    mKProgressHUD = KProgressHUD.create(activity)
                        .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                        .setLabel("排序中 " + "请稍后")
                        .setCancellable(true)
                        .setAnimationSpeed(2)
                        .setDimAmount(0f)
                    mKProgressHUD?.show()
                    val sortedList =
                        CollSortUtils.getTimeNXSortList(videoInfos)
                    if (sortedList != null) {
                        mKProgressHUD?.dismiss()
                    }
                    musicModel.setmData(sortedList)
                    SharedPreferencesUtil.setParam(
                        "musicPath",
                        Gson().toJson(musicModel)
                    )
                    if (sortedList != null && sortedList.size == 0) {
                        SharedPreferencesUtil.setParam("audio", false)
                    } else {
                        SharedPreferencesUtil.setParam("audio", true)
                    }
                    mainTabAdapter?.clear()
                    mainTabAdapter?.addData(sortedList)
                    super.onPostExecute(sortedList)
                }
                else -> {
                    musicModel.setmData(videoInfos)
                    SharedPreferencesUtil.setParam(
                        "musicPath",
                        Gson().toJson(musicModel)
                    )
                    mainTabAdapter?.clear()
                    mainTabAdapter?.addData(videoInfos)
                    if (videoInfos.size == 0) {
                        SharedPreferencesUtil.setParam("audio", false)
                    } else {
                        SharedPreferencesUtil.setParam("audio", true)
                    }
                    super.onPostExecute(videoInfos)
                }
            }
        }

        /**
         * Scans from the root of external storage and saves the raw result, before deleted paths
         * are filtered out, under the key chosen by type. For type 2, onPostExecute then
         * overwrites "musicPath" with the filtered list.
         */
        override fun doInBackground(vararg params: Void?): MutableList<VideoInfo>? {
            videoInfos = getVideoFile(videoInfos, Environment.getExternalStorageDirectory())
            val chacheVideoModel = ChacheVideoModel()
            chacheVideoModel.setmData(videoInfos)
            if (type == 0) {
                SharedPreferencesUtil.setParam("allPath", Gson().toJson(chacheVideoModel))
            } else if (type == 1) {
                SharedPreferencesUtil.setParam("videoPath", Gson().toJson(chacheVideoModel))
            } else {
                SharedPreferencesUtil.setParam("musicPath", Gson().toJson(chacheVideoModel))
            }
            return videoInfos
        }

        /**
         * 取本地文件夹
         *
         * @param list 文件夹返回信息
         * @param file 文件夹
         */
        fun getVideoFile(list: MutableList<VideoInfo>, file: File): MutableList<VideoInfo> {
            // The array returned by listFiles is ignored. The filter receives this task and list,
            // and whatever ends up in list is the result. Any exception is caught, a toast is
            // requested, and list is returned as filled so far.
            try {
                file.listFiles(MusicScannerFileFilter(this, list))
            } catch (e: Exception) {
                ToastUtils.show("读取文件失败，请检查手机设置")
            }
            return list
        }

        init {
            this.type = type
        }
    }

    /**
     * Handles only the picker result. FileUtil turns the Uri into a file path, and a null path
     * skips the item.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == MUSIC_FRAGMENT_REQUEST_CODE) {
            if (data != null) {
                if (data.data != null) {
                    val uri = data.data
                    if (uri != null) {
                        val path = FileUtil.getFilePathByUri(context, uri)
                        if (path != null) {
                            val file = File(path)
                            //剩余空间
                            file.usableSpace
                            // Builds a VideoInfo with the fields a listed item carries: name,
                            // formatted size, byte length in tureSize, file time and duration.
                            val video = VideoInfo()
                            video.name = file.name
                            video.size = Rxutil.showFileSize(file.length())
                            video.tureSize = file.length()
                            video.time = Rxutil.getFileTime(file.path)
                            // The duration is in milliseconds. If the metadata can't be read, the
                            // exception is printed and the item is added without a duration;
                            // release runs in finally, so the retriever is freed either way.
                            val mmr = MediaMetadataRetriever()
                            try {
                                mmr.setDataSource(file.path)
                                val time = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)
                                video.setLongTime(time!!.toLong())
                            } catch (e: Exception) {
                                e.printStackTrace()
                            } finally {
                                mmr.release()
                            }
                            video.path = file.absolutePath
                            // There is no duplicate check, so picking the same file twice lists it
                            // twice. The item is appended at the end, and the list replaces both
                            // the adapter contents and the saved JSON.
                            musicDatas.add(video)
                            mainTabAdapter?.clear()
                            mainTabAdapter?.addData(musicDatas)
                            val chacheVideoModel = ChacheVideoModel()
                            chacheVideoModel.setmData(musicDatas)
                            SharedPreferencesUtil.setParam(
                                "musicPath",
                                Gson().toJson(chacheVideoModel)
                            )
                        }
                    }
                }
            }
        }
    }

    /**
     * 重命名
     */
    fun renameFile(oldPath: String, newPath: String): Boolean? {
        // Returns null when either path is empty, and otherwise the result of File.renameTo, which
        // is false when the move fails.
        return if (TextUtils.isEmpty(oldPath)) {
            null
        } else if (TextUtils.isEmpty(newPath)) {
            null
        } else {
            val oldFile = File(oldPath)
            val newFile = File(newPath)
            return oldFile.renameTo(newFile)
        }
    }

    /**
     * Maps type to the same key doInBackground writes; any other type returns the empty string.
     */
    private fun readStoredJson(type: Int): String {
        var json = ""
        when (type) {
            0 -> {
                json = SharedPreferencesUtil.getParam("allPath", "") as String
            }
            1 -> {
                json = SharedPreferencesUtil.getParam("videoPath", "") as String
            }
            2 -> {
                json = SharedPreferencesUtil.getParam("musicPath", "") as String
            }
        }
        return json
    }

    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Code 113 comes from the add-file button. When both permissions are granted the picker
        // opens; otherwise a toast is shown and the host activity is finished.
        if (requestCode == 113) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                toMoveFolder();
            } else {
                ToastUtils.show("请先设置权限")
                activity!!.finish()
            }
        } else if (requestCode == 500 && grantResults.all { it == PackageManager.PERMISSION_GRANTED }) {
            getData()
        }
    }

    /**
     * Unregisters from EventBus so that no SortMusicEvent reaches a destroyed fragment, and
     * dismisses any HUD still showing.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
        if (mKProgressHUD != null) {
            mKProgressHUD!!.dismiss()
        }
    }

    companion object {
        /**
         * Bundle key for type; the setter is private, so only this class can change it.
         */
        var PARM: String = "parm"
            private set
        /**
         * Always passes type 2, so this fragment scans into and reads from "musicPath".
         */
        fun newInstance(): MusicFragment? {
            val musicFragment = MusicFragment()
            val bundle = Bundle()
            bundle.putInt(PARM, 2)
            musicFragment.setArguments(bundle)
            return musicFragment
        }
    }
}
