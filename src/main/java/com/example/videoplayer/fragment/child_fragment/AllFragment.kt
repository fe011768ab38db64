/*
 * Finds media files under the external storage root, shows them in a RecyclerView through
 * MainTabAdapter, and keeps the list as JSON in SharedPreferences so later visits can skip the
 * scan. When the page becomes visible and storage permissions are held, getData either starts
 * AllScannerAnsyTask or reloads the cached list. The task walks directories on a background
 * thread. Back on the main thread it drops paths recorded under "delete", applies an optional
 * sort, refills the adapter and sets the "all" flag, which decides between scan and cache next
 * time. SortAllEvent messages arriving over EventBus start a fresh scan with a sort sign, while
 * per-item popup actions and the file picker edit allDatas or the adapter list and write the
 * result back under "allPath".
 */
package com.example.videoplayer.fragment.child_fragment

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.media.MediaMetadataRetriever
import android.net.Uri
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
import com.example.videoplayer.activity.VideoPlayActivity
import com.example.videoplayer.adapter.MainTabAdapter
import com.example.videoplayer.event.SortAllEvent
import com.example.videoplayer.interfaces.ClickListener
import com.example.videoplayer.model.ChacheVideoModel
import com.example.videoplayer.model.VideoInfo
import com.example.videoplayer.utils.CollSortUtils
import com.example.videoplayer.utils.FileUtil
import com.example.videoplayer.utils.MediaFile
import com.example.videoplayer.utils.OpenFileLocalUtil
import com.example.videoplayer.utils.Rxutil
import com.example.videoplayer.view.AddPlayListDialog
import com.example.videoplayer.view.MorePopupWindow
import com.example.videoplayer.view.PloiceDialog
import com.example.videoplayer.widget.OnDoubleItemClickListener
import com.google.gson.Gson
import com.kaopiz.kprogresshud.KProgressHUD
import com.zalrotia.adcommon.app.Contants
import com.zalrotia.adcommon.base.BaseFragment
import com.zalrotia.adcommon.base.BaseViewModel
import com.zalrotia.adcommon.util.SharedPreferencesUtil
import com.zalrotia.adcommon.util.ToastUtils

import java.io.File
import java.io.FileFilter

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import com.example.videoplayer.databinding.FragmentAllBinding

class AllFragment: BaseFragment<FragmentAllBinding, BaseViewModel>() {

    /**
     * Progress dialog for scans and sorts. setSort and getData replace it with a new instance each
     * time, and onPostExecute and onDestroy dismiss whichever one is current.
     */
    private var mKProgressHUD: KProgressHUD? = null
    /**
     * Created in initParam. initData attaches it to the RecyclerView and hangs the click handlers
     * on it, so it relies on it already existing; while it is null, every ?. call on it does
     * nothing.
     */
    var mainTabAdapter:MainTabAdapter? = null

    companion object {
        /**
         * Argument key that initData reads into type.
         */
        val PARM = "parm"
        /**
         * Always stores 0 under PARM, so a fragment built here scans with the combined
         * audio-and-video extension set and reads the "allPath" cache.
         */
        fun newInstance():AllFragment? {

            val fragment = AllFragment()
            val bundle = Bundle()
            bundle.putInt(PARM,0)
            fragment.setArguments(bundle)
            return fragment
        }

    }

    override fun initContentView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): Int {
        return R.layout.fragment_all
    }

    /**
     * Both factories build a type-0 task. The empty sign makes onPostExecute take its unsorted
     * branch, while sortAnsyTask passes the event's sign through so a sorted branch runs. Each
     * call rescans storage from the root; the current list is not reused for sorting.
     */
    fun createAnsyTask():AllScannerAnsyTask?{
        return AllScannerAnsyTask(0,"")
    }

    fun sortAnsyTask(sign:String):AllScannerAnsyTask?{
        return AllScannerAnsyTask(0,sign)
    }

    /**
     * Scans storage and publishes the result. type picks the extension set in getVideoFile and the
     * cache key written in doInBackground; sign picks the sort in onPostExecute. As an inner class
     * it reads and writes the fragment's allDatas, mainTabAdapter, binding and mKProgressHUD, and
     * it does so only from onPostExecute on the main thread.
     */
    inner class AllScannerAnsyTask(val type:Int,val sign:String): AsyncTask<Void, Int, MutableList<VideoInfo>>() {

        /**
         * Accumulator filled in place by getVideoFile; doInBackground reassigns it to the same
         * list that call returns.
         */
        private var videoInfos= mutableListOf<VideoInfo>()



        /**
         * Runs off the main thread. The full scan result, before any delete filtering, is cached
         * under the key for type; onPostExecute then writes "allPath" again after filtering.
         */
        override fun doInBackground(vararg params: Void?): MutableList<VideoInfo>? {

            videoInfos =  getVideoFile(videoInfos,Environment.getExternalStorageDirectory())

            val allModel = ChacheVideoModel()
            allModel.mData = videoInfos
            // Type 0 writes "allPath", type 1 writes "videoPath", and any other value writes
            // "musicPath". readStoredJson reads the same keys back.
            if(type ==0){
                SharedPreferencesUtil.setParam("allPath", Gson().toJson(allModel));
            }else if(type ==1){
                SharedPreferencesUtil.setParam("videoPath", Gson().toJson(allModel));
            }else{
                SharedPreferencesUtil.setParam("musicPath", Gson().toJson(allModel));
            }

            return videoInfos
        }

        override fun onProgressUpdate(vararg values: Int?) {
            super.onProgressUpdate(*values)
        }

        /**
         * Runs on the main thread with the scan result. It marks and removes entries whose path
         * appears in the stored "delete" list and makes the filtered list the fragment's allDatas.
         * It hides the progress dialog and shows the empty view if nothing is left. Then it sorts
         * by sign, caches the shown list under "allPath", refills the adapter and sets "all" to
         * whether any item remains.
         */
        override fun onPostExecute(datas: MutableList<VideoInfo>) {
            val deleteStr = SharedPreferencesUtil.getParam("delete","") as String
            // When nothing has been deleted yet the stored string is empty, fromJson gives null,
            // and the whole filter below is skipped.
            val deleteModel = Gson().fromJson(deleteStr,ChacheVideoModel::class.java)
            if(deleteModel?.mData!=null){
                // Matching is by exact path string. For example, with scanned paths A, B, C and a
                // stored delete list holding B, only B gets isDelete = true and the list ends as
                // A, C. Every pair is compared, so the cost grows with scanned items times deleted
                // items.
                datas.forEach {videoInfo->
                    deleteModel.mData.forEach { deleteInfo->
                        if(videoInfo.path == deleteInfo.path){
                            videoInfo.isDelete = true
                        }
                    }
                }

                 // Removal happens in a second pass so the list is not changed while forEach is
                 // walking it.
                 val removeDatas =  ArrayList<VideoInfo>()
                datas.forEach {videoInfo->
                    if(videoInfo.isDelete){
                        removeDatas.add(videoInfo)
                    }
                }

                datas.removeAll(removeDatas)
            }
            // The cast does not copy, so allDatas is now the very list the task built, and later
            // edits through allDatas change that list.
            allDatas = datas as ArrayList<VideoInfo>
            mKProgressHUD?.dismiss()
            // The adapter has not been refilled yet at this point, so the new scan is checked.
            if(datas.size<=0){
                binding.llEmpty.visibility = View.VISIBLE
                binding.tabRel.setEmptyView(binding.llEmpty)
            }

            val allModel = ChacheVideoModel()
            // Each of the four known signs picks one CollSortUtils call over allDatas. The sorted
            // list, not allDatas, becomes the adapter's contents and the cached "allPath". Any
            // other sign, including the empty one from getData and createAnsyTask, keeps scan
            // order.
            when(sign){
                "倒序"->{
                    val dataList = CollSortUtils.getTimeNXSortList(allDatas);
                    if(dataList!=null){
                        mKProgressHUD?.dismiss()
                    }
                    allModel.mData = dataList
                    SharedPreferencesUtil.setParam("allPath", Gson().toJson(allModel));
                    mainTabAdapter?.clear()
                    mainTabAdapter?.addData(dataList)
                    // dataList?.size==0 is false when dataList is null, so a null sort result
                    // still sets "all" to true.
                    if(dataList?.size==0){
                        SharedPreferencesUtil.setParam("all", false);
                    }else{
                        SharedPreferencesUtil.setParam("all", true);
                    }
                    super.onPostExecute(dataList)
                }
                "大小"->{
                    val dataList = CollSortUtils.getSizeSXSortList(allDatas);
                    if(dataList!=null){
                        mKProgressHUD?.dismiss()
                    }

                    allModel.mData = dataList
                    SharedPreferencesUtil.setParam("allPath", Gson().toJson(allModel));
                    mainTabAdapter?.clear()
                    mainTabAdapter?.addData(dataList)
                    if(dataList?.size==0){
                        SharedPreferencesUtil.setParam("all", false);
                    }else{
                        SharedPreferencesUtil.setParam("all", true);
                    }
                    super.onPostExecute(dataList)
                }
                "小大"->{
                    val dataList = CollSortUtils.getSizeNXSortList(allDatas);
                    if(dataList!=null){
                        mKProgressHUD?.dismiss()
                    }

                    allModel.mData = dataList
                    SharedPreferencesUtil.setParam("allPath", Gson().toJson(allModel));
                    mainTabAdapter?.clear()
                    mainTabAdapter?.addData(dataList)
                    if(dataList?.size==0){
                        SharedPreferencesUtil.setParam("all", false);
                    }else{
                        SharedPreferencesUtil.setParam("all", true);
                    }
                    super.onPostExecute(dataList)
                }
                "正序"->{
                    val dataList = CollSortUtils.getTimeSXSortList(allDatas)
                    if(dataList!=null){
                        mKProgressHUD?.dismiss()
                    }

                    allModel.mData = dataList
                    SharedPreferencesUtil.setParam("allPath", Gson().toJson(allModel));
                    mainTabAdapter?.clear()
                    mainTabAdapter?.addData(dataList)
                    if(dataList?.size==0){
                        SharedPreferencesUtil.setParam("all", false);
                    }else{
                        SharedPreferencesUtil.setParam("all", true);
                    }
                    super.onPostExecute(dataList)
                }
                else->{

                    allModel.mData = datas
                    SharedPreferencesUtil.setParam("allPath", Gson().toJson(allModel));
                    mainTabAdapter?.clear()
                    mainTabAdapter?.addData(datas)
                    if(datas.size==0){
                        SharedPreferencesUtil.setParam("all", false);
                    }else{
                        SharedPreferencesUtil.setParam("all", true);
                    }
                    super.onPostExecute(datas)
                }

            }

        }

        /**
         * Walks the tree under file, using listFiles only for its side effects. The filter's
         * accept adds matching files to list and recurses into subdirectories, and the array
         * listFiles returns is discarded. It returns the same list it was given. Each recursive
         * call has its own try, so an exception inside one subdirectory shows the toast there and
         * the parent's listing goes on with its next entry.
         */
        fun getVideoFile(list: MutableList<VideoInfo>, file: File): MutableList<VideoInfo> {

            try {
                file.listFiles(object:FileFilter{
                    override fun accept(file: File): Boolean {
                        var isAdd = false
                        var fileName =  file.name
                        // The extension is everything from the last dot, so "clip.part.mp4" gives
                        // ".mp4".
                        var dotIndex =  fileName.lastIndexOf('.')
                        // Every directory, with or without a dot in its name, is recursed into.
                        if(dotIndex!=-1&&!file.isDirectory){
                            fileName = fileName.substring(dotIndex)
                            // Type 0 accepts the union of the video and audio lists below, type 1
                            // only the video list, and any other type only the audio list. Case is
                            // ignored, so ".MP3" and ".mp3" both match; for example "Movie.MP4"
                            // gives ".MP4", which equals ".mp4" ignoring case.
                            if(type == 0){
                                if (fileName.equals(".mp4",true)||
                                        fileName.equals(".3gp",true)||

                                        fileName.equals(".wmv",true)||
                                        fileName.equals(".ts",true)||
                                        fileName.equals(".rmvb",true)||
                                        fileName.equals(".mov",true)||
                                        fileName.equals(".m4v",true)||
                                        fileName.equals(".avi",true)||
                                        fileName.equals(".m3u8",true)||
                                        fileName.equals(".3gpp",true)||
                                        fileName.equals(".3gpp2",true)||
                                        fileName.equals(".mkv",true)||
                                        fileName.equals(".flv",true)||
                                        fileName.equals(".divx",true)||
                                        fileName.equals(".f4v",true)||
                                        fileName.equals(".rm",true)||
                                        fileName.equals(".asf",true)||
                                        fileName.equals(".ram",true)||
                                        fileName.equals(".mpg",true)||
                                        fileName.equals(".v8",true)||
                                        fileName.equals(".swf",true)||
                                        fileName.equals(".m2v",true)||
                                        fileName.equals(".asx",true)||
                                        fileName.equals(".ra",true)||
                                        fileName.equals(".ndivx",true)||
                                        fileName.equals(".xvid",true)||
                                        fileName.equals(".MP3",true)||
                                        fileName.equals(".WMA",true)||
                                        fileName.equals(".FLAC",true)||
                                        fileName.equals(".AAC",true)||
                                        fileName.equals(".MMF",true)||
                                        fileName.equals(".AMR",true)||
                                        fileName.equals(".M4A",true)||
                                        fileName.equals(".M4R",true)||
                                        fileName.equals(".OGG",true)||
                                        fileName.equals(".MP2",true)||
                                        fileName.equals(".WAV",true)||
                                        fileName.equals(".WV",true)) {

                                    val video = VideoInfo()
                                    file.getUsableSpace()
                                    // size holds the display text from Rxutil.showFileSize and
                                    // tureSize the raw byte count, both taken from file.length();
                                    // time comes from Rxutil.getFileTime.
                                    video.name = file.name
                                    video.size = Rxutil.showFileSize(file.length())
                                    video.tureSize = file.length()
                                    video.time = Rxutil.getFileTime(file.path)

                                    // The duration key is in milliseconds. If the file cannot be
                                    // opened or has no duration, setDataSource or toLong throws,
                                    // and the catch leaves longTime unset while the file is still
                                    // added. release in finally frees the retriever on every path.
                                    val mmr = MediaMetadataRetriever()
                                    try {
                                        mmr.setDataSource(file.path)
                                        val duration = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)
                                        video.longTime = duration.toLong()
                                    } catch (ex: Exception) {
                                        ex.printStackTrace()
                                    } finally {
                                        mmr.release()
                                    }
                                    video.path = file.absolutePath
                                    list.add(video)
                                    isAdd = true
                                }
                            }else if(type == 1){
                                if (fileName.equals(".mp4",true)||
                                        fileName.equals(".3gp",true)||

                                        fileName.equals(".wmv",true)||
                                        fileName.equals(".ts",true)||
                                        fileName.equals(".rmvb",true)||
                                        fileName.equals(".mov",true)||
                                        fileName.equals(".m4v",true)||
                                        fileName.equals(".avi",true)||
                                        fileName.equals(".m3u8",true)||
                                        fileName.equals(".3gpp",true)||
                                        fileName.equals(".3gpp2",true)||
                                        fileName.equals(".mkv",true)||
                                        fileName.equals(".flv",true)||
                                        fileName.equals(".divx",true)||
                                        fileName.equals(".f4v",true)||
                                        fileName.equals(".rm",true)||
                                        fileName.equals(".asf",true)||
                                        fileName.equals(".ram",true)||
                                        fileName.equals(".mpg",true)||
                                        fileName.equals(".v8",true)||
                                        fileName.equals(".swf",true)||
                                        fileName.equals(".m2v",true)||
                                        fileName.equals(".asx",true)||
                                        fileName.equals(".ra",true)||
                                        fileName.equals(".ndivx",true)||
                                        fileName.equals(".xvid",true)) {
                                    // Same record and metadata steps as the type-0 branch.
                                    val video = VideoInfo()
                                    file.getUsableSpace()
                                    video.name = file.name
                                    video.size = Rxutil.showFileSize(file.length())
                                    video.tureSize = file.length()
                                    video.time = Rxutil.getFileTime(file.path)

                                    val mmr = MediaMetadataRetriever()
                                    try {
                                        mmr.setDataSource(file.path)
                                        val duration = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)
                                        video.longTime = duration.toLong()
                                    } catch (ex: Exception) {
                                        ex.printStackTrace()
                                    } finally {
                                        mmr.release()
                                    }
                                    video.path = file.absolutePath
                                    list.add(video)
                                    isAdd = true
                                }
                            }else{
                                if( fileName.equals(".MP3",true)||
                                        fileName.equals(".WMA",true)||
                                        fileName.equals(".FLAC",true)||
                                        fileName.equals(".AAC",true)||
                                        fileName.equals(".MMF",true)||
                                        fileName.equals(".AMR",true)||
                                        fileName.equals(".M4A",true)||
                                        fileName.equals(".M4R",true)||
                                        fileName.equals(".OGG",true)||
                                        fileName.equals(".MP2",true)||
                                        fileName.equals(".WAV",true)||
                                        fileName.equals(".WV",true)) {

                                    // Same record and metadata steps as the type-0 branch.
                                    val video = VideoInfo()
                                    file.getUsableSpace()
                                    video.name = file.name
                                    video.size = Rxutil.showFileSize(file.length())
                                    video.tureSize = file.length()
                                    video.time = Rxutil.getFileTime(file.path)

                                    val mmr = MediaMetadataRetriever()
                                    try {
                                        mmr.setDataSource(file.path)
                                        val duration = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)
                                        video.longTime = duration.toLong()
                                    } catch (ex: Exception) {
                                        ex.printStackTrace()
                                    } finally {
                                        mmr.release()
                                    }
                                    video.path = file.absolutePath
                                    list.add(video)
                                    isAdd = true
                                }
                            }
                        }else{
                            // Recursion happens inside accept, so a directory's contents are added
                            // before listFiles moves on to that directory's later siblings.
                            if (file.isDirectory) {
                                getVideoFile(list, file);
                            }
                        }
                        // The flag only decides what listFiles puts in its discarded array; it has
                        // no effect on list.
                        return isAdd
                    }

                })

            } catch (e: Exception) {
                com.zalrotia.adcommon.util.ToastUtils.show("读取文件失败，请检查手机设置")
            }
            return list
        }
    }



    override fun initVariableId(): Int {
        return 0
    }

    override fun initParam() {
        mainTabAdapter = MainTabAdapter(true)
    }

    /**
     * Registers for SortAllEvent, reads type from the arguments, and wires the RecyclerView to the
     * adapter. It also installs the item click, per-item menu and add-file handlers. The
     * isRegistered check matters because EventBus rejects a second registration of the same
     * subscriber.
     */
    override fun initData() {

        super.initData()
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        arguments?.let {
            type = it.getInt(PARM)
        }

        binding!!.tabRel.layoutManager = LinearLayoutManager(context)
        binding.tabRel.adapter = mainTabAdapter
        // The empty view starts hidden; onPostExecute and onResume show it when there are no
        // items.
        binding!!.llEmpty.visibility = View.GONE

        mainTabAdapter?.setOnItemClickListener (object : OnDoubleItemClickListener<VideoInfo>() {
            override fun onNoDoubleClick(data: VideoInfo?, position: Int) {
                if (data == null) {
                    throw NullPointerException()
                } else {
                    // Items whose isShow() is true are not played. MediaFile.isVideoFileType on
                    // the path chooses VideoPlayActivity, and anything else opens
                    // MusicPlayActivity. The whole adapter list and the position are passed along
                    // with the chosen item.
                    if (!data.isShow() && data.path != null && data.name != null) {
                        if (mainTabAdapter?.data != null && position >= 0) {
                            if (MediaFile.isVideoFileType(data.path)) {
                                context?.let { VideoPlayActivity.start(it, data.path, data.name, mainTabAdapter?.data, position) }
                            }else{
                                context?.let {  MusicPlayActivity.start(it, data.path, data.name, mainTabAdapter?.data, position) }
                            }

                        }
                    }
                }
            }

        })

        mainTabAdapter?.setListener (object : ClickListener {
            override fun onClick(view: View?, position: Int) {
                // Each callback acts on the tapped position. rename and its cache write use the
                // adapter list, while delete, add and openModel index allDatas.
                MorePopupWindow().show(view, getActivity(), R.layout.fragment_all, false,true,true,false,object : MorePopupWindow.MoreListener {
                    override fun setPrivily() {
                    }

                    override fun rename() {
                        AddPlayListDialog().show(
                                getContext(), true, object : PloiceDialog.OnConfirmListener {
                            // A new name equal to the name of any listed item is refused before
                            // anything is renamed. content has no extension, so it is compared
                            // with each name up to its last dot.
                            override fun onConfirmClick(content: String?) {
                                if (mainTabAdapter?.data != null) {
                                    for (videoInfo: VideoInfo in mainTabAdapter!!.data) {
                                        if (videoInfo.getName().substringBeforeLast('.').equals(content)) {
                                            ToastUtils.show(getResources().getString(R.string.list_name_duplicate))
                                            return
                                        }
                                    }
                                    // position indexes the adapter list, the same list the
                                    // duplicate check just walked.
                                    val oldPath :String? = mainTabAdapter?.data?.get(position)?.path
                                    // The kept suffix starts at the last dot of the file name; a
                                    // name without a dot keeps no suffix.
                                    val index = oldPath!!.lastIndexOf(".")
                                    var suffix:String? = null
                                    if(oldPath!=null){
                                        // The dot must come after the last slash to count. For
                                        // "/sdcard/a/clip.mp4" the dot is at 14 and the slash at
                                        // 9, giving ".mp4", so content "trip" yields
                                        // "/sdcard/a/trip.mp4". For "/sdcard/my.dir/clip" the dot
                                        // is at 10 and the slash at 14, giving "".
                                        suffix =  if (index > oldPath.lastIndexOf('/')) oldPath.substring(index) else ""
                                    }
                                    var  oldFile = File(oldPath)
                                    // Only the last path segment changes; the file stays in its
                                    // directory.
                                    val dirStr = oldFile.getParent()
                                    val newPath = dirStr+"/"+content+suffix
                                    if(oldPath!=null&&newPath!=null){
                                        // renameFile returns null for an empty path and otherwise
                                        // File.renameTo's result, which is false on failure. The
                                        // adapter entry's path changes only when the rename
                                        // succeeded.
                                        val renamed = renameFile(oldPath,newPath)
                                        if(renamed!!){
                                            com.zalrotia.adcommon.util.ToastUtils.show("修改成功！")
                                            mainTabAdapter!!.getData().get(position).setPath(newPath)
                                        }
                                    }
                                    // The shown name is updated even if the rename on disk
                                    // returned false or null. Only the success toast and the new
                                    // path depend on the result.
                                    mainTabAdapter!!.getData().get(position).setName(content+suffix)

                                    // The whole adapter list, with the new name, replaces the
                                    // "allPath" cache, so the next cached load shows it.
                                    val allModel = ChacheVideoModel()
                                    allModel.mData = mainTabAdapter!!.getData()
                                    SharedPreferencesUtil.setParam("allPath", Gson().toJson(allModel));

                                    // Only the edited row is redrawn.
                                    mainTabAdapter!!.notifyItemChanged(position)
                                }
                            }
                        })

                    }

                    // Hides the item rather than removing the file. The entry at position in
                    // allDatas is appended to the JSON list under "delete", which onPostExecute
                    // uses to drop that path from later scans. The entry is then removed from
                    // allDatas, "allPath" is rewritten, and the adapter is refilled from allDatas.
                    override fun delete() {
                        val deleteStr = SharedPreferencesUtil.getParam("delete","") as String
                        var deleteModel:ChacheVideoModel? = null
                        // An empty stored string means no delete list exists yet, so a new one is
                        // made; otherwise the stored list is parsed and extended. The entry is
                        // appended without checking whether its path is already listed.
                        if(""!=deleteStr){
                            deleteModel = Gson().fromJson(deleteStr,ChacheVideoModel::class.java)
                            deleteModel.mData.add(allDatas[position])
                        }else{
                            deleteModel = ChacheVideoModel()
                            val deletes = arrayListOf<VideoInfo>()
                            deletes.add(allDatas[position])
                            deleteModel.mData = deletes

                        }
                        SharedPreferencesUtil.setParam("delete",Gson().toJson(deleteModel))
                        // Removing before the refill keeps the adapter in the same length and
                        // order as allDatas.
                        allDatas.removeAt(position)

                        val allModel = ChacheVideoModel()
                        allModel.mData = allDatas
                        SharedPreferencesUtil.setParam("allPath", Gson().toJson(allModel));
                        mainTabAdapter?.clear()
                        mainTabAdapter?.addData(allDatas)
                    }

                    override fun add() {
                        MorePopupWindow().showAddToPlayList(activity,R.layout.fragment_all,allDatas,position)

                    }

                    override fun openModel() {
                        // Hands the path of the allDatas entry at position to OpenFileLocalUtil.
                        OpenFileLocalUtil.openFile(getContext(),allDatas[position].path)
                    }
                })
            }

        })
        // On API 23 and above the add button needs both storage permissions. If either is denied,
        // both are requested under code 112 and the click ends there; onRequestPermissionsResult
        // opens the picker once both are granted. Below 23 the picker opens directly.
        binding.tvMoveFolder.setOnClickListener {

            if(Build.VERSION.SDK_INT >=23){
                var permison = arrayOf (Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.READ_EXTERNAL_STORAGE)
                //验证是否许可权限

                permison.forEach {permission->
                    if (context!!.checkSelfPermission(permission)== PackageManager.PERMISSION_DENIED){
                        requestPermissions(permison,112)
                        return@setOnClickListener

                    }
                }
                toMoveFolder()

            }else{
                toMoveFolder()
            }
        }
    }

    /**
     * Opens the system content picker limited to openable items. The type string and, on API 19
     * and above, EXTRA_MIME_TYPES aim the picker at video and audio. The choice comes back in
     * onActivityResult under ALL_FRAGMENT_REQUEST_CODE.
     */
    private fun toMoveFolder(){
        var intent = Intent(Intent.ACTION_GET_CONTENT)
        intent.setType("video/*audio/*");
        if (Build.VERSION.SDK_INT >= 19) {
        intent.putExtra(
            Intent.EXTRA_MIME_TYPES,
            arrayOf("video/*", "audio/*")
        )
    }
        intent.addCategory(Intent.CATEGORY_OPENABLE)
        startActivityForResult(intent, ALL_FRAGMENT_REQUEST_CODE)
    }


    /**
     * EventBus delivers this on the main thread. A fresh progress dialog is built for every event
     * but shown only for the four sort signs. The sign sent to createAnsyTask starts an unsorted
     * scan without it, and an unknown sign builds the dialog and does nothing else. Every branch
     * starts a full type-0 rescan rather than reordering the current list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun setSort(allEvent: SortAllEvent) {

        mKProgressHUD = KProgressHUD.create(getActivity())
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel("排序中 请稍后")
                .setCancellable(true)
                .setAnimationSpeed(2)
                .setDimAmount(0f)

        when(allEvent.what){
            "刷新"->{
                createAnsyTask()?.execute()
            }
            "倒序"->{
                mKProgressHUD?.show()
                sortAnsyTask(allEvent.what)?.execute()
            }
            "正序"->{
                mKProgressHUD?.show()
                sortAnsyTask(allEvent.what)?.execute()
            }
            "大小"->{
                mKProgressHUD?.show()
                sortAnsyTask(allEvent.what)?.execute()
            }
            "小大"->{
                mKProgressHUD?.show()
                sortAnsyTask(allEvent.what)?.execute()
            }

        }
    }

    /**
     * Shows the empty view when the adapter's list exists and holds no items; a null list leaves
     * the view as it is.
     */
    override fun onResume() {
        super.onResume()
        if(mainTabAdapter?.data!=null&&mainTabAdapter?.data!!.size<=0){
            binding!!.llEmpty.visibility = View.VISIBLE
            binding.tabRel.setEmptyView(binding.llEmpty)
        }
    }

    /**
     * Returns null when either path is empty, otherwise File.renameTo's result: true on success
     * and false on failure, with no exception thrown for a failed rename.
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
     * These ad overrides return false or do nothing, so this page turns each of these ad hooks
     * off.
     */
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

    /**
     * Request code 112 (the add button) opens the picker, and a denial shows a toast and closes the
     * host activity. Code 500 (the page became visible) loads the data once granted.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if(requestCode == 112){
            // The two results follow the order of the requested array, write permission first and
            // read permission second.
            if(grantResults[0]==PackageManager.PERMISSION_GRANTED&&grantResults[1]==PackageManager.PERMISSION_GRANTED){
                toMoveFolder()
            }else{
               ToastUtils.show("请先设置权限")
               activity!!.finish()
            }

        }else if(requestCode == 500&&grantResults.all { it == PackageManager.PERMISSION_GRANTED }){
            getData()
        }


    }


    /**
     * The list the popup actions index into. It is replaced by each scan's filtered result and by
     * each cached load, and the picker appends to it.
     */
    private var allDatas = ArrayList<VideoInfo>()
    private val allselectDatas:List<VideoInfo> = ArrayList()
    /**
     * Set from the PARM argument in initData. getData uses it to pick the extension set for its
     * scan and the cache key to read; the sort tasks ignore it and use 0.
     */
    private var type = 0
    private val ALL_FRAGMENT_REQUEST_CODE = 200
    /**
     * Takes a picked item and resolves its Uri to a file path through FileUtil. It builds a
     * VideoInfo with the same fields the scan fills, appends it to allDatas, refills the adapter
     * and rewrites "allPath". No extension check is made and the "all" flag is left unchanged. If
     * the path cannot be resolved, nothing happens.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode === ALL_FRAGMENT_REQUEST_CODE && data != null && data.data != null) {
            val uri: Uri? = data.data
            if (uri == null) {
                return
            }
            val path: String? = FileUtil.getFilePathByUri(context, uri)
            if (path != null) {
                val  file = File(path)
                file.usableSpace
                var video = VideoInfo()
                video.name = file.name
                video.size = Rxutil.showFileSize(file.length())
                video.tureSize = file.length()
                video.time = Rxutil.getFileTime(file.path)

                val mmr = MediaMetadataRetriever()
                try {
                    mmr.setDataSource(file.path)
                    val duration = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)
                    video.longTime = duration.toLong()
                } catch (ex: Exception) {
                    ex.printStackTrace()
                } finally {
                    mmr.release()
                }
                video.path = file.absolutePath
                allDatas.add(video)
                mainTabAdapter?.clear()
                mainTabAdapter?.addData(allDatas)

                val allModel = ChacheVideoModel()
                allModel.mData = allDatas
                SharedPreferencesUtil.setParam("allPath", Gson().toJson(allModel));

            }

        }
    }

    override fun isShowBannerAd(): Boolean {
        return false
    }

    /**
     * Only becoming visible does work. With both storage permissions held, or below API 23, it
     * loads at once. Otherwise it asks under code 500 and returns, leaving getData to
     * onRequestPermissionsResult.
     */
    override fun onFragmentVisibleChange(isVisible: Boolean) {
        if (isVisible) {
            if(Build.VERSION.SDK_INT >=23){
                var permison = arrayOf (Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.READ_EXTERNAL_STORAGE)
                permison.forEach {permission->
                    if (context!!.checkSelfPermission(permission)== PackageManager.PERMISSION_DENIED){
                        requestPermissions(permison,500)
                        return
                    }
                }
                getData()

            }else{
                getData()
            }

        }

    }

    /**
     * Chooses between a scan and the cache by the "all" flag, which onPostExecute sets to true
     * once a scan has shown at least one item. A false or missing flag starts a scan with the
     * fragment's type and no sort, showing a progress dialog unless Contants.PLATFORM equals one
     * excluded value. A true flag parses the cached JSON for type into allDatas and the adapter.
     * Both paths set isFirst.
     */
    private fun getData(){
        val isHasData  = SharedPreferencesUtil.getParam("all",false) as Boolean
        if(!isHasData){

            if(Contants.PLATFORM!="oppo"){
                mKProgressHUD = KProgressHUD.create(getActivity())
                    .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                    .setCancellable(true)
                    .setLabel("正在加载本地音视频 请稍后")
                    .setCancellable(true)
                    .setAnimationSpeed(2)
                    .setDimAmount(0f)

                mKProgressHUD!!.show()
            }

            // The task fills the adapter when it finishes; getData returns right away.
            AllScannerAnsyTask(type,"").execute()
            isFirst = true
        }else{
            // readStoredJson returns a String, so this check is always true. When the cache is an
            // empty string, fromJson gives null and reading cacheModel.mData throws.
            if(readStoredJson(type)!=null){
                val cacheModel  = Gson().fromJson(readStoredJson(type),ChacheVideoModel::class.java)
                // allDatas and the adapter are both filled from the same parsed list.
                allDatas = cacheModel.mData as ArrayList<VideoInfo>
                // The shown list is replaced, so repeated visibility changes show it once.
                mainTabAdapter?.clear()
                mainTabAdapter?.addData(cacheModel.mData)
            }

            isFirst = true
        }
    }

    /**
     * Maps type to its cache key: 0 to "allPath", 1 to "videoPath", 2 to "musicPath", and anything
     * else to an empty string without reading preferences. A type above 2 therefore scans into
     * "musicPath" but reads back nothing.
     */
    private fun readStoredJson(type:Int):String{
        return when(type){
            0->{
                SharedPreferencesUtil.getParam("allPath","")
            }
            1->{
                SharedPreferencesUtil.getParam("videoPath","")
            }
            2->{
                SharedPreferencesUtil.getParam("musicPath","")
            }
            else->{
                ""
            }
        } as String
    }



    /**
     * Unregistering mirrors the registration in initData, so EventBus stops delivering sort events
     * to this fragment. The current progress dialog is closed too.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
        mKProgressHUD?.dismiss()
    }


}
