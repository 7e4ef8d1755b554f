/*
 * A lazily created singleton keeps a list of bound ScanResultListeners. sendScanResult calls each
 * bound listener with the code, in the order they were bound.
 */
package com.cyveto.mj.ui.listeners;

import java.util.ArrayList;
import java.util.List;

/**
 * Hands a scanned glasses code to the screens that are bound.
 */
public class GlassesScanResultListener {

    public interface ScanResultListener {
        void onScanResult(String code);
    }

    private static GlassesScanResultListener instance;
    private final List<ScanResultListener> listeners = new ArrayList<ScanResultListener>();

    public static synchronized GlassesScanResultListener getInstance() {
        if (instance == null) {
            instance = new GlassesScanResultListener();
        }
        return instance;
    }

    public void onBind(ScanResultListener listener) {
        // Binding the same listener twice keeps one entry, so it is called once per code.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unBind(ScanResultListener listener) {
        listeners.remove(listener);
    }

    public void sendScanResult(String code) {
        // Iterates over a copy so a listener can unbind itself during the callback without
        // breaking the loop.
        for (ScanResultListener listener : new ArrayList<ScanResultListener>(listeners)) {
            listener.onScanResult(code);
        }
    }
}
