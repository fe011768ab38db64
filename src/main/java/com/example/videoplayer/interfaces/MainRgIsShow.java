/*
 * Callback passing a single flag for whether something should be shown.
 */
package com.example.videoplayer.interfaces;

public interface MainRgIsShow {

    void isShow(boolean show);
}
