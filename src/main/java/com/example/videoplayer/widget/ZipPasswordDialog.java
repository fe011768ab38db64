package com.example.videoplayer.widget;

import android.content.Context;
import android.support.v7.app.AlertDialog;

/**
 * Offers a rewarded ad when the free uses are spent; confirming calls the listener, which starts
 * the ad.
 */
public class ZipPasswordDialog {

    public interface OnConfirmListener {
        void onConfirmClick(String password);
    }

    /**
     * Each call builds a new dialog. Cancel only closes it; the listener runs only on the positive
     * button.
     */
    public void showAd(Context context, final OnConfirmListener listener) {
        new AlertDialog.Builder(context)
                .setTitle("获取使用次数")
                .setMessage("观看一段视频广告，即可获得更多使用次数")
                .setNegativeButton("取消", null)
                .setPositiveButton("观看广告", (dialog, which) -> listener.onConfirmClick(""))
                .show();
    }
}
