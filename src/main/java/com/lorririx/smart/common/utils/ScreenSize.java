/*
 * A mutable holder for a width and a height in pixels; ScreenSizeUtil.getScreenSize fills it, and
 * both values stay 0 until they are set.
 */
package com.lorririx.smart.common.utils;

/**
 * A screen size in pixels.
 */
public class ScreenSize {
    private int screenWidth;
    private int screenHeight;

    public int getScreenWidth() {
        return screenWidth;
    }

    public void setScreenWidth(int screenWidth) {
        this.screenWidth = screenWidth;
    }

    public int getScreenHeight() {
        return screenHeight;
    }

    public void setScreenHeight(int screenHeight) {
        this.screenHeight = screenHeight;
    }
}
