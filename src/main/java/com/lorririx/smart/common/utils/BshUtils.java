/*
 * Fetches JSON from a server and turns it into play data: getWebList builds one WebItem per entry
 * of the reply's data array, and crackUrl picks a play url of a WebItem, fetches it and stores its
 * data array on the item as numbered SubItem segments. Both go through getJson, which blocks on
 * the network until the reply is read or a 15 s timeout hits. getWebList passes an IOException on
 * to its caller, while crackUrl logs it and returns false.
 */
package com.lorririx.smart.common.utils;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.lorririx.smart.domain.SubItem;
import com.lorririx.smart.domain.WebItem;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * The web list (which sites have a video, with their play urls) and the crack of a play url into
 * the video's segments. Both answer {"status": 0, "data": ...}.
 */
public class BshUtils {

    private static final String TAG = "BshUtils";

    /**
     * Returns the parsed reply only when the HTTP code is 200 and its "status" is 0; any other
     * code or status becomes an IOException carrying the url. The finally block disconnects the
     * connection on success and on every failure.
     */
    private static JSONObject getJson(String url) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setConnectTimeout(15000);
        conn.setReadTimeout(15000);
        try {
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException(url + " answered " + conn.getResponseCode());
            }
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            // Copies the body in 4 KB chunks into memory, then decodes the whole of it as UTF-8
            // before parsing.
            while ((n = in.read(buffer)) > 0) {
                body.write(buffer, 0, n);
            }
            JSONObject reply = JSON.parseObject(body.toString("UTF-8"));
            if (reply.getIntValue("status") != 0) {
                throw new IOException(url + " refused: " + reply.getString("msg"));
            }
            return reply;
        } finally {
            conn.disconnect();
        }
    }

    /** The video on each site of the web list at url. */
    public static ArrayList<WebItem> getWebList(Context context, String url) throws IOException {
        ArrayList<WebItem> items = new ArrayList<WebItem>();
        // A reply without a data array gives an empty list rather than a failure, because the loop
        // condition checks sites for null.
        JSONArray sites = getJson(url).getJSONArray("data");
        for (int i = 0; sites != null && i < sites.size(); i++) {
            JSONObject site = sites.getJSONObject(i);
            WebItem item = new WebItem();
            item.setAlbumId(site.getString("aid"));
            item.setSeq(site.getIntValue("seq"));
            item.setSite(site.getString("site"));
            item.setTitle(site.getString("title"));
            item.setUainfo(site.getString("ua"));
            item.sethMp4Url(site.getString("hMp4Url"));
            item.setlMp4Url(site.getString("lMp4Url"));
            item.sethFlvUrl(site.getString("hFlvUrl"));
            item.setlFlvUrl(site.getString("lFlvUrl"));
            item.sethM3u8Url(site.getString("hM3u8Url"));
            item.setlM3u8Url(site.getString("lM3u8Url"));
            // getIntValue yields 0 for a missing key, so absent numeric fields such as seq,
            // m3u8Mode or m3u8Time read as 0.
            item.setM3u8Mode(site.getIntValue("m3u8Mode"));
            item.setM3u8Time(site.getIntValue("m3u8Time"));
            items.add(item);
        }
        return items;
    }

    /** The play url of the definition (1 high, others low) in the item's format, mp4 first. */
    private static String playUrl(WebItem item, int definition) {
        // Any definition other than 1 counts as low; for example, 0 and 2 both pick the l* urls.
        boolean high = definition == 1;
        String flv = high ? item.gethFlvUrl() : item.getlFlvUrl();
        String m3u8 = high ? item.gethM3u8Url() : item.getlM3u8Url();
        String mp4 = high ? item.gethMp4Url() : item.getlMp4Url();
        String type = item.getMediaType();
        // A media type other than flv or m3u8, including null, falls to mp4; calling
        // equalsIgnoreCase on the literal keeps a null type from throwing.
        String url = "flv".equalsIgnoreCase(type) ? flv : "m3u8".equalsIgnoreCase(type) ? m3u8 : mp4;
        // Tries the urls in this order: the chosen format, then mp4, flv and m3u8 of the same
        // definition, then mp4 of the other definition. For example, a high m3u8 item with only
        // lMp4Url set gets lMp4Url. The result is null only when all five are empty.
        for (String other : new String[] {url, mp4, flv, m3u8, high ? item.getlMp4Url() : item.gethMp4Url()}) {
            if (!TextUtils.isEmpty(other)) {
                return other;
            }
        }
        return null;
    }

    /** Cracks the item's play url for the definition into its segments (subItemMap). */
    public static boolean crackUrl(Context context, WebItem item, int definition, boolean crack3Addr) {
        String url = playUrl(item, definition);
        if (url == null) {
            return false;
        }
        try {
            // Segments are keyed by their index in the data array (0, 1, 2 and so on), so the map
            // keeps the server's order.
            JSONArray segments = getJson(url).getJSONArray("data");
            HashMap<Integer, SubItem> map = new HashMap<Integer, SubItem>();
            for (int i = 0; segments != null && i < segments.size(); i++) {
                SubItem sub = new SubItem();
                sub.setSubUri(segments.getJSONObject(i).getString("url"));
                sub.setSubDuration(segments.getJSONObject(i).getDoubleValue("duration"));
                map.put(i, sub);
            }
            // The new map replaces any earlier segments even when it is empty, and the call counts
            // as a success only when at least one segment came back.
            item.setSubItemMap(map);
            return !map.isEmpty();
        } catch (IOException e) {
            LogHelper.e(TAG, "crack of " + url + " failed: " + e);
            return false;
        }
    }

    /** Cracks a P2P site's play url: its segments are qstp urls. */
    public static boolean crackBfUrl(Context context, WebItem item, int definition) {
        return crackUrl(context, item, definition, false);
    }
}
