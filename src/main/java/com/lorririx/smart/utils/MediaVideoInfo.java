package com.lorririx.smart.utils;

/**
 * A video stream of the media, as the codec library reports it.
 */
public class MediaVideoInfo {
    private int width;
    private int height;
    private float aspect;

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public float getAspect() {
        return aspect;
    }
}
