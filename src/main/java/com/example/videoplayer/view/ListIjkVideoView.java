package com.example.videoplayer.view;

import android.content.Context;
import android.media.MediaPlayer;

import com.dueeeke.videoplayer.player.IjkVideoView;
import com.example.videoplayer.model.VideoModel;
import com.example.videoplayer.utils.FileUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * The player view with a play list: next / previous items, and what follows the end of an item
 * depends on the play order chosen in the controller.
 */
public class ListIjkVideoView extends IjkVideoView implements ListMediaPlayerControl {

    // play orders (StandardVideoController's 播放顺序 picker, in the same order)
    public static final int ORDER_SEQUENCE = 0;   //顺序播放: next item, stops after the last
    public static final int ORDER_SINGLE = 1;     //单曲循环
    public static final int ORDER_RANDOM = 2;     //随机播放
    public static final int ORDER_LOOP = 3;       //列表循环

    private List<VideoModel> mVideoModels = new ArrayList<>();
    private int mCurrentVideoPosition;
    private int mPlayOrderType = ORDER_SEQUENCE;
    private final Random mRandom = new Random();

    public ListIjkVideoView(Context context) {
        super(context);
    }

    public void setVideos(List<VideoModel> videoModels) {
        // Kept by reference, so later edits to the caller's list change what plays.
        mVideoModels = videoModels;
    }

    /**
     * Not checked against the list size, and nothing plays here.
     */
    public void setMCurrentVideoPosition(int position) {
        mCurrentVideoPosition = position;
    }

    public void setPlayOrderType(int type) {
        mPlayOrderType = type;
    }

    /** The 下一个 button: a random item in random order, else the next one. */
    public void playToNext() {
        // The random pick may be the current item again.
        if (mPlayOrderType == ORDER_RANDOM && !mVideoModels.isEmpty()) {
            playVideo(mRandom.nextInt(mVideoModels.size()));
        } else {
            skipToNext();
        }
    }

    /** The next item, the first after the last. */
    @Override
    public void skipToNext() {
        if (!mVideoModels.isEmpty()) {
            // Wraps around. At index 4 of 5 items, next is 0.
            playVideo((mCurrentVideoPosition + 1) % mVideoModels.size());
        }
    }

    /** The previous item, the last before the first. */
    public void skipToLast() {
        if (!mVideoModels.isEmpty()) {
            // Adding the size keeps the value non-negative. From 0 of 5, (0 - 1 + 5) % 5 = 4.
            playVideo((mCurrentVideoPosition - 1 + mVideoModels.size()) % mVideoModels.size());
        }
    }

    private void playVideo(int position) {
        mCurrentVideoPosition = position;
        VideoModel model = mVideoModels.get(position);
        // The old media is released before the new url is set.
        release();
        setUrl(FileUtil.StringToUriToString(model.url));
        setTitle(model.title);
        start();
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        super.onCompletion(mp);
        // With an empty list, nothing follows the end of an item.
        if (mVideoModels.isEmpty()) {
            return;
        }
        switch (mPlayOrderType) {
            case ORDER_SINGLE:
                playVideo(mCurrentVideoPosition);
                break;
            case ORDER_RANDOM:
            case ORDER_LOOP:
                // Random picks any item. Loop wraps to the first after the last.
                playToNext();
                break;
            default:
                // Sequence and any unknown order value stop after the last item.
                if (mCurrentVideoPosition < mVideoModels.size() - 1) {
                    playVideo(mCurrentVideoPosition + 1);
                }
        }
    }
}
