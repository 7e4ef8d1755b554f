package com.cyveto.mj.business.spbusiness;

import android.content.Context;
import android.content.SharedPreferences;

import com.cyveto.mj.business.publicbusiness.BaseApplication;

/**
 * The app's settings ("setting" preferences): the main and sub tabs last chosen, the contents and
 * nav urls of each sub-tab, the chosen glasses and the first-VR flag.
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
}
