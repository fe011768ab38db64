package com.example.videoplayer.fragment.child_fragment;

import android.media.MediaMetadataRetriever;

import com.example.videoplayer.model.VideoInfo;
import com.example.videoplayer.utils.Rxutil;

import java.io.File;
import java.io.FileFilter;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * Music scan visitor: adds every audio file to the list and walks into folders through the task.
 * As with the sibling scanners, the return value of listFiles is not used.
 */
public class MusicScannerFileFilter implements FileFilter {

    /**
     * Entries must be lowercase and start with the dot, because they are matched against the
     * lowercased extension.
     */
    private static final List<String> AUDIO = Arrays.asList(".mp3", ".wma", ".flac", ".aac", ".mmf",
            ".amr", ".m4a", ".m4r", ".ogg", ".mp2", ".wav", ".wv");

    private final MusicFragment.MusicScannerAnsyTask task;
    private final List<VideoInfo> list;

    public MusicScannerFileFilter(MusicFragment.MusicScannerAnsyTask task, List<VideoInfo> list) {
        this.task = task;
        this.list = list;
    }

    @Override
    public boolean accept(File file) {
        // As in the sibling scanners: the extension runs from the last dot, and every folder is
        // walked into.
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        // A folder is walked into even if its name has a dot. A file without a dot is skipped.
        if (dot == -1 || file.isDirectory()) {
            if (file.isDirectory()) {
                task.getVideoFile(list, file);
            }
            return false;
        }
        // Locale.US keeps the lowercasing independent of the device locale, so ".MP3" still
        // matches.
        if (!AUDIO.contains(name.substring(dot).toLowerCase(Locale.US))) {
            return false;
        }
        VideoInfo video = new VideoInfo();
        video.setName(name);
        video.setSize(Rxutil.showFileSize(file.length()));
        // Byte count kept beside the display text; the size sort uses it.
        video.setTureSize(file.length());
        video.setTime(Rxutil.getFileTime(file.getPath()));
        MediaMetadataRetriever mmr = new MediaMetadataRetriever();
        try {
            try {
                mmr.setDataSource(file.getPath());
                // A missing duration makes parseLong throw. longTime then stays 0 and the file is
                // still added.
                video.setLongTime(Long.parseLong(mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)));
            } finally {
                // Released in finally, so a failed read still frees the retriever.
                mmr.release();
            }
        } catch (Exception e) {
            // No duration: the file is still listed.
            e.printStackTrace();
        }
        video.setPath(file.getAbsolutePath());
        list.add(video);
        return true;
    }
}
