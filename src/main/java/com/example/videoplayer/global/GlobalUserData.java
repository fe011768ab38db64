/*
 * Keeps the signed-in user's data in one static field shared app-wide.
 */
package com.example.videoplayer.global;

import com.zalrotia.adcommon.login.UserModel;

//全局数据
public class GlobalUserData {
    public static UserModel.DataBean userData;
}
