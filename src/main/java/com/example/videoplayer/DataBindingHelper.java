package com.example.videoplayer;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Binding helpers of the mine page: enabled means logged out, so the user icon and name invite a
 * login (tapping them opens it); disabled means logged in.
 */
public class DataBindingHelper {

    public static void ivEnable(ImageView view, boolean enable) {
        view.setEnabled(enable);
        // Enabled shows user_icon and disabled shows user_icon_cov, so the icon always follows the
        // login state.
        view.setImageResource(enable ? R.mipmap.user_icon : R.mipmap.user_icon_cov);
    }

    public static void tvEnable(TextView view, boolean enable) {
        view.setEnabled(enable);
        // Only enabling writes the login prompt; disabling leaves whatever text the view already
        // holds.
        if (enable) {
            view.setText("点击登录");
        }
    }
}
