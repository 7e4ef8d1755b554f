/*
 * Two network helpers: getRedirectUrl makes a blocking request to find the address that a url
 * finally resolves to, and getNetWorkState asks NetworkUtil for the current connection type.
 */
package com.lorririx.smart.common.utils;

import android.content.Context;
import android.text.TextUtils;

import com.zenralia.dl.utils.NetworkUtil;

import java.net.HttpURLConnection;
import java.net.URL;

public class NetUtils {

    /** The url that url redirects to in the end (url itself when it doesn't); blocking. */
    public static String getRedirectUrl(String url, String userAgent) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setInstanceFollowRedirects(true);
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            if (!TextUtils.isEmpty(userAgent)) {
                conn.setRequestProperty("User-Agent", userAgent);
            }
            // Reading the response code sends the request and follows the redirects. getURL then
            // holds the final address: for example, a 302 to another path yields that path's url.
            conn.getResponseCode();
            return conn.getURL().toString();
        } catch (Exception e) {
            LogHelper.w("NetUtils", "redirect of " + url + " failed: " + e);
            return url;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    /** -1 no network, 0 mobile, 1 wifi. */
    public static int getNetWorkState(Context context) {
        return NetworkUtil.getConnectedType(context);
    }
}
