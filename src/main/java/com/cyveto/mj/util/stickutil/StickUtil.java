package com.cyveto.mj.util.stickutil;

import android.bluetooth.BluetoothAdapter;

/**
 * The Bluetooth joystick's state.
 */
public class StickUtil {

    public static boolean isConnected;

    public static boolean blutoothEnble() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        return adapter != null && adapter.isEnabled();
    }

    /** Forgets the joystick, e.g. when leaving for VR. */
    public static void disconnect() {
        isConnected = false;
    }
}
