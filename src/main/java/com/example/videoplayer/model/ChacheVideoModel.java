/*
 * Wraps a list of VideoInfo in a public field with a getter and setter.
 */
package com.example.videoplayer.model;

import java.util.List;

public class ChacheVideoModel {

    public List<VideoInfo> mData;

    public List<VideoInfo> getmData() {
        return mData;
    }

    public void setmData(List<VideoInfo> mData) {
        this.mData = mData;
    }

}
