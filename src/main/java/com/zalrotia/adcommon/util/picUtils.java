package com.zalrotia.adcommon.util;

import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;

public class picUtils {
    /** Shows the picture assets/name in view; nothing changes for an empty or unknown name. */
    public static void loadAssetsPic(ImageView view, String name) {
        // A null name or "" returns before any asset lookup.
        if (TextUtils.isEmpty(name)) {
            return;
        }
        // The stream is closed in every case. Data that cannot be decoded yields a null bitmap,
        // which clears the view.
        try (InputStream in = view.getContext().getAssets().open(name)) {
            view.setImageBitmap(BitmapFactory.decodeStream(in));
        } catch (IOException ignored) {
        }
    }
}
