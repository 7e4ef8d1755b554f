/*
 * Probes a download URL on a background thread to learn its content length and whether it supports
 * byte ranges, reporting through FileInfoResponseListener. Up to two attempts are made, each a GET
 * asking for a range from byte zero. With a listener set, a response of 400 or more reports
 * failure at once, a positive length reports success, and any exception leads to the next attempt.
 * Failure is reported once both attempts are used up.
 */
package com.zenralia.dl.thread;

import android.os.SystemClock;

import com.zenralia.dl.engine.listener.FileInfoResponseListener;
import com.zenralia.dl.utils.DownloadLogHelper;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

public class GetFileInfoThread extends Thread {
	private static final String TAG = "GetFileInfoThread";
	private FileInfoResponseListener listner;
	private String httpUrl;
	private String userAgent;
	private boolean isAcceptRanges = true;
	private int fileSize;
	public GetFileInfoThread(boolean isAcceptRanges, String httpUrl,String userAgent,
			FileInfoResponseListener listner) {
		this.isAcceptRanges = isAcceptRanges;
		this.userAgent = userAgent;
		this.listner = listner;
		this.httpUrl = httpUrl;
	}

	@Override
	public void run() {
		long startTime = System.currentTimeMillis();
		// 进行获取文件信息
		HttpURLConnection conn = null;
		// The finally block sleeps five seconds after every attempt, including one that returns,
		// so success is followed by a 5 s pause before the thread ends and two failures take at
		// least 10 s plus any timeouts.
		for (int i = 0; i < 2; i++) {
			try {
				DownloadLogHelper.d(TAG, "下载 第 " + i
						+ " 次进行文件信息解析  ， httpUrl = " + httpUrl);
				URL url = new URL(httpUrl);
				conn = (HttpURLConnection) url.openConnection();
				conn.setConnectTimeout(20 * 1000);
				conn.setRequestMethod("GET");
				conn.setReadTimeout(20 * 1000);
				conn.setRequestProperty("User-Agent", userAgent);
				// Asking for bytes from 0 onward still fetches the whole file, but lets a
				// range-capable server answer 206.
				conn.setRequestProperty("RANGE", "bytes=0-");
				conn.setInstanceFollowRedirects(true);
				conn.setRequestProperty("Connection", "Keep-Alive");
				if (url.getHost().contains("pptv")) {
					conn.setRequestProperty("Referer", url.getPath());
				}
				conn.setRequestProperty("Accept-Encoding", "*;q=0");
				conn.connect();
				int responseCode = conn.getResponseCode();
				// Without a listener, an error code does not stop the attempt, and the length
				// check below still runs.
				if (responseCode >= 400) {
					if (listner != null) {
						listner.onGetUrlInfoFailed();
						return;
					}
				}
				// 支持断点
				if (responseCode == 206) {
					// support range
					isAcceptRanges = true;

				} else if (responseCode == 200) {
					// A missing header gives null, which equalsIgnoreCase treats as not equal, so
					// ranges are marked unsupported.
					String acceptRanges = conn.getHeaderField("Accept-Ranges");
					boolean bytes = "bytes".equalsIgnoreCase(acceptRanges);
					isAcceptRanges =  bytes ? true : false;
				} else {
					isAcceptRanges = false;
				}
				DownloadLogHelper
						.d(TAG, " 下载" + "  解析文件属性 " + "支持断点续传： " + isAcceptRanges);
				// getContentLength returns -1 when the length is unknown or does not fit in an
				// int; throwing sends this case to the catch block and on to the next attempt.
				fileSize = conn.getContentLength();
				if (fileSize <= 0) {
					throw new IOException("file size is 0");
				}
				DownloadLogHelper.d(TAG, "下载" + "  " + "解析文件属性 "
						+ "支持断点续传： " + isAcceptRanges + "文件长度：" + fileSize);
				// 成功后执行回调
				if (listner != null) {
					listner.onGetUrlInfoSuccess(fileSize, httpUrl, isAcceptRanges);
					long duration = System.currentTimeMillis() - startTime;
					DownloadLogHelper.d(TAG, "下载" + "  " + "解析文件属性 " + "耗时 "
							+ duration);
					return;
				}
			} catch (Exception e) {
				DownloadLogHelper.d(TAG, "下载" + "  " + "第 " + i
						+ " 次进行文件信息解析 " + "失败" + e.toString());
				e.printStackTrace();
			} finally {
				if (conn != null) {
					conn.disconnect();
				}
				SystemClock.sleep(5000);
			}
		}
		// 两次解析均失败， 执行失败回调
		if (listner != null) {
			listner.onGetUrlInfoFailed();
		}
		long endTime = System.currentTimeMillis();
		DownloadLogHelper.d(TAG, "下载" + "解析文件属性耗时总计 "
				+ (endTime - startTime));
	}
}
