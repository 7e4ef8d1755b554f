package com.lorririx.smart.play.utils;

import android.content.Context;
import android.os.Build;

import com.lorririx.smart.domain.FileListItem;
import com.lorririx.smart.play.prefs.PlayerCorePreferences;

import java.io.File;

/**
 * What the device and a source allow.
 */
public class PlayCheckUtil {

    /** The left-eye (3D) mode needs the soft decoder: the codec library on an ARMv7 or newer device. */
    public static boolean isSupportLeftEye(Context context) {
        return isV7OrV7neon(context) && new File(PlayerCorePreferences.getInstance(context).getLibPath() + "libbfcore.so").isFile();
    }

    public static boolean isV7OrV7neon(Context context) {
        for (String abi : Build.SUPPORTED_ABIS) {
            if (abi.startsWith("armeabi-v7a") || abi.startsWith("arm64")) {
                return true;
            }
        }
        return false;
    }

    /** Four cores or more. */
    public static boolean isHighDevice(Context context) {
        return Runtime.getRuntime().availableProcessors() >= 4;
    }

    public static boolean isOnlineVideo(String path) {
        return path != null && (path.startsWith("http://") || path.startsWith("https://") || path.startsWith("rtsp://"));
    }

    /** The system player plays the usual containers; others need the soft decoder. */
    public static boolean isSupportSysDecode(Context context, FileListItem item) {
        String path = item.getPath(context);
        if (path == null) {
            return false;
        }
        String lower = path.toLowerCase();
        for (String suffix : new String[] {".mp4", ".3gp", ".m4v", ".mkv", ".webm", ".ts", ".m3u8", ".mp3", ".aac"}) {
            if (lower.endsWith(suffix)) {
                return true;
            }
        }
        return false;
    }
}
