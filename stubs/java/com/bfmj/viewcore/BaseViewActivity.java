/*
 * Stand-in for the GL view-core library's base activity (the renderer is not rebuilt here): an
 * Activity whose root view is a GLSurfaceView. It draws nothing; queued events run in order on
 * its own render thread, as they would on the GL thread.
 */
package com.bfmj.viewcore;

import android.app.Activity;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;

public class BaseViewActivity extends Activity {

    private GLSurfaceView rootView;
    private HandlerThread renderThread;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        renderThread = new HandlerThread("GLThread");
        renderThread.start();
        final Handler render = new Handler(renderThread.getLooper());
        rootView = new GLSurfaceView(this) {
            @Override
            public void queueEvent(Runnable r) {
                render.post(r);
            }
        };
        setContentView(rootView);
    }

    @Override
    protected void onDestroy() {
        renderThread.quitSafely();
        super.onDestroy();
    }

    public GLSurfaceView getRootView() {
        return rootView;
    }
}
