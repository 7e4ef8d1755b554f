/*
 * Converts between dp, sp and pixels using the display metrics of BaseApplication.INSTANCE, which
 * are fetched once and then cached.
 */
package com.cyveto.mj.util.publicutil;

import android.util.DisplayMetrics;

import com.cyveto.mj.business.publicbusiness.BaseApplication;

public class PixelsUtil {
    private static DisplayMetrics displayMetrics;

    public static DisplayMetrics getDisplayMetrics() {
        if (displayMetrics == null) {
            displayMetrics = BaseApplication.INSTANCE.getResources().getDisplayMetrics();
        }
        return displayMetrics;
    }

    public static int getWidthPixels() {
        return getDisplayMetrics().widthPixels;
    }

    public static int getheightPixels() {
        return getDisplayMetrics().heightPixels;
    }

    /**
     * Adding 0.5 before the int cast rounds to the nearest value for non-negative input, e.g. 11
     * dp at density 1.5 gives 16.5 + 0.5 = 17 px.
     */
    public static int dip2px(float dpValue) {
        final float scale = getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    public static int px2dip(float pxValue) {
        final float scale = getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }

    /**
     * Uses scaledDensity, which includes the user's font scale, instead of density.
     */
    public static int sp2px(float spValue) {
        final float scale = getDisplayMetrics().scaledDensity;
        return (int) (spValue * scale + 0.5f);
    }

}
