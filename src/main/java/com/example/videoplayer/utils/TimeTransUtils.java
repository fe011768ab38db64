/*
 * Formats a millisecond position as minutes:seconds, e.g. 65000 gives "1:05"; minutes never roll
 * into hours, so 3700000 gives "61:40".
 */
package com.example.videoplayer.utils;

//时间转化
public class TimeTransUtils {

    public static String toTime(int position) {
        int totalSeconds = position / 1000;

        int seconds = totalSeconds % 60;
        int minutes = totalSeconds / 60 ;

        String time = null;
        if(seconds < 10) {
             time = minutes + ":0" + seconds ;
        }else{
             time = minutes + ":" + seconds ;
        }

        return time;
    }
}
