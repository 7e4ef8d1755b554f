package com.cyveto.mj.business.spbusiness;

import android.content.Context;
import android.content.SharedPreferences;

import com.cyveto.mj.business.publicbusiness.BaseApplication;

/**
 * The signed-in user as the app stores it ("user" preferences): uid and mobile.
 */
public class UserSpBusiness {

    private static UserSpBusiness instance;

    public static synchronized UserSpBusiness getInstance() {
        if (instance == null) {
            instance = new UserSpBusiness();
        }
        return instance;
    }

    private SharedPreferences prefs() {
        return BaseApplication.INSTANCE.getSharedPreferences("user", Context.MODE_PRIVATE);
    }

    public boolean isUserLogin() {
        return prefs().getString("uid", "").length() > 0;
    }

    public String getMobile() {
        return prefs().getString("mobile", "");
    }

    /** A download needs a signed-in user, and none is. */
    public boolean notLoginForDownload() {
        return !isUserLogin();
    }
}
