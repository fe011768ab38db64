/*
 * Plays one audio file, named by a path in the launching intent, with a MediaPlayer, and shows its
 * title, extension, elapsed and total time, and a seek bar. The companion start method packs path,
 * name, list and position into extras. initData reads those extras, prepares the player
 * synchronously, wires the seek bar and starts playback. It then starts a background thread that
 * posts a UI refresh every 500 ms until the activity is destroyed. The seek listener, the refresh
 * callbacks, onCompletion and onDestroy all share the mediaPlayer reference, and the refresh code
 * can swap in a new player.
 */
package com.example.videoplayer.activity

import android.content.Context
import android.content.Intent
import android.media.MediaPlayer
import android.net.Uri
import android.os.Bundle
import android.widget.SeekBar
import android.widget.TextView

import com.example.videoplayer.R
import com.example.videoplayer.databinding.ActivityMusicPlayBinding
import com.example.videoplayer.model.VideoInfo
import com.example.videoplayer.utils.JumpUtils
import com.example.videoplayer.utils.TimeTransUtils
import com.zalrotia.adcommon.base.BaseActivity
import com.zalrotia.adcommon.base.BaseViewModel

import java.io.Serializable

class MusicPlayActivity: BaseActivity<ActivityMusicPlayBinding, BaseViewModel>(),
    MediaPlayer.OnCompletionListener {

    private var path: String? = null
    private var name: String? = null
    var uri: Uri? = null
    var mediaPlayer: MediaPlayer? = null
    var duration: Int? = null
    var currentPosition: Int? =null
    val isPrepared:Boolean = false
    private var seekBar: SeekBar?=null
    private var tvLong: TextView?=null

    private var postion: Int = 0
    private var mData: List<VideoInfo>? = null

    override fun initVariableId(): Int {
        return 0
    }

    override fun initContentView(savedInstanceState: Bundle?): Int {
        return R.layout.activity_music_play
    }

    override fun initData() {
        super.initData()

        binding.ivBack.setOnClickListener {
            JumpUtils.exitActivity(this)
        }

        mediaPlayer = MediaPlayer()
        mediaPlayer?.setOnCompletionListener(this)
        path = intent.getStringExtra(PATH)
        name = intent.getStringExtra(NAME)
        postion = intent.getIntExtra(POSTION, 0)
        // This is an unchecked cast of the serialized extra, which yields null when the extra is
        // absent.
        mData = intent.getSerializableExtra(DATA) as List<VideoInfo>?

        if (!name.isNullOrEmpty()){
            binding.tvTitle.text = name
            // File extension: everything after the last dot; none without a dot
            binding.tvType.text = name?.substringAfterLast(".", "")
        }

        if (!path.isNullOrEmpty()){
            // prepare blocks until the source is ready, so duration is valid right after it;
            // currentPosition is read before start, so the start label shows the position at that
            // moment.
            uri = Uri.parse(path)
            mediaPlayer?.let {
                it.reset()
                it.setDataSource(this,uri)
                it.prepare()

                duration = it.duration
                currentPosition = it.currentPosition
                binding.tvS.text = TimeTransUtils.toTime(currentPosition!!)
                binding.tvE.text = TimeTransUtils.toTime(duration!!)

            }

        }


        binding.seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener{
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {

            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {

            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {
                // The seek is applied only while playing, so a drag while paused or after
                // completion leaves playback where it was. Progress is in milliseconds because the
                // refresh loop sets max to the duration: with a duration of 180000 and the thumb
                // at the middle, seekTo receives 90000.
                if (mediaPlayer?.isPlaying!!){
                    mediaPlayer?.seekTo(seekBar.progress)
                    binding.tvS.text = TimeTransUtils.toTime(mediaPlayer!!.currentPosition)
                    binding.tvE.text = TimeTransUtils.toTime(mediaPlayer!!.duration)
                }

            }

        })

        // Playback and the refresh thread start only when the player is not yet playing, so one
        // thread is started per call to initData.
        if (!mediaPlayer!!.isPlaying){
            mediaPlayer!!.start()


            // Refresh the time labels and seek bar every 500 ms
            Thread(object : Runnable{
                override fun run() {
                    try {
                        // Each pass posts one refresh to the UI thread and then sleeps, so the
                        // posted work and the loop run independently.
                        while (!isDestroyed){
                            runOnUiThread{
                                // A posted refresh can run after the activity is destroyed, when
                                // onDestroy has already released the player, so the check is
                                // repeated here.
                                if (isDestroyed) return@runOnUiThread
                                try {
                                    duration = mediaPlayer!!.duration
                                    currentPosition = mediaPlayer!!.currentPosition
                                    binding.tvS.text = TimeTransUtils.toTime(currentPosition!!)
                                    binding.tvE.text = TimeTransUtils.toTime(duration!!)
                                    // Max is reset on every tick, so seek bar units always match
                                    // the player's milliseconds.
                                    binding.seekBar.max = duration!!
                                    binding.seekBar.progress = currentPosition!!

                                }catch (e:IllegalStateException){
                                    // Player is in an invalid state: recreate and prepare it again,
                                    // and go on playing from the last position shown
                                    mediaPlayer!!.release()
                                    mediaPlayer = null
                                    mediaPlayer= MediaPlayer()
                                    mediaPlayer!!.reset()
                                    mediaPlayer!!.setOnCompletionListener(this@MusicPlayActivity)
                                    mediaPlayer!!.setDataSource(this@MusicPlayActivity,uri)
                                    mediaPlayer!!.prepare()
                                    // If duration threw, currentPosition still holds the previous
                                    // tick's value. For example, a value of 42000 resumes the new
                                    // player at 42 seconds, and a null value resumes it at 0.
                                    mediaPlayer!!.seekTo(currentPosition ?: 0)
                                    mediaPlayer!!.start()
                                }

                            }
                            // The loop ends once the screen is destroyed.
                            Thread.sleep(500)
                        }

                    }catch (e:InterruptedException){
                        // An interrupt during sleep leaves the loop and ends the thread.
                        e.printStackTrace()
                    }


                }

            }).start()
        }

    }

    override fun onStimulateSuccessCall() {

    }

    override fun onStimulateSuccessDissmissCall() {

    }

    /**
     * The player is rewound but not restarted, so it stays stopped at 0; because isPlaying is
     * false, later drags on the seek bar are ignored.
     */
    override fun onCompletion(mp: MediaPlayer?) {
        binding.seekBar.progress = 0
        mediaPlayer?.seekTo(0)
    }

    /**
     * After this, the refresh loop sees isDestroyed and stops posting work.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (mediaPlayer!=null){
            mediaPlayer!!.stop()
            mediaPlayer!!.release()
        }

    }

    override fun isShowVerticllAndStimulateAd(): Boolean {
        return false
    }

    override fun isShowNativeAd(): Boolean {
        return false
    }

    override fun isShowBannerAd(): Boolean {
        return false
    }

    companion object{
        const val DATA = "data"
        const val NAME = "name"
        const val POSTION = "postion"
        const val PATH = "path"
        /**
         * The list is cast to Serializable, so a non-null list must be serializable at runtime or
         * the cast throws before the activity is launched.
         */
        fun start(mContext: Context, path: String?, name:String?, mData:List<VideoInfo>?, postion:Int) {
            val intent = Intent(mContext, MusicPlayActivity::class.java)
            val bundle = Bundle()
            bundle.putSerializable(DATA,mData as Serializable?)
            bundle.putString(PATH,path)
            bundle.putString(NAME,name)
            bundle.putInt(POSTION,postion)
            intent.putExtras(bundle)
            mContext.startActivity(intent)
        }
    }
}
