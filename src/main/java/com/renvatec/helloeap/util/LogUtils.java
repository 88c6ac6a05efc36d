package com.renvatec.helloeap.util;

import android.util.Log;

/**
 * Error log under the caller's own tag. A null message (such as a Throwable without one) is
 * written as "null".
 */
public class LogUtils {

    public static void LogE(String tag, String message) {
        Log.e(tag, String.valueOf(message));
    }
}
