/*
 * Shows toasts through the application context, keeping one shared Toast that is cancelled and
 * rebuilt on each call so a new message replaces the one on screen.
 */
package com.example.videoplayer.utils;

import android.annotation.SuppressLint;
import android.widget.Toast;

import com.example.videoplayer.BaseApplication;

public class T {


    /**
     * Global switch: while false, every show call does nothing.
     */
    public static boolean isShow = true;
    //Toast对象，单例模式.(节约资源)
    private static Toast toast;

    private T() {
        //不能够被实例化
        throw new UnsupportedOperationException("cannot be instantiated");
    }

    /**
     * msg must be non-null, since toString() is called on it directly.
     */
    public static void showShort(CharSequence msg) {
        show(msg.toString(), Toast.LENGTH_SHORT);
    }

    public static void showShort(int resId) {
        show(BaseApplication.getApplication().getResources().getString(resId), Toast.LENGTH_SHORT);
    }

    public static void showLong(CharSequence msg) {
        show(msg.toString(), Toast.LENGTH_LONG);
    }

    public static void showLong(int resId) {
        show(BaseApplication.getApplication().getResources().getString(resId), Toast.LENGTH_LONG);
    }



    @SuppressLint("ShowToast")
    private static void show(String msg, int duration) {
        if(isShow) {
            if (toast == null) {
                // Built with empty text and filled by setText below, so both branches share one
                // text path.
                toast = Toast.makeText(BaseApplication.getApplication(), "", duration);//显示Toast,因为Toast控件是单例的
            } else {
                toast.cancel();
                toast = Toast.makeText(BaseApplication.getApplication(), "", duration);//显示Toast,因为Toast控件是单例的
            }
            toast.setText(msg);
            toast.show();
        }
    }
}
