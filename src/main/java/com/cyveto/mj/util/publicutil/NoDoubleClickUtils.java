/*
 * Flags clicks that come within 1000 ms of the previous call, using one static timestamp shared by
 * all callers.
 */
package com.cyveto.mj.util.publicutil;

public class NoDoubleClickUtils {
    private static long lastClickTime;
    private final static int SPACE_TIME = 1000;

    public static void initLastClickTime(){
        lastClickTime = 0L;
    }

    /**
     * A gap of exactly 1000 ms still counts as a double click, and every call resets the
     * timestamp.
     */
    public static synchronized boolean isDoubleClick() {
        long currentTime = System.currentTimeMillis();
        boolean isClick2;
        if (currentTime - lastClickTime > SPACE_TIME) {
            isClick2 = false;
        } else {
            isClick2 = true;
        }
        lastClickTime = currentTime;
        return isClick2;
    }
}
