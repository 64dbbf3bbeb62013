// Stand-in for the Appboy/Braze SDK (not served): the SDK's logger, writing to the Android log.
package com.appboy.support;

import android.util.Log;

public final class AppboyLogger {

    private AppboyLogger() {
    }

    public static String getBrazeLogTag(Class<?> classForTag) {
        return "Braze." + classForTag.getSimpleName();
    }

    /**
     * Every call here writes to the Android log whatever its level, unlike Braze's logger, which
     * drops messages below the level set with setLogLevel.
     */
    public static int v(String tag, String msg) {
        return Log.v(tag, msg);
    }

    public static int d(String tag, String msg) {
        return Log.d(tag, msg);
    }

    public static int i(String tag, String msg) {
        return Log.i(tag, msg);
    }

    public static int w(String tag, String msg) {
        return Log.w(tag, msg);
    }

    public static int w(String tag, String msg, Throwable tr) {
        return Log.w(tag, msg, tr);
    }

    public static int e(String tag, String msg) {
        return Log.e(tag, msg);
    }

    public static int e(String tag, String msg, Throwable tr) {
        return Log.e(tag, msg, tr);
    }
}
