/*
 * Wraps a single BasePlayer built by a BasePlayerFactory behind the ICyvetoPlayer interface,
 * forwarding playback, subtitle, 3D and media-info calls to it and logging rather than throwing
 * when it is absent. As the base player's BasePlayerListener it receives its callbacks and relays
 * them to a CyvetoPlayerListener. On errors it first tries a fallback chain of subclass hooks
 * (base player, media type, definition, site) and reports a final error only when all fail. Static
 * cached duration, position and prepared state keep getters answering while the base player is not
 * ready or is being swapped, and are shared by all instances until reset(). Timers and counters
 * driven by onInfoStatistic and the P2P statistic methods build the figures returned by the two
 * count-info getters.
 */
package com.lorririx.smart.play.stormplayer;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.lorririx.smart.common.utils.LogHelper;
import com.lorririx.smart.core.P2P;
import com.lorririx.smart.core.PlayerCore;
import com.lorririx.smart.domain.FileListItem;
import com.lorririx.smart.domain.SubItem;
import com.lorririx.smart.domain.WebItem;
import com.lorririx.smart.play.baseplayer.BasePlayer;
import com.lorririx.smart.play.baseplayer.BasePlayerFactory;
import com.lorririx.smart.play.baseplayer.BasePlayerListener;
import com.lorririx.smart.play.call.CyvetoPlayerAdListener;
import com.lorririx.smart.play.call.CyvetoPlayerFactory;
import com.lorririx.smart.play.call.CyvetoPlayerListener;
import com.lorririx.smart.play.call.BfPlayerMsgUtils;
import com.lorririx.smart.play.call.ICyvetoPlayer;
import com.lorririx.smart.play.call.SegmentInfo;
import com.lorririx.smart.play.domain.P2PExperienceItem;
import com.lorririx.smart.play.domain.P2PProcessItem;
import com.lorririx.smart.play.prefs.PlayerCorePreferences;
import com.lorririx.smart.play.utils.PlayCheckUtil;
import com.lorririx.smart.play.view.StormSurface;
import com.lorririx.smart.utils.MediaAudioInfo;
import com.lorririx.smart.utils.MediaVideoInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 该类为所有的Media Player提供外观模式对外接口，对上层屏蔽内部Player的差异性
 */
public abstract class CyvetoPlayer implements ICyvetoPlayer,
        BasePlayerListener {

    /**
     * Protected and mutable, so subclasses can replace it; while this class's constructor runs,
     * subclass initializers have not run yet, so any failure logged there uses this default.
     */
    protected String TAG = "UnKownCyvetoPlayer";
    /*
     * 当前位置与记录位置的偏差超过一分钟时视为seek噪声
     */
    public static final int MAX_SEEK_DEVIATION = 60 * 1000;

    /**
     * Default user agent; setUserAgent keeps it whenever it is given a null or empty string.
     */
    private String userAgent = "Mozilla/5.0 (Linux; U; Android 4.0.2; en-us; Galaxy Nexus Build/ICL53F) AppleWebKit/534.30 (KHTML, like Gecko) Version/4.0 Mobile Safari/534.30";
    /**
     * Application context derived from the constructor argument, used for device checks,
     * preferences and the P2P instance.
     */
    private Context context;
    /**
     * Read from the factory's static state at construction, not from the basePlayerType
     * constructor argument.
     */
    private int bfPlayerType;
    private StormSurface stormSurface;
    /**
     * One shared SegmentInfo object; setSegmentInfo mutates and returns it, so every holder of a
     * returned reference sees later changes.
     */
    private SegmentInfo segInfo = new SegmentInfo();
    /**
     * Destroyed and nulled by release(); getBasePlayerFactory recreates it lazily on the next
     * request.
     */
    private BasePlayerFactory basePlayerFactory;

    /**
     * Null when factory lookup or creation failed, which is why almost every method checks it
     * before use and falls back to a default value.
     */
    private BasePlayer mBasePlayer;

    /**
     * When null, completion, error, info and seek notifications are logged and dropped.
     */
    protected CyvetoPlayerListener listener;
    private CyvetoPlayerAdListener adListener;

    /**
     * Cleared on every onPrepared, so onVideoInfo is sent once, with the first raw frame after
     * each prepare.
     */
    protected boolean isCallVideoInfo = false;//解决主线程里的不必要消息
    /**
     * Set by seekTo and cleared by onSeekToComplete; while true, stalls reported to
     * onInfoStatistic count as seek buffering, not as playback stalls.
     */
    protected boolean isSeeking;
    /**
     * Non-zero while a seek-caused buffering is open; code 702 in onInfoStatistic adds the elapsed
     * time to seekChecheTime and clears it.
     */
    protected long startSeekChecheTime; //seek monitor start time.
    protected long pauseTime; //暂停时长，统计时扣除
    protected long startPauseTime; //暂停起始时间
    protected long seekChecheTime; //播放过程中因seek引起缓冲的非msp时间有多长
    /**
     * p2p相关变量
     */
    private int startp2p;
    /**
     * These P2P values and gcid are written only by onP2pStopStatistic from the P2P library; any
     * key not read before a failure keeps its earlier value.
     */
    private int startp2ptm;
    private int starthttp;
    private int starthttptm;
    private String gcid;
    protected long playtm;
    protected int playad;
    /**
     * Set to 1 when first buffering starts in onP2pStartStatistic and reported by
     * getP2PPlayProcessCountInfo.
     */
    protected int getqstp;
    protected int fstbuf;
    /**
     * onP2pStopStatistic does nothing at all while this is null or empty.
     */
    protected String qstpUrl;
    protected long userClickedTime;
    protected long httpServerEndTime;//创建HTTP Server结束时间
    protected long getqstptm;
    /**
     * Milliseconds from httpServerEndTime to the prepared callback; reported as the process item's
     * first-buffer time.
     */
    protected long process_fstbuftm;
    /**
     * Start of first buffering; cleared when playback stops before that buffering ends.
     */
    private long startCacheTime;
    private long stopquittm;
    /**
     * Start of the open non-seek stall; 0 means no stall is open.
     */
    private long bufferStartTime;
    /**
     * Number of non-seek stalls since first buffering began; 0 at stop means playback never
     * stalled.
     */
    private int stoptms;
    /**
     * Accumulated milliseconds of finished non-seek stalls, subtracted from play time at stop.
     */
    private long stoptm;
    /**
     * Stays 0 until the prepared callback after first buffering; onP2pStopStatistic reads 0 as
     * quitting during first buffering.
     */
    private long fstbuftm;
    protected long fstquittm;
    /**
     * Time from prepare to the first stall, or to stop when none happened; 0 until one of those is
     * measured.
     */
    private long fstplaytm;

    /**
     * Time of the last prepared statistic; 0 means playback never prepared, which skips the
     * play-time figures.
     */
    private long onPreparedTime;
    //p2p相关变量

    private int playTime;

    protected final CyvetoPlayerListener getListener() {
        return listener;
    }

    /**
     * Public accessor for the same field as getBasePlayer; no null check.
     */
    public BasePlayer getmBasePlayer() {
        return mBasePlayer;
    }

    /**
     * Replaces the base player without registering this object as its listener; playInit
     * re-registers it.
     */
    public void setmBasePlayer(BasePlayer mBasePlayer) {
        this.mBasePlayer = mBasePlayer;
    }

    /**
     * Any failure here leaves mBasePlayer null; the object still exists, but most calls then only
     * log and return defaults. The context must be non-null.
     */
    public CyvetoPlayer(Context context, StormSurface stormSurface,
            int basePlayerType) {

        this.context = context.getApplicationContext();

        this.bfPlayerType = CyvetoPlayerFactory.getBfPlayerType();
        this.stormSurface = stormSurface;

        // The factory receives the original context argument, not the application context stored
        // above.
        basePlayerFactory = BasePlayerFactory.getInstance(context,
                stormSurface);
        if (basePlayerFactory == null) {
            LogHelper.e(TAG, "fail to get basePlayerFactory");
        } else {
            mBasePlayer = basePlayerFactory
                    .createBasePlayer(basePlayerType);
            if (mBasePlayer == null) {
                LogHelper.e(TAG, "fail to createBasePlayer");
            } else {
                // Registering this object routes the base player's prepared, completion, error,
                // info and seek callbacks into the methods below.
                mBasePlayer.setBasePlayerListener(this);
            }
        }
    }

    /**
     * Static, so it is shared by all instances; isAlive() and start() depend on it, and reset()
     * clears it.
     */
    private static Object lastPlayObject = null;

    /**
     * Clears the noise candidate, resets segment info to one segment (count 1, all positions 0),
     * marks the base player as playing video rather than an ad and re-registers the listener.
     * Returns false only when there is no base player.
     */
    protected boolean playInit() {
        boolean playInit = false;

        if (mBasePlayer == null) {//初始化失败
            LogHelper.e(TAG, "mBasePlayer = null");
        } else {//初始化成功
            noisePosition = 0;
            setSegmentInfo(0, 1, 0, 0, 0, null);
            mBasePlayer.setIsPlayAd(false);
            mBasePlayer.setIsPlayVideo(true);//通知播放的不是广告
            mBasePlayer.setBasePlayerListener(this);

            playInit = true;
        }

        return playInit;
    }

    /**
     * Returns false with no side effects when the object is null, or when the base player type is
     * not 1 and the codec library is reported missing. Otherwise it stops any current playback
     * first. A failed _play goes through onError(10314) and its fallback chain, but this call
     * still returns false.
     */
    public boolean playObject(Object playObject, int playTime) {
        boolean playSucceed = false;

        /*
         * 前提：1、playObject非空  2、系统播放器或者解码库已安装
         */
        if (playObject != null
                && (getBasePlayerType() == 1 || isCodecLibraryInstalled())) {
            //开始播放前先停止上一次播放
            stop();

            if (!_play(playObject, playTime)) {//开始新的播放失败

                /*
                 * 此处为onError，自身会起容错播放流程进行重试
                 */
                onError(10314);
            } else {//开始新的播放成功

                playSucceed = true;
            }
        }

        return playSucceed;
    }

    /**
     * playObject的具体实现，留给子类自己处理
     *
     * @param playObject
     * @param playTime
     * @return
     */
    protected boolean _play(Object playObject, int playTime) {
        // Base step that subclasses extend: it fails only without a base player, otherwise it
        // records the object, sets play time and cached position, and marks the player alive.
        boolean playBaseObjectSucceed = true;

        if (mBasePlayer == null) {
            LogHelper.e(TAG, "mBasePlayer = null");
            playBaseObjectSucceed = false;
        } else {

            // Runs before lastPlayObject is overwritten, so the subclass can still compare the new
            // object with the previous one.
            checkPlayObjectChange(playObject);

            /*
             * 记录下本次playObject
             */
            lastPlayObject = playObject;

            // Seeds the cached position with the start time, so getCurrentPosition returns it
            // until the base player reports a positive position while playing.
            setPlayTime(playTime);
            setFakeCurrentPosition(playTime);

            // Together with the non-null lastPlayObject just stored, this makes isAlive() true.
            this.isAlive = true;

        }

        return playBaseObjectSucceed;
    }

    @Override
    public Object getLastPlayObject() {
        // Returns the static value, which may have been set through another instance.
        return lastPlayObject;
    }

    @Override
    public void setUserAgent(String userAgent) {
        if (!TextUtils.isEmpty(userAgent)) {
            this.userAgent = userAgent;
        }
    }

    @Override
    public final String getUserAgent() {
        return this.userAgent;
    }

    @Override
    public final int getBasePlayerType() {
        // Returns 0 when there is no base player.
        int basePlayerType = 0;
        if (this.mBasePlayer == null) {
            LogHelper.e(TAG, "mBasePlayer = null");
        } else {
            basePlayerType = this.mBasePlayer.getBasePlayerType();
        }
        return basePlayerType;
    }

    @Override
    public final int getBfPlayerType() {
        return bfPlayerType;
    }

    @Override
    public void start() {
        // Forwards only when alive and the base player is ready; otherwise it logs and does
        // nothing. The message tells "never played" (no last object) apart from "stopped".
        if (this.mBasePlayer == null) {
            LogHelper.e(TAG, "mBasePlayer = null");
        } else {
            if (!this.isAlive()) {
                if (lastPlayObject == null) {
                    LogHelper.w(TAG,
                            "Cannot start when never played before");
                } else {
                    LogHelper.e(TAG, "Cannot start when Player is Stopped");
                }

            } else {
                if (!this.mBasePlayer.isReady()) {
                    LogHelper.w(TAG,
                            "Cannot start when isReady is false");
                } else {
                    this.mBasePlayer.start();
                }
            }
        }

    }

    @Override
    public boolean isReady() {
        boolean isReady = false;
        if (this.mBasePlayer == null) {
            LogHelper.e(TAG, "mBasePlayer = null");
        } else {
            isReady = this.mBasePlayer.isReady();
        }
        return isReady;
    }

    @Override
    public final boolean isPlaying() {
        boolean isPlaying = false;
        if (this.mBasePlayer == null) {
            LogHelper.e(TAG, "mBasePlayer = null");
        } else {
            isPlaying = this.mBasePlayer.isPlaying();
        }
        return isPlaying;
    }

    private boolean isAlive = false;

    @Override
    public boolean isAlive() {
        // Both are needed: after the static reset() clears lastPlayObject, every instance reports
        // not alive, even if its own flag is still true.
        return this.isAlive && lastPlayObject != null;
    }

    @Override
    public void pause() {
        // Caches duration and position before pausing, because getCurrentPosition queries the base
        // player only while it is playing.
        if (this.mBasePlayer == null) {
            LogHelper.e(TAG, "mBasePlayer = null");
        } else {
            updateFakeTime();

            this.mBasePlayer.pause();
        }
    }

    @Override
    public void stop() {
        // Acts only while alive, so repeated calls are harmless and playObject can call it
        // unconditionally.
        LogHelper.d(TAG, "stop start, isAlive = " + this.isAlive);
        if (this.isAlive) {
            stopBasePlayer();
            this.isAlive = false;
        }
        LogHelper.d(TAG, "stop end");
    }

    /**
     * Shared by stop() and _onError; unlike stop() it leaves isAlive unchanged.
     */
    protected void stopBasePlayer() {
        if (this.mBasePlayer == null) {
            LogHelper.e(TAG, "mBasePlayer = null");
        } else {
            // Caches times first so the getters keep returning the last values once the base
            // player has stopped.
            updateFakeTime();
            this.mBasePlayer.stop();
        }
    }

    @Override
    public void seekTo(int msec) {
        if (this.mBasePlayer == null) {
            LogHelper.e(TAG, "mBasePlayer = null");
        } else {
            if (msec > this.getDuration()) {
                LogHelper.e(TAG, "seek time is larger than duration:"
                        + msec);
            } else {
                this.isSeeking = true;
                this.mBasePlayer.seekTo(msec);
                // Shows the target position right away, before the base player has finished
                // seeking.
                setFakeCurrentPosition(msec);
            }
        }
    }

    @Override
    public int getCurrentPosition() {
        // Starts from the cached position and accepts the base player's value only when it is
        // ready, playing and above 0. For MergerBfPlayer on seekable video, a jump of at least
        // MAX_SEEK_DEVIATION is held back once. Example: cached 120000, base reports 5000, so
        // noisePosition becomes 5000 and 120000 is returned. A later 5300 is within 500 of 5000,
        // so 120000 is returned again. A later 6000 is accepted and becomes the new cached
        // position.
        int currentPosition = getFakeCurrentPosition();
        if (this.mBasePlayer != null && this.mBasePlayer.isReady()
                && this.mBasePlayer.isPlaying()) {
            int basePlayerCurrentPositon = this.mBasePlayer
                    .getCurrentPosition();
            if (basePlayerCurrentPositon > 0) {
                /*
                 * way to eliminate seek noise: deviation of the new
                 * currentPostion and fakePosition is larger than
                 * MAX_SEEK_DEVIATION
                 */
                if ((this instanceof MergerBfPlayer)
                        && !this.mBasePlayer.isUnSeekableVideo()
                        && Math.abs(basePlayerCurrentPositon - currentPosition) >= MAX_SEEK_DEVIATION) {
                    LogHelper.w(TAG, "Filter Seek Noise CurrentPosition,Pos = "
                            + basePlayerCurrentPositon + ",FakePos = "
                            + currentPosition);
                    // noisePosition at or below 0 means no candidate is pending, so this reading
                    // becomes the candidate.
                    if (0 >= noisePosition) {
                        noisePosition = basePlayerCurrentPositon;
                        basePlayerCurrentPositon = currentPosition;
                        return basePlayerCurrentPositon;
                    } else {
                        /*
                         * 进入到此处，说明在上一次getCurrentPostion时，已满
                         * 足deviation大于MAX_SEEK_DEVIATION的条件。
                         * 如果两次的位置相差不超过500ms，仍视为噪声，
                         * 返回getFakeCurrentPosition()
                         */
                        if (500 >= Math.abs(basePlayerCurrentPositon
                                - noisePosition)) {
                            return currentPosition;
                        }
                    }
                }

                //noisePosition清零，初始化条件。
                this.noisePosition = 0;
                // The accepted reading becomes the new reference that later jumps are measured
                // against.
                this.setFakeCurrentPosition(basePlayerCurrentPositon);
                currentPosition = basePlayerCurrentPositon;
            }
        }

        return currentPosition;
    }

    @Override
    public int getDuration() {
        // Uses the base player's duration only when it is ready and reports a positive value, and
        // caches that value. Otherwise it returns the static cached duration, which may come from
        // an earlier base player.
        int duration = 0;
        if (this.mBasePlayer == null || !this.mBasePlayer.isReady()) {
            duration = getFakeDuration();
        } else {
            duration = this.mBasePlayer.getDuration();
            if (duration <= 0) {
                duration = getFakeDuration();
            } else {
                setFakeDuration(duration);
            }
        }

        return duration;
    }

    /**
     * Position to resume at after a switch; unseekable video always restarts at 0.
     */
    protected int getSwitchPosition() {
        int curPos = 0;
        if (this.mBasePlayer != null
                && this.mBasePlayer.isUnSeekableVideo()) {
            curPos = 0;
        } else {
            curPos = this.getCurrentPosition();
        }
        return curPos;
    }

    @Override
    public final boolean setScreenMode(int screenMode) {
        boolean isScreenModeSet = false;
        if (this.mBasePlayer == null) {
            LogHelper.e(TAG, "mBasePlayer = null");
        } else {
            isScreenModeSet = this.mBasePlayer
                    .setScreenMode(screenMode);
        }
        return isScreenModeSet;
    }

    @Override
    public int getScreenMode() {
        // Returns -1 when there is no base player.
        int screenMode = -1;

        if (this.mBasePlayer == null) {
            LogHelper.e(TAG, "mBasePlayer = null");
        } else {
            screenMode = this.mBasePlayer.getScreenMode();
        }

        return screenMode;
    }

    /**
     * Kept even without a base player; each setter forwards the value when one exists.
     */
    private int screenWidth, screenHeight;

    /**
     * Returns whatever the factory currently reports, which after a switch may differ from this
     * object.
     */
    private ICyvetoPlayer getCurBfPlayer() {
        return CyvetoPlayerFactory.getCurrentBfPlayer();
    }

    /**
     * Static reload kind: set by onInfo 703 with an Integer extra, then reported with 704 and
     * cleared on the next onPrepared.
     */
    private static int reloadingType;

    @Override
    public final boolean switchBasePlayer(int newBasePlayerType) {
        boolean isBasePlayerSwitched = false;
        if (this.mBasePlayer == null) {
            LogHelper.e(TAG, "mBasePlayer = null");
        } else {
            if (newBasePlayerType != 1) {
                if (Build.VERSION.SDK_INT > 21) {
                    LogHelper.e(TAG, "SDK_INT above 21 support sysdecode only,cannot switch baseplayer");
                    return false;
                }
                if (!isCodecLibraryInstalled()) {
                    return false;
                }
            }
            // Caches duration and position before the swap so they survive while the new base
            // player is still preparing.
            updateFakeTime();
            int old3DMode = get3DMode();
            int oldleftEyeMode = getLeftEyeMode();

            if (_switchBasePlayer(newBasePlayerType)) {
                ICyvetoPlayer curBfPlayer = getCurBfPlayer();
                if (curBfPlayer != null) {
                    if (oldleftEyeMode != curBfPlayer.getLeftEyeMode()) {
                        this.onInfo(curBfPlayer, 1000,
                                        Integer.valueOf(oldleftEyeMode));
                    }

                    if (old3DMode != curBfPlayer.get3DMode()) {
                        this.onInfo(curBfPlayer, 1001,
                                Integer.valueOf(old3DMode));
                    }

                    isBasePlayerSwitched = true;
                }
            }
        }

        return isBasePlayerSwitched;
    }

    /**
     * Subclass hook that performs the switch; returning true means the switch happened.
     */
    protected abstract boolean _switchBasePlayer(int newBasePlayerType);

    @Override
    public final boolean switchDefinition(int definition) {
        boolean isDefinitionSwitched = false;

        if (this.mBasePlayer == null) {
            LogHelper.e(TAG, "mBasePlayer = null");
        } else {
            updateFakeTime();

            if (_switchDefinition(definition)) {

                isDefinitionSwitched = true;
            }
        }

        return isDefinitionSwitched;
    }

    protected abstract boolean _switchDefinition(int definition);

    /**
     * Protected; in this class it is reached only from the onError fallback chain.
     */
    protected final boolean switchMediaType() {
        boolean isMediaTypeSwitched = false;

        if (this.mBasePlayer == null) {
            LogHelper.e(TAG, "mBasePlayer = null");
        } else {
            updateFakeTime();

            if (_switchMediaType()) {

                isMediaTypeSwitched = true;
            }
        }

        return isMediaTypeSwitched;
    }

    protected abstract boolean _switchMediaType();

    @Override
    public final boolean switchSite(String site) {
        boolean isSiteSwitched = false;
        if (this.mBasePlayer == null) {
            LogHelper.e(TAG, "mBasePlayer = null");
        } else {
            updateFakeTime();
            isSiteSwitched = _switchSite(site);
        }

        return isSiteSwitched;
    }

    protected abstract boolean _switchSite(String site);

    @Override
    public final void setCyvetoPlayerListener(CyvetoPlayerListener listener) {
        this.listener = listener;
    }

    @Override
    public CyvetoPlayerListener getCyvetoPlayerListener() {
        return this.listener;
    }

    @Override
    public final int getVideoWidth() {
        int videoWidth = 0;
        if (this.mBasePlayer == null) {
            LogHelper.e(TAG, "mBasePlayer = null");
        } else {
            videoWidth = this.mBasePlayer.getVideoWidth();
        }
        return videoWidth;
    }

    @Override
    public final int getVideoHeight() {
        int videoHeight = 0;
        if (this.mBasePlayer == null) {
            LogHelper.e(TAG, "mBasePlayer = null");
        } else {
            videoHeight = this.mBasePlayer.getVideoHeight();
        }
        return videoHeight;
    }

    @Override
    public final MediaVideoInfo[] getMediaVideoInfo() {
        // Returns null when there is no base player.
        MediaVideoInfo[] mediaVideoInfo = null;
        if (this.mBasePlayer == null) {
            LogHelper.e(TAG, "mBasePlayer = null");
        } else {
            mediaVideoInfo = this.mBasePlayer.getMediaVideoInfo();
        }
        return mediaVideoInfo;
    }

    @Override
    public final MediaAudioInfo[] getMediaAudioInfo() {
        MediaAudioInfo[] mediaAudioInfo = null;
        if (this.mBasePlayer == null) {
            LogHelper.e(TAG, "mBasePlayer = null");
        } else {
            mediaAudioInfo = this.mBasePlayer.getMediaAudioInfo();
        }
        return mediaAudioInfo;
    }

    @Override
    public void release() {
        stop();

        if (basePlayerFactory != null) {
            basePlayerFactory.destory();
            basePlayerFactory = null;
        }
    }

    @Override
    public final boolean setLeftEyeMode(int mode) {
        boolean setSucc = false;

        if (this.mBasePlayer == null) {
            LogHelper.e(TAG, "mBasePlayer = null");
        } else {
            if (this.mBasePlayer.isSystemPlayer()) {//系统播放器


                if (mode <= 0) {//系统播放器关闭左右眼
                    setSucc = true;
                } else {//系统播放器开启左右眼
                    // PlayerCore is configured before the switch, so the values are already set
                    // when switchBasePlayer runs.
                    PlayerCore.reset3DStatus();
                    PlayerCore.setLeftEyeMode(mode, 0);
                    if (switchBasePlayer(2)) {
                        setSucc = true;
                    } else {
                        LogHelper.e(TAG, "fail to switch to softPlayer for leftEyeMode");
                    }
                }
            } else {//非系统播放器
                PlayerCore.reset3DStatus();
                setSucc = mBasePlayer.setLeftEyeMode(mode);
            }
        }

        return setSucc;
    }

    @Override
    public final int getLeftEyeMode() {
        int leftEyeMode = -1;

        if (this.mBasePlayer == null) {
            LogHelper.e(TAG, "mBasePlayer = null");
        } else {
            leftEyeMode = this.mBasePlayer.getLeftEyeMode();
        }

        return leftEyeMode;
    }

    @Override
    public final boolean setRightEarMode(int mode) {
        boolean setSucc = false;

        if (this.mBasePlayer == null) {
            LogHelper.e(TAG, "mBasePlayer = null");
        } else {
            if (this.mBasePlayer.isSystemPlayer()) {//系统播放器
                if (mode <= 0) {//系统播放器关闭伪多声道
                    setSucc = true;
                } else {//系統播放器开启伪多声道
                    if (switchBasePlayer(2)) {
                        PlayerCorePreferences.getInstance(context).setRightEarMode(-2);
                        setSucc = true;
                    } else {
                        this.onInfo(1022, Integer.valueOf(-1));
                        LogHelper.e(TAG, "fail to switch to softPlayer for rightEarMode");
                    }
                }
            } else {//非系统播放器

                setSucc = this.mBasePlayer.setRightEarMode(mode);
            }
        }

        return setSucc;
    }

    @Override
    public final int getRightEarMode() {
        int rightEarMode = -1;

        if (this.mBasePlayer == null) {
            LogHelper.e(TAG, "mBasePlayer = null");
        } else {
            rightEarMode = this.mBasePlayer.getRightEarMode();
        }

        return rightEarMode;
    }

    /**
     * Set sub title index
     *
     * @param index
     */
    @Override
    public boolean setSubTitleIndex(int index) {
        boolean setSucc = false;

        if (this.mBasePlayer == null) {
            LogHelper.e(TAG, "mBasePlayer = null");
        } else {
            if (!this.mBasePlayer.isNotSysPlayer()) {//当前为系统播放器不支持，需切换

                if (switchBasePlayer(2)) {
                    this.getBasePlayer().setSubTitleIndex(index);
                    setSucc = true;
                } else {
                    LogHelper.e(TAG, "fail to switch to softPlayer for SubTitleIndex");
                }
            } else {//当前为非系统播放器，支持
                setSucc = this.mBasePlayer.setSubTitleIndex(index);
            }
        }

        return setSucc;
    }

    /**
     * get sub title index
     *
     **/
    @Override
    public int getSubTitleIndex() {
        int subTitleIndex = -1;
        if (this.mBasePlayer == null) {
            LogHelper.e(TAG, "mBasePlayer = null");
        } else {
            subTitleIndex = this.mBasePlayer.getSubTitleIndex();
        }
        return subTitleIndex;
    }

    /**
     * Set sub title file path
     *
     * @param filePath
     */
    @Override
    public boolean setSubTitleFilePath(String filePath) {
        // Like setSubTitleIndex, but it also carries the playback position over to the new base
        // player.
        boolean setSucc = false;
        if (this.mBasePlayer == null) {
            LogHelper.e(TAG, "mBasePlayer = null");
        } else {
            if (!this.mBasePlayer.isNotSysPlayer()) {//当前为系统播放器不支持，需切换
                // Read before switching, because the switch replaces the base player whose
                // position this reports.
                int currentPosition = getCurrentPosition();

                if (switchBasePlayer(2)) {
                    this.getBasePlayer().setPlayTime(currentPosition);
                    this.getBasePlayer().setSubTitleFilePath(filePath);
                    setSucc = true;
                } else {
                    LogHelper.e(TAG, "fail to switch to softPlayer for SubTitleIndex");
                }
            } else {//当前为非系统播放器，支持
                setSucc = this.mBasePlayer.setSubTitleFilePath(filePath);
            }
        }

        return setSucc;
    }

    /**
     * get sub title file path
     *
     **/
    @Override
    public String getSubTitleFilePath() {
        String subTitleFilePath = null;
        if (this.mBasePlayer == null) {
            LogHelper.e(TAG, "mBasePlayer = null");
        } else {
            subTitleFilePath = this.mBasePlayer.getSubTitleFilePath();
        }
        return subTitleFilePath;
    }

    @Override
    public final int getThumbNail(String fileName) {
        // Returns -1 when there is no base player; otherwise returns the base player's result.
        int error = -1;
        if (this.mBasePlayer == null) {
            LogHelper.e(TAG, "mBasePlayer = null");
        } else {
            error = this.mBasePlayer.getThumbNail(fileName);
        }
        return error;
    }

    @Override
    public boolean isLocalVideoPath() {
        // Returns false in this class.
        return false;
    }

    @Override
    public String getSite() {
        // Returns an empty string in this class.
        String site = "";
        return site;
    }

    @Override
    public void onPrepared(BasePlayer basePlayer) {
        this.onPrepared();
    }

    @Override
    public void onCompletion(BasePlayer basePlayer) {
        this.onCompletion();
    }

    @Override
    public void onError(BasePlayer IBasePlayer, int what) {
        this.onError(what);
    }

    @Override
    public void onInfo(BasePlayer basePlayer, int what, Object obj) {
        this.onInfo(what, obj);
    }

    @Override
    public void onSeekToComplete(BasePlayer basePlayer) {
        this.onSeekToComplete();
    }

    protected void notifyPrepare() {
        if (this.listener != null) {
            this.listener.onPrepared(this);
        }
    }

    /**
     * The first prepare after a play-object change notifies the listener. Later prepares, while
     * the static flag is still set, such as after a base-player switch, just call start() with no
     * new notification. Either way a pending reload is then reported as finished.
     */
    protected void onPrepared() {
        this.isCallVideoInfo = false;
        if (!isBfPlayerPrepared) {
            isBfPlayerPrepared = true;
            LogHelper.d(TAG, "onPrepared");
            notifyPrepare();
        } else {
            LogHelper.d(TAG, "repeated onPrepared");
            start();
        }
        checkReloadingEnd();
    }

    /**
     * Example: onInfo(703, 803) stores 803; the next onPrepared sends onInfo(704, 803) and clears
     * the value, so the end of the reload is reported only once.
     */
    private final void checkReloadingEnd() {
        if (reloadingType != 0) {
            onInfo(704, reloadingType);
            reloadingType = 0;
        }
    }

    protected final void onCompletion() {
        LogHelper.d(TAG, "onCompletion");
        if (this.listener == null) {
            LogHelper.e(TAG, "listener = null");
        } else {
            this.listener.onCompletion(this);
        }
    }

    /**
     * Final error path: stops the base player, then reports the code to the listener unchanged.
     */
    private void _onError(int errCode) {
        /*
         * errCode没有切换播放器机会，停止基础播放器
         */
        stopBasePlayer();

        if (this.listener == null) {
            LogHelper.e(TAG, "listener = null");
        } else {
            this.listener.onError(this, errCode);
        }
    }

    /**
     * Tries recoveries in order and returns at the first success, so the listener gets no error.
     * 10300 fails at once. 10302 and 10303 only try another site. Other codes on a high-end device
     * try a switch to base player type 2 first, then media type, definition 3 and site. On other
     * devices the type 2 switch is tried last. Reaches _onError only when every attempt fails.
     */
    protected void onError(int errCode) {
        LogHelper.e(TAG, "onError:"
                + BfPlayerMsgUtils.formatErrMsg(errCode));
        if (errCode == 10300) {
            //该错误码切换播放器无效，直接当做最终错误
            _onError(errCode);
            return;
        }

        if (errCode != 10302 && errCode != 10303) {
            int curBasePlayerType = getBasePlayerType();
            //在高性能的手机上，能切软就先切软
            boolean isHighDevice = PlayCheckUtil.isHighDevice(context);
            if (isHighDevice) {//切软
                if (curBasePlayerType != 2) {//只有在非软解的情况下切换
                    if (switchBasePlayer(2)) {//切软成功
                        LogHelper.d(TAG, "switchBasePlayer to soft");
                        return;
                    }
                }
            }

            //依次尝试切换码流、切清晰、切换来源
            if (switchMediaType()) {
                LogHelper.d(TAG, "switchMediaType");
                return;
            }
            if (switchDefinition(3)) {
                LogHelper.d(TAG, "switchDefinition");
                return;
            }
            if (switchSite(null)) {
                LogHelper.d(TAG, "switchSite");
                return;
            }

            if (!isHighDevice) {//切软
                if (curBasePlayerType != 2) {//只有在非软解的情况下切换
                    if (switchBasePlayer(2)) {
                        LogHelper.d(TAG, "switchBasePlayer to soft");
                        return;
                    }
                }
            }
        } else if (switchSite(null)) {//这两个错误码只尝试切换来源
            LogHelper.d(TAG, "switchSite");
            return;
        }

        // Reached only when no recovery step succeeded.
        _onError(errCode);
    }

    /**
     * Sends 703 with extra 803, which records reloadingType 803, then 803 with the new type; the
     * next onPrepared sends the matching 704.
     */
    protected final void onInfoSwitchBasePlayer(int type) {
        onInfo(703, 803);
        onInfo(803, type);
    }

    protected void onInfo(int what, Object extra) {
        onInfo(this, what, extra);
    }

    /**
     * Lets switchBasePlayer report against the factory's current player. With no listener, even
     * the 703 reload kind is not recorded.
     */
    private void onInfo(ICyvetoPlayer bfPlayer, int what, Object extra) {
        if (this.listener == null) {
            LogHelper.e(TAG, "listener = null");
        } else {
            switch (what) {
                case 703://重新加载开始，记录加载类型
                    if (extra instanceof Integer) {
                        reloadingType = (Integer) extra;
                    }
                    break;
                default:
                    break;
            }
            this.listener.onInfo(bfPlayer, what, extra);
        }
    }

    /**
     * Clears isSeeking even when there is no listener, so seek statistics end correctly.
     */
    protected final void onSeekToComplete() {
        this.isSeeking = false;
        if (this.listener == null) {
            LogHelper.e(TAG, "listener = null");
        } else {
            this.listener.onSeekToComplete(this);
        }
    }

    /**
     * Returns false when there is no listener; otherwise returns the listener's answer.
     */
    protected boolean onSwitchPlayer(Object playObject, int playTime) {
        boolean isblocked = false;

        if (this.listener == null) {
            LogHelper.e(TAG, "listener = null");
        } else {
            isblocked = this.listener.onSwitchPlayer(this, playObject,
                    playTime);
        }

        return isblocked;
    }

    protected abstract void checkPlayObjectChange(Object playObject);

    @Override
    public abstract SegmentInfo getCurrentSegmentInfo();

    @Override
    public abstract SegmentInfo getSegmentInfo(int segIndex);

    /**
     * Converts seconds to milliseconds, truncating: 12.3456 seconds gives 12345. A null item gives
     * 0.
     */
    protected int getSubDuration(SubItem subItem) {
        return subItem == null ? 0 : (int) (subItem.getSubDuration() * 1000.0);
    }

    protected SegmentInfo setSegmentInfo(int segId, int segCount,
            int segPos, int segStart, int segEnd,
            SubItem subItem) {
        this.segInfo.setSegId(segId);
        this.segInfo.setSegCount(segCount);
        this.segInfo.setSegPos(segPos);
        this.segInfo.setSegStart(segStart);
        this.segInfo.setSegEnd(segEnd);
        this.segInfo.setSubItem(subItem);

        return this.segInfo;
    }

    protected int getPlayTime() {
        return this.playTime;
    }

    protected final void setPlayTime(int playTime) {
        this.playTime = playTime;
    }

    public final BasePlayer getBasePlayer() {
        return this.mBasePlayer;
    }

    protected final void setBasePlayer(BasePlayer basePlayer) {
        this.mBasePlayer = basePlayer;
    }

    /**
     * Recreates the factory if release() destroyed it.
     */
    protected final BasePlayerFactory getBasePlayerFactory() {
        if (basePlayerFactory == null) {
            basePlayerFactory = BasePlayerFactory.getInstance(context,
                    stormSurface);
        }

        return basePlayerFactory;
    }

    protected final Context getContext() {
        return context;
    }

    /**
     * Negative values are ignored, so a failed position read cannot overwrite the cached one.
     */
    protected final void setFakeCurrentPosition(int fakeCurrentPosition) {
        if (fakeCurrentPosition >= 0) {
            fakePosition = fakeCurrentPosition;
        }
    }

    protected final int getFakeCurrentPosition() {
        return fakePosition;
    }

    /**
     * Candidate position held back by the seek-noise filter; 0 or less means none is pending.
     * playInit clears it.
     */
    private int noisePosition = 0;

    /**
     * Negative values are ignored. Because the field is static, this updates the cached duration
     * for all instances.
     */
    protected final void setFakeDuration(int fakeDuration) {
        if (fakeDuration >= 0) {
            CyvetoPlayer.fakeDuration = fakeDuration;
        }
    }

    protected final int getFakeDuration() {
        return fakeDuration;
    }

    /**
     * Reads through the getters, each of which refreshes its cache from the base player when that
     * player can answer. Called before every pause, stop and switch.
     */
    protected final void updateFakeTime() {
        setFakeDuration(getDuration());
        setFakeCurrentPosition(getCurrentPosition());
    }

    @Override
    public boolean canStart() {
        boolean canStart = false;
        if (!isBfPlayerPrepared) {
            LogHelper.w(TAG, "not prepared,cannot start now");
        } else if (listener != null) {
            canStart = listener.canStart();
        }
        return canStart;
    }

    /**
     * These are static, so every CyvetoPlayer instance shares the cached duration, position and
     * prepared flag. reset() clears all three, and onPlayObjectChanged clears the prepared flag
     * and duration.
     */
    private static int fakeDuration = 0;
    private static int fakePosition = 0;
    private static boolean isBfPlayerPrepared = false;

    /**
     * Clears every static value here and two ComplexBfPlayer statics. Afterwards isAlive() is
     * false for every instance, and the next prepare notifies the listener again.
     */
    public static void reset() {
        reloadingType = 0;
        lastPlayObject = null;
        ComplexBfPlayer.oldSite = null;
        ComplexBfPlayer.lastPlayAdWebItem = null;

        fakeDuration = 0;
        fakePosition = 0;
        isBfPlayerPrepared = false;
    }

    @Override
    public CyvetoPlayerAdListener getCyvetoPlayerAdListener() {
        return adListener;
    }

    @Override
    public final void setCyvetoPlayerAdListener(CyvetoPlayerAdListener adListener) {
        this.adListener = adListener;
    }

    @Override
    public boolean set3DModeAndSwitchPlayer(int layoutMode, int displayMode) {
        boolean is3DModeChanged = false;

        if (this.mBasePlayer == null) {
            LogHelper.e(TAG, "mBasePlayer = null");
        } else {
            if (this.mBasePlayer.isSystemPlayer()) {//系统播放器直接切软
                //记录原先的基础播放器类型
                int baseType = getBasePlayerType();
                /*
                 * 系统播放器时，关闭3D则直接返回
                 */
                if (layoutMode == 4096) {
                    is3DModeChanged = true;
                } else {
                    PlayerCore.resetLeftEyeMode();
                    PlayerCore.set3DLayoutMode(layoutMode);
                    PlayerCore.set3DStatus(2, 0);
                    PlayerCore.set3DDisplayMode(displayMode);

                    // Read from the base player that is still installed, before the switch
                    // replaces it.
                    int old3DMode = get3DMode();
                    LogHelper.e(TAG, "old3DMode:" + old3DMode);
                    if (switchBasePlayer(2)) {
                        if (3 == baseType) {
                            onInfo(getCurBfPlayer(), 1001, old3DMode);
                        }
                        is3DModeChanged = true;
                    } else {
                        LogHelper.e(TAG, "fail to switch to softPlayer for 3D");
                    }
                }
            } else {
                // The display mode is applied before the layout. If the base player refuses the
                // layout, the method returns false with the display mode already changed.
                PlayerCore.resetLeftEyeMode();
                this.mBasePlayer.set3DDisplayMode(displayMode);
                LogHelper.d(TAG, "set3DMode layoutMode = " + layoutMode + ", displayMode = " + displayMode);
                if (layoutMode == 4096) {
                    LogHelper.d(TAG, "set3DMode 关闭3D");
                    this.mBasePlayer.set3DStatus(0);
                    is3DModeChanged = true;
                } else if (this.mBasePlayer.set3DLayoutMode(layoutMode)) {
                    LogHelper.d(TAG, "set3DMode 开启红蓝模式, displayMode = " + displayMode);
                    this.mBasePlayer.set3DStatus(1);
                    is3DModeChanged = true;
                }
            }
        }

        return is3DModeChanged;
    }

    @Override
    public boolean set3DMode(int layoutMode, int displayMode) {
        boolean is3DModeChanged = false;

        if (this.mBasePlayer == null) {
            LogHelper.e(TAG, "mBasePlayer = null");
        } else {
            if (this.mBasePlayer.isSystemPlayer()) {//系统播放器直接切软

                /*
                 * 系统播放器时，关闭3D则直接返回
                 */
                if (layoutMode == 4096) {
                    is3DModeChanged = true;
                } else {
                    PlayerCore.resetLeftEyeMode();
                    PlayerCore.set3DLayoutMode(layoutMode);
                    PlayerCore.set3DStatus(0, 0);
                    PlayerCore.set3DDisplayMode(displayMode);
                    if (switchBasePlayer(2)) {
                        is3DModeChanged = true;
                    } else {
                        LogHelper.e(TAG, "fail to switch to softPlayer for 3D");
                    }
                }
            } else {
                PlayerCore.resetLeftEyeMode();
                this.mBasePlayer.set3DDisplayMode(displayMode);
                LogHelper.d(TAG, "set3DMode layoutMode = " + layoutMode + ", displayMode = " + displayMode);
                if (layoutMode == 4096) {
                    LogHelper.d(TAG, "set3DMode 关闭3D");
                    this.mBasePlayer.set3DStatus(0);
                    is3DModeChanged = true;
                } else if (this.mBasePlayer.set3DLayoutMode(layoutMode)) {
                    LogHelper.d(TAG, "set3DMode 开启红蓝模式, displayMode = " + displayMode);
                    this.mBasePlayer.set3DStatus(1);
                    is3DModeChanged = true;
                }
            }
        }

        return is3DModeChanged;
    }

    @Override
    public int get3DMode() {
        int status = 0;
        if (this.mBasePlayer != null) {
            int layoutMode = this.mBasePlayer.get3DDisplayMode();
            status = this.mBasePlayer.get3DStatus();
            status = status == 0 ? 0 : layoutMode == 9 ? 2 : 1;
        }
        return status;
    }

    @Override
    public void skipCurrentAd() {
        LogHelper.e(TAG, "Unimplemented Method: skipCurrentAd");
    }

    @Override
    public void skipAllAds() {
        LogHelper.e(TAG, "Unimplemented Method: skipAllAds");
    }

    @Override
    public int getCurrentAdSegIndex() {
        // Returns -1 in this class.
        return -1;
    }

    /***
     * 如果main没有SO库返回false，不继续处理
     */
    private boolean isCodecLibraryInstalled() {
        boolean isInstalled = true;
        if ((listener != null) && !listener.isCodecLibraryInstalled()) {
            isInstalled = false;
            LogHelper.e(TAG, "CodecLibrary not installed");
        }
        return isInstalled;
    }

    @Override
    public int getCurrentAdPosition() {
        return 0;
    }

    @Override
    public void setWindowWidth(int width) {
        this.screenWidth = width;
        if (mBasePlayer != null) {
            mBasePlayer.setWindowWidth(this.screenWidth);
        }
    }

    @Override
    public void setWindowHeight(int height) {
        this.screenHeight = height;
        if (mBasePlayer != null) {
            mBasePlayer.setWindowHeight(this.screenHeight);
        }
    }

    /******************
     * 播放对象改变时通知上层并重置准备状态
     *******************/
    protected void onPlayObjectChanged(Object playObject) {
        this.onInfo(901, 0);
        isBfPlayerPrepared = false;
        reloadingType = 0;
        setFakeDuration(0);
    }

    @Override
    public boolean isRemotePlay() {
        return false;
    }

    @Override
    public void setInit3DNormal() {
        if (mBasePlayer != null) {
            mBasePlayer.setInit3DNormal();
        }
    }

    @Override
    public boolean set3DGlassesStatus(int status) {
        return getBasePlayer() == null ? false : getBasePlayer().set3DGlassesStatus(status);
    }

    @Override
    public void onRawVideoDataUpdate(int y_size, int u_size, int v_size, int stride, int w, int h, int imgSizeInByte) {
        if (this.listener != null) {
            this.listener.onRawVideoDataUpdate();
            if (!isCallVideoInfo) {
                listener.onVideoInfo(y_size, u_size, v_size, stride, w, h, imgSizeInByte);
                isCallVideoInfo = true;
            }
        }
    }

    @Override
    public boolean play(WebItem playObject, int playTime) {
        return this.playObject(playObject, playTime);
    }

    @Override
    public boolean play(FileListItem playObject, int playTime) {
        return this.playObject(playObject, playTime);
    }

    @Override
    public boolean play(String playObject, int playTime) {
        return this.playObject(playObject, playTime);
    }


    /**
     * Code 902 resets the counters. Code 701 opens a seek timer while seeking; otherwise it opens
     * a stall, sets fstplaytm on the first stall and counts it. Code 702 closes whichever was
     * open. Example: prepared at 10000, stall at 25000 gives fstplaytm 15000 and stoptms 1.
     * Buffering ending at 27000 adds 2000 to stoptm.
     */
    protected void onInfoStatistic(int what) {
        if (what == 902) {//初次缓冲开始
            onP2pStartStatistic();
        } else if (what == 701) {//卡顿开始
            if (isSeeking) {
                startSeekChecheTime = System.currentTimeMillis();
            } else {
                bufferStartTime = System.currentTimeMillis();
                if (fstplaytm == 0 && onPreparedTime > 0) {
                    fstplaytm = bufferStartTime - onPreparedTime;
                    LogHelper.i(TAG, "whb 初次流畅观看时长  fstplaytm= " + fstplaytm);
                }
                stoptms++;
                LogHelper.i(TAG, "whb 卡断次数  stoptms= " + stoptms);
            }
        } else if (what == 702) {//卡顿或初次缓冲结束
            if (!isSeeking && 0 == startSeekChecheTime) {
                // Skipped when no stall is open or the clock has not advanced, so stoptm never
                // grows by a negative or zero amount.
                if (bufferStartTime != 0 && System.currentTimeMillis() > bufferStartTime) {
                    stoptm = stoptm + System.currentTimeMillis() - bufferStartTime;
                    LogHelper.i(TAG, "whb 卡断时长 stoptm= " + stoptm);
                    bufferStartTime = 0;
                }
            } else {
                seekChecheTime = seekChecheTime + System.currentTimeMillis() - startSeekChecheTime;
                startSeekChecheTime = 0;
                LogHelper.i(TAG, "whb 播放过程中seek引起卡断的累计时长  pauseTime =" + pauseTime);
            }
        }
    }

    /**
     * Resets the counters and the start time at the start of first buffering; onPreparedTime and
     * bufferStartTime are left as they are.
     */
    protected void onP2pStartStatistic() {
        LogHelper.i(TAG, "whb 初次缓冲开始 ");
        startCacheTime = System.currentTimeMillis();
        getqstp = 1;
        fstbuftm = 0;
        fstquittm = 0;
        fstplaytm = 0;
        playtm = 0;
        stoptms = 0;
        stoptm = 0;
        stopquittm = 0;
        pauseTime = 0;
        seekChecheTime = 0;
    }

    /**
     * Sets fstbuftm only when prepare comes after the buffering start. It measures the HTTP-server
     * figure once, then clears httpServerEndTime so later prepares leave it unchanged.
     */
    protected void onP2pPrepareStatistic() {
        onPreparedTime = System.currentTimeMillis();
        if (onPreparedTime > startCacheTime) {
            fstbuftm = onPreparedTime - startCacheTime;
            LogHelper.i(TAG, "whb 初次缓冲时长 fstbuftm= " + fstbuftm);
        }
        if (httpServerEndTime != 0) {
            fstbuf = 1;
            process_fstbuftm = onPreparedTime - httpServerEndTime;
            LogHelper.i(TAG, "whb 创建HTTP Server结束到播放出第一帐画面时长  fstbuftm =" + process_fstbuftm);
            httpServerEndTime = 0;
        }
    }

    /**
     * Runs only when qstpUrl is set. Quitting before first buffering ends records fstquittm.
     * Otherwise fstplaytm is set if no stall happened, or stopquittm if a stall is open. Then play
     * time is computed and the P2P figures and gcid are read.
     */
    protected void onP2pStopStatistic() {
        if (!TextUtils.isEmpty(qstpUrl)) {
            if (fstbuftm == 0) { //初次缓冲还未结束
                if (startCacheTime != 0) {
                    fstquittm = System.currentTimeMillis() - startCacheTime;
                    startCacheTime = 0;
                    LogHelper.i(TAG, "whb 初次缓冲退出时长 fstquittm= " + fstquittm);
                }
            } else {
                if (stoptms == 0) {//初次流畅观看未发生卡断
                    if (fstplaytm == 0 && onPreparedTime > 0) {
                        fstplaytm = System.currentTimeMillis() - onPreparedTime - seekChecheTime - pauseTime;
                        LogHelper.i(TAG, "whb 初次流畅观看时长  fstplaytm = " + fstplaytm);
                    }
                } else {//卡顿中退出，统计卡断退出时长
                    if (bufferStartTime > 0) {
                        stopquittm = System.currentTimeMillis() - bufferStartTime;
                        bufferStartTime = 0;
                        LogHelper.i(TAG, "whb 卡断退出时长  stopquittm = " + stopquittm);
                    }
                }
            }

            if (onPreparedTime > 0) {
                // Example: prepared 10000, stop at 70000, seek 3000, pause 5000, stall 2000 gives
                // playtm 50000.
                playtm = System.currentTimeMillis() - onPreparedTime - seekChecheTime - pauseTime - stoptm;
            }
            String playtimeInfo = null;
            // JSON errors and a missing native library are caught and printed, so stopping never
            // fails because of the statistics.
            try {
                playtimeInfo = P2P.getInstance(context).p2pGetPlayTimeInfo();
                JSONObject infoJsonObject = new JSONObject(playtimeInfo);
                startp2p = infoJsonObject.getInt("startp2p");
                startp2ptm = infoJsonObject.getInt("startp2ptm");
                starthttp = infoJsonObject.getInt("starthttp");
                starthttptm = infoJsonObject.getInt("starthttptm");
                LogHelper.i(TAG, "whb 停止播放  qstpUrl=" + qstpUrl + ",playtimeInfo=" + playtimeInfo);
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (UnsatisfiedLinkError error) {
                error.printStackTrace();
            }
            // A separate try block, so the gcid is still fetched when the play-time JSON failed.
            try {
                gcid = P2P.getInstance(context).p2pQstpGetGcid(qstpUrl);
                LogHelper.i(TAG, "whb 停止播放  gcid = " + gcid);
            } catch (UnsatisfiedLinkError error) {
                error.printStackTrace();
            }
        }
    }

    @Override
    public P2PProcessItem getP2PPlayProcessCountInfo() {
        P2PProcessItem valueItem = new P2PProcessItem();
        valueItem.setPlayad(playad);
        valueItem.setStartp2p(startp2p);
        valueItem.setStartp2ptm(startp2ptm);
        valueItem.setStarthttp(starthttp);
        valueItem.setStarthttptm(starthttptm);
        valueItem.setFstbuf(fstbuf);
        valueItem.setFstbuftm(process_fstbuftm);
        valueItem.setGetqstp(getqstp);
        valueItem.setGetqstptm(getqstptm);
        valueItem.setErrcode(P2P.getInstance(context).getErrorCode());
        valueItem.setGcid(gcid);
        return valueItem;
    }

    @Override
    public P2PExperienceItem getP2PPlayExperienceCountInfo() {
        P2PExperienceItem valueItem = new P2PExperienceItem();
        valueItem.setFstbuftm(fstbuftm);
        valueItem.setFstquittm(fstquittm);
        valueItem.setFstplaytm(fstplaytm);
        valueItem.setPlaytm(playtm);
        valueItem.setStoptms(stoptms);
        valueItem.setStoptm(stoptm);
        valueItem.setStopquittm(stopquittm);
        valueItem.setGcid(gcid);
        return valueItem;
    }

    @Override
    public void setReturnRawData(boolean setReturnRawData) {
        if (null != mBasePlayer) {
            mBasePlayer.setReturnRawData(setReturnRawData);
        }
    }

    @Override
    public String readSubInfo() {
        return mBasePlayer != null ? mBasePlayer.readSubInfo(getCurrentPosition()) : null;
    }

    @Override
    public int getSubTitleType() {
        if (this.mBasePlayer == null) {
            LogHelper.e(TAG, "getSubTitleType mBasePlayer = null");
            return -1;
        }
        return mBasePlayer.getSubTitleType();
    }

    @Override
    public void setSubTitleType(int type) {
        if (this.mBasePlayer != null) {
            mBasePlayer.setSubTitleType(type);
        }
    }

    @Override
    public int getSubTitlePlugList(int subTitleType) {
        if (this.mBasePlayer == null) {
            LogHelper.e(TAG, "getSubTitlePlugList mBasePlayer = null");
            return -1;
        }
        return mBasePlayer.getSubTitlePlugList(subTitleType);
    }

    @Override
    public void disableSub() {
        if (this.mBasePlayer != null) {
            mBasePlayer.disableSub();
        }
    }

    @Override
    public int seekToSub(int subPosition) {
        if (this.mBasePlayer == null) {
            LogHelper.e(TAG, "seekToSub mBasePlayer = null");
            return -1;
        }
        return mBasePlayer.seekToSub(subPosition);
    }

    @Override
    public boolean isContainSubTitlePlugPostion(int subTitleType) {
        if (this.mBasePlayer == null) {
            LogHelper.e(TAG, "isContainSubTitlePlugPostion mBasePlayer = null");
            return false;
        }
        return mBasePlayer.isContainSubTitlePlugPostion(subTitleType);
    }

    @Override
    public boolean hasSubTitle() {
        if (this.mBasePlayer == null) {
            LogHelper.e(TAG, "hasSubTitle mBasePlayer = null");
            return false;
        }
        return mBasePlayer.hasSubTitle();
    }

    @Override
    public void setSubTitle(boolean isNeedSub) {
        if (this.mBasePlayer != null) {
            mBasePlayer.setSubTitle(isNeedSub);
        }
    }

    @Override
    public boolean reStartP2PMedia() {
        return false;
    }

    @Override
    public int getYunPlayDownloadSpeed() {
        return 0;
    }
}
