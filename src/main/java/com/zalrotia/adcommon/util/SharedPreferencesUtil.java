package com.zalrotia.adcommon.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.zalrotia.adcommon.app.Contants;

/**
 * Typed access to the app's preferences: a value is read with the type of its default.
 */
public class SharedPreferencesUtil {
    private static final String FILE_NAME = "config";

    /** The running application, looked up each time (no context is held). */
    static Context context() {
        // Reflective call to the hidden ActivityThread.currentApplication. Any reflection failure
        // surfaces as IllegalStateException.
        try {
            return (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static SharedPreferences sp() {
        return context().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    /** Stores a String, Integer, Boolean, Float or Long value. */
    public static void setParam(String key, Object object) {
        SharedPreferences.Editor editor = sp().edit();
        // Types are tested in this order. Any other object, such as a Double 1.5, is stored as the
        // string "1.5" and reads back only with a String default.
        if (object instanceof Integer) {
            editor.putInt(key, (Integer) object);
        } else if (object instanceof Boolean) {
            editor.putBoolean(key, (Boolean) object);
        } else if (object instanceof Float) {
            editor.putFloat(key, (Float) object);
        } else if (object instanceof Long) {
            editor.putLong(key, (Long) object);
        } else {
            // putString with null removes the key, so getParam returns the default afterwards.
            editor.putString(key, object == null ? null : object.toString());
        }
        // apply() writes to disk in the background, but getParam sees the new value immediately.
        editor.apply();
    }

    /** Reads key with the type of defaultObject, which is returned when the key is unset. */
    public static Object getParam(String key, Object defaultObject) {
        SharedPreferences sp = sp();
        // Reading a key stored under another type throws ClassCastException. For example, IS_LOGIN
        // must be read with a Boolean default.
        if (defaultObject instanceof Integer) {
            return sp.getInt(key, (Integer) defaultObject);
        } else if (defaultObject instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultObject);
        } else if (defaultObject instanceof Float) {
            return sp.getFloat(key, (Float) defaultObject);
        } else if (defaultObject instanceof Long) {
            return sp.getLong(key, (Long) defaultObject);
        }
        // A null default also ends up here. A default of any other type fails on the String cast.
        return sp.getString(key, (String) defaultObject);
    }

    public static boolean isLogin() {
        return (Boolean) getParam(Contants.IS_LOGIN, false);
    }

    public static boolean isVip() {
        return (Boolean) getParam(Contants.IS_VIP, false);
    }
}
