/*
 * Stores the running Application in a static field during onCreate; getApplication returns null
 * until onCreate has run.
 */
package com.example.videoplayer;

import android.app.Application;

public class BaseApplication extends Application {

    private static Application application;

    @Override
    public void onCreate() {
        super.onCreate();
        application = this;
    }

    public static Application getApplication() {
        return application;
    }
}
