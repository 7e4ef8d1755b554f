package com.lorririx.smart.play.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.SurfaceView;
import android.widget.FrameLayout;

/**
 * The player's display: it shows the surface of the base player that plays, one of the system,
 * soft and sys-plus surfaces it holds.
 */
public class StormSurface extends FrameLayout {

    private final StereoVideoSurfaceView sysSurface;
    private final StereoVideoSurfaceView softSurface;
    private final StereoVideoSurfaceView sysPlusSurface;

    public StormSurface(Context context) {
        this(context, null);
    }

    public StormSurface(Context context, AttributeSet attrs) {
        super(context, attrs);
        sysSurface = new StereoVideoSurfaceView(context);
        softSurface = new StereoVideoSurfaceView(context);
        sysPlusSurface = new StereoVideoSurfaceView(context);
    }

    public SurfaceView getSysSurface() {
        return sysSurface;
    }

    public SurfaceView getSoftSurface() {
        return softSurface;
    }

    public SurfaceView getSysPlushSurface() {
        return sysPlusSurface;
    }

    /** Shows surface alone. */
    public void setDisplaySurface(SurfaceView surface) {
        if (surface.getParent() == this && getChildCount() == 1) {
            return;
        }
        removeAllViews();
        addView(surface, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
    }

    /** Shows no surface. */
    public void resetDisplayChild() {
        removeAllViews();
    }
}
