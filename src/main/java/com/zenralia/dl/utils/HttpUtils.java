/*
 * Sends a form-encoded POST and parses a 200 reply body into a JSONObject, with 20-second connect
 * and read timeouts. A non-200 status returns null directly, and any exception, including an I/O
 * error or malformed JSON, is caught and also gives null after a logged warning, so callers only
 * test for null.
 */
package com.zenralia.dl.utils;

import android.content.Context;

import org.apache.http.NameValuePair;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;

public class HttpUtils {

	private static final String TAG = "HttpUtils";

	/** POSTs params as a form to url and parses the reply as JSON; null when that fails. */
	public static JSONObject getJsonResponseForPost(Context context, String url, List<NameValuePair> params) {
		HttpURLConnection conn = null;
		try {
			StringBuilder form = new StringBuilder();
			if (params != null) {
				for (NameValuePair pair : params) {
					// Puts '&' only between pairs: for example, a=1 and b="x y" give a=1&b=x+y. A
					// null value is sent as an empty string.
					if (form.length() > 0) {
						form.append('&');
					}
					form.append(URLEncoder.encode(pair.getName(), "UTF-8")).append('=')
							.append(URLEncoder.encode(pair.getValue() == null ? "" : pair.getValue(), "UTF-8"));
				}
			}
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(20000);
			conn.setReadTimeout(20000);
			conn.setRequestMethod("POST");
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
			OutputStream out = conn.getOutputStream();
			out.write(form.toString().getBytes("UTF-8"));
			out.close();
			// Only 200 counts as success; any other code, other 2xx ones included, returns null
			// without reading the body.
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				DownloadLogHelper.w(TAG, url + " answered " + conn.getResponseCode());
				return null;
			}
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int n;
			while ((n = in.read(buffer)) > 0) {
				body.write(buffer, 0, n);
			}
			in.close();
			// The body is decoded as UTF-8 whatever charset the server declares.
			return new JSONObject(body.toString("UTF-8"));
		} catch (Exception e) {
			DownloadLogHelper.w(TAG, url + " failed: " + e);
			return null;
		} finally {
			// Runs on every path, success or failure, so the connection is released even after an
			// early return.
			if (conn != null) {
				conn.disconnect();
			}
		}
	}
}
