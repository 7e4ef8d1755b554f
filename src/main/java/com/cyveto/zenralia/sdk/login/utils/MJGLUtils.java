/*
 * Hands a Runnable to the activity's root view through queueEvent, unless that activity is absent
 * or finishing.
 */
package com.cyveto.zenralia.sdk.login.utils;

import com.bfmj.viewcore.BaseViewActivity;

public class MJGLUtils {

    public static void exeGLQueueEvent(BaseViewActivity view, Runnable runnable) {
        // The runnable is dropped without running when any check fails.
        if (view == null || view.isFinishing() || view.getRootView() == null) {
            return;
        }
        view.getRootView().queueEvent(runnable);
    }
}
