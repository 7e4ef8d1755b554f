package com.cyveto.mj.util.publicutil;

public class ResTypeUtil {

    /** Resource types 6 (game) and 7 (app) are installed packages. */
    public static boolean isGameOrApp(int resType) {
        return resType == 6 || resType == 7;
    }
}
