package com.example.videoplayer.model;

import com.dueeeke.videoplayer.controller.BaseVideoController;

/**
 * One item of the player's play list.
 */
public class VideoModel {

    public String url;
    public String title;
    /** Controls for this item, or null to keep the player's. */
    public BaseVideoController controller;
    public boolean isCache;

    /**
     * Stores the arguments as given; controller may be null.
     */
    public VideoModel(String url, String title, BaseVideoController controller, boolean isCache) {
        this.url = url;
        this.title = title;
        this.controller = controller;
        this.isCache = isCache;
    }
}
