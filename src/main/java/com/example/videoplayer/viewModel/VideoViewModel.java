/*
 * Holds one LiveData through which lists of VideoInfo reach observers; it starts with no value, so
 * observers receive nothing until the first post.
 */
package com.example.videoplayer.viewModel;

import android.app.Application;
import android.arch.lifecycle.MutableLiveData;
import android.support.annotation.NonNull;

import com.example.videoplayer.model.VideoInfo;
import com.zalrotia.adcommon.base.BaseViewModel;

import java.util.List;

public class VideoViewModel extends BaseViewModel {

    /** Lists posted here are appended to the video tab's list. */
    public final MutableLiveData<List<VideoInfo>> videoLiveData = new MutableLiveData<>();

    public VideoViewModel(@NonNull Application application) {
        super(application);
    }
}
