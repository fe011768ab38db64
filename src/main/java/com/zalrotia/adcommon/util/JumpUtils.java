package com.zalrotia.adcommon.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class JumpUtils {
    private final Context context;

    public JumpUtils(Context context) {
        this.context = context;
    }

    /** Opens a QQ chat with the given number; a toast when QQ is not installed. */
    public void jumpQQ(String qq) {
        // The number is appended as given, without URL encoding.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("mqqwpa://im/chat?chat_type=wpa&uin=" + qq));
        if (intent.resolveActivity(context.getPackageManager()) == null) {
            ToastUtils.show("请先安装QQ");
            return;
        }
        // No FLAG_ACTIVITY_NEW_TASK is set, so context should be an Activity. Android refuses this
        // start from an application context.
        context.startActivity(intent);
    }
}
