/*
 * Thin static wrappers over android.util.Log and Toast. Each log method passes msg through
 * String.valueOf, so a null message is logged as the text "null".
 */
package com.lorririx.smart.common.utils;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

/** Log wrapper of the player SDK. */
public class LogHelper {

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void w(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }

    public static void w(String tag, String msg, Throwable tr) {
        Log.w(tag, String.valueOf(msg), tr);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    /**
     * Toast needs a thread with a Looper, normally the main thread, so calls from a worker thread
     * fail.
     */
    public static void toast(Context context, String msg, int duration) {
        Toast.makeText(context, msg, duration).show();
    }
}
