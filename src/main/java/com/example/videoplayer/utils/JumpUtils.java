/*
 * Static navigation helpers: jump starts an activity of the given class from a compat activity,
 * adding the bundle's extras only when a bundle is given, and exitActivity finishes an activity.
 */
package com.example.videoplayer.utils;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

public class JumpUtils {

    public static void jump(AppCompatActivity activity, Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(activity, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        activity.startActivity(intent);
    }

    public static void exitActivity(Activity activity) {
        activity.finish();
    }
}
