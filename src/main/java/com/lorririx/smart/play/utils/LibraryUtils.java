package com.lorririx.smart.play.utils;

import android.content.Context;
import android.os.Build;

import com.zenralia.dl.utils.DownloadUtils;

import java.io.File;

/**
 * Where the SDK keeps its libraries and files.
 */
public class LibraryUtils {

    public static int getSDK_INT() {
        return Build.VERSION.SDK_INT;
    }

    /** Where the compressed codec libraries are unpacked. */
    public static String getCompressLibPath(Context context) {
        return dir(context.getFilesDir(), "libs");
    }

    /** Where the P2P engine keeps what it downloads. */
    public static String getP2pDownloadPath(Context context) {
        return dir(context.getCacheDir(), "p2p");
    }

    /** The P2P engine's working folder. */
    public static String getP2PPlayInitPath(Context context) {
        return dir(context.getFilesDir(), "p2p");
    }

    public static String getCyvetoDownloadRootPath(Context context) {
        return DownloadUtils.getCyvetoDownloadRootPath(context);
    }

    private static String dir(File parent, String name) {
        File dir = new File(parent, name);
        dir.mkdirs();
        return dir.getAbsolutePath() + File.separator;
    }
}
