/*
 * Sends one HTTP GET on its own thread to the URL given at construction, reads the whole response
 * into a string that run then discards, and logs success or failure. An IOException is caught in
 * run, so the thread ends without throwing it.
 */
package com.zenralia.dl.thread;

import com.zenralia.dl.common.utils.LogHelper;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 此类是下载的统计
 */
public class DownLoadApkCountThread extends Thread {

	private static final String TAG = "DownLoadApkCountThread";

	String url;
	public DownLoadApkCountThread(String url) {
		this.url = url;
	}

	@Override
	public void run() {
		try {
			doGet(url);
			LogHelper.d(TAG, "---------上次计数成功+1-------");
		} catch (IOException e) {
			LogHelper.d(TAG, "---------上传计数失败-------");
			e.printStackTrace();
		}

	}

	private String doGet(String httpUrl) throws IOException {
		StringBuilder builder = new StringBuilder();
		InputStream inStream = null;
		try {
			URL url = new URL(httpUrl);
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			conn.setConnectTimeout(30000);
			conn.setRequestMethod("GET");
			LogHelper.i("Caller", "doGet url = " + httpUrl);
			inStream = conn.getInputStream();
			int len = -1;
			byte[] data = new byte[1024 * 8];
			// Checked after each read, so an interrupt ends the read early and returns null
			// instead of the partial body.
			while ((len = inStream.read(data)) != -1) {
				if (Thread.currentThread().isInterrupted()) {
					return null;
				}
				// Each chunk is decoded on its own with the default charset.
				builder.append(new String(data, 0, len));
			}
		} finally {
			if (inStream != null) {
				try {
					inStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return builder.toString();
	}

}
