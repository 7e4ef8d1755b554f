package com.cyveto.mj.unity;

/**
 * What the app tells Unity. Unity hands its implementation to BaseApplication.
 */
public interface IAndroidCallback {

    /** The joystick state as UnityPublicBusiness.getJoystickStatus() gives it. */
    void sendJoystickStatus(String status);

    void sendBatteryLevel(int level);
}
