/*
 * Shows a short toast through the application context that SharedPreferencesUtil looks up.
 */
package com.zalrotia.adcommon.util;

import android.widget.Toast;

public class ToastUtils {
    public static void show(CharSequence text) {
        Toast.makeText(SharedPreferencesUtil.context(), text, Toast.LENGTH_SHORT).show();
    }
}
