package com.renvatec.helloeap.util;

import android.util.Log;

import com.renvatec.helloeap.BuildConfig;

/**
 * Debug log. Messages are tagged with the calling class and method and are written only in a
 * debug build.
 */
public class Dlog {

    private static final String TAG = "HelloEAP";

    public static void e(String message) {
        if (BuildConfig.DEBUG) {
            Log.e(TAG, where() + message);
        }
    }

    public static void d(String message) {
        if (BuildConfig.DEBUG) {
            Log.d(TAG, where() + message);
        }
    }

    private static String where() {
        StackTraceElement caller = new Throwable().getStackTrace()[2];
        String className = caller.getClassName();
        return "[" + className.substring(className.lastIndexOf('.') + 1) + "::" + caller.getMethodName() + "] ";
    }
}
