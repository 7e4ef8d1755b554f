/*
 * A serializable record of one video on one site, as getWebList parses it, plus its copies on
 * other sites. Site switching works through siteWebItems: getSiteWebItem finds the entry for a
 * site, and copyFromSiteWebItems takes that entry's site, user agent, play urls and m3u8 settings.
 * Album, seq, title and definition stay as they were. Because isSameVideo also compares the site,
 * a switched item no longer matches its old self.
 */
package com.lorririx.smart.domain;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * A video of an album (albumId, seq) on one site: its play urls by definition (h: high, l: low)
 * and format, and once cracked, its segments (subItemMap). siteWebItems holds the same video on
 * every site of the web list.
 */
public class WebItem implements Serializable {
    private static final long serialVersionUID = 1L;
    /** The site whose videos play through the P2P engine. */
    public static final String P2P_SITE = "p2p";
    private String albumId;
    private int seq;
    private String site;
    private String title;
    private String uainfo;
    private int defination;
    private String mediaType;
    private String lFlvUrl;
    private String hFlvUrl;
    private String lM3u8Url;
    private String hM3u8Url;
    private String lMp4Url;
    private String hMp4Url;
    private int m3u8Mode;
    private int m3u8Time;
    private int threeD;
    private boolean download;
    private String danmaku;
    private String barrage;
    private String sites_mode;
    /**
     * Declared as Object, so serializing the item throws NotSerializableException if the value
     * stored here is not Serializable.
     */
    private Object adInfo;
    private int adCount;
    private long loadingTime;
    private long crackTime;
    private boolean isItemPlayed;
    /**
     * Serialization writes this list and every nested WebItem in it; a null list means
     * getSiteWebItem finds no alternatives.
     */
    private ArrayList<WebItem> siteWebItems;
    /**
     * Maps a segment index to its segment, filled from 0 upward by crackUrl. It is null until the
     * item is cracked and again after copyFromSiteWebItems.
     */
    private HashMap<Integer, SubItem> subItemMap;

    public boolean isP2PSite() {
        // Calling equals on the constant needs no null check: an item with no site is not a P2P
        // item.
        return P2P_SITE.equals(site);
    }

    /** The same video on site, from the web list. */
    public WebItem getSiteWebItem(String site) {
        // Returns null for a null list, a null site or a site that is not in the list; if a site
        // appears twice, the first match wins.
        if (siteWebItems != null && site != null) {
            for (WebItem item : siteWebItems) {
                if (site.equals(item.getSite())) {
                    return item;
                }
            }
        }
        return null;
    }

    /** Takes the site, play urls and segment mode of another site's item of this video. */
    public void copyFromSiteWebItems(WebItem from) {
        // Media type, definition, title and ad data are not touched, so the item still names the
        // same video at the definition the user chose.
        site = from.site;
        uainfo = from.uainfo;
        lFlvUrl = from.lFlvUrl;
        hFlvUrl = from.hFlvUrl;
        lM3u8Url = from.lM3u8Url;
        hM3u8Url = from.hM3u8Url;
        lMp4Url = from.lMp4Url;
        hMp4Url = from.hMp4Url;
        m3u8Mode = from.m3u8Mode;
        m3u8Time = from.m3u8Time;
        // Segments cracked from the old site's urls do not apply to the new urls, so they are
        // dropped, and crackUrl must run again before playing.
        subItemMap = null;
    }

    /** Whether other is the same video: the same album, seq and site. */
    public boolean isSameVideo(WebItem other) {
        // A null field is equal only to null; for example, two items with albumId null and the
        // same seq and site match.
        return other != null && seq == other.seq && equal(albumId, other.albumId) && equal(site, other.site);
    }

    private static boolean equal(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }

    @Override
    public String toString() {
        // For example, album "a1", seq 3 on site "p2p" at definition 1 prints WebItem[a1-3@p2p,
        // def 1].
        return "WebItem[" + albumId + "-" + seq + "@" + site + ", def " + defination + "]";
    }

    public String getAlbumId() {
        return albumId;
    }

    public void setAlbumId(String albumId) {
        this.albumId = albumId;
    }

    public int getSeq() {
        return seq;
    }

    public void setSeq(int seq) {
        this.seq = seq;
    }

    public String getSite() {
        return site;
    }

    public void setSite(String site) {
        this.site = site;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUainfo() {
        return uainfo;
    }

    public void setUainfo(String uainfo) {
        this.uainfo = uainfo;
    }

    public int getDefination() {
        return defination;
    }

    public void setDefination(int defination) {
        this.defination = defination;
    }

    public String getMediaType() {
        return mediaType;
    }

    public void setMediaType(String mediaType) {
        this.mediaType = mediaType;
    }

    public String getlFlvUrl() {
        return lFlvUrl;
    }

    public void setlFlvUrl(String lFlvUrl) {
        this.lFlvUrl = lFlvUrl;
    }

    public String gethFlvUrl() {
        return hFlvUrl;
    }

    public void sethFlvUrl(String hFlvUrl) {
        this.hFlvUrl = hFlvUrl;
    }

    public String getlM3u8Url() {
        return lM3u8Url;
    }

    public void setlM3u8Url(String lM3u8Url) {
        this.lM3u8Url = lM3u8Url;
    }

    public String gethM3u8Url() {
        return hM3u8Url;
    }

    public void sethM3u8Url(String hM3u8Url) {
        this.hM3u8Url = hM3u8Url;
    }

    public String getlMp4Url() {
        return lMp4Url;
    }

    public void setlMp4Url(String lMp4Url) {
        this.lMp4Url = lMp4Url;
    }

    public String gethMp4Url() {
        return hMp4Url;
    }

    public void sethMp4Url(String hMp4Url) {
        this.hMp4Url = hMp4Url;
    }

    public int getM3u8Mode() {
        return m3u8Mode;
    }

    public void setM3u8Mode(int m3u8Mode) {
        this.m3u8Mode = m3u8Mode;
    }

    public int getM3u8Time() {
        return m3u8Time;
    }

    public void setM3u8Time(int m3u8Time) {
        this.m3u8Time = m3u8Time;
    }

    public int getThreeD() {
        return threeD;
    }

    public boolean isDownload() {
        return download;
    }

    public String getDanmaku() {
        return danmaku;
    }

    public void setDanmaku(String danmaku) {
        this.danmaku = danmaku;
    }

    public String getBarrage() {
        return barrage;
    }

    public void setBarrage(String barrage) {
        this.barrage = barrage;
    }

    public String getSites_mode() {
        return sites_mode;
    }

    public void setSites_mode(String sites_mode) {
        this.sites_mode = sites_mode;
    }

    public Object getAdInfo() {
        return adInfo;
    }

    public void setAdInfo(Object adInfo) {
        this.adInfo = adInfo;
    }

    public int getAdCount() {
        return adCount;
    }

    public void setLoadingTime(long loadingTime) {
        this.loadingTime = loadingTime;
    }

    public void setCrackTime(long crackTime) {
        this.crackTime = crackTime;
    }

    public void setIsItemPlayed(boolean isItemPlayed) {
        this.isItemPlayed = isItemPlayed;
    }

    public ArrayList<WebItem> getSiteWebItems() {
        return siteWebItems;
    }

    public void setSiteWebItems(ArrayList<WebItem> siteWebItems) {
        this.siteWebItems = siteWebItems;
    }

    public HashMap<Integer, SubItem> getSubItemMap() {
        return subItemMap;
    }

    public void setSubItemMap(HashMap<Integer, SubItem> subItemMap) {
        this.subItemMap = subItemMap;
    }
}
