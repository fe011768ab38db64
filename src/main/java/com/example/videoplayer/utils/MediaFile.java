/*
 * Classifies a path as video by its file extension, checked against a fixed set of lowercase
 * extensions.
 */
package com.example.videoplayer.utils;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

public class MediaFile {

    /** The video extensions the scanners accept. */
    private static final Set<String> VIDEO = new HashSet<>(Arrays.asList("mp4", "3gp", "wmv", "ts",
            "rmvb", "mov", "m4v", "avi", "m3u8", "3gpp", "3gpp2", "mkv", "flv", "divx", "f4v", "rm",
            "asf", "ram", "mpg", "v8", "swf", "m2v", "asx", "ra", "ndivx", "xvid"));

    public static boolean isVideoFileType(String path) {
        if (path == null) {
            return false;
        }
        // Takes the text after the last dot and lowercases it; with no dot, the whole path is
        // checked. For example, "clip.MKV" yields "mkv", which matches.
        return VIDEO.contains(path.substring(path.lastIndexOf('.') + 1).toLowerCase(Locale.US));
    }
}
