package com.example.videoplayer.model;

import java.io.Serializable;

/**
 * One media file of the lists and playlists; stored as JSON (Gson) and passed in Bundles.
 */
public class VideoInfo implements Serializable {

    /**
     * Gson uses the field names as JSON keys, so renaming any field, tureSize included, drops that
     * value from stored lists.
     */
    private String name;
    private String path;
    /** Display size with a two-letter unit, e.g. "12.5MB". */
    private String size;
    /** Size in bytes. */
    private long tureSize;
    /** Last-modified time as text. */
    private String time;
    /** Duration in ms. */
    private long longTime;
    /** Edit (selection) mode flag. */
    private boolean show;
    private boolean delete;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    /**
     * The size sorts compare this value, not the size text.
     */
    public long getTureSize() {
        return tureSize;
    }

    public void setTureSize(long tureSize) {
        this.tureSize = tureSize;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    /**
     * 0 when no duration was read.
     */
    public long getLongTime() {
        return longTime;
    }

    public void setLongTime(long longTime) {
        this.longTime = longTime;
    }

    public boolean isShow() {
        return show;
    }

    public void setShow(boolean show) {
        this.show = show;
    }

    public boolean isDelete() {
        return delete;
    }

    public void setDelete(boolean delete) {
        this.delete = delete;
    }
}
