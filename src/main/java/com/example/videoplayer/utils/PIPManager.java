package com.example.videoplayer.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.example.videoplayer.BaseApplication;
import com.example.videoplayer.view.ListIjkVideoView;

/**
 * Owns the one player view, shared by the play screen and the floating window over other apps.
 * While the floating window shows, pause / resume / reset from the closing screen are ignored.
 */
public class PIPManager {

    /**
     * Created lazily in getInstance, under the class lock.
     */
    private static PIPManager instance;

    private final Context mContext;
    private final ListIjkVideoView mIjkVideoView;
    private final WindowManager mWindowManager;
    private FrameLayout mFloatView;
    private boolean mIsShowing;
    private Class<?> mActClass;

    private PIPManager() {
        // The application context, so the shared view never holds on to one activity.
        mContext = BaseApplication.getApplication();
        mIjkVideoView = new ListIjkVideoView(mContext);
        mWindowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
    }

    /**
     * synchronized so two first callers cannot each build a player.
     */
    public static synchronized PIPManager getInstance() {
        if (instance == null) {
            instance = new PIPManager();
        }
        return instance;
    }

    public ListIjkVideoView getIjkVideoView() {
        return mIjkVideoView;
    }

    /** Moves the player into a small window over other apps (needs the overlay permission). */
    public void startFloatWindow() {
        // A second call while the window shows does nothing.
        if (mIsShowing) {
            return;
        }
        // The view can have only one parent. It leaves full screen and the play screen before
        // joining the window.
        detachPlayer();
        mFloatView = new FrameLayout(mContext);
        mFloatView.addView(mIjkVideoView);
        // A tap reopens the play screen, which takes the player back.
        mFloatView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mActClass != null) {
                    Intent intent = new Intent(mContext, mActClass);
                    intent.putExtra("name", mIjkVideoView.getTitle());
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mContext.startActivity(intent);
                }
            }
        });
        ImageView close = new ImageView(mContext);
        close.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stop comes before reset, because reset does nothing while the window shows.
                stopFloatWindow();
                reset();
            }
        });
        mFloatView.addView(close, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));

        // Half the screen width at 16:9. For example, 1080 px gives 540 x 303, with integer
        // division dropping the fraction.
        int width = mContext.getResources().getDisplayMetrics().widthPixels / 2;
        // TYPE_PHONE is refused for apps from API 26, where TYPE_APPLICATION_OVERLAY replaces it.
        // NOT_FOCUSABLE leaves keys and back to the app below.
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(width, width * 9 / 16,
                Build.VERSION.SDK_INT >= 26 ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                        : WindowManager.LayoutParams.TYPE_PHONE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
        params.gravity = Gravity.BOTTOM | Gravity.END;
        mWindowManager.addView(mFloatView, params);
        // Set only after addView returns, so a failed add leaves the state as not showing.
        mIsShowing = true;
    }

    /** Takes the player out of the floating window; the caller adds it to its screen. */
    public void stopFloatWindow() {
        if (!mIsShowing) {
            return;
        }
        // The window goes first, then the player leaves the frame, free for the caller's screen.
        mWindowManager.removeView(mFloatView);
        mFloatView.removeView(mIjkVideoView);
        mFloatView = null;
        mIsShowing = false;
    }

    public boolean isStartFloatWindow() {
        return mIsShowing;
    }

    /** The activity a tap on the floating window opens. */
    public void setActClass(Class<?> actClass) {
        mActClass = actClass;
    }

    /**
     * Ignored while floating, so a closing screen cannot pause the window's playback.
     */
    public void pause() {
        if (!mIsShowing) {
            mIjkVideoView.pause();
        }
    }

    public void resume() {
        if (!mIsShowing) {
            mIjkVideoView.resume();
        }
    }

    /** Stops playback and frees the player view for the next screen. */
    public void reset() {
        // While floating, the player belongs to the window, and the closing screen must not
        // release it.
        if (mIsShowing) {
            return;
        }
        detachPlayer();
        mIjkVideoView.release();
        // A tap on a later floating window opens nothing until a screen sets its class again.
        mActClass = null;
    }

    /** Leaves full screen first; true when the back press was used. */
    public boolean onBackPress() {
        // Never consumes the back press while floating.
        return !mIsShowing && mIjkVideoView.onBackPressed();
    }

    /** Out of full screen, without controls (they belong to the closing screen) and parent. */
    private void detachPlayer() {
        // stopFullScreen runs before getParent, so the parent removed is the one after leaving
        // full screen.
        mIjkVideoView.stopFullScreen();
        mIjkVideoView.setVideoController(null);
        ViewGroup parent = (ViewGroup) mIjkVideoView.getParent();
        if (parent != null) {
            parent.removeView(mIjkVideoView);
        }
    }
}
