package com.cyveto.mj.util.publicutil;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.DisplayMetrics;

import com.cyveto.mj.R;

/**
 * Scales the guide screens' background picture to the screen.
 */
public class MinifyImageUtil {

    private static MinifyImageUtil instance;

    public static synchronized MinifyImageUtil getInstance() {
        if (instance == null) {
            instance = new MinifyImageUtil();
        }
        return instance;
    }

    /** A screen-sized copy of the background; the caller recycles it. */
    public Bitmap zoomBitmap(Activity activity) {
        DisplayMetrics screen = activity.getResources().getDisplayMetrics();
        Bitmap picture = BitmapFactory.decodeResource(activity.getResources(), R.drawable.indexbg);
        Bitmap zoomed = Bitmap.createScaledBitmap(picture, screen.widthPixels, screen.heightPixels, true);
        if (zoomed != picture) {
            picture.recycle();
        }
        return zoomed;
    }
}
