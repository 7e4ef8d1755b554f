package com.cyveto.mj.business.spbusiness;

import android.content.Context;
import android.content.SharedPreferences;

import com.cyveto.mj.business.publicbusiness.BaseApplication;

/**
 * The app's settings ("setting" preferences): the main and sub tabs last chosen, the contents and
 * nav urls of each sub-tab, the chosen glasses and control, and the first-run flags.
 */
public class SettingSpBusiness {

    private static SettingSpBusiness instance;

    public static synchronized SettingSpBusiness getInstance() {
        if (instance == null) {
            instance = new SettingSpBusiness();
        }
        return instance;
    }

    private SharedPreferences prefs() {
        return BaseApplication.INSTANCE.getSharedPreferences("setting", Context.MODE_PRIVATE);
    }

    public void setString(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }

    public String getString(String key) {
        return prefs().getString(key, "");
    }

    /** The main tab shown, by position and resource id. */
    public void setMainTab(int position, int resId) {
        prefs().edit().putInt("mainTabPosition", position).putInt("mainTabResId", resId).apply();
    }

    public int getMainTabPosition() {
        return prefs().getInt("mainTabPosition", 0);
    }

    public int getMainTabResId() {
        return prefs().getInt("mainTabResId", 0);
    }

    public int getSubTabPosition(int mainTabPosition) {
        return prefs().getInt("subTabPosition" + mainTabPosition, 0);
    }

    public void setSubTabPosition(int mainTabPosition, int subTabPosition) {
        prefs().edit().putInt("subTabPosition" + mainTabPosition, subTabPosition).apply();
    }

    /** The sub-tab's contents and nav urls, which Unity gets with the hierarchy. */
    public void setlandscapeUrl(int resId, String contents, String nav) {
        prefs().edit().putString("landscapeUrlContents" + resId, contents).putString("landscapeUrlNav" + resId, nav).apply();
    }

    public String getlandscapeUrlContents(int resId) {
        return prefs().getString("landscapeUrlContents" + resId, "");
    }

    public String getlandscapeUrlNav(int resId) {
        return prefs().getString("landscapeUrlNav" + resId, "");
    }

    public String getGlassesModeKey() {
        return prefs().getString("glassesModeKey", "");
    }

    public void setGlassesModeKey(String key) {
        prefs().edit().putString("glassesModeKey", key).apply();
    }

    /** Whether the VR setting (glasses, control) is still to be done before the first VR. */
    public boolean isFirstVRSetting() {
        return prefs().getBoolean("firstVRSetting", true);
    }

    public void setFirstVRSetting(boolean first) {
        prefs().edit().putBoolean("firstVRSetting", first).apply();
    }

    /** Whether the app starts for the first time, when it shows its guide. */
    public boolean isFirstStart() {
        return prefs().getBoolean("firstStart", true);
    }

    public void setFirstStart(boolean first) {
        prefs().edit().putBoolean("firstStart", first).apply();
    }

    /** How VR is controlled: 0 by head, 1 by joystick. */
    public int getControlMode() {
        return prefs().getInt("controlMode", 0);
    }

    public void setControlMode(int mode) {
        prefs().edit().putInt("controlMode", mode).apply();
    }
}
