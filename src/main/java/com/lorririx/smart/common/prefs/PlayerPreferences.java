package com.lorririx.smart.common.prefs;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The player's choices ("player" preferences): whether this device is on the soft-decoding white
 * list (1) and the decode mode (0 automatic, 1 system, 2 soft).
 */
public class PlayerPreferences {

    private static PlayerPreferences instance;
    private final SharedPreferences prefs;

    private PlayerPreferences(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences("player", Context.MODE_PRIVATE);
    }

    public static synchronized PlayerPreferences getInstance(Context context) {
        if (instance == null) {
            instance = new PlayerPreferences(context);
        }
        return instance;
    }

    public int getIsInWhiteList() {
        return prefs.getInt("isInWhiteList", 0);
    }

    public int getDecodeMode() {
        return prefs.getInt("decodeMode", 0);
    }
}
