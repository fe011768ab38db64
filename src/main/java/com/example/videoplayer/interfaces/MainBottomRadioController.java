/*
 * Callback to hide or show the bottom radio bar, optionally resizing.
 */
package com.example.videoplayer.interfaces;

public interface MainBottomRadioController {


    void isHide(boolean isHide, boolean isReSize);
}
