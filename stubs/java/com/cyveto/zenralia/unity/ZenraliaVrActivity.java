/*
 * Stand-in for the Unity VR player activity (the engine host, not rebuilt here). It reports input
 * devices that are added and removed to onZenraliaDeviceAttached/Detached(name), and plays
 * Unity's side of the bridge: it hands BaseApplication an IAndroidCallback that logs what it is
 * sent.
 */
package com.cyveto.zenralia.unity;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.hardware.input.InputManager;
import android.os.Bundle;
import android.util.Log;
import android.util.SparseArray;
import android.view.InputDevice;
import android.view.View;

import com.cyveto.mj.business.publicbusiness.BaseApplication;
import com.cyveto.mj.unity.IAndroidCallback;

/**
 * Keeps a SparseArray of device names by id, filled in onCreate and on each addition, because by
 * the time onInputDeviceRemoved runs the device can no longer be looked up; a removal reports the
 * stored name, and a device with no stored name reports nothing.
 */
public class ZenraliaVrActivity extends Activity implements InputManager.InputDeviceListener {

    private static final String TAG = "ZenraliaVrActivity";
    private final SparseArray<String> deviceNames = new SparseArray<String>();
    private InputManager inputManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View player = new View(this);
        player.setBackgroundColor(Color.BLACK);
        setContentView(player);
        BaseApplication.INSTANCE.setIAndroidCallback(new IAndroidCallback() {
            @Override
            public void sendJoystickStatus(String status) {
                Log.i(TAG, "Unity got joystick status " + status);
            }

            @Override
            public void sendBatteryLevel(int level) {
                Log.i(TAG, "Unity got battery level " + level);
            }
        });
        inputManager = (InputManager) getSystemService(Context.INPUT_SERVICE);
        for (int id : inputManager.getInputDeviceIds()) {
            InputDevice device = inputManager.getInputDevice(id);
            if (device != null) {
                deviceNames.put(id, device.getName());
            }
        }
        inputManager.registerInputDeviceListener(this, null);
    }

    @Override
    protected void onDestroy() {
        inputManager.unregisterInputDeviceListener(this);
        super.onDestroy();
    }

    @Override
    public void onInputDeviceAdded(int deviceId) {
        InputDevice device = inputManager.getInputDevice(deviceId);
        if (device != null) {
            deviceNames.put(deviceId, device.getName());
            onZenraliaDeviceAttached(device.getName());
        }
    }

    @Override
    public void onInputDeviceRemoved(int deviceId) {
        String name = deviceNames.get(deviceId);
        deviceNames.remove(deviceId);
        if (name != null) {
            onZenraliaDeviceDetached(name);
        }
    }

    @Override
    public void onInputDeviceChanged(int deviceId) {
    }

    public void onZenraliaDeviceAttached(String deviceName) {
    }

    public void onZenraliaDeviceDetached(String deviceName) {
    }
}
