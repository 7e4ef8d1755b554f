package com.cyveto.mj.util.publicutil;

import com.cyveto.mj.business.publicbusiness.BaseApplication;

/**
 * The app's network checks, on the application context.
 */
public class NetworkUtil {

    public static boolean networkEnable() {
        return com.zenralia.dl.utils.NetworkUtil.isNetworkConnected(BaseApplication.INSTANCE);
    }

    /** Wi-Fi, or mobile data that the user allowed for downloads. */
    public static boolean canPlayAndDownload() {
        return com.zenralia.dl.utils.NetworkUtil.isWifiConnected(BaseApplication.INSTANCE)
                || (networkEnable() && DemoUtils.canGprsDownload);
    }
}
