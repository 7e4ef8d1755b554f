/*
 * Copies the activity's current display metrics into a ScreenSize supplied by the caller instead
 * of returning a new one, so one holder can be reused across calls.
 */
package com.lorririx.smart.common.utils;

import android.app.Activity;
import android.util.DisplayMetrics;

public class ScreenSizeUtil {

    /** Fills size with the activity's display size. */
    public static void getScreenSize(Activity activity, ScreenSize size) {
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        size.setScreenWidth(metrics.widthPixels);
        size.setScreenHeight(metrics.heightPixels);
    }
}
