package com.example.videoplayer.utils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

public class Rxutil {

    /**
     * Size text with a two-letter unit ("KB", "MB" or "GB") and one decimal, e.g. "12.5MB".
     */
    public static String showFileSize(long size) {
        // 1024-based units. For example, 13,107,200 bytes is 12800 KB, so it gives "12.5MB".
        // Negative sizes fall under KB.
        double kb = size / 1024.0;
        if (kb < 1024) {
            return BigDecimalUtil.fromat4S5R(kb, 1) + "KB";
        }
        if (kb < 1024 * 1024) {
            return BigDecimalUtil.fromat4S5R(kb / 1024, 1) + "MB";
        }
        return BigDecimalUtil.fromat4S5R(kb / 1024 / 1024, 1) + "GB";
    }

    /**
     * Last-modified time of the file, "yyyy-MM-dd HH:mm:ss" (sorts as text).
     */
    public static String getFileTime(String path) {
        // Default locale and time zone. A missing file has lastModified 0, which gives the epoch
        // in local time.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(new File(path).lastModified()));
    }
}
