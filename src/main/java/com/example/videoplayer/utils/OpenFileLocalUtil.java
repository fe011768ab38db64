package com.example.videoplayer.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.StrictMode;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.util.Locale;

public class OpenFileLocalUtil {

    /**
     * Offers the file to the apps that view its MIME type ("打开方式").
     */
    public static void openFile(Context context, String path) {
        String ext = path.substring(path.lastIndexOf('.') + 1).toLowerCase(Locale.US);
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // Needed because the context may not be an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setDataAndType(Uri.fromFile(new File(path)), type == null ? "*/*" : type);
        // Checked first so that, when no app handles the type, the method returns instead of
        // letting startActivity throw ActivityNotFoundException.
        if (intent.resolveActivity(context.getPackageManager()) == null) {
            T.showShort("没有可以打开该文件的应用");
            return;
        }
        // Lets the file:// URI leave the app (refused from targetSdk 24 on otherwise).
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
        context.startActivity(intent);
    }
}
