package com.zenralia.dl.utils;

import android.util.Log;

/** Log wrapper of the download engine. */
public class DownloadLogHelper {

	public static void d(String tag, String msg) {
		Log.d(tag, String.valueOf(msg));
	}

	public static void w(String tag, String msg) {
		Log.w(tag, String.valueOf(msg));
	}
}
