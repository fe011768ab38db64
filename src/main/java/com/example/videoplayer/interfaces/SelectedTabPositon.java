/*
 * Callback that reports the index of the tab that was selected.
 */
package com.example.videoplayer.interfaces;

public interface SelectedTabPositon {

    void getPositon(int positon);
}
