/*
 * Wraps a private list of PlayListInfo entries behind a plain getter and setter.
 */
package com.example.videoplayer.model;

import java.util.List;

public class PlayListModel {

    private List<PlayListInfo> mData;

    public List<PlayListInfo> getmData() {
        return mData;
    }

    public void setmData(List<PlayListInfo> mData) {
        this.mData = mData;
    }


}
