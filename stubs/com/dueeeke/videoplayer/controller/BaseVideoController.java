// Stand-in for com.dueeeke.videoplayer.controller.BaseVideoController (dkplayer 2.x, not served by a
// registry): the base of the app's StandardVideoController. Written from the callers: the player
// hands itself over with setMediaPlayer and reports its states through setPlayState/setPlayerState.
package com.dueeeke.videoplayer.controller;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

public abstract class BaseVideoController extends FrameLayout {

    /** Controls hide themselves after this many milliseconds. */
    protected static final int DEFAULT_TIMEOUT = 4000;

    protected View mControllerView;
    protected MediaPlayerControl mMediaPlayer;
    protected boolean mShowing;
    protected int mCurrentPlayState;
    protected int mCurrentPlayerState;

    private final Runnable mFadeOut = new Runnable() {
        @Override
        public void run() {
            hide();
        }
    };

    public BaseVideoController(Context context) {
        super(context);
        mControllerView = LayoutInflater.from(context).inflate(getLayoutId(), this, true);
        initView();
    }

    protected abstract int getLayoutId();

    protected void initView() {
    }

    public void setMediaPlayer(MediaPlayerControl mediaPlayer) {
        mMediaPlayer = mediaPlayer;
    }

    /** One of the player's STATE_* values. */
    public void setPlayState(int playState) {
        mCurrentPlayState = playState;
    }

    /** One of the player's PLAYER_* values (normal or full screen). */
    public void setPlayerState(int playerState) {
        mCurrentPlayerState = playerState;
    }

    public void show() {
        mShowing = true;
        removeCallbacks(mFadeOut);
        postDelayed(mFadeOut, DEFAULT_TIMEOUT);
    }

    public void hide() {
        mShowing = false;
        removeCallbacks(mFadeOut);
    }

    /** A tap on the video shows or hides the controls. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (mShowing) {
                hide();
            } else {
                show();
            }
        }
        return true;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        removeCallbacks(mFadeOut);
    }
}
