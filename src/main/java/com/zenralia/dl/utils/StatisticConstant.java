/*
 * Integer codes for statistics events named after download outcomes. Each value from 1 through 18
 * is used exactly once, so a new code needs an unused number.
 */
package com.zenralia.dl.utils;

public class StatisticConstant {

	public static final int downloadVideoSuccess = 4, downloadAppInTtpodFail = 5, qieziCoopDownloadFail = 6,
			downloadVideoFail = 7;

	public static final int DownloadCodecPluginSuccess = 1, onDownloadCodecPluginTry = 8;
	public static final int bindApkDownSusCount = 2, apkDownLoadSusCount = 3, apkDownLoadTryCount = 9, apkLightCount = 10,
			apkBindCount = 11, downloadVideoTry = 12, bindApkCreateShortCutCount = 13;
	public static final int gamecenterAppDownloadTry = 14, gamecenterAppDownloadFail = 15, gamecenterAppDownloadSus = 16,
			gamecenterPreAppDownloadTry = 17, gamecenterPreAppDownloadSus = 18;

}
