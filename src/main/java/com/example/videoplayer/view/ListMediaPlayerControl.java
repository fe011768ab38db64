/*
 * Extends the player library's MediaPlayerControl with one skip-to-next action.
 */
package com.example.videoplayer.view;

import com.dueeeke.videoplayer.controller.MediaPlayerControl;

public interface ListMediaPlayerControl extends MediaPlayerControl {

    void skipToNext();
}
