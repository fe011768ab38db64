/*
 * Plays a video in an activity whose player view comes from the shared PIPManager rather than the
 * layout, so one IjkVideoView can pass between this screen and a floating window. The static start
 * method packs the path, title, playlist and start index into extras, and initParam reads them
 * back. initData then builds a controller, wires its callbacks to the player, and either resumes
 * from the floating window or starts playback fresh. Use of the floating window depends on VIP
 * status or a stored count of free uses, which the rewarded-ad callbacks refill up to ten.
 */
package com.example.videoplayer.activity

import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.WindowManager
import com.blankj.utilcode.util.LogUtils
import com.devlin_n.floatWindowPermission.FloatWindowManager
import com.dueeeke.videoplayer.player.IjkVideoView
import com.dueeeke.videoplayer.player.PlayerConfig
import com.example.videoplayer.R
import com.example.videoplayer.databinding.ActivityVideoPlayBinding
import com.example.videoplayer.interfaces.VideoControllerInterface
import com.example.videoplayer.model.VideoInfo
import com.example.videoplayer.model.VideoModel
import com.example.videoplayer.utils.FileUtil
import com.example.videoplayer.utils.JumpUtils
import com.example.videoplayer.utils.PIPManager
import com.example.videoplayer.utils.T
import com.example.videoplayer.view.StandardVideoController
import com.example.videoplayer.widget.ZipPasswordDialog
import com.zalrotia.adcommon.app.Contants
import com.zalrotia.adcommon.base.BaseActivity
import com.zalrotia.adcommon.base.BaseViewModel
import com.zalrotia.adcommon.bus.LiveDataBus
import com.zalrotia.adcommon.util.SharedPreferencesUtil
import java.io.Serializable

class VideoPlayActivity : BaseActivity<ActivityVideoPlayBinding, BaseViewModel>() {

    /**
     * The source to play. initData replaces it with the intent's data string when the activity is
     * launched through ACTION_VIEW.
     */
    private var path: String? = null
    private var name: String? = null
    /**
     * Index of the item being played within mData. It is passed to the player as its current
     * playlist position and defaults to 0.
     */
    private var postion: Int = 0
    private var mData: List<VideoInfo>? = null

    companion object {
        const val PATH = "path"
        const val NAME = "name"
        const val POSTION = "postion"
        const val DATA = "data"
        /**
         * Packs the launch values into one Bundle under the keys above. mData is cast to
         * Serializable, so the list passed in must be serializable, such as an ArrayList, or the
         * cast throws before the activity starts.
         */
        fun start(mContext: Context, path: String?, name: String?, mData: List<VideoInfo>?, postion: Int) {
            val intent = Intent(mContext, VideoPlayActivity::class.java)
            val bundle = Bundle()
            bundle.putSerializable(DATA, mData as Serializable?)
            bundle.putString(PATH, path)
            bundle.putString(NAME, name)
            bundle.putInt(POSTION, postion)
            intent.putExtras(bundle)
            mContext.startActivity(intent)
        }
    }

    /**
     * Assigned in initData. onPause, onResume, onDestroy and onBackPressed all read it, so they
     * need initData to have run first, because reading an unassigned lateinit property throws.
     */
    private lateinit var mPIPManager: PIPManager

    override fun initContentView(savedInstanceState: Bundle?) = R.layout.activity_video_play

    override fun initVariableId() = 0

    override fun initParam() {
        super.initParam()
        path = intent.getStringExtra(PATH)
        name = intent.getStringExtra(NAME)
        postion = intent.getIntExtra(POSTION, 0)
        // An unchecked cast. A missing extra gives null, which getVideo turns into an empty list.
        mData = intent.getSerializableExtra(DATA) as List<VideoInfo>?
    }

    /**
     * Only the portrait case does anything. It reapplies the system bar setup from initData: on
     * API 21 and above it clears the translucent flags and draws transparent bars edge to edge,
     * and on API 19–20 it sets only a translucent status bar.
     */
    override fun onConfigurationChanged(newConfig: Configuration?) {
        // 这里处理横竖屏切换，切换过程中的回调
        val orientation = resources.configuration.orientation// 获取屏幕方向
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            if (Build.VERSION.SDK_INT >= 21) {
                window.clearFlags(
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
                            or WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION
                )
                val decorView = window.decorView
                decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION)
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
                window.statusBarColor = Color.TRANSPARENT
                window.navigationBarColor = Color.TRANSPARENT
            } else if (Build.VERSION.SDK_INT >= 19) {
                window.setFlags(
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
                )
            }
        }
        super.onConfigurationChanged(newConfig)
    }

    override fun initData() {
        super.initData()
        if (!TextUtils.isEmpty(name)) {
            binding.tvTitle.text = name
        }
        binding.ivBack.setOnClickListener {
            JumpUtils.exitActivity(this)
        }
        if (Build.VERSION.SDK_INT >= 21) {
            window.clearFlags(
                WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
                        or WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION
            )
            val decorView = window.decorView
            decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION)
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.statusBarColor = Color.TRANSPARENT
            window.navigationBarColor = Color.TRANSPARENT
        } else if (Build.VERSION.SDK_INT >= 19) {
            window.setFlags(
                WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
            )
        }

        // A view intent from another app overrides any PATH extra with its data URI string.
        if (Intent.ACTION_VIEW == intent.action) {
            path = intent.dataString
        }

        // Taking the view from the manager instead of the layout is what lets the branch below
        // pick up playback state left by the floating window. A new controller is attached to that
        // view on each creation.
        mPIPManager = PIPManager.getInstance()
        val ijkVideoView = mPIPManager.getIjkVideoView()
        val controller = StandardVideoController(this)

        val videoControllerInterface = object : VideoControllerInterface {
            override fun playNext() {
                ijkVideoView.playToNext()
            }

            override fun playLast() {
                ijkVideoView.skipToLast()
            }

            // VIP users get the floating window directly. Other users need overlay permission and
            // a free-use count, which defaults to 5 when none is stored. With a count of 3, the
            // window opens, the count drops to 2 and UPDATE_USETIMES is posted. With a count of 0,
            // a toast and a dialog appear instead, and confirming the dialog calls
            // showStimulateAd. Without permission, only the permission request is started.
            override fun floatingWindow() {
                if (SharedPreferencesUtil.isVip()) {
                    mPIPManager.startFloatWindow()
                    finish()
                } else {
                    if (FloatWindowManager.getInstance().checkPermission(this@VideoPlayActivity)) {
                        var intUseTimes = SharedPreferencesUtil.getParam(Contants.SHOW_STIMULATE_NUMBER_STRING, 5) as Int
                        if (intUseTimes <= 0) {
                            com.zalrotia.adcommon.util.ToastUtils.show("免费次数已用完")
                            ZipPasswordDialog().showAd(this@VideoPlayActivity,object : ZipPasswordDialog.OnConfirmListener {
                                override fun onConfirmClick(password: String?) {
                                    showStimulateAd()
                                }
                            })
                        } else {
                            SharedPreferencesUtil.setParam(Contants.SHOW_STIMULATE_NUMBER_STRING, intUseTimes - 1)
                            mPIPManager.startFloatWindow()
                            finish()
                            LiveDataBus.get().with("UPDATE_USETIMES").postValue(null)
                        }
                    } else {
                        FloatWindowManager.getInstance().applyPermission(this@VideoPlayActivity)
                    }
                }
            }


            override fun videoSize(index: Int) {
                // Maps the controller's menu index to the player's scale code; note the order is
                // not one-to-one, e.g. menu 0 uses SCREEN_SCALE_ORIGINAL and menu 3 uses
                // SCREEN_SCALE_DEFAULT. Other values leave the scale unchanged.
                when (index) {
                    0 -> {
                        ijkVideoView.setScreenScale(IjkVideoView.SCREEN_SCALE_ORIGINAL)
                    }
                    1 -> {
                        ijkVideoView.setScreenScale(IjkVideoView.SCREEN_SCALE_16_9)
                    }
                    2 -> {
                        ijkVideoView.setScreenScale(IjkVideoView.SCREEN_SCALE_4_3)
                    }
                    3 -> {
                        ijkVideoView.setScreenScale(IjkVideoView.SCREEN_SCALE_DEFAULT)
                    }
                }
            }

            override fun playOrder(type: Int) {
                ijkVideoView.setPlayOrderType(type)
            }

            override fun playSudu(speed: Float) {
                ijkVideoView.setSpeed(speed)
            }

        }
        controller.setVideoControllerInterface(videoControllerInterface)

        ijkVideoView.setVideoController(controller)
        //从悬浮窗口返回后，从悬浮窗口传递状态；否则使用默认值
        if (mPIPManager.isStartFloatWindow()) {
            // The floating window is stopped first, and then the player's current states are
            // copied into the new controller. This way the controller's UI matches the playback
            // that continued in the window, instead of the video restarting.
            mPIPManager.stopFloatWindow()
            controller.setPlayerState(ijkVideoView.getCurrentPlayerState())
            controller.setPlayState(ijkVideoView.getCurrentPlayState())
        } else {
            // Registers this activity class with the manager. This happens only on a fresh start,
            // not when returning from the floating window.
            mPIPManager.setActClass(VideoPlayActivity::class.java)
            ijkVideoView.setPlayerConfig(PlayerConfig.Builder().autoRotate().usingSurfaceView().build())
            LogUtils.e("path---->", "" + path)
            // The path goes through FileUtil.StringToUriToString before use. The title, the
            // playlist from getVideo and the index postion are all set before start is called.
            ijkVideoView.setUrl(FileUtil.StringToUriToString(path))
            ijkVideoView.title = name
            ijkVideoView.setVideos(getVideo())
            ijkVideoView.setMCurrentVideoPosition(postion)
            ijkVideoView.start()
        }
        // The shared view is attached in both branches. In the resume case this happens after the
        // floating window has been stopped.
        binding.player.addView(ijkVideoView)

    }


    /**
     * Maps each VideoInfo to a VideoModel that keeps only its path and name, passing null and
     * false as the other two arguments. A null mData gives an empty list.
     */
    private fun getVideo(): MutableList<VideoModel> {
        val mList = ArrayList<VideoModel>()
        if (null != mData) {
            for (info in mData!!) {
                mList.add(VideoModel(info.path, info.name, null, false))
            }
        }
        return mList
    }

    /**
     * Handles only request code 1. It checks overlay permission again and shows a success or
     * failure toast.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == 1) {
            if (FloatWindowManager.getInstance().checkPermission(this)) {
                com.zalrotia.adcommon.util.ToastUtils.show("权限授予成功，可开启悬浮窗")
            } else {
                com.zalrotia.adcommon.util.ToastUtils.show("权限授予失败，无法开启悬浮窗")
            }
        }
    }

    override fun isShowBannerAd(): Boolean {
            return false

    }

    override fun isShowNativeAd(): Boolean {
            return false

    }

    /**
     * Of the three ad flags, this is the only one turned on for this screen.
     */
    override fun isShowVerticllAndStimulateAd(): Boolean {
        return true

    }

    /**
     * Pausing and resuming the player follow the activity lifecycle through the manager.
     */
    override fun onPause() {
        super.onPause()
        mPIPManager.pause()
    }

    override fun onResume() {
        super.onResume()
        mPIPManager.resume()
    }


    override fun onStimulateSuccessCall() {
        T.showShort("使用次数领取成功")
    }

    /**
     * Runs for users who are not logged in or not VIP. It adds 5 free uses, capped at 10: a count
     * of 3 becomes 8, 7 becomes 10, and 10 or more is left unchanged. A missing value counts as 5,
     * so it becomes 10.
     */
    override fun onStimulateSuccessDissmissCall() {
        if (!SharedPreferencesUtil.isLogin() || !SharedPreferencesUtil.isVip()) {
            val intUseTimes = SharedPreferencesUtil.getParam(Contants.SHOW_STIMULATE_NUMBER_STRING, 5) as Int
            if (intUseTimes < 10) {
                val finalUseTimes = Math.min(intUseTimes + 5, 10)
                SharedPreferencesUtil.setParam(Contants.SHOW_STIMULATE_NUMBER_STRING, finalUseTimes)
                com.blankj.utilcode.util.ToastUtils.showShort("恭喜您, 成功增加次数!")
            }
        }
    }

    /**
     * This also runs after the finish() call in floatingWindow, so on that path reset comes after
     * startFloatWindow.
     */
    override fun onDestroy() {
        super.onDestroy()
        mPIPManager.reset()
    }

    /**
     * The manager handles the back press first. The activity's normal back handling runs only when
     * the manager returns false.
     */
    override fun onBackPressed() {
        if (!mPIPManager.onBackPress()) {
            super.onBackPressed()
        }
    }
}
