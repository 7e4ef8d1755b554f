/*
 * The camera is opened in onResume and released in onPause, while the preview surface arrives
 * through the SurfaceHolder callbacks. Preview starts from whichever of onResume or surfaceCreated
 * runs second, so both orders work. Every preview frame goes to decode, which reads only the
 * frame's luminance plane with ZXing's QR reader. A frame with no readable code is skipped and the
 * next frame is tried.
 */
package com.cyveto.mj.ui.activity;

import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.cyveto.mj.R;
import com.cyveto.mj.ui.listeners.GlassesScanResultListener;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

/**
 * Scans a QR code with the camera. The first code read goes to GlassesScanResultListener and
 * back as the result ("code"), and the screen closes.
 */
public class CodeScanActivity extends BaseActivity implements SurfaceHolder.Callback, Camera.PreviewCallback {

    private static final String TAG = "CodeScanActivity";
    private Camera camera;
    private SurfaceHolder holder;
    /**
     * The preview size is read on each onResume. decode needs it to know where the luminance plane
     * ends in each frame.
     */
    private int previewWidth;
    private int previewHeight;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_code_scan);
        ((SurfaceView) findViewById(R.id.preview_view)).getHolder().addCallback(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            // Camera.open throws when there is no camera or it is in use. Then camera stays null,
            // so onPause and surfaceCreated skip it and no frames arrive.
            camera = Camera.open();
        } catch (RuntimeException e) {
            Log.e(TAG, "no camera: " + e);
            return;
        }
        Camera.Size size = camera.getParameters().getPreviewSize();
        previewWidth = size.width;
        previewHeight = size.height;
        camera.setPreviewCallback(this);
        // If the surface already exists, as when resuming after a pause, preview starts now;
        // otherwise surfaceCreated starts it.
        if (holder != null) {
            startPreview();
        }
    }

    @Override
    protected void onPause() {
        if (camera != null) {
            // The callback is cleared before release so no frame reaches onPreviewFrame for a
            // released camera. camera is set to null so surfaceCreated will not start a preview on
            // it.
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
        super.onPause();
    }

    private void startPreview() {
        try {
            camera.setPreviewDisplay(holder);
            camera.startPreview();
        } catch (Exception e) {
            Log.e(TAG, "preview failed: " + e);
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        this.holder = holder;
        if (camera != null) {
            startPreview();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Dropping the holder keeps onResume from starting a preview on a surface that is gone.
        this.holder = null;
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        String code = decode(data, previewWidth, previewHeight);
        // Frames keep arriving until onPause, so isFinishing stops a second decoded frame from
        // sending the code again after finish.
        if (code != null && !isFinishing()) {
            GlassesScanResultListener.getInstance().sendScanResult(code);
            setResult(RESULT_OK, new Intent().putExtra("code", code));
            finish();
        }
    }

    /** The text of the QR code in a preview frame (NV21: its luminance comes first), or null. */
    static String decode(byte[] frame, int width, int height) {
        try {
            PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(frame, width, height, 0, 0, width, height, false);
            return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(source))).getText();
        } catch (ReaderException | IllegalArgumentException e) {
            return null;
        }
    }
}
