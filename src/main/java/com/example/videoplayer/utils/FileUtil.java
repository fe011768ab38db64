package com.example.videoplayer.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

import java.io.File;

public class FileUtil {

    /**
     * File path behind a picked URI: file URIs give their path; content URIs (external-storage and
     * media documents, or plain media URIs) are resolved through the media store. null if unknown.
     */
    public static String getFilePathByUri(Context context, Uri uri) {
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath();
        }
        if (!ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())) {
            return null;
        }
        if (DocumentsContract.isDocumentUri(context, uri)) {
            // Document ids look like "primary:Movies/a.mp4" or "video:42".
            String[] split = DocumentsContract.getDocumentId(uri).split(":");
            // split[1] is relative to primary storage: "primary:Movies/a.mp4" gives "<external
            // dir>/Movies/a.mp4".
            if ("com.android.externalstorage.documents".equals(uri.getAuthority())) {
                return Environment.getExternalStorageDirectory() + "/" + split[1];
            }
            if ("com.android.providers.media.documents".equals(uri.getAuthority())) {
                // Any type other than "video" is looked up in the audio table.
                Uri table = "video".equals(split[0]) ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                        : MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                // "video:42" becomes the query _ID=42 on the video table.
                return getDataColumn(context, table, MediaStore.MediaColumns._ID + "=?", new String[]{split[1]});
            }
        }
        // Plain content URIs, and documents from other providers, are queried directly for DATA.
        return getDataColumn(context, uri, null, null);
    }

    private static String getDataColumn(Context context, Uri uri, String selection, String[] args) {
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA}, selection, args, null);
            // An empty cursor gives null, as does a query that throws.
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Closed in finally, so the cursor is released even when a path is returned.
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    /**
     * A file path as a file:// URI string, for the player; a URI (ACTION_VIEW data) stays as it is.
     */
    public static String StringToUriToString(String path) {
        return path.contains("://") ? path : Uri.fromFile(new File(path)).toString();
    }
}
