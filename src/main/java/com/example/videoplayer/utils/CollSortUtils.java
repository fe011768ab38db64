package com.example.videoplayer.utils;

import com.example.videoplayer.model.VideoInfo;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Sorts a media list in place and returns it, so a caller's list keeps the order the adapter shows.
 */
public class CollSortUtils {

    private static final Comparator<VideoInfo> TIME = new Comparator<VideoInfo>() {
        @Override
        public int compare(VideoInfo a, VideoInfo b) {
            // Compares the time texts character by character, so the order follows the text, not a
            // parsed date. A null time compares as "null".
            return String.valueOf(a.getTime()).compareTo(String.valueOf(b.getTime()));
        }
    };

    private static final Comparator<VideoInfo> SIZE = new Comparator<VideoInfo>() {
        @Override
        public int compare(VideoInfo a, VideoInfo b) {
            // Long.compare avoids the overflow that subtracting two sizes could give.
            return Long.compare(a.getTureSize(), b.getTureSize());
        }
    };

    /** 正序: oldest first. */
    public static List<VideoInfo> getTimeSXSortList(List<VideoInfo> list) {
        // Collections.sort is stable, so entries with equal times keep their order. The list must
        // be modifiable.
        Collections.sort(list, TIME);
        return list;
    }

    /** 倒序: newest first. */
    public static List<VideoInfo> getTimeNXSortList(List<VideoInfo> list) {
        // Reversing the comparator keeps the sort stable, unlike sorting and then reversing the
        // list.
        Collections.sort(list, Collections.reverseOrder(TIME));
        return list;
    }

    /** 大小: largest first. */
    public static List<VideoInfo> getSizeSXSortList(List<VideoInfo> list) {
        Collections.sort(list, Collections.reverseOrder(SIZE));
        return list;
    }

    /** 小大: smallest first. */
    public static List<VideoInfo> getSizeNXSortList(List<VideoInfo> list) {
        Collections.sort(list, SIZE);
        return list;
    }
}
