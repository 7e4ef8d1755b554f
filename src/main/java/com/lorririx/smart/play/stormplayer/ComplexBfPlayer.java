/*
 * Adds web-video loading and pre-roll ad handling on top of CyvetoPlayer. _play takes a WebItem,
 * decides whether an ad should play, and then either switches site or starts a LoadWebItemThread.
 * That thread fetches the site list, resolves play addresses through crackWebItem and may request
 * ad info. It posts each result back through the main-thread Handler, where onInfo, onError or the
 * subclass's playOnCrackSuccess runs. Definition, site and media-type switches change the current
 * webItem and reload from the switch position, while getSegmentInfo maps a position onto the
 * cracked sub-items. The static lastPlayAdWebItem and oldSite are shared by all instances.
 */
package com.lorririx.smart.play.stormplayer;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.Toast;

import com.lorririx.smart.common.constants.UrlContainer;
import com.lorririx.smart.common.utils.BshUtils;
import com.lorririx.smart.common.utils.LogHelper;
import com.lorririx.smart.domain.SubItem;
import com.lorririx.smart.domain.WebItem;
import com.lorririx.smart.play.baseplayer.BasePlayer;
import com.lorririx.smart.play.baseplayer.BasePlayerAdListener;
import com.lorririx.smart.play.call.BfPlayerMsgUtils;
import com.lorririx.smart.play.call.SegmentInfo;
import com.lorririx.smart.play.db.SettingPreferences;
import com.lorririx.smart.play.prefs.PlayerCorePreferences;
import com.lorririx.smart.play.view.StormSurface;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 复杂baofeng.player
 */
public abstract class ComplexBfPlayer extends CyvetoPlayer implements BasePlayerAdListener {

    /**
     * The item being played; _switchSite copies another site's data into this object rather than
     * replacing it, so code holding this reference sees the new site.
     */
    private WebItem webItem;
    @Override
    protected abstract boolean _switchBasePlayer(int type);

    /**
     * Keys are looked up as 0..size-1 in initSubItems and getSegmentInfo, so they must run
     * contiguously from 0; a gap yields a null SubItem.
     */
    private HashMap<Integer, SubItem> subItemMap; // 当前视频的分段信息

    /**
     * -1 means no manual definition; _switchDefinition records a choice here and _switchMediaType
     * fills it from the quality preference (1 or 3) when unset.
     */
    private int mDefinition = -1;
    /**
     * 0 means no load is being timed; onStartLoadRealVideo sets it and onPrepared consumes it.
     */
    private long startLoadRealVideo; // 开始加载真实视频的时间

    private boolean isPlayAd; // 是否有广告
    private boolean isAdPrepared; // 广告是否已经就绪
    /**
     * Set when ad info 711 arrives; getCurrentAdPosition subtracts it to give the offset into the
     * current ad.
     */
    private int currentAdStartPos; // 当前广告开始时的位置
    /**
     * -1 means no ad segment has started yet.
     */
    private int currentAdSegIndex; // 当前播放广告的序号

    /**
     * Bound to the thread that builds the player; the loader posts every result through it, and
     * cancelTask removes all its pending callbacks and messages, not only the loader's.
     */
    private Handler handler = new Handler();
    /**
     * At most one loader is kept; load, stop and playInit cancel the previous one before a new one
     * may start, since a Thread cannot be started twice.
     */
    private LoadWebItemThread loadWebItemThread; // 用于获取Ad信息、getList、Crack耗时操作的线程
    /**
     * Set only by checkPlayObjectChange, for the same video on a new site, and read by _play to
     * choose _switchSite over a fresh load.
     */
    private boolean isSwitchSite; // 是否切换Site播放

    /**
     * Static, so an ad played by any instance suppresses the ad for the same video in later plays,
     * via isSameVideo in isAdPlayCompleted.
     */
    public static WebItem lastPlayAdWebItem; // 记录上次播放广告的WebItem
    /**
     * Static, so site changes are detected against the last site any instance played.
     */
    public static String oldSite; // 记录前一次播放的site，用于site切换

    public ComplexBfPlayer(Context context, StormSurface stormSurface, int basePlayerType) {
        super(context, stormSurface, basePlayerType);
    }

    /**
     * Resets per-play state only when the base initialisation succeeds; the running loader is
     * cancelled before the fields are cleared. mDefinition is not reset, so a manual definition
     * carries over to the next play.
     */
    @Override
    protected boolean playInit() {
        if (super.playInit()) {
            webItem = null;
            startLoadRealVideo = 0; // 开始加载真实视频的时间
            initLoadWebItemThread();
            subItemMap = null;
            isPlayAd = false;
            isAdPrepared = false;
            currentAdStartPos = 0;
            currentAdSegIndex = -1;
            isSwitchSite = false;

            return true;
        } else {
            return false;
        }
    }

    @Override
    protected boolean _play(Object playObject, int playTime) {
        if (!playInit()) {
            return false;
        }

        // Anything other than a WebItem fails the play after playInit has already run.
        if (playObject instanceof WebItem) {
            webItem = (WebItem) playObject;
            webItem.setAdInfo(null); // 清空广告信息

            setUserAgent(webItem.getUainfo());
            // Must follow the webItem assignment, because the ad checks read the new item; it may
            // set isPlayAd, which load then hands to the loader.
            checkPlayAdFlag();

            if (!super._play(playObject, playTime)) {
                return false;
            }

            LogHelper.d("switchSite", "_play, isSwitchSite:" + isSwitchSite);

            // isSwitchSite is read only after super._play; in the code shown only
            // checkPlayObjectChange sets it, and playInit cleared it first.
            if (isSwitchSite) {
                _switchSite(webItem.getSite());
            } else {
                initWebItem(webItem);
                load();
            }

        } else {
            LogHelper.e(TAG, "playObject is not a WebItem");
            return false;
        }

        return true;
    }

    @Override
    protected void onPrepared() {
        // Loading time runs from onStartLoadRealVideo to here, e.g. started at 1000 ms and
        // prepared at 3500 ms stores 2500; resetting to 0 keeps later prepares from overwriting
        // it.
        if (webItem != null && startLoadRealVideo > 0) {
            long loadingTime = System.currentTimeMillis() - startLoadRealVideo;
            webItem.setLoadingTime(loadingTime);
            startLoadRealVideo = 0;
        }
        super.onPrepared();
    }

    @Override
    @SuppressLint("DefaultLocale")
    public final String getSite() {
        // Returns an empty string, never null, when there is no item or no site; otherwise the
        // site is upper-cased in the default locale.
        if (webItem == null) {
            return "";
        }

        final String site = webItem.getSite();
        if (site == null) {
            return "";
        }

        return site.toUpperCase();
    }

    /**
     * 启动线程加载
     */
    private void load() {
        // Downloaded items skip the network steps and go straight to playOnCrackSuccess on the
        // calling thread; every other item is loaded on a new thread.
        if (getWebItem().isDownload()) {
            playOnCrackSuccess();
        } else {
            initLoadWebItemThread(); // 先取消旧线程，线程不能重复start
            loadWebItemThread = new LoadWebItemThread(webItem, isPlayAd);
            loadWebItemThread.start();
        }
    }

    @Override
    public void stop() {
        // Cancelling the loader first removes its posted callbacks, so no result runs after the
        // base player stops.
        initLoadWebItemThread();
        super.stop();
    }

    /**
     * 重新加载
     */
    private void reLoad() {
        // Resumes from the switch position; the base player is stopped before the new load so the
        // old stream does not keep playing while addresses resolve.
        setPlayTime(getSwitchPosition());
        stopBasePlayer();
        load();
    }

    /**
     * Reloads when the requested definition differs from the item's and mDefinition is not above
     * it. E.g. mDefinition -1, item at 3, request 1: -1 <= 3, so the item becomes 1, info is sent
     * and it reloads, returning true. Requesting the current definition instead resets it to 1 or
     * 3 from the quality preference, clears the media type and mDefinition, and returns false.
     */
    @Override
    protected boolean _switchDefinition(int definition) {
        if (webItem == null) {
            LogHelper.e(TAG, "webItem = null, fail to switchDefinition");
            return false;
        }
        int oldDef = webItem.getDefination();

        // 需要重新获取地址
        if (definition != oldDef && mDefinition <= oldDef) {
            mDefinition = definition; // 记录手动切换的清晰度
            webItem.setDefination(definition);
            onInfoSwitchDefinition(oldDef);
            reLoad();
            return true;
        } else {
            if (PlayerCorePreferences.getInstance(getContext()).isVideoQuality()) {
                webItem.setDefination(1);
            } else {
                webItem.setDefination(3);
            }
            webItem.setMediaType(null);
            mDefinition = -1;
        }
        return false;
    }

    @Override
    protected boolean _switchSite(String site) {
        if (webItem == null) {
            LogHelper.e(TAG, "webItem = null,fail to switchSite");
            return false;
        }

        // Returns false with nothing changed when the item has no entry for that site.
        WebItem switchSiteWebItem = webItem.getSiteWebItem(site);
        if (switchSiteWebItem != null) {
            switchSiteWebItem.setDanmaku(webItem.getDanmaku());
            switchSiteWebItem.setBarrage(webItem.getBarrage());
            switchSiteWebItem.setSites_mode(webItem.getSites_mode());
            String newSite = switchSiteWebItem.getSite();
            // True when the player's P2P kind matches the target site's: both P2P or both not.
            // Only then can this player reload the new site itself.
            final boolean sameP2PSite = (this instanceof P2PMultiSegBfPlayer == switchSiteWebItem.isP2PSite());
            initWebItem(switchSiteWebItem);

            copyFromSiteWebItems(switchSiteWebItem, webItem); // 同步switchSiteWebItem的一些信息到webItem

            onInfoSwitchSite(newSite);
            if (sameP2PSite) {
                reLoad();
                return true;
            } else {
                // Otherwise the play goes to onSwitchPlayer with the updated webItem and the
                // current switch position.
                return onSwitchPlayer(webItem, getSwitchPosition());
            }
        }

        return false;
    }

    @Override
    protected boolean _switchMediaType() {
        if (webItem == null) {
            LogHelper.e(TAG, "webItem = null, fail to switchDefinition");
            return false;
        }

        // Falls back to the same preference-based definition that _switchDefinition uses on reset.
        if (mDefinition == -1) {
            if (PlayerCorePreferences.getInstance(getContext()).isVideoQuality()) {
                mDefinition = 1;
            } else {
                mDefinition = 3;
            }
        }

        // Cycles the media type. A non-system player goes null to flv, flv to mp4, and mp4 back to
        // null (returning false). A system player goes null to mp4, mp4 to flv, and flv back to
        // null (false).
        boolean playerFlag = !getBasePlayer().isSystemPlayer();
        String oldType = webItem.getMediaType();
        // If the chosen definition no longer matches the item, the type is only cleared and false
        // is returned without a reload.
        if (mDefinition != webItem.getDefination()) {
            webItem.setMediaType(null);
        } else {
            if ("flv".equalsIgnoreCase(oldType)) {
                if (playerFlag) {
                    webItem.setMediaType("mp4");
                } else {
                    webItem.setMediaType(null);
                    return false;
                }
            } else if ("mp4".equalsIgnoreCase(oldType)) {
                if (playerFlag) {
                    webItem.setMediaType(null);
                    return false;
                } else {
                    webItem.setMediaType("flv");
                }
            } else {
                if (playerFlag) {
                    webItem.setMediaType("flv");
                } else {
                    webItem.setMediaType("mp4");
                }
            }

            // Refuses the switch when more than one of the three URLs for that definition is
            // missing. E.g. only the fluent mp4 URL set gives numFluent 2, so the type is cleared
            // and false returned. Definitions other than 1 and 3 skip this check.
            if (mDefinition == 3) {
                int numFluent = 0;
                if (webItem.getlFlvUrl() == null) {
                    numFluent++;
                }
                if (webItem.getlM3u8Url() == null) {
                    numFluent++;
                }
                if (webItem.getlMp4Url() == null) {
                    numFluent++;
                }
                if (numFluent > 1) {
                    webItem.setMediaType(null);
                    return false;
                }
            } else if (mDefinition == 1) {
                int numHD = 0;
                if (webItem.gethFlvUrl() == null) {
                    numHD++;
                }
                if (webItem.gethM3u8Url() == null) {
                    numHD++;
                }
                if (webItem.gethMp4Url() == null) {
                    numHD++;
                }
                if (numHD > 1) {
                    webItem.setMediaType(null);
                    return false;
                }
            }
            reLoad();
            return true;
        }

        return false;
    }

    /**
     * 获得subItem最终的播放地址，subItem为空时返回null，用于不同播放器播放不同url
     */
    protected final String getSubItemPlayPath(SubItem subItem) {
        // Uses the local path only for downloaded non-P2P items; downloaded P2P items and online
        // items use the sub URI.
        if (subItem == null) {
            return null;
        }
        if (webItem.isDownload() && !webItem.isP2PSite()) {
            return subItem.getPath();
        } else {
            return subItem.getSubUri();
        }
    }

    /**
     * Copies the item's map into subItemMap, keeping it even if validation then fails. A null or
     * empty map returns false without onError; a missing index reports 10302 and an empty play
     * path reports 10303, stopping at the first bad segment.
     */
    protected final boolean initSubItems() {
        if (null == webItem) {
            LogHelper.e(TAG, "webItem = null,fail to initSubItems");
            return false;
        }

        subItemMap = webItem.getSubItemMap();
        if (subItemMap == null || subItemMap.size() == 0) {
            LogHelper.e(TAG, "subItemMap is null or empty,fail to initSubItems");
            return false;
        }

        LogHelper.d(TAG, "当前播放视频共" + subItemMap.size() + "段");

        for (int i = 0; i < subItemMap.size(); i++) {
            SubItem subItem = subItemMap.get(i);
            // 判断subItem是否为空
            if (subItem == null) {
                onError(10302);
                return false;
            }

            String playPath = getSubItemPlayPath(subItem);

            // 判断参数是否为空
            if (TextUtils.isEmpty(playPath)) {
                onError(10303);
                return false;
            }
        }

        return true;
    }

    /**
     * 当前播放的视频
     */
    @Override
    public final SegmentInfo getCurrentSegmentInfo() {
        // Resolves the segment at the player's current position through getSegmentInfo.
        return getSegmentInfo(getCurrentPosition());
    }

    /**
     * 指定时间的视频
     */
    @Override
    public final SegmentInfo getSegmentInfo(int position) {
        // Returns null before the sub-items are set.
        if (subItemMap == null) {
            return null;
        }
        // With one segment and a base player, the whole base duration is used; with no base player
        // the loop below handles it.
        if (subItemMap.size() == 1 && getBasePlayer() != null) {
            return setSegmentInfo(0, 1, position, 0, getBasePlayer().getDuration(), subItemMap.get(0));
        }
        // Adds segment durations until the running end reaches position. E.g. durations 300, 200,
        // 400 and position 450: the end is 300 after index 0 and 500 after index 1, so index 1
        // matches with offset 450 - 500 + 200 = 150, start 300 and end 500. A position exactly on
        // a boundary maps to the earlier segment, and one past the total returns null.
        int segMaxPos = 0;
        int segNum = subItemMap.size();
        for (int i = 0; i < segNum; i++) {
            SubItem item = subItemMap.get(i);
            int duration = getSubDuration(item);
            segMaxPos += duration;
            if (position <= segMaxPos) {
                int segPos = position - segMaxPos + getSubDuration(item);
                return setSegmentInfo(i, segNum, segPos, segMaxPos - duration, segMaxPos, item);
            }
        }
        return null;
    }

    /**
     * Returns the live item, not a copy.
     */
    protected final WebItem getWebItem() {
        return webItem;
    }

    protected final HashMap<Integer, SubItem> getSubItemMap() {
        return subItemMap;
    }

    /**
     * 设置是否播放广告
     * 同一视频播完一次广告后不再播放
     */
    private void checkPlayAdFlag() {

        // The first failing check stops the ad. Only when all pass is the flag set, the ad index
        // reset to -1 and the shown position forced to 0. isPlayAd is never cleared here; playInit
        // has already done that.
        if (!SettingPreferences.getInstance(getContext()).isBeforeThePatchOpen()) {
            LogHelper.d(TAG, "isPlayAd switch is false, not play ad");
        } else if (webItem == null) {
            LogHelper.d(TAG, "webItem is null, not play ad");
        } else if (webItem.isDownload()) {
            LogHelper.d(TAG, "webItem is download, not play ad");
        } else if (getBasePlayerType() == 1) {
            LogHelper.d(TAG, "SystemPlayer, not play ad");
        } else if (isAdPlayCompleted()) {
            LogHelper.d(TAG, "ad already played, not play ad");
        } else {
            setPlayAd(true);
            setCurrentAdSegIndex(-1);
            setFakeCurrentPosition(0);
        }
    }

    /**
     * Ignores null; otherwise marks the item as played.
     */
    private void initWebItem(WebItem webItem) {
        if (webItem != null) {
            webItem.setIsItemPlayed(true);
        }
    }

    /**
     * Does nothing when no loader exists; a cancelled loader is dropped so a new one can be
     * created.
     */
    private void initLoadWebItemThread() {
        if (loadWebItemThread != null) {
            LogHelper.d("LoadWebItemThread", "cancelTask " + loadWebItemThread);
            loadWebItemThread.cancelTask(); // 中断线程并清除handler中的回调
            loadWebItemThread = null;
        }
    }

    /**
     * 从获取webList的item中复制必要的信息到当前播放用的item
     */
    private synchronized void copyFromSiteWebItems(WebItem from, WebItem to) {
        // Skips null items and copying an item onto itself. Synchronized on the player because it
        // runs on the main thread from _switchSite and on the loader thread from getSiteWebItems.
        if (from == null || to == null || from == to) {
            return;
        }

        to.copyFromSiteWebItems(from);
    }

    /**
     * 用于在线程中获取据webItem信息、获取广告信息、Crack操作的类
     */
    private class LoadWebItemThread extends Thread {
        /**
         * Shadows the outer TAG, so logs inside the loader use this name.
         */
        public static final String TAG = "LoadWebItemThread";

        private WebItem item; // 要加载的视频，包括site, path等
        private boolean playAd; // 是否播放广告

        /**
         * Volatile so a cancel from the main thread is seen both by the loader and by runnables it
         * has already posted.
         */
        private volatile boolean cancelled;

        public LoadWebItemThread(WebItem item, boolean playAd) {
            this.item = item;
            this.playAd = isPlayAd;
            cancelled = false;
            LogHelper.d(TAG, "new LoadWebItemThread, isPlayAd = " + isPlayAd + "," + this);
        }

        /**
         * Also clears pending handler callbacks, so results already posted but not yet run are
         * dropped.
         */
        public void cancelTask() {
            cancelTaskKeepCallbacks();
            handler.removeCallbacksAndMessages(null);
        }

        /**
         * Leaves posted callbacks in place; getSiteWebItems uses this so a site switch it has just
         * posted still runs after the loader stops.
         */
        private void cancelTaskKeepCallbacks() {
            interrupt(); // 终止线程
            cancelled = true;
        }

        private boolean isCancelled() {
            // Thread.interrupted() checks and clears the calling thread's interrupt status, but
            // cancelled stays set, so repeated checks still report the cancel.
            if (cancelled || interrupted()) {
                LogHelper.d(TAG, "isCancelled = true," + this);
                return true;
            } else {
                return false;
            }
        }

        @Override
        public void run() {
            // A null item returns before the try, so no completion callback is posted.
            if (null == item) {
                return;
            }

            // 前两个步骤只要有一个不成功，立即进行错误处理，结束线程

            int errMsgID = 0;
            // failMsgID tracks the step in progress so an exception reports that step's code;
            // errMsgID stays 0 only when both required steps succeed.
            int failMsgID = 10300;
            try {
                // 1. 获取size,md5等webList信息
                if (!getSiteWebItems()) {
                    errMsgID = 10300;
                    return;
                }

                // 2. Crack
                failMsgID = 10301;
                if (!crack()) {
                    errMsgID = 10301;
                    return;
                }
                failMsgID = 0;

                // 3. 获取广告信息
                if (playAd) {
                    getAdInfo();
                }
            } catch (Exception e) {
                e.printStackTrace();
                errMsgID = failMsgID;
                LogHelper.e(TAG, "Exception in LoadWebItemThread," + this);
            } finally {
                // An exception reports the error of the step that threw; one while getting ad
                // info does not fail the load.
                onLoadWebItemComplete(errMsgID);
            }
        }

        /**
         * Reuses the item's site list when present; otherwise fetches it from a URL built from
         * album id, seq and package name. A failed or empty fetch posts info 601 with 0 and fails.
         * Returns true both when the current site is found and when it posts a switch to another
         * site.
         */
        private boolean getSiteWebItems() {
            if (isCancelled() || this.item == null || getListener() == null) {
                return false;
            }

            WebItem findSiteWebItem = null;
            ArrayList<WebItem> siteItems = this.item.getSiteWebItems();

            if (isListEmpty(siteItems)) { // 避免重新获取webItems
                LogHelper.d(TAG, "getWebList start," + this);
                StringBuilder urlBuilder = new StringBuilder();
                urlBuilder.append(UrlContainer.M_INFO_URL);
                urlBuilder.append("?aid=").append(item.getAlbumId());
                urlBuilder.append("&seq=").append(item.getSeq());

                String url = urlBuilder.toString();
                url += "&package=" + getContext().getPackageName();

                if (isCancelled()) {
                    return false;
                }

                try {
                    siteItems = BshUtils.getWebList(getContext(), url); // 更新了siteItems
                } catch (Exception e) {
                    e.printStackTrace();
                    onInfoInThread(601, 0);
                    return false;
                }

                if (isListEmpty(siteItems)) {
                    LogHelper.e(TAG, "mSiteItems = null," + this);
                    onInfoInThread(601, 0);
                    return false;
                }

                // Copies the segment mode and time of the entry matching the current site onto the
                // item being loaded.
                for (WebItem webItem : siteItems) {
                    if (item != null && item.getSite() != null && item.getSite().equals(webItem.getSite())) {
                        item.setM3u8Mode(webItem.getM3u8Mode()); // 保存当前site的分段模式
                        item.setM3u8Time(webItem.getM3u8Time()); // 保存当前site的分段时间
                    }
                }

                item.setSiteWebItems(siteItems);
            }

            String curSite = item.getSite();
            if (!TextUtils.isEmpty(curSite)) {
                for (WebItem siteItem : siteItems) {
                    if (curSite.equals(siteItem.getSite())) {
                        findSiteWebItem = siteItem;
                        break;
                    }
                }
            }

            LogHelper.d(TAG, "getWebList succeed," + this);
            // An empty current site also lands here. siteItems cannot be empty at this point,
            // because both the cached and the fetched branches guarantee entries.
            if (findSiteWebItem == null) { 
                // 当前站点没有找到，切换到第一个有的site
                LogHelper.e(TAG, "Video not find in CurSite:" + curSite);
                String newSite = siteItems.get(0).getSite();
                swithSiteInThread(newSite);
                // After the switch is posted, crack sees the cancel and fails, and
                // onLoadWebItemComplete then posts nothing, so no error is reported for the
                // abandoned load.
                cancelTaskKeepCallbacks(); // 换site重新执行
            } else {
                // 同步弹幕等信息到findSiteWebItem上
                findSiteWebItem.setDanmaku(item.getDanmaku());
                findSiteWebItem.setBarrage(item.getBarrage());
                findSiteWebItem.setSites_mode(item.getSites_mode());

                copyFromSiteWebItems(findSiteWebItem, item); // 同步webList到item信息
                initWebItem(findSiteWebItem);
                onInfoInThread(601, 1);
            }
            return true;
        }

        /**
         * Crack
         */
        private boolean crack() {
            // The crack time is stored in finally, so it is recorded for failures and
            // cancellations as well as successes.
            long startCrack = System.currentTimeMillis(); // 开始crack
            try {
                if (isCancelled()) {
                    return false;
                }

                if (item == null) {
                    LogHelper.e(TAG, "item = null," + this);
                    return false;
                }

                LogHelper.d(TAG, "crack start," + this);
                boolean isSuccess = crackWebItem(item);

                if (!isSuccess) {
                    LogHelper.e(TAG, "crack failed:" + item + "," + this);
                    return false;
                }

                // A crack counts as successful only when crackWebItem returns true and it has left
                // at least one sub-item on the item.
                if (item.getSubItemMap() == null || item.getSubItemMap().size() <= 0) { // crack结果保存在item的subItemMap中
                    LogHelper.e(TAG, "item.getSubItemMap is empty:" + item + "," + this);
                    return false;
                }

                LogHelper.d(TAG, "crack succeed," + this);
                return true;
            } finally {
                long crackTime = System.currentTimeMillis() - startCrack; // crack耗时
                item.setCrackTime(crackTime); // 保存crack耗时，用于上报
            }
        }

        private void getAdInfo() {
            if (isCancelled()) {
                return;
            }

            // Ad info is requested once per item; an item that already has ads skips the request.
            if (item.getAdCount() > 0) {
                LogHelper.d(TAG, "AdCount > 0, not get again," + this);
                return;
            }

            LogHelper.d(TAG, "getAdInfo start," + this);
            // Only posts onGetAdInfoTry to the ad listener on the main thread; the loader does not
            // wait for any ad result.
            onGetAdInfoTryInThread();
            if (isCancelled()) {
                return;
            }
        }

        /**
         * Cancellation is checked before posting, on the loader, and again inside the runnable on
         * the main thread, because a cancel can land between post and run. Success posts info 602
         * with 1 and calls playOnCrackSuccess; failure posts 602 with 0 and onError with the
         * step's code.
         */
        private void onLoadWebItemComplete(final int errMsgID) {
            if (isCancelled() || handler == null) {
                return;
            }

            handler.post(new Runnable() {

                @Override
                public void run() {
                    if (cancelled) {
                        return;
                    }
                    if (errMsgID == 0) {
                        onInfo(602, 1);
                        playOnCrackSuccess();
                    } else {
                        onInfo(602, 0);
                        onError(errMsgID);
                    }
                }
            });
        }

        /**
         * Like the other posting helpers here, the posted runnable does not re-check cancelled;
         * only cancelTask's removal of callbacks stops it.
         */
        private void onInfoInThread(final int what, final Object extra) {
            if (isCancelled() || handler == null) {
                return;
            }

            handler.post(new Runnable() {

                @Override
                public void run() {
                    onInfo(what, extra);
                }
            });
        }

        /**
         * Runs _switchSite on the main thread, where the player's switch logic runs.
         */
        private void swithSiteInThread(final String newSite) {
            if (isCancelled() || handler == null) {
                return;
            }

            handler.post(new Runnable() {

                @Override
                public void run() {
                    _switchSite(newSite);
                }
            });
        }

        /**
         * Skipped when no ad listener is set; the listener is read again when the runnable runs.
         */
        private void onGetAdInfoTryInThread() {
            if (isCancelled() || handler == null || getCyvetoPlayerAdListener() == null) {
                return;
            }

            handler.post(new Runnable() {

                @Override
                public void run() {
                    getCyvetoPlayerAdListener().onGetAdInfoTry();
                }
            });
        }

        /**
         * The elapsed time is measured on the loader before posting, so main-thread queue delay is
         * not included.
         */
        private void onGetAdInfoCompleteInThread(final int result, final long adConsultStart) {
            if (isCancelled() || handler == null || getCyvetoPlayerAdListener() == null) {
                return;
            }

            final long adConsultTime = System.currentTimeMillis() - adConsultStart; // 广告请求耗时
            handler.post(new Runnable() {

                @Override
                public void run() {
                    getCyvetoPlayerAdListener().onGetAdInfoComplete(result, adConsultTime);
                }
            });
        }
    }

    /**
     * Crack webItem，获取播放地址
     */
    protected boolean crackWebItem(WebItem playItem) {

        // Asks for crack3Addr addresses only when the base player is not the system player, at the
        // item's current definition; subclasses may override this.
        boolean crack3Addr = !(getBasePlayer().isSystemPlayer()); // 非系统播放器
        return BshUtils.crackUrl(getContext(), playItem, playItem.getDefination(), crack3Addr);
    }

    @Override
    public boolean canStart() { // 播放广告时需等广告就绪才能开始
        // While an ad is pending, start stays blocked until onAdPrepared sets isAdPrepared;
        // without an ad the parent decides.
        if (isPlayAd) {
            if (isAdPrepared) {
                return true;
            } else {
                LogHelper.w(TAG, "Ad not prepared,cannot start now");
                return false;
            }
        } else {
            return super.canStart();
        }
    }

    @Override
    public int getCurrentAdPosition() {
        // Offset into the current ad, e.g. current position 12000 with the ad started at 8000
        // gives 4000.
        int curPos = getCurrentPosition();
        LogHelper.d(TAG, "getCurrentAdPosition getCurrentPosition() = " + curPos + ", currentAdStartPos = " + currentAdStartPos);
        return curPos - currentAdStartPos;
    }

    @Override
    protected void checkPlayObjectChange(Object playObject) {
        // A new object counts as changed when the last one was not a WebItem or is a different
        // video. The same video on a different non-empty site becomes a site switch, borrowing the
        // last site list when the new item has none. If neither item has a list, no flag is set
        // and the normal load fetches one. The same video on the same site changes nothing.
        if (playObject instanceof WebItem) {
            WebItem playItem = (WebItem) playObject;

            if (!(getLastPlayObject() instanceof WebItem)) {
                onPlayObjectChanged(playObject);
            } else {
                WebItem lastWebItem = (WebItem) getLastPlayObject();

                if (playItem.isSameVideo(lastWebItem)) {
                    final String newSite = playItem.getSite();

                    if (!TextUtils.isEmpty(newSite) && !newSite.equals(getOldSite())) {
                        if (isListEmpty(playItem.getSiteWebItems())) {
                            if (isListEmpty(lastWebItem.getSiteWebItems())) {
                                return;
                            } else {
                                playItem.setSiteWebItems(lastWebItem.getSiteWebItems());
                            }
                        }
                        isSwitchSite = true; // 切换site播放
                    }
                } else {
                    onPlayObjectChanged(playObject);
                }
            }
        }
    }

    @Override
    protected void onPlayObjectChanged(Object playObject) {
        // Casts without a check; the caller here passes only WebItems. Online items lose cached
        // sub-items and site list so the next load fetches fresh ones, while downloaded items keep
        // theirs.
        super.onPlayObjectChanged(playObject);
        WebItem playItem = (WebItem) playObject;
        if (!playItem.isDownload()) {
            playItem.setSubItemMap(null);
            playItem.setSiteWebItems(null);
        }
        setOldSite(playItem.getSite());
        LogHelper.d("switchSite", "onPlayObjectChanged:" + playObject);
    }

    /**
     * 广告准备就绪
     */
    @Override
    public final void onAdPrepared(BasePlayer player) {
        // Once this is set, canStart allows playback.
        isAdPrepared = true;
        LogHelper.d(TAG, "onAdPrepared");
        if (getCyvetoPlayerAdListener() != null) {
            getCyvetoPlayerAdListener().onAdPrepared(this);
        }
    }

    /**
     * 广告的网络流下载完毕
     */
    @Override
    public void onAdDownloadComplete(BasePlayer player) {
        LogHelper.d(TAG, "onAdDownloadComplete");
        // do nothing
    }

    /**
     * 接收广告播放信息，转发给广告监听器
     */
    @Override
    public final void onAdInfo(BasePlayer player, int what, Object extra) {
        // Local handling runs before forwarding. For 711 the extra must be an Integer ad segment
        // index, and the current position is stored as the ad's start. For 714 the position is
        // only read.
        LogHelper.d(TAG, "onAdInfo what = " + what + ",extra = " + extra);

        if (what == 714) {
            getCurrentPosition();
        } else if (what == 711) {
            setCurrentAdSegIndex((Integer) extra);
            currentAdStartPos = getCurrentPosition(); // 记录当前广告开始的位置
        }

        if (getCyvetoPlayerAdListener() != null) {
            getCyvetoPlayerAdListener().onAdInfo(this, what, extra);
        }

    }

    /**
     * 广告播放出错
     */
    @Override
    public final void onAdError(BasePlayer player, int error) {
        LogHelper.e(TAG, "onAdError:" + BfPlayerMsgUtils.formatErrMsg(error));
        if (getCyvetoPlayerAdListener() != null) {
            getCyvetoPlayerAdListener().onAdError(this, error);
        }
    }

    /**
     * 广告保存失败
     */
    @Override
    public final void onAdSaveFail(BasePlayer player, int adSegIndex) {
        // do nothing
    }

    /**
     * 广告播放完毕，切换回正片
     */
    @Override
    public void onAdCompletion(BasePlayer player) {
        // The listener is notified before onAdFinish, which clears it. The item is recorded last,
        // so a replay of the same video skips the ad.
        LogHelper.d(TAG, "onAdCompletion");
        if (getCyvetoPlayerAdListener() != null) {
            getCyvetoPlayerAdListener().onAdCompletion(this);
        }
        onAdFinish(player);
        setAlreadyPlayedAd();
    }

    /**
     * 广告播放结束，不管是广告正常播放完毕，还是被跳过，都会调用这个函数
     */
    protected void onAdFinish(BasePlayer player) {
        // Clears the ad flags on this player and the base player and detaches both listeners, so
        // later ad callbacks are not forwarded. The fake position is then set to the play time and
        // the load timer starts.
        setPlayAd(false);
        player.setIsPlayAd(false);
        isAdPrepared = false;
        setCyvetoPlayerAdListener(null);
        player.setBasePlayerAdListener(null);

        // 开始影片前记录显示位置
        setFakeCurrentPosition(getPlayTime());
        // 线程加载视频
        onStartLoadRealVideo();
    }

    /**
     * 是否播放广告
     */
    protected final boolean isPlayAd() {
        // Logs on each call.
        LogHelper.d(TAG, "isPlayAd = " + isPlayAd);
        return isPlayAd;
    }

    protected final void setPlayAd(boolean isPlayAd) {
        this.isPlayAd = isPlayAd;
        LogHelper.d(TAG, "setPlayAd = " + isPlayAd);
    }

    @Override
    public int getCurrentAdSegIndex() {
        return currentAdSegIndex;
    }

    protected void setCurrentAdSegIndex(int curAdSegIndex) {
        currentAdSegIndex = curAdSegIndex;
    }

    /**
     * 广告播放完毕，记录播放完毕广告的item
     */
    private void setAlreadyPlayedAd() {
        // Stores the live item in the static field shared by all instances.
        lastPlayAdWebItem = webItem;
        LogHelper.d(TAG, "setAlreadyPlayedAd webItem = " + webItem);
    }

    /**
     * 根据上一次播放的广告是否与当前item相同
     * 判定是否应该播放广告
     */
    private boolean isAdPlayCompleted() {
        // False whenever there is no current item.
        boolean isAdPlayCompleted = false;
        if (webItem != null && webItem.isSameVideo(lastPlayAdWebItem)) {
            isAdPlayCompleted = true;
        }

        LogHelper.d(TAG, "isAdPlayCompleted = " + isAdPlayCompleted + " lastPlayAdWebItem = " + lastPlayAdWebItem);
        return isAdPlayCompleted;
    }

    @Override
    public void skipCurrentAd() {
        LogHelper.e(TAG, "Unimplemented Method: skipCurrentAd");
        // do nothing
    }

    @Override
    public void skipAllAds() {
        LogHelper.d(TAG, "skipAllAds");
        // Ignored unless an ad is pending.
        if (!isPlayAd()) {
            LogHelper.e(TAG, "isPlayAd is false, cannot skipAllAds");
            return;
        }

        // Unlike onAdCompletion, this neither notifies the listener of completion nor records the
        // item, so a later play of the same video can show the ad again.
        onAdFinish(getBasePlayer());
        LogHelper.toast(getContext(), "广告被跳过", Toast.LENGTH_SHORT);

        // If the loader is still running, its completion callback starts playback; playback starts
        // here only when a loader exists and has finished.
        if (loadWebItemThread == null || loadWebItemThread.isAlive()) {
            return;
        }

        playOnCrackSuccess();
    }

    /**
     * 开始加载正片视频，记录开始时间
     */
    protected void onStartLoadRealVideo() {
        // Starts the timer read by onPrepared and sends info 603.
        startLoadRealVideo = System.currentTimeMillis();
        onInfo(603, 0);
    }

    protected final void onInfoSwitchSite(final String newSite) {
        // Sends 703 with 802, then 802 with the previous site, and only then stores the new site,
        // so the old value is reported before it is overwritten.
        LogHelper.d("switchSite", "switchSite \"" + getOldSite() + "\" -> \"" + newSite + "\"");
        onInfo(703, 802);
        onInfo(802, getOldSite());
        setOldSite(newSite);
    }

    protected final void onInfoSwitchDefinition(final int oldDefinition) {
        // Sends 703 with 801, then 801 with the previous definition.
        onInfo(703, 801);
        onInfo(801, oldDefinition);
    }

    private void setOldSite(String site) {
        // Writes the static field, so the change is visible to every instance.
        oldSite = site;
        LogHelper.d("switchSite", "setOldSite:" + site);
    }

    public String getOldSite() {
        return oldSite;
    }

    /**
     * 判断是否为空
     */
    private boolean isListEmpty(List<?> list) {
        // Treats null and size zero alike.
        return list == null || list.size() <= 0;
    }

    /**
     * webItem的crack成功后的操作函数
     */
    protected abstract void playOnCrackSuccess();
}
