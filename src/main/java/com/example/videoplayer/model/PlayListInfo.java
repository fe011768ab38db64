package com.example.videoplayer.model;

import java.io.Serializable;

/**
 * One playlist; all playlists are stored as JSON (Gson) in a PlayListModel under "playList".
 */
public class PlayListInfo implements Serializable {

    /**
     * Gson uses the field names as JSON keys, so renaming a field drops that value from stored
     * playlists.
     */
    private String name;
    /** Creation time, "yyyy-MM-dd HH:mm". */
    private String time;
    /** Item count, e.g. "3p". */
    private String num;
    /** Size text, e.g. "0MB". */
    private String size;
    /** Cover (path of a video in the list). */
    private String bg;
    /** Edit (selection) mode flag. */
    private boolean show;
    /**
     * Kept beside password; both are written with the rest of the playlist JSON.
     */
    private boolean hasPassword;
    private String password;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public String getBg() {
        return bg;
    }

    public void setBg(String bg) {
        this.bg = bg;
    }

    public boolean isShow() {
        return show;
    }

    public void setShow(boolean show) {
        this.show = show;
    }

    public boolean isHasPassword() {
        return hasPassword;
    }

    public void setHasPassword(boolean hasPassword) {
        this.hasPassword = hasPassword;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
