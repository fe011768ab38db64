/*
 * Decides whether a file name is a video by its extension: the text from the last dot onward is
 * compared, ignoring case, against a fixed list of video extensions.
 */
package com.example.videoplayer.utils;

public class FormatUtil {


    //是否是视频格式
    public static boolean isVideo(String name){
        if (name != null){
            // Uses the last dot, so "clip.final.MKV" checks ".MKV" and matches; a name with no dot
            // returns false.
            int  dotIndex=name.lastIndexOf('.');
            if(dotIndex!= -1){
                // Keeps the dot in the suffix, which is why every compared extension starts with
                // one; a name ending in a dot yields just "." and matches nothing.
                name=name.substring(dotIndex);
                if(name.equalsIgnoreCase(".mp4")||name.equalsIgnoreCase(".3gp")
                        || name.equalsIgnoreCase(".wmv")||name.equalsIgnoreCase(".ts")
                        ||name.equalsIgnoreCase(".rmvb")||name.equalsIgnoreCase(".mov")
                        ||name.equalsIgnoreCase(".m4v")||name.equalsIgnoreCase(".avi")
                        ||name.equalsIgnoreCase(".m3u8")||name.equalsIgnoreCase(".3gpp")
                        ||name.equalsIgnoreCase(".3gpp2")||name.equalsIgnoreCase(".mkv")
                        ||name.equalsIgnoreCase(".flv")||name.equalsIgnoreCase(".divx")
                        ||name.equalsIgnoreCase(".f4v")||name.equalsIgnoreCase(".rm")
                        ||name.equalsIgnoreCase(".asf")||name.equalsIgnoreCase(".ram")
                        ||name.equalsIgnoreCase(".mpg")||name.equalsIgnoreCase(".v8")
                        ||name.equalsIgnoreCase(".swf")||name.equalsIgnoreCase(".m2v")
                        ||name.equalsIgnoreCase(".asx")||name.equalsIgnoreCase(".ra")
                        ||name.equalsIgnoreCase(".ndivx")||name.equalsIgnoreCase(".xvid")){
                    return true;
                }else if(name.equalsIgnoreCase(".MP3")||name.equalsIgnoreCase(".WMA")
                        ||name.equalsIgnoreCase(".FLAC")||name.equalsIgnoreCase(".AAC")
                        ||name.equalsIgnoreCase(".MMF")||name.equalsIgnoreCase(".AMR")
                        ||name.equalsIgnoreCase(".M4A")||name.equalsIgnoreCase(".M4R")
                        ||name.equalsIgnoreCase(".OGG")||name.equalsIgnoreCase(".MP2")
                        ||name.equalsIgnoreCase(".WAV")||name.equalsIgnoreCase(".WV")){

                }
            }

        }
        // Reached for null, dot-less or unlisted names, so only the video list above gives true.
        return false;
    }



}
