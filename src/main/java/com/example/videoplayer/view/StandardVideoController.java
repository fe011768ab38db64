/*
 * Inflates the control overlay from a layout and sends every button to a single click handler. A
 * one-second self-reposting refresh keeps the seek bar and time labels in step with the attached
 * player while the controls show. Play-state and player-state callbacks switch the play icon, the
 * title, the full-screen label and the top bar. The list, speed, size, order and floating-window
 * actions call the VideoControllerInterface, which must be set before those buttons are tapped.
 * The battery receiver is registered on attach and unregistered on detach.
 */
package com.example.videoplayer.view;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.dueeeke.videoplayer.controller.BaseVideoController;
import com.dueeeke.videoplayer.player.IjkVideoView;
import com.example.videoplayer.R;
import com.example.videoplayer.interfaces.VideoControllerInterface;
import com.example.videoplayer.utils.TimeTransUtils;
import com.zalrotia.adcommon.util.SharedPreferencesUtil;

/**
 * The controls over the video: play / pause, seek bar with times, previous and next, speed,
 * picture size, play order, floating window and full screen; in full screen also back, title and
 * battery. The list actions go to the activity through VideoControllerInterface.
 */
public class StandardVideoController extends BaseVideoController implements View.OnClickListener,
        SeekBar.OnSeekBarChangeListener {

    /** Speed factor for each entry of the 硬件加速 picker (自动, 禁用, 解码加速, 完全加速). */
    private static final float[] SPEEDS = {1f, 1f, 1.5f, 2f};

    private View mTopContainer, mBottomContainer;
    private TextView mTitle, mCurrTime, mTotalTime, mFullScreen;
    private ImageView mPlayButton;
    private SeekBar mSeekBar;
    private BatteryReceiver mBatteryReceiver;
    private VideoControllerInterface mControllerInterface;
    /**
     * True while the user drags the seek bar; setProgress skips updates then, so the periodic
     * refresh doesn't pull the thumb back.
     */
    private boolean mDragging;

    /** Refreshes the seek bar and times every second while the controls show. */
    private final Runnable mShowProgress = new Runnable() {
        @Override
        public void run() {
            setProgress();
            // The chain stops once the controls hide; show() removes it and posts it again.
            if (mShowing) {
                postDelayed(this, 1000);
            }
        }
    };

    public StandardVideoController(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_standard_controller;
    }

    @Override
    protected void initView() {
        mTopContainer = findViewById(R.id.ll_top);
        mBottomContainer = findViewById(R.id.ll_bottom);
        mTitle = findViewById(R.id.tv_ctrl_title);
        mCurrTime = findViewById(R.id.tv_curr_time);
        mTotalTime = findViewById(R.id.tv_total_time);
        mFullScreen = findViewById(R.id.tv_full);
        mPlayButton = findViewById(R.id.iv_play);
        mSeekBar = findViewById(R.id.seek_progress);
        mSeekBar.setOnSeekBarChangeListener(this);
        mBatteryReceiver = new BatteryReceiver(findViewById(R.id.iv_battery));
        // Every id here must exist in the layout, because each findViewById result is used
        // directly.
        int[] buttons = {R.id.iv_ctrl_back, R.id.iv_play, R.id.iv_last, R.id.iv_next, R.id.tv_speed,
                R.id.tv_size, R.id.tv_order, R.id.tv_float, R.id.tv_full};
        for (int id : buttons) {
            findViewById(id).setOnClickListener(this);
        }
    }

    public void setVideoControllerInterface(VideoControllerInterface controllerInterface) {
        mControllerInterface = controllerInterface;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_play:
                if (mMediaPlayer.isPlaying()) {
                    mMediaPlayer.pause();
                } else {
                    mMediaPlayer.start();
                }
                break;
            case R.id.iv_last:
                mControllerInterface.playLast();
                break;
            case R.id.iv_next:
                mControllerInterface.playNext();
                break;
            case R.id.tv_speed:
                // PloiceDialog stores the chosen index under "jissu_checked" before calling back.
                new PloiceDialog().show((Activity) getContext(), new PloiceDialog.OnConfirmListener() {
                    @Override
                    public void onConfirmClick(String msg) {
                        // Maps the saved picker index through SPEEDS; for example, index 2 gives
                        // 1.5f, while 0 and 1 both give normal speed. The stored index must be
                        // 0–3.
                        mControllerInterface.playSudu(SPEEDS[(int) SharedPreferencesUtil.getParam("jissu_checked", 0)]);
                    }
                }, true);
                break;
            case R.id.tv_size:
                choose("画面尺寸", R.array.video_size, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // which is the index of the tapped row in R.array.video_size.
                        mControllerInterface.videoSize(which);
                    }
                });
                break;
            case R.id.tv_order:
                choose("播放顺序", R.array.play_order, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The row index is passed straight through as the play order, so the rows
                        // of R.array.play_order must follow ListIjkVideoView's ORDER_ constants.
                        mControllerInterface.playOrder(which);
                    }
                });
                break;
            case R.id.tv_float:
                mControllerInterface.floatingWindow();
                break;
            case R.id.iv_ctrl_back:     // shown in full screen only
            // Both the back arrow and the full-screen button toggle between full screen and the
            // normal view.
            case R.id.tv_full:
                if (mMediaPlayer.isFullScreen()) {
                    mMediaPlayer.stopFullScreen();
                } else {
                    mMediaPlayer.startFullScreen();
                }
                break;
        }
        // Every tap re-shows the controls, which also restarts the progress refresh.
        show();
    }

    private void choose(String title, int itemsId, DialogInterface.OnClickListener listener) {
        new AlertDialog.Builder(getContext()).setTitle(title).setItems(itemsId, listener).show();
    }

    @Override
    public void setPlayState(int playState) {
        super.setPlayState(playState);
        // The pause icon appears only while playing; every other state shows the play icon.
        mPlayButton.setImageResource(playState == IjkVideoView.STATE_PLAYING
                ? android.R.drawable.ic_media_pause : android.R.drawable.ic_media_play);
        switch (playState) {
            case IjkVideoView.STATE_PREPARING:
                // When a new item starts preparing, its title is shown and the bar resets to 0, so
                // the previous item's position doesn't linger.
                mTitle.setText(mMediaPlayer.getTitle());
                mSeekBar.setProgress(0);
                break;
            case IjkVideoView.STATE_PLAYING:
                show();
                break;
            case IjkVideoView.STATE_ERROR:
                Toast.makeText(getContext(), "视频播放失败", Toast.LENGTH_SHORT).show();
                break;
        }
    }

    @Override
    public void setPlayerState(int playerState) {
        super.setPlayerState(playerState);
        boolean full = playerState == IjkVideoView.PLAYER_FULL_SCREEN;
        mFullScreen.setText(full ? "退出全屏" : "全屏");
        // The top bar (back, title, battery) shows only in full screen and only while the controls
        // are showing.
        mTopContainer.setVisibility(full && mShowing ? VISIBLE : GONE);
    }

    @Override
    public void show() {
        super.show();
        mBottomContainer.setVisibility(VISIBLE);
        mTopContainer.setVisibility(mCurrentPlayerState == IjkVideoView.PLAYER_FULL_SCREEN ? VISIBLE : GONE);
        // Removing the callback first keeps a single refresh loop; otherwise each show() would
        // start another one-second chain.
        removeCallbacks(mShowProgress);
        post(mShowProgress);
    }

    @Override
    public void hide() {
        super.hide();
        mTopContainer.setVisibility(GONE);
        mBottomContainer.setVisibility(GONE);
    }

    private void setProgress() {
        // Leaves the bar alone while the user drags it, and also before any player is attached.
        if (mMediaPlayer == null || mDragging) {
            return;
        }
        int position = mMediaPlayer.getCurrentPosition();
        int duration = mMediaPlayer.getDuration();
        // The max is reset to the duration on every refresh, so progress equals position; for
        // example, 30000 out of 120000 puts the thumb a quarter of the way along.
        mSeekBar.setMax(duration);
        mSeekBar.setProgress(position);
        mCurrTime.setText(TimeTransUtils.toTime(position));
        mTotalTime.setText(TimeTransUtils.toTime(duration));
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Only user drags update the time label here; programmatic updates already set it in
        // setProgress.
        if (fromUser) {
            mCurrTime.setText(TimeTransUtils.toTime(progress));
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        mDragging = true;
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // The flag is cleared before seeking, and show() restarts the refresh from the new
        // position.
        mDragging = false;
        mMediaPlayer.seekTo(seekBar.getProgress());
        show();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // ACTION_BATTERY_CHANGED is a sticky broadcast, so the receiver gets the current level as
        // soon as it registers.
        getContext().registerReceiver(mBatteryReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        show();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        getContext().unregisterReceiver(mBatteryReceiver);
        // Removes the pending refresh so none stays queued after detach.
        removeCallbacks(mShowProgress);
    }
}
