// Stand-in for com.dueeeke.videoplayer.player.IjkVideoView (dkplayer 2.x, not served by a registry):
// a FrameLayout that plays its URL with android.media.MediaPlayer on a SurfaceView, with the
// controller over it. Written from the app's callers (VideoPlayActivity, PIPManager, the player view
// and StandardVideoController); the subclass overrides onCompletion to play the next item.
package com.dueeeke.videoplayer.player;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.ActivityInfo;
import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.net.Uri;
import android.os.Build;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.dueeeke.videoplayer.controller.BaseVideoController;
import com.dueeeke.videoplayer.controller.MediaPlayerControl;

/**
 * The library's IjkVideoView plays through ijkplayer's IjkMediaPlayer by default, and can switch
 * to Android's MediaPlayer through PlayerConfig. This stub has no engine choice and creates a new
 * android.media.MediaPlayer on each openVideo.
 */
public class IjkVideoView extends FrameLayout implements MediaPlayerControl,
        MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener,
        MediaPlayer.OnErrorListener, MediaPlayer.OnVideoSizeChangedListener, SurfaceHolder.Callback {

    // play states
    public static final int STATE_ERROR = -1;
    /**
     * The library also reports STATE_PREPARED (2) and buffering states. Here onPrepared goes
     * straight to STATE_PLAYING, so a controller never sees 2 or any buffering state from this
     * stub.
     */
    public static final int STATE_IDLE = 0;
    public static final int STATE_PREPARING = 1;
    public static final int STATE_PLAYING = 3;
    public static final int STATE_PAUSED = 4;
    public static final int STATE_PLAYBACK_COMPLETED = 5;

    // player states
    public static final int PLAYER_NORMAL = 10;
    /**
     * The library has a third player state for a small floating window (tiny screen). This stub
     * only switches between normal and full screen.
     */
    public static final int PLAYER_FULL_SCREEN = 11;

    // screen scales (setScreenScale)
    public static final int SCREEN_SCALE_DEFAULT = 0;   // fit, keeping the video's aspect ratio
    public static final int SCREEN_SCALE_16_9 = 1;
    public static final int SCREEN_SCALE_4_3 = 2;
    /**
     * The library also defines a match-parent scale (3) and a center-crop scale (5). Here any
     * value other than 1, 2 or 4, including 3 and 5, falls through to fitting the video's own
     * ratio.
     */
    public static final int SCREEN_SCALE_ORIGINAL = 4;  // the video's own pixel size

    protected MediaPlayer mMediaPlayer;
    protected BaseVideoController mVideoController;
    protected PlayerConfig mPlayerConfig;
    protected String mUrl;
    protected String mTitle;
    protected int mCurrentPlayState = STATE_IDLE;
    protected int mCurrentPlayerState = PLAYER_NORMAL;

    /** Holds the picture and the controller; moves to the window's decor view in full screen. */
    protected final FrameLayout mPlayerContainer;
    private final SurfaceView mSurfaceView;
    private SurfaceHolder mSurfaceHolder;
    private int mVideoWidth, mVideoHeight;
    private int mScreenScale = SCREEN_SCALE_DEFAULT;
    private float mSpeed = 1f;
    private int mSavedSystemUi, mSavedOrientation;

    public IjkVideoView(Context context) {
        super(context);
        mPlayerContainer = new FrameLayout(context);
        mPlayerContainer.setBackgroundColor(0xff000000);
        mSurfaceView = new SurfaceView(context) {
            @Override
            protected void onMeasure(int widthSpec, int heightSpec) {
                measureVideo(MeasureSpec.getSize(widthSpec), MeasureSpec.getSize(heightSpec));
            }

            private void measureVideo(int width, int height) {
                if (mVideoWidth > 0 && mVideoHeight > 0) {
                    if (mScreenScale == SCREEN_SCALE_ORIGINAL) {
                        width = mVideoWidth;
                        height = mVideoHeight;
                    } else {
                        float ratio = mScreenScale == SCREEN_SCALE_16_9 ? 16f / 9
                                : mScreenScale == SCREEN_SCALE_4_3 ? 4f / 3
                                : (float) mVideoWidth / mVideoHeight;
                        if (width / ratio <= height) {
                            height = (int) (width / ratio);
                        } else {
                            width = (int) (height * ratio);
                        }
                    }
                }
                setMeasuredDimension(width, height);
            }
        };
        mSurfaceView.getHolder().addCallback(this);
        mPlayerContainer.addView(mSurfaceView, new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT, Gravity.CENTER));
        addView(mPlayerContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setUrl(String url) {
        mUrl = url;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    @Override
    public String getTitle() {
        return mTitle;
    }

    public void setPlayerConfig(PlayerConfig playerConfig) {
        mPlayerConfig = playerConfig;
    }

    /** Puts the controls over the video (null removes them) and tells them the current states. */
    public void setVideoController(BaseVideoController controller) {
        if (mVideoController != null) {
            mPlayerContainer.removeView(mVideoController);
        }
        mVideoController = controller;
        if (controller != null) {
            controller.setMediaPlayer(this);
            mPlayerContainer.addView(controller, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            controller.setPlayerState(mCurrentPlayerState);
            controller.setPlayState(mCurrentPlayState);
        }
    }

    public int getCurrentPlayState() {
        return mCurrentPlayState;
    }

    public int getCurrentPlayerState() {
        return mCurrentPlayerState;
    }

    protected void setPlayState(int playState) {
        mCurrentPlayState = playState;
        if (mVideoController != null) {
            mVideoController.setPlayState(playState);
        }
    }

    protected void setPlayerState(int playerState) {
        mCurrentPlayerState = playerState;
        if (mVideoController != null) {
            mVideoController.setPlayerState(playerState);
        }
    }

    /** Opens the URL on first call; afterwards continues a paused or finished video. */
    @Override
    public void start() {
        if (mMediaPlayer == null) {
            openVideo();
        } else if (mCurrentPlayState == STATE_PAUSED || mCurrentPlayState == STATE_PLAYBACK_COMPLETED) {
            startPlayer();
        }
    }

    private void openVideo() {
        mMediaPlayer = new MediaPlayer();
        mMediaPlayer.setOnPreparedListener(this);
        mMediaPlayer.setOnCompletionListener(this);
        mMediaPlayer.setOnErrorListener(this);
        mMediaPlayer.setOnVideoSizeChangedListener(this);
        if (mSurfaceHolder != null) {
            mMediaPlayer.setDisplay(mSurfaceHolder);
        }
        setPlayState(STATE_PREPARING);
        try {
            mMediaPlayer.setDataSource(getContext(), Uri.parse(mUrl));
            mMediaPlayer.prepareAsync();
        } catch (Exception e) {
            setPlayState(STATE_ERROR);
        }
    }

    private void startPlayer() {
        mMediaPlayer.start();
        applySpeed();
        setPlayState(STATE_PLAYING);
    }

    private void applySpeed() {
        if (Build.VERSION.SDK_INT >= 23 && mSpeed != 1f) {
            mMediaPlayer.setPlaybackParams(new PlaybackParams().setSpeed(mSpeed));
        }
    }

    @Override
    public void pause() {
        if (isPlaying()) {
            mMediaPlayer.pause();
            setPlayState(STATE_PAUSED);
        }
    }

    public void resume() {
        if (mCurrentPlayState == STATE_PAUSED) {
            startPlayer();
        }
    }

    /** Stops and frees the media player; start() opens the URL again. */
    public void release() {
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
        mVideoWidth = mVideoHeight = 0;
        setPlayState(STATE_IDLE);
    }

    private boolean isInPlaybackState() {
        return mMediaPlayer != null && (mCurrentPlayState == STATE_PLAYING
                || mCurrentPlayState == STATE_PAUSED || mCurrentPlayState == STATE_PLAYBACK_COMPLETED);
    }

    @Override
    public boolean isPlaying() {
        return mMediaPlayer != null && mCurrentPlayState == STATE_PLAYING;
    }

    @Override
    public int getDuration() {
        return isInPlaybackState() ? mMediaPlayer.getDuration() : 0;
    }

    @Override
    public int getCurrentPosition() {
        return isInPlaybackState() ? mMediaPlayer.getCurrentPosition() : 0;
    }

    @Override
    public void seekTo(int pos) {
        if (isInPlaybackState()) {
            mMediaPlayer.seekTo(pos);
        }
    }

    @Override
    public void setScreenScale(int screenScale) {
        mScreenScale = screenScale;
        mSurfaceView.requestLayout();
    }

    /** Playback speed factor (1 = normal); kept for the next items too. */
    @Override
    public void setSpeed(float speed) {
        mSpeed = speed;
        if (isPlaying() && Build.VERSION.SDK_INT >= 23) {
            mMediaPlayer.setPlaybackParams(new PlaybackParams().setSpeed(speed));
        }
    }

    @Override
    public boolean isFullScreen() {
        return mCurrentPlayerState == PLAYER_FULL_SCREEN;
    }

    /** Moves the picture and controls over the whole window, hiding the system bars. */
    @Override
    public void startFullScreen() {
        Activity activity = getActivity();
        if (isFullScreen() || activity == null) {
            return;
        }
        ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
        mSavedSystemUi = decorView.getSystemUiVisibility();
        mSavedOrientation = activity.getRequestedOrientation();
        removeView(mPlayerContainer);
        decorView.addView(mPlayerContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        if (mPlayerConfig != null && mPlayerConfig.isAutoRotate) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        }
        setPlayerState(PLAYER_FULL_SCREEN);
    }

    @Override
    public void stopFullScreen() {
        Activity activity = getActivity();
        if (!isFullScreen() || activity == null) {
            return;
        }
        ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
        decorView.removeView(mPlayerContainer);
        addView(mPlayerContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        decorView.setSystemUiVisibility(mSavedSystemUi);
        activity.setRequestedOrientation(mSavedOrientation);
        setPlayerState(PLAYER_NORMAL);
    }

    /** Leaves full screen if in it; answers whether the back press was used. */
    public boolean onBackPressed() {
        if (isFullScreen()) {
            stopFullScreen();
            return true;
        }
        return false;
    }

    /** The activity showing the player (the view may be built on the application context). */
    private Activity getActivity() {
        Context context = mVideoController != null ? mVideoController.getContext() : getContext();
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        startPlayer();
    }

    /** Called at the end of the video; subclasses override it to play what follows. */
    @Override
    public void onCompletion(MediaPlayer mp) {
        setPlayState(STATE_PLAYBACK_COMPLETED);
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        setPlayState(STATE_ERROR);
        return true;
    }

    @Override
    public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
        mVideoWidth = width;
        mVideoHeight = height;
        mSurfaceView.requestLayout();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        mSurfaceHolder = holder;
        if (mMediaPlayer != null) {
            mMediaPlayer.setDisplay(holder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        mSurfaceHolder = null;
        if (mMediaPlayer != null) {
            mMediaPlayer.setDisplay(null);
        }
    }
}
