/*
 * Sizes a SurfaceView to the space its parent offers times the screen ratios, then shrinks one
 * side to keep the video's aspect; both setters store their values and request a new layout.
 */
package com.lorririx.smart.play.view;

import android.content.Context;
import android.view.Surface;
import android.view.SurfaceView;

/**
 * The surface a video is drawn on. It keeps the video's aspect within the space it gets, scaled
 * by the screen ratio.
 */
public class StereoVideoSurfaceView extends SurfaceView {

    /**
     * Zero until setVideoSize; while either is zero the measured size is not fitted to an aspect.
     */
    private int videoWidth;
    private int videoHeight;
    private float widthRatio = 1f;
    private float heightRatio = 1f;

    public StereoVideoSurfaceView(Context context) {
        super(context);
    }

    public void setScreenRatio(float widthRatio, float heightRatio) {
        this.widthRatio = widthRatio;
        this.heightRatio = heightRatio;
        requestLayout();
    }

    public void setVideoSize(int width, int height) {
        videoWidth = width;
        videoHeight = height;
        requestLayout();
    }

    public Surface getViewSurface() {
        return getHolder().getSurface();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // A widthRatio of 0.5 on a 1920 wide spec gives 960.
        int width = (int) (MeasureSpec.getSize(widthMeasureSpec) * widthRatio);
        int height = (int) (MeasureSpec.getSize(heightMeasureSpec) * heightRatio);
        // Skipped while any size is zero, which also keeps the divisions below from dividing by
        // zero.
        if (videoWidth > 0 && videoHeight > 0 && width > 0 && height > 0) {
            // Compares aspects by cross-multiplying in ints: 1920x1080 of space and a 640x480
            // video give 691200 < 921600, so width becomes 1080*640/480 = 1440.
            if (videoWidth * height > width * videoHeight) {
                height = width * videoHeight / videoWidth;
            } else {
                width = height * videoWidth / videoHeight;
            }
        }
        setMeasuredDimension(width, height);
    }
}
