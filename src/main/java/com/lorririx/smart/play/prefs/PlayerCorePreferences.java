package com.lorririx.smart.play.prefs;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The codec library's settings ("player_core" preferences): where its libraries are, its OMX
 * parameters, the right-ear (audio effect) mode, the 3D colour mode and the video quality.
 */
public class PlayerCorePreferences {

    private static PlayerCorePreferences instance;
    private final Context context;
    private final SharedPreferences prefs;

    private PlayerCorePreferences(Context context) {
        this.context = context.getApplicationContext();
        prefs = this.context.getSharedPreferences("player_core", Context.MODE_PRIVATE);
    }

    public static synchronized PlayerCorePreferences getInstance(Context context) {
        if (instance == null) {
            instance = new PlayerCorePreferences(context);
        }
        return instance;
    }

    /** The folder of the codec libraries, ending with "/": the app's native library folder. */
    public String getLibPath() {
        String nativeDir = context.getApplicationInfo().nativeLibraryDir;
        String path = prefs.getString("libPath", nativeDir != null ? nativeDir : context.getFilesDir() + "/lib");
        return path.endsWith("/") ? path : path + "/";
    }

    public String getOmxParams() {
        return prefs.getString("omxParams", "");
    }

    /** -2 means no mode chosen yet. */
    public int getRightEarMode() {
        return prefs.getInt("rightEarMode", -2);
    }

    public void setRightEarMode(int mode) {
        prefs.edit().putInt("rightEarMode", mode).apply();
    }

    public int get3DColorMode() {
        return prefs.getInt("threeDColorMode", 0);
    }

    /** Whether the high definition is played by default. */
    public boolean isVideoQuality() {
        return prefs.getBoolean("videoQuality", false);
    }
}
