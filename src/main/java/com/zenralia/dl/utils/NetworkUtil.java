/*
 * Reports whether a connected active network exists and of which kind. Every check goes through
 * activeNetwork, which treats a missing ConnectivityManager, no active network, and a network that
 * is not yet connected all alike as no network.
 */
package com.zenralia.dl.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtil {

	private static NetworkInfo activeNetwork(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		return info != null && info.isConnected() ? info : null;
	}

	/** -1 no network, 0 mobile, 1 wifi (or any other non-mobile network). */
	public static int getConnectedType(Context context) {
		NetworkInfo info = activeNetwork(context);
		if (info == null) {
			return -1;
		}
		return info.getType() == ConnectivityManager.TYPE_MOBILE ? 0 : 1;
	}

	public static boolean isNetworkConnected(Context context) {
		return activeNetwork(context) != null;
	}

	public static boolean isWifiConnected(Context context) {
		NetworkInfo info = activeNetwork(context);
		// Unlike getConnectedType, which reports any non-mobile network as 1, this is true only
		// for TYPE_WIFI.
		return info != null && info.getType() == ConnectivityManager.TYPE_WIFI;
	}

	public static boolean isMobileConnected(Context context) {
		return getConnectedType(context) == 0;
	}
}
