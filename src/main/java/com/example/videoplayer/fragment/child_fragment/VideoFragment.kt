/*
 * Lists media files found on external storage in a RecyclerView, keeps that list cached as JSON in
 * shared preferences, and lets the user sort, rename, hide, open or add items. Scanning runs in
 * VideoScannerAnsyTask: doInBackground walks the storage tree and stores the raw result, then
 * onPostExecute drops paths on the saved "delete" list, may sort, stores the result under
 * "videoPath" and refills mainTabAdapter. The item menus index videoDatas by adapter position, so
 * videoDatas and the adapter's data are refilled together in the same order. The "video" flag
 * decides whether getData rescans or reads the cache. Storage permissions are checked before
 * either the load or the file picker runs.
 */
package com.example.videoplayer.fragment.child_fragment

import android.Manifest
import android.arch.lifecycle.Observer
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
import com.example.videoplayer.activity.VideoPlayActivity
import com.example.videoplayer.adapter.MainTabAdapter
import com.example.videoplayer.databinding.FragmentVideoBinding
import com.example.videoplayer.event.SortVideoEvent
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
import com.example.videoplayer.viewModel.VideoViewModel
import com.example.videoplayer.widget.OnDoubleItemClickListener
import com.google.gson.Gson
import com.kaopiz.kprogresshud.KProgressHUD
import com.zalrotia.adcommon.app.Contants
import com.zalrotia.adcommon.base.BaseFragment
import com.zalrotia.adcommon.util.SharedPreferencesUtil
import com.zalrotia.adcommon.util.ToastUtils
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.io.File
import java.io.FileFilter

/**
 * Reads its media type from the arguments in initData. newInstance always passes 1, so the
 * fragment-level scan keeps video extensions only unless other code builds the arguments
 * differently.
 */
@Suppress("UNREACHABLE_CODE")
class VideoFragment : BaseFragment<FragmentVideoBinding, VideoViewModel>() {

    /**
     * Shared by setSort, getData and onPostExecute. Each assignment replaces the reference, so a
     * dismiss only reaches the newest HUD, and onDestroy dismisses whichever one is held last.
     */
    private var mKProgressHUD: KProgressHUD? = null


    /**
     * Created in initParam and attached to the RecyclerView in initData. It is cleared and
     * refilled from videoDatas after most changes, which keeps its positions in line with
     * videoDatas.
     */
    var mainTabAdapter: MainTabAdapter? = null

    /**
     * Media kind taken from the arguments: 0 keeps video and audio extensions and uses "allPath",
     * 1 keeps video and uses "videoPath", and any other value keeps audio and uses "musicPath".
     */
    private var type: Int = 0


    /**
     * Read by clearSelected, which appends these items to the persisted delete list and removes
     * them from videoDatas.
     */
    private val videoselectDatas = mutableListOf<VideoInfo>()

    /**
     * Ties the picker opened by toMoveFolder to its branch in onActivityResult.
     */
    private val VIDEO_FRAGMENT_REQUEST_CODE: Int = 300

    /**
     * Moves every item of videoselectDatas onto the "delete" list kept in preferences, so later
     * scans filter them out in onPostExecute. It then stores the shorter videoDatas under
     * "videoPath" and refills the adapter.
     */
    fun clearSelected() {
        // The "delete" key holds every item hidden so far, as one JSON ChacheVideoModel.
        val deleteJson: String = SharedPreferencesUtil.getParam("delete", "") as String
        val deleteModel: ChacheVideoModel
        if (deleteJson != "") {
            // An existing list is parsed and extended. The !! throws if the stored JSON parses to
            // null.
            deleteModel = Gson().fromJson(deleteJson, ChacheVideoModel::class.java)!!
            deleteModel.mData.addAll(videoselectDatas)
        } else {
            deleteModel = ChacheVideoModel()
            deleteModel.mData = videoselectDatas
        }

        SharedPreferencesUtil.setParam("delete", Gson().toJson(deleteModel))
        videoDatas.removeAll(videoselectDatas)
        val chacheVideoModel = ChacheVideoModel()
        chacheVideoModel.mData = videoDatas
        SharedPreferencesUtil.setParam("videoPath", Gson().toJson(chacheVideoModel))
        mainTabAdapter?.clear()
        // chacheVideoModel.mData is videoDatas itself, so this resets isShow on the remaining
        // items. It runs after the save, so the stored JSON keeps the earlier isShow values.
        for (info in chacheVideoModel.mData) {
            info.isShow = false
        }
        mainTabAdapter?.addData(videoDatas)
    }

    /**
     * Working copy of the list on screen. onPostExecute and getData replace it wholesale, and the
     * item menu indexes it by adapter position.
     */
    var videoDatas = ArrayList<VideoInfo>()
    override fun initVariableId(): Int {
        return 0
    }

    override fun initContentView(
        inflater: LayoutInflater?,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): Int {
        return R.layout.fragment_video
    }

    /**
     * Always scans with type 1, whatever the fragment's own type is. The empty sign skips every
     * sort branch.
     */
    fun createAnsyTask(): VideoScannerAnsyTask? {
        return VideoScannerAnsyTask(1, "")
    }

    /**
     * Also scans with type 1. sign picks one of the four sort branches in onPostExecute.
     */
    fun sortAnsyTask(sign: String): VideoScannerAnsyTask? {
        return VideoScannerAnsyTask(1, sign)
    }

    override fun initParam() {
        super.initParam()
        mainTabAdapter = MainTabAdapter(true)
    }

    /**
     * Runs one full scan per instance, since an AsyncTask executes once. Its type property shadows
     * the fragment's type, so getVideoFile and the storage key in doInBackground follow the value
     * passed here.
     */
    inner class VideoScannerAnsyTask(val type: Int, private val sign: String) :
        AsyncTask<Void, Int, List<VideoInfo>>() {
        private var videoInfos: MutableList<VideoInfo>


        init {
            videoInfos = ArrayList()
        }

        /**
         * Walks from the external storage root on the worker thread. The local videoInfos and the
         * field are the same list, because getVideoFile fills the list it is given and returns it.
         * The raw scan is therefore stored before any delete filtering or sorting.
         */
        override fun doInBackground(vararg params: Void?): List<VideoInfo>? {
            val videoInfos = videoInfos
            videoInfos.also {
                val externalStorageDirectory = Environment.getExternalStorageDirectory()
                videoInfos.also {
                    this.videoInfos = getVideoFile(videoInfos, externalStorageDirectory)
                    val chacheVideoModel = ChacheVideoModel()
                    chacheVideoModel.mData = videoInfos
                    // The raw result goes under one key per type: 0 to "allPath", 1 to
                    // "videoPath", anything else to "musicPath". For type 1, onPostExecute later
                    // overwrites "videoPath" with the filtered list.
                    if (type == 0) {
                        SharedPreferencesUtil.setParam("allPath", Gson().toJson(chacheVideoModel))
                    } else if (type == 1) {
                        SharedPreferencesUtil.setParam(
                            "videoPath",
                            Gson().toJson(chacheVideoModel)
                        )
                    } else {
                        SharedPreferencesUtil.setParam(
                            "musicPath",
                            Gson().toJson(chacheVideoModel)
                        )
                    }
                    return videoInfos
                }
            }


        }


        override fun onProgressUpdate(vararg values: Int?) {
            super.onProgressUpdate(*values)
        }

        /**
         * Runs on the main thread with the scan result. It filters out deleted paths, sets
         * videoDatas and shows the empty view for an empty result. It then either sorts by sign
         * and returns early, or stores and shows the list unsorted. Every branch writes
         * "videoPath" and sets "video" by whether the shown list has items.
         */
        override fun onPostExecute(videoInfos: List<VideoInfo>) {
            // Leave out files the user has already removed from the list
            val deleteJson: String = SharedPreferencesUtil.getParam("delete", "") as String
            val deleteModel: ChacheVideoModel?
            deleteModel = Gson().fromJson<ChacheVideoModel>(deleteJson, ChacheVideoModel::class.java)
            // Matching is by path only, so an entry stays hidden even if its other fields changed.
            // Every scanned item is compared with every deleted one: 200 files against 10 entries
            // means 2000 comparisons.
            if (deleteModel != null && deleteModel.mData != null) {
                for (info in videoInfos) {
                    for (deleteInfo in deleteModel.mData) {
                        if (info.path.equals(deleteInfo.path)) {
                            info.isDelete = true
                        }
                    }
                }
                // Items are collected first and removed afterwards, since removing while iterating
                // videoInfos would break the loop.
                val deleteList = mutableListOf<VideoInfo>()
                for (info in videoInfos) {
                    if (info.isDelete) {
                        deleteList.add(info)
                    }
                }
                (videoInfos as MutableList<VideoInfo>).removeAll(deleteList)
            }
            // The cast holds because doInBackground returns the ArrayList built in the task's init
            // block.
            videoDatas = videoInfos as ArrayList<VideoInfo>
            // Dismisses the HUD shown by setSort or getData before any sort branch shows its own.
            mKProgressHUD?.dismiss()
            // Only the empty case touches the empty view. A non-empty result leaves llEmpty as it
            // was.
            if (videoInfos.size <= 0) {
                binding.llEmpty.visibility = View.VISIBLE
                binding.tabRel.setEmptyView(binding.llEmpty)
            }
            val allModel = ChacheVideoModel()
            // An empty sign, as sent by createAnsyTask and getData, matches no branch and falls
            // through to the unsorted path below.
            when (sign) {
                "倒序" -> {
                    // A second HUD replaces the reference. The one shown by setSort was already
                    // dismissed above.
                    mKProgressHUD =
                        KProgressHUD.create(activity).setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                            .setLabel("排序中 请稍后").setCancellable(true).setAnimationSpeed(2)
                            .setDimAmount(0f)
                    mKProgressHUD?.show()
                    val timeNxSortList = CollSortUtils.getTimeNXSortList(videoInfos)
                    // The HUD is dismissed only when the sort returns a non-null list.
                    timeNxSortList?.also {
                        mKProgressHUD?.dismiss()
                    }

                    allModel.mData = (timeNxSortList)
                    SharedPreferencesUtil.setParam("videoPath", Gson().toJson(allModel))
                    // For a null list, null?.size == 0 is false, so "video" is set to true in that
                    // case.
                    if (timeNxSortList?.size == 0) {
                        SharedPreferencesUtil.setParam("video", false)
                    } else {
                        SharedPreferencesUtil.setParam("video", true)
                    }
                    mainTabAdapter?.clear()
                    mainTabAdapter?.addData(timeNxSortList)
                    // Returning here skips the unsorted store below, so the sorted order stays in
                    // "videoPath".
                    super.onPostExecute(timeNxSortList)
                    return
                }
                "正序" -> {
                    // Unlike the other three sort branches, this one creates no new HUD. Its
                    // dismiss acts on the reference already dismissed at the start of
                    // onPostExecute.
                    val timeSxSortList = CollSortUtils.getTimeSXSortList(videoInfos)
                    timeSxSortList?.also {
                        mKProgressHUD?.dismiss()
                    }

                    allModel.mData = timeSxSortList
                    SharedPreferencesUtil.setParam("videoPath", Gson().toJson(allModel))
                    if (timeSxSortList?.size == 0) {
                        SharedPreferencesUtil.setParam("video", false)
                    } else {
                        SharedPreferencesUtil.setParam("video", true)

                    }
                    mainTabAdapter?.clear()
                    mainTabAdapter?.addData(timeSxSortList)
                    super.onPostExecute(timeSxSortList)
                    return
                }
                "小大" -> {
                    mKProgressHUD =
                        KProgressHUD.create(activity).setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                            .setLabel("排序中 请稍后").setCancellable(true).setAnimationSpeed(2)
                            .setDimAmount(0f)
                    mKProgressHUD?.show()
                    // Size sorts come from CollSortUtils. These branches refill the adapter before
                    // setting the "video" flag, the reverse of the time branches. The two writes
                    // don't depend on each other.
                    val sizeNxSortList = CollSortUtils.getSizeNXSortList(videoInfos)
                    sizeNxSortList?.also {
                        mKProgressHUD?.dismiss()
                    }
                    allModel.mData = sizeNxSortList
                    SharedPreferencesUtil.setParam("videoPath", Gson().toJson(allModel))
                    mainTabAdapter?.clear()
                    mainTabAdapter?.addData(sizeNxSortList)
                    if (sizeNxSortList?.size == 0) {
                        SharedPreferencesUtil.setParam("video", false)
                    } else {
                        SharedPreferencesUtil.setParam("video", true)
                    }

                    super.onPostExecute(sizeNxSortList)

                    return
                }
                "大小" -> {
                    mKProgressHUD =
                        KProgressHUD.create(activity).setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                            .setLabel("排序中 请稍后").setCancellable(true).setAnimationSpeed(2)
                            .setDimAmount(0f)
                    mKProgressHUD?.show()
                    val sizeSxSortList = CollSortUtils.getSizeSXSortList(videoInfos)
                    sizeSxSortList?.also {
                        mKProgressHUD?.dismiss()
                    }
                    allModel.mData = sizeSxSortList
                    SharedPreferencesUtil.setParam("videoPath", Gson().toJson(allModel))
                    mainTabAdapter?.clear()
                    mainTabAdapter?.addData(sizeSxSortList)
                    if (sizeSxSortList?.size == 0) {
                        SharedPreferencesUtil.setParam("video", false)
                    } else {
                        SharedPreferencesUtil.setParam("video", true)

                    }
                    super.onPostExecute(sizeSxSortList)

                    return
                }
            }

            // Unsorted path, reached when sign matches none of the four keys.
            allModel.mData = videoInfos
            SharedPreferencesUtil.setParam("videoPath", Gson().toJson(allModel))

            mainTabAdapter?.clear()

            mainTabAdapter?.addData(videoInfos)
            if (videoInfos.size == 0) {
                SharedPreferencesUtil.setParam("video", false)
            } else {
                SharedPreferencesUtil.setParam("video", true)

            }
            super.onPostExecute(videoInfos)
        }


        /**
         * Depth-first walk that uses the listFiles filter only for its side effects. Matching
         * files are appended to list, and directories recurse into the same list, so one list
         * collects the whole tree. The array listFiles returns is discarded. An exception aborts
         * only the current directory's listing: it shows a toast, and the caller's walk carries on
         * with its remaining entries.
         */
        public fun getVideoFile(list: MutableList<VideoInfo>, file: File) : MutableList<VideoInfo> {
            try {
                file.listFiles(object : FileFilter {
                    override fun accept(file: File): Boolean {
                        var isAdd = false
                        var fileName = file.name
                        // The extension runs from the last dot in the name, so "a.b.mp4" gives
                        // ".mp4". A directory is always walked, even with a dot in its name.
                        val dotIndex = fileName.lastIndexOf('.')
                        if (dotIndex != -1 && !file.isDirectory){
                            fileName = fileName.substring(dotIndex)
                            // type here is the task's property. 0 accepts the video and audio
                            // extensions together, 1 accepts video only, and any other value
                            // accepts audio only. Matching ignores case, so "clip.MP4" and
                            // "song.mp3" both pass.
                            if (type == 0) {
                                if (fileName.equals(".mp4", ignoreCase = true)||fileName.equals(".3gp", ignoreCase = true)
                                    ||fileName.equals(".wmv", ignoreCase = true)||fileName.equals(".ts", ignoreCase = true)
                                    ||fileName.equals(".rmvb", ignoreCase = true)||fileName.equals(".mov", ignoreCase = true)
                                    ||fileName.equals(".m4v", ignoreCase = true)||fileName.equals(".avi", ignoreCase = true)
                                    ||fileName.equals(".m3u8", ignoreCase = true)||fileName.equals(".3gpp", ignoreCase = true)
                                    ||fileName.equals(".3gpp2", ignoreCase = true)||fileName.equals(".mkv", ignoreCase = true)
                                    ||fileName.equals(".flv", ignoreCase = true)||fileName.equals(".divx", ignoreCase = true)
                                    ||fileName.equals(".f4v", ignoreCase = true)||fileName.equals(".rm", ignoreCase = true)
                                    ||fileName.equals(".asf", ignoreCase = true)||fileName.equals(".ram", ignoreCase = true)
                                    ||fileName.equals(".mpg", ignoreCase = true)||fileName.equals(".v8", ignoreCase = true)
                                    ||fileName.equals(".swf", ignoreCase = true)||fileName.equals(".m2v", ignoreCase = true)
                                    ||fileName.equals(".asx", ignoreCase = true)||fileName.equals(".ra", ignoreCase = true)
                                    ||fileName.equals(".ndivx", ignoreCase = true)||fileName.equals(".xvid", ignoreCase = true)
                                    ||fileName.equals(".MP3", ignoreCase = true)||fileName.equals(".WMA", ignoreCase = true)
                                    ||fileName.equals(".FLAC", ignoreCase = true)||fileName.equals(".AAC", ignoreCase = true)
                                    ||fileName.equals(".MMF", ignoreCase = true)||fileName.equals(".AMR", ignoreCase = true)
                                    ||fileName.equals(".M4A", ignoreCase = true)||fileName.equals(".M4R", ignoreCase = true)
                                    ||fileName.equals(".OGG", ignoreCase = true)||fileName.equals(".MP2", ignoreCase = true)
                                    ||fileName.equals(".WAV", ignoreCase = true)||fileName.equals(".WV", ignoreCase = true)
                                ) {
                                    val video = VideoInfo()
                                    file.usableSpace
                                    video.name = file.name
                                    // size holds the text from Rxutil.showFileSize, and tureSize
                                    // holds the raw byte count from File.length.
                                    video.size = Rxutil.showFileSize(file.length())
                                    video.tureSize = file.length()
                                    video.time = Rxutil.getFileTime(file.path)

                                    // Duration comes from the media metadata in milliseconds. If
                                    // the retriever can't open the file or finds no duration, the
                                    // exception is only logged and longTime keeps the value
                                    // VideoInfo gives it. release runs either way.
                                    val mmr = MediaMetadataRetriever()
                                    try {
                                        mmr.setDataSource(file.path)
                                        val duration =
                                            mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)
                                        video.longTime = duration.toLong()
                                    } catch (e: Exception) {
                                        e.printStackTrace()
                                    } finally {
                                        mmr.release()
                                    }

                                    video.path = file.absolutePath
                                    // Appends to the shared list. isAdd only tells listFiles
                                    // whether to keep the entry in the array, which is ignored.
                                    list.add(video)
                                    isAdd = true
                                }
                            } else if (type == 1) {
                                if (fileName.equals(".mp4", ignoreCase = true)||fileName.equals(".3gp", ignoreCase = true)
                                    ||fileName.equals(".wmv", ignoreCase = true)||fileName.equals(".ts", ignoreCase = true)
                                    ||fileName.equals(".rmvb", ignoreCase = true)||fileName.equals(".mov", ignoreCase = true)
                                    ||fileName.equals(".m4v", ignoreCase = true)||fileName.equals(".avi", ignoreCase = true)
                                    ||fileName.equals(".m3u8", ignoreCase = true)||fileName.equals(".3gpp", ignoreCase = true)
                                    ||fileName.equals(".3gpp2", ignoreCase = true)||fileName.equals(".mkv", ignoreCase = true)
                                    ||fileName.equals(".flv", ignoreCase = true)||fileName.equals(".divx", ignoreCase = true)
                                    ||fileName.equals(".f4v", ignoreCase = true)||fileName.equals(".rm", ignoreCase = true)
                                    ||fileName.equals(".asf", ignoreCase = true)||fileName.equals(".ram", ignoreCase = true)
                                    ||fileName.equals(".mpg", ignoreCase = true)||fileName.equals(".v8", ignoreCase = true)
                                    ||fileName.equals(".swf", ignoreCase = true)||fileName.equals(".m2v", ignoreCase = true)
                                    ||fileName.equals(".asx", ignoreCase = true)||fileName.equals(".ra", ignoreCase = true)
                                    ||fileName.equals(".ndivx", ignoreCase = true)||fileName.equals(".xvid", ignoreCase = true)
                                ) {
                                    // Same record as in the type 0 branch, built for the
                                    // video-only extension set.
                                    val video = VideoInfo()
                                    file.usableSpace
                                    video.name = file.name
                                    video.size = Rxutil.showFileSize(file.length())
                                    video.tureSize = file.length()
                                    video.time = Rxutil.getFileTime(file.path)

                                    val mmr = MediaMetadataRetriever()
                                    try {
                                        mmr.setDataSource(file.path)
                                        val duration =
                                            mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)
                                        video.longTime = duration.toLong()
                                    } catch (e: Exception) {
                                        e.printStackTrace()
                                    } finally {
                                        mmr.release()
                                    }

                                    video.path = file.absolutePath
                                    list.add(video)
                                    isAdd = true
                                }
                            } else  {
                                if (fileName.equals(".MP3", ignoreCase = true)||fileName.equals(".WMA", ignoreCase = true)
                                    ||fileName.equals(".FLAC", ignoreCase = true)||fileName.equals(".AAC", ignoreCase = true)
                                    ||fileName.equals(".MMF", ignoreCase = true)||fileName.equals(".AMR", ignoreCase = true)
                                    ||fileName.equals(".M4A", ignoreCase = true)||fileName.equals(".M4R", ignoreCase = true)
                                    ||fileName.equals(".OGG", ignoreCase = true)||fileName.equals(".MP2", ignoreCase = true)
                                    ||fileName.equals(".WAV", ignoreCase = true)||fileName.equals(".WV", ignoreCase = true)
                                ) {
                                    // Same record again, built for the audio-only extension set.
                                    val video = VideoInfo()
                                    file.usableSpace
                                    video.name = file.name
                                    video.size = Rxutil.showFileSize(file.length())
                                    video.tureSize = file.length()
                                    video.time = Rxutil.getFileTime(file.path)

                                    val mmr = MediaMetadataRetriever()
                                    try {
                                        mmr.setDataSource(file.path)
                                        val duration =
                                            mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)
                                        video.longTime = duration.toLong()
                                    } catch (e: Exception) {
                                        e.printStackTrace()
                                    } finally {
                                        mmr.release()
                                    }

                                    video.path = file.absolutePath
                                    list.add(video)
                                    isAdd = true
                                }
                            }

                        } else if (file.isDirectory) {
                            // Recurses into the same list. A directory returns false, so it never
                            // enters the filtered array.
                            getVideoFile(list, file)
                        }
                        return isAdd
                    }
                });
            } catch (e: Exception) {

                    ToastUtils.show("读取文件失败，请检查手机设置")


            }

            // Returns the list it was given, now holding everything found so far, including after
            // a caught exception.
            return list;
        }
    }

    /**
     * Registers for SortVideoEvent, reads type from the arguments, and wires the RecyclerView and
     * the item callbacks. The isRegistered check stops a repeated initData from registering twice,
     * which EventBus rejects with an exception.
     */
    public override fun initData() {
        super.initData()
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        // Without arguments, type stays 0.
        arguments?.apply {
            type = getInt(PARM)
        }

        binding.tabRel.layoutManager = LinearLayoutManager(context)
        binding.tabRel.adapter = mainTabAdapter
        binding.llEmpty.visibility = View.GONE

        mainTabAdapter?.setOnItemClickListener(object : OnDoubleItemClickListener<VideoInfo>() {
            // Playback starts only for items whose isShow is false and that have a path and a
            // name. The adapter's whole list and the position go to VideoPlayActivity. The !!
            // throws if the adapter passes a null item.
            override fun onNoDoubleClick(videoInfo: VideoInfo?, position: Int) {
                if (!videoInfo!!.isShow && videoInfo.path != null && videoInfo.name != null
                    && mainTabAdapter?.data != null && position >= 0
                ) {
                    context?.let {
                        VideoPlayActivity.start(
                            it, videoInfo.path,
                            videoInfo.name,
                            mainTabAdapter?.data, position
                        )
                    }

                }
            }

        })
        // The More menu for one row. Every action uses the position given at click time. delete,
        // openModel and add index videoDatas with it, so they rely on the adapter being filled
        // from videoDatas in the same order.
        mainTabAdapter?.setListener(object :ClickListener{
            override fun onClick(v: View?, position: Int) {
                MorePopupWindow().show(v,activity,R.layout.fragment_video,false,true,true
                    ,false,object :MorePopupWindow.MoreListener{
                        override fun rename() {
                            AddPlayListDialog().show(context,true,object : PloiceDialog.OnConfirmListener{
                                // content is the new base name. A name that already appears in the
                                // adapter, up to its last dot, is rejected before anything on disk
                                // changes.
                                override fun onConfirmClick(content: String?) {

                                    mainTabAdapter?.let {
                                        for (data in it.data) {
                                            // For example, with "clip.mp4" listed, entering "clip"
                                            // is refused. The loop also compares against the item
                                            // being renamed, so keeping the same base name is
                                            // refused too.
                                            if (data.name.substringBeforeLast('.').equals(content)){
                                                ToastUtils.show(resources.getString(R.string.list_name_duplicate))
                                                return
                                            }
                                        }
                                        val oldPath = it.data[position]?.path
                                        var suffix: String? = null
                                        oldPath?.apply {
                                            // The suffix is taken from the last dot in the file
                                            // name. For example, "/sdcard/a/clip.mp4" renamed to
                                            // "new" becomes "/sdcard/a/new.mp4"; no dot, no suffix.
                                            val dotIndex = this.lastIndexOf(".")
                                            suffix = if (dotIndex > this.lastIndexOf('/')) this.substring(dotIndex) else ""
                                        }

                                        val oldFile = File(oldPath)
                                        val parentPath: String? = oldFile.parent
                                        val newPath = "$parentPath/$content$suffix"
                                        oldPath?.let {
                                            path ->
                                            val renamed = renameFile(path, newPath)

                                            // renameFile returns null for an empty path, so
                                            // comparing with true treats null like a failed
                                            // rename.
                                            if (renamed == true) {
                                                ToastUtils.show("修改成功！")
                                                it.data[position].path = newPath
                                            }
                                        }
                                        // The displayed name changes even when the rename on disk
                                        // failed. Only the success toast and the new path depend on
                                        // the result.
                                        it.data[position].name = content
                                        val chacheVideoModel = ChacheVideoModel()
                                        chacheVideoModel.mData = it.data
                                        // The whole adapter list is stored under "videoPath",
                                        // replacing the saved list.
                                        SharedPreferencesUtil.setParam("videoPath", Gson().toJson(chacheVideoModel))

                                        it.notifyItemChanged(position)
                                    }

                                }
                            })
                        }

                        // Hides the item rather than deleting the file. It is added to the
                        // "delete" list that onPostExecute filters on, dropped from videoDatas,
                        // and the adapter is rebuilt. Nothing on disk changes here.
                        override fun delete() {
                            val deleteJson :String = SharedPreferencesUtil.getParam("delete","") as String
                            var  deleteModel : ChacheVideoModel
                            if ( deleteJson != ""){
                                deleteModel = Gson().fromJson(deleteJson, ChacheVideoModel::class.java)!!
                                deleteModel.mData.add(videoDatas[position])
                            }else {
                                deleteModel = ChacheVideoModel()
                                val infos = mutableListOf<VideoInfo>()
                                infos.add(videoDatas[position])
                                deleteModel.mData = infos
                            }

                            SharedPreferencesUtil.setParam("delete",Gson().toJson(deleteModel))
                            videoDatas.removeAt(position)
                            val chacheVideoModel = ChacheVideoModel()
                            chacheVideoModel.mData = videoDatas
                            SharedPreferencesUtil.setParam("videoPath",Gson().toJson(chacheVideoModel))
                            mainTabAdapter?.clear()
                            mainTabAdapter?.addData(videoDatas)
                        }

                        override fun setPrivily() {
                        }

                        override fun openModel() {
                            // Passes the path of the row at this position in videoDatas.
                            OpenFileLocalUtil.openFile(context,videoDatas[position].path)
                        }

                        override fun add() {
                            MorePopupWindow().showAddToPlayList(activity,R.layout.fragment_video,
                                videoDatas,position)
                        }

                    })
            }
        })
        binding.tvMoveFolder.setOnClickListener{
            // Runtime permissions only exist above API 22. At or below that level, the picker opens
            // at once.
            if(Build.VERSION.SDK_INT>22){
                // Both permissions are checked. If either is missing, both are requested with code
                // 114, and onRequestPermissionsResult opens the picker once they are granted.
                val perms = arrayOf<String>(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                if (context!!.checkSelfPermission(perms[0]) != PackageManager.PERMISSION_GRANTED || context!!.checkSelfPermission(perms[1]) != PackageManager.PERMISSION_GRANTED) {
                    requestPermissions(perms, 114)
                }else {
                    toMoveFolder()
                }
            }else{
                toMoveFolder()
            }

        }

    }

    /**
     * Opens a system picker limited to video MIME types. The chosen item comes back through
     * onActivityResult with VIDEO_FRAGMENT_REQUEST_CODE.
     */
    private fun toMoveFolder() {

        val intent = Intent(Intent.ACTION_GET_CONTENT)

        intent.setType("video/*")
        intent.addCategory(Intent.CATEGORY_OPENABLE)
        startActivityForResult(intent, VIDEO_FRAGMENT_REQUEST_CODE)
    }

    @Subscribe(
        threadMode = ThreadMode.MAIN,
    )
    /**
     * Runs on the main thread for each posted SortVideoEvent. A fresh HUD is built every time but
     * shown only for the four sort keys. "刷新" starts a plain rescan without it, and any other
     * value does nothing.
     */
    fun setSort(videoEvent: SortVideoEvent) {
        mKProgressHUD =
            KProgressHUD.create(activity).setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel("排序中 请稍后").setCancellable(true).setAnimationSpeed(2)
                .setDimAmount(0f)
        when (videoEvent.what) {
            "刷新" -> {
                // Every branch here rescans storage before sorting. None sorts the list already on
                // screen.
                createAnsyTask()?.execute()
            }
            "倒序" -> {
                mKProgressHUD?.show()
                sortAnsyTask(videoEvent.what)?.execute()

            }
            "正序" -> {
                mKProgressHUD?.show()

                sortAnsyTask(videoEvent.what)?.execute()

            }
            "小大" -> {
                mKProgressHUD?.show()

                sortAnsyTask(videoEvent.what)?.execute()

            }
            "大小" -> {

                mKProgressHUD?.show()
                sortAnsyTask(videoEvent.what)?.execute()
            }
        }

    }


    override fun onResume() {
        super.onResume()
        // Shows the empty view when the adapter holds no items. A null data list is left alone.
        if (mainTabAdapter?.data != null &&mainTabAdapter?.data!!.size <= 0) {
            binding.llEmpty.visibility = View.VISIBLE
            binding.tabRel.setEmptyView(binding.llEmpty)
        }
    }

    /**
     * Returns null when either path is empty. Otherwise it returns the result of File.renameTo,
     * which is false when the move doesn't happen.
     */
    fun renameFile(oldPath: String, newPath: String): Boolean? {
        if (TextUtils.isEmpty(oldPath)) {
            return null
        }
        if (TextUtils.isEmpty(newPath)) {
            return null
        }
        val oldFile = File(oldPath)
        val newFile = File(newPath)
        return oldFile.renameTo(newFile)
    }

    /**
     * Code 114 comes from the move-folder button and 500 from onFragmentVisibleChange. For 114,
     * the first two results map to the write and read permissions in the order requested, and a
     * denial shows a toast and finishes the host activity. For 500, every permission must be
     * granted before getData runs, and a denial does nothing.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        if (requestCode == 114) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                toMoveFolder()
            } else {
                ToastUtils.show("请先设置权限")
                activity!!.finish()
            }
        } else if (requestCode == 500 && grantResults.all { it == PackageManager.PERMISSION_GRANTED }) {
            getData()
        }
    }
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Handles only the picker result with a non-null URI. FileUtil resolves the URI to a file
        // path, and with no path nothing changes.
        if (requestCode == VIDEO_FRAGMENT_REQUEST_CODE && data != null && data.data != null) {
            val uri = data.data
            uri?.apply {
                val filePathByUri = FileUtil.getFilePathByUri(context,this)
                filePathByUri?.apply {
                    val file = File(filePathByUri)
                    file.usableSpace
                    // The record is built the same way as in getVideoFile, then appended to
                    // videoDatas, shown and stored under "videoPath". No check against existing
                    // entries is made, so picking a listed file adds a second row.
                    val video = VideoInfo()
                    video.name = file.name
                    video.size = Rxutil.showFileSize(file.length())
                    video.tureSize = file.length()
                    video.time = Rxutil.getFileTime(file.path)
                    val mmr = MediaMetadataRetriever()
                    try {
                        mmr.setDataSource(file.path)
                        val duration = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                        video.longTime = duration.toLong()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    } finally {
                        mmr.release()
                    }
                    video.path = file.absolutePath
                    videoDatas.add(video)
                    mainTabAdapter?.clear()
                    mainTabAdapter?.addData(videoDatas)
                    val chacheVideoModel = ChacheVideoModel()
                    chacheVideoModel.mData = videoDatas
                    SharedPreferencesUtil.setParam("videoPath", Gson().toJson(chacheVideoModel))

                }
            }
        }
    }

    override fun initViewObservable() {
        super.initViewObservable()
        // Items from videoLiveData are appended to what the adapter already holds, without
        // clearing it and without touching videoDatas.
        viewModel.videoLiveData.observe(this,object : Observer<List<VideoInfo>>{
            override fun onChanged(videoInfos: List<VideoInfo>?) {
                if (videoInfos != null){
                    mainTabAdapter?.addData(videoInfos)
                }
            }

        })
    }

    /**
     * This hook and the next two return false or do nothing, opting the fragment out of the ad
     * callbacks BaseFragment asks about.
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

    override fun onStimulateSuccessCall() {
    }

    override fun onStimulateSuccessDissmissCall() {
    }

    companion object {
        /**
         * The argument key initData reads. newInstance always stores 1, the video-only scan.
         */
        val PARM = "parm"
        fun newInstance():VideoFragment?{
            val fragment = VideoFragment()
            val bundle = Bundle()
            bundle.putInt(PARM, 1)
            fragment.setArguments(bundle)
            return fragment
        }

    }


    /**
     * Each time the fragment becomes visible, both storage permissions are checked. getData runs
     * at once, or after the code 500 request succeeds. A change to hidden does nothing.
     */
    override fun onFragmentVisibleChange(isVisible: Boolean) {
        if (isVisible) {
            if (Build.VERSION.SDK_INT > 22) {
                val perms =
                    arrayOf(
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE
                    )
                if (context!!.checkSelfPermission(perms[0]) != PackageManager.PERMISSION_GRANTED
                    || context!!.checkSelfPermission(perms[1]) != PackageManager.PERMISSION_GRANTED
                ) {
                    requestPermissions(perms, 500)
                } else {
                    getData()
                }
            } else {
                getData()
            }
        }
    }


    /**
     * Chooses between a full scan and the cache. When "video" is false, a scan runs with the
     * fragment's type, and unless Contants.PLATFORM equals the value compared below, a loading HUD
     * shows until onPostExecute dismisses it. When the flag is true, the list stored under the key
     * for type is parsed and shown. The flag is one key for every type, so a value set after one
     * type's scan also decides for the others.
     */
    private fun getData() {

        val isHasData = SharedPreferencesUtil.getParam("video",false) as Boolean
        if (!isHasData) {
            if (Contants.PLATFORM != "oppo") {
                mKProgressHUD =
                    KProgressHUD.create(activity).setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                    .setCancellable(true).setLabel("正在加载本地视频 请稍后").setCancellable(true)
                    .setAnimationSpeed(2).setDimAmount(0f)
                mKProgressHUD?.show()
            }
            VideoScannerAnsyTask(type,"").execute()
            isFirst = true
        } else if (readStoredJson(type) != null) {
            val cacheModel = Gson().fromJson(readStoredJson(type), ChacheVideoModel::class.java)

            // videoDatas takes the cached list itself, and the adapter is filled from that same
            // list, so positions line up. The !! throws if the stored JSON parses to null.
            videoDatas = cacheModel!!.mData as ArrayList<VideoInfo>

            mainTabAdapter?.clear()
            mainTabAdapter?.addData(cacheModel.mData)
            isFirst = true
        }


    }
    /**
     * Maps type to the keys doInBackground writes: 0 to "allPath", 1 to "videoPath", 2 to
     * "musicPath", and other values to "". doInBackground writes "musicPath" for any value other
     * than 0 or 1, but only 2 reads it back here.
     */
    fun readStoredJson(type: Int): String? {

        return when (type) {
            0 -> {
                SharedPreferencesUtil.getParam("allPath", "") as String
            }
            1 -> {
                SharedPreferencesUtil.getParam("videoPath", "") as String
            }
            2 -> {
                SharedPreferencesUtil.getParam("musicPath", "") as String
            }
            else -> {
                ""
            }
        }
    }

    /**
     * Unregisters from EventBus, matching the registration in initData, and dismisses the last HUD
     * referenced.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
        mKProgressHUD?.dismiss()
    }
}
