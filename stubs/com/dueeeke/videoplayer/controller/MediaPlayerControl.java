// Stand-in for com.dueeeke.videoplayer.controller.MediaPlayerControl (dkplayer 2.x, not served by a
// registry): what the app's controller and player view call on the player. Written from the callers.
package com.dueeeke.videoplayer.controller;

public interface MediaPlayerControl {

    void start();

    void pause();

    /** Milliseconds; 0 before the video is prepared. */
    int getDuration();

    int getCurrentPosition();

    void seekTo(int pos);

    boolean isPlaying();

    void startFullScreen();

    void stopFullScreen();

    boolean isFullScreen();

    String getTitle();

    void setScreenScale(int screenScale);

    void setSpeed(float speed);
}
