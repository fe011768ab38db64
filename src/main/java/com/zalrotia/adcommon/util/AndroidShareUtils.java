package com.zalrotia.adcommon.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class AndroidShareUtils {
    /** Opens this app's page in the app store; a toast when no store app can open it. */
    public static void goToMarket(Context context) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName()));
        // NEW_TASK lets a non-Activity context, such as the application, start the store page.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Without this check, startActivity throws ActivityNotFoundException on a device with no
        // store app.
        if (intent.resolveActivity(context.getPackageManager()) == null) {
            ToastUtils.show("您的手机没有安装应用市场");
            return;
        }
        context.startActivity(intent);
    }
}
