/*
 * Plays media through a native decoding core (PlayerCore) behind the BasePlayer contract.
 * startToPlay loads and initialises the core, registers a listener, and asks the core to prepare
 * using JSON attribute and path strings built here. The core reports back through
 * MyPlayerInterface, which wraps each notification in a Result and posts it to InternalHandler.
 * softDecodeNotify then runs on the handler's thread and turns each notification into prepared,
 * completion, seek, error or info callbacks. Decoder output is attached to the surface only once
 * the player is prepared and the surface size equals the video size. A seek made while paused
 * mutes the music stream, resumes, seeks and then pauses again; release tears the core context
 * down and drops the core reference.
 */
package com.lorririx.smart.play.baseplayer;

import android.content.Context;
import android.media.AudioManager;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.lorririx.bfprotocol.core.ProtocolSystem;
import com.lorririx.smart.common.utils.LogHelper;
import com.lorririx.smart.core.PlayerCore;
import com.lorririx.smart.play.prefs.PlayerCorePreferences;
import com.lorririx.smart.play.soft.PlayerInterface;
import com.lorririx.smart.play.utils.PlayCheckUtil;
import com.lorririx.smart.play.view.StereoVideoSurfaceView;
import com.lorririx.smart.play.view.StormSurface;
import com.lorririx.smart.utils.MediaAudioInfo;
import com.lorririx.smart.utils.MediaVideoInfo;

import java.io.File;

/**
 *
 * SoftPlayer.java Function:软解播放器
 *
 */
public class SoftPlayer extends BasePlayer {
    
    // msg_id id解码通知
    public static final int STP_JNI_NTFY_NONE = (0);
    /**
     * Message ids are not in numeric order (PREPARE_BEFORE is 13, CODEC_TYPE is 32). Only ids
     * matched in softDecodeNotify change behaviour; INIT, AD_SAVE_SUCCESS, NET_BUF_PERCENT and the
     * rest fall to its default branch.
     */
    public static final int STP_JNI_NTFY_INIT = (1);
    public static final int STP_JNI_NTFY_READY = (2);
    /**
     * In softDecodeNotify, a value of 0 makes the player call OpenURL, and any other value is
     * reported as onError(10000).
     */
    public static final int STX_JNI_NTFY_PREPARE_BEFORE = (13);
    public static final int STP_JNI_NTFY_PLAY_SUCCESS = (3);
    /**
     * The value carried with this id is one of the STP_JNI_NTFY_SEEK_* constants below.
     */
    public static final int STP_JNI_NTFY_SEEK = (4);
    public static final int STP_JNI_NTFY_COMPLETE = (5);
    /**
     * The value carried with this id is one of the STP_JNI_NTFY_WARN_* constants.
     */
    public static final int STP_JNI_NTFY_WARNING = (6);
    /* 播放出错 */
    public static final int STP_JNI_NTFY_ERROR = (7);
    public static final int STP_JNI_NTFY_AD_SAVE_SUCCESS = (8);
    public static final int STP_JNI_NTFY_LAST_AD_LOAD = (9);
    /* 广告播放完成 */
    public static final int STP_JNI_NTFY_LAST_AD_COMPLETE = (10);
    /* 广告保存失败, 文件系统错误 */
    public static final int STP_JNI_NTFY_AD_SAVE_FAIL = (11);
    /**
     * The value is STP_JNI_NTFY_V_DEC_SOFT or STP_JNI_NTFY_V_DEC_HW; a soft value triggers the
     * stored right-ear default.
     */
    public static final int STP_JNI_NTFY_CODEC_TYPE = (32);
    public static final int STP_JNI_NTFY_RIGHTEAR = (14);
    /* 更新网络状态 */
    public static final int STP_JNI_NTFY_NET_LOAD = (16);
    /* 更新缓冲百分比 */
    public static final int STP_JNI_NTFY_NET_BUF_PERCENT = (17);
    /* 更新的网络缓冲状态，是否进入缓冲状态 */
    public static final int STP_JNI_NTFY_NET_BUFFERING = (18);
    /* 多段返回起始与结束信息 */
    public static final int STP_JNI_NTFY_MULSEG_INFO = (0x00000111);

    // STP_JNI_NTFY_V_DEC_TYPE
    public static final int STP_JNI_NTFY_V_DEC_SOFT = (0); // 软解
    /**
     * These values are also stored in decoderType. They choose the surface in switchSurfaceView
     * and map to player type 2 (soft) or 3 (hardware) in getBasePlayerType.
     */
    public static final int STP_JNI_NTFY_V_DEC_HW = (1); // 硬解
    public static final int STP_JNI_NTFY_V_DEC_UNKOWN = (-1); // 未知

    // STP_JNI_NTFY_Warn
    public static final int STP_JNI_NTFY_WARN_NONE = (0);
    public static final int STP_JNI_NTFY_WARN_V_DEC_ERR = (1); // 视频信息缺失/视频解码失败
    public static final int STP_JNI_NTFY_WARN_A_DEC_ERR = (2); // 音频信息缺失/音频解码失败

    // STP_JNI_NTFY_NET_LOAD
    public static final int STP_JNI_NTFY_NET_LOAD_FAILED = (0);
    public static final int STP_JNI_NTFY_NET_LOAD_SUCCESS = (1);

    // STP_JNI_NTFY_NET_BUFFERING
    public static final int STP_JNI_NTFY_NET_LOADING_END = (0);
    public static final int STP_JNI_NTFY_NET_LOADING_START = (1);

    //NotifyType  STP_JNI_NTFY_SEEK_
    public static final int STP_JNI_NTFY_SEEK_ALWAYS_NOT_SUPPORT = 0;
    /**
     * softDecodeNotify matches only ALWAYS_NOT_SUPPORT, CURRENT_SEGMENT_END and SEEK_FAILED, so
     * TEMP_NOT_SUPPORT produces no callback.
     */
    public static final int STP_JNI_NTFY_SEEK_TEMP_NOT_SUPPORT = 1;
    public static final int STP_JNI_NTFY_SEEK_CURRENT_SEGMENT_END = 2;
    public static final int STP_JNI_NTFY_SEEK_SEEK_FAILED = (-1);

    /**
     * These flag bits are combined with the MULSEG_INFO value. The handler tests them in this
     * order and subtracts the matched flag to get the payload; for example, 0x00010003 is read as
     * "another segment" with payload 3.
     */
    public static final int NOTIFY_ANOTHER_SEG = (0x00010000);
    public static final int NOTIFY_ANOTHER_SEG_END = (0x00100000);
    public static final int NOTIFY_CURRENT_SEG_COMPLETE = (0x01000000);

    //******************************reporter*****************************//
    public static final int STP_JNI_NTFY_PREPARE_INFO = (0x00000200);

    /**
     * Holds the callback currently registered on holder, so that setSurfaceView and
     * removeSurfaceHolderCallback can unregister exactly that callback.
     */
    private SurfaceHolder.Callback callback;
    /**
     * Filled from GetSubInfo on PLAY_SUCCESS when left-eye mode is supported, and sent with
     * onInfo(1023).
     */
    private String subInfo;
    /**
     * Copied into the core on every initSoftPlayer and sent as ISPLAYAD. While it is true, every
     * completion notification reaches onCompletion.
     */
    private boolean isPlayAd;
    /**
     * formatPlayAttributes forces this to true whenever isPlayAd is false. When both flags are
     * true, onCompletion clears the prepared state.
     */
    private boolean isPlayVideo;
    /**
     * Sent as ISHLSPIECEPLAY. m3u8Time is sent as HLSINTERVALTIME after multiplying by 1000.
     */
    private int m3u8Mode = 0;
    private int m3u8Time = 0;
    /**
     * Passed to the core through setPhysicalScreenSize on every initSoftPlayer call.
     */
    private double physicalSize;

    /**
     * True from a successful coreContextInit until coreContextDone returns 0. It blocks a second
     * init and changes how the 3D setters validate their input.
     */
    private boolean coreContextInited;
    // 当前解码器,默认软解
    private int decoderType = STP_JNI_NTFY_V_DEC_SOFT;
    /**
     * Last mode accepted by setRightEarMode. getRightEarMode hides it as 0 while a prepared stream
     * has no video.
     */
    private int rightEarMode;
    /**
     * Set only when mute() actually muted a non-zero stream, so unMuteSync undoes only what this
     * class changed.
     */
    private boolean needMute;
    /**
     * Set when a seek starts while paused. onPlayerSeekComplete then pauses the core again and
     * schedules the unmute.
     */
    private boolean seekWhenPaused;
    /**
     * True from a SeekTo call until completion is reported. A later READY, PLAY_SUCCESS,
     * segment-end notification or pause() counts as that completion.
     */
    private boolean isSeekCompleteMsgMissing;
    /**
     * Pending delayed unmute. mute() cancels it so that a new seek is not unmuted by an older
     * schedule.
     */
    private Runnable unMuteRunnable;
    /**
     * Makes main-content completion fire only once per playback; initFlags clears it.
     */
    private boolean completed;
    private Context mContext;
    /**
     * Fetched lazily by initAudioManager and kept for later calls.
     */
    AudioManager audioManager = null;
    /**
     * Assigned in initSoftPlayer and set to null by release. Public getters reach it only through
     * isPlayerPrepared or playerCoreInited checks.
     */
    private PlayerCore playerCore;

    private PlayerCorePreferences playerPreferences;
    /**
     * Last size seen in softCallback.surfaceChanged, reset to 0 on destroy. It is compared with
     * the video size to decide whether to attach.
     */
    private int surfaceWidth;
    private int surfaceHeight;

    /**
     * Carries the player together with the message id and value, so the static handler can
     * dispatch without an implicit outer reference.
     */
    private static class Result {
        final SoftPlayer mPlayer;
        final int mMsgId;
        final int mMsgValue;

        Result(SoftPlayer task, int MsgId, int MsgValue) {
            mPlayer = task;
            mMsgId = MsgId;
            mMsgValue = MsgValue;
        }
    }

    /**
     * Created with the no-argument Handler constructor, so it runs softDecodeNotify on the Looper
     * of the thread that constructs the SoftPlayer.
     */
    private static class InternalHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            // Depends on obj being a Result; both senders in MyPlayerInterface set it that way,
            // and msg.what is not read.
            Result result = (Result) msg.obj;
            result.mPlayer.softDecodeNotify(result.mMsgId, result.mMsgValue);
        }
    }

    /**
     * With a null surfaceFlipper, no surface view or holder callback is set up here, and
     * switchSurfaceView will not bind one either.
     */
    public SoftPlayer(Context context, StormSurface surfaceFlipper) {
        super(context, surfaceFlipper);
        TAG = "SoftPlayer";
        LogHelper.d("zzz", "---SoftPlayer---");

        this.mContext = context;
        // Replaces the inherited handler, so that native notifications, delayed seeks and unmutes
        // all run on this handler's thread.
        this.handler = new InternalHandler();

        playerPreferences = PlayerCorePreferences.getInstance(context);

        if (surfaceFlipper != null) {
            setSurfaceView(surfaceFlipper.getSoftSurface(), softCallback);
            getHolder().setType(SurfaceHolder.SURFACE_TYPE_NORMAL);
        }
    }

    public SoftPlayer(Context context) {
        this(context, null);
    }

    /**
     * Unregisters the previous callback before rebinding, so events from the old surface stop
     * reaching this player. surfaceView must be non-null because its holder is read at once.
     */
    protected final void setSurfaceView(SurfaceView surfaceView, SurfaceHolder.Callback callback) {
        if (holder != null && this.callback != null) {
            holder.removeCallback(this.callback);
        }
        this.surfaceView = surfaceView;
        holder = surfaceView.getHolder();
        this.callback = callback;
        holder.addCallback(callback);
    }

    /**
     * Requires both a loaded native core and the base prepared flag; after release the first
     * condition alone makes this false.
     */
    public boolean isPlayerPrepared() {
        return playerCoreInited() && super.isPlayerPrepared();
    }

    /**
     * Resets the per-playback completion, mute and seek bookkeeping on top of the base flags
     * before a new playback.
     */
    protected void initFlags() {
        super.initFlags();
        completed = false;
        needMute = false;
        unMuteRunnable = null;
        seekWhenPaused = false;
        isSeekCompleteMsgMissing = false;
    }

    /**
     * True only while a core instance exists and its native library loaded; release breaks it by
     * setting playerCore to null.
     */
    private boolean playerCoreInited() {
        return playerCore != null && playerCore.loadLibrarySuccess();
    }

    @Override
    public void start() {
        LogHelper.d(TAG, "start");
        // canStart comes from the base class. When it passes, the core is told to play before the
        // base start bookkeeping runs.
        boolean canStart = super.canStart();
        if (!canStart)
            return;
        LogHelper.d(TAG, "start play");
        playerCore.Play();
        LogHelper.d(TAG, "start End");
        super.start();
    }

    /**
     * Does nothing until prepared. If a seek is still waiting for its completion message, pausing
     * reports it as complete so listeners are not left waiting.
     */
    public void pause() {
        LogHelper.d(TAG, "pause");
        boolean isPlayerPrepared = isPlayerPrepared();

        if (isPlayerPrepared) {
            playerCore.Pause();
            if (isSeekCompleteMsgMissing) {
                LogHelper.d(TAG, "pause duration seek");
                onPlayerSeekComplete();
            }

            LogHelper.d(TAG, "pause End");
            super.pause();
        }
    }

    public void stop() {
        LogHelper.d(TAG, "stop playerCore = " + playerCore + "," + this);
        // The base stop runs first, then release detaches the surface and shuts down the core
        // context.
        super.stop();
        release();
        LogHelper.d(TAG, "stop end," + this);
    }

    /**
     * Returns false before preparation or after release, without touching the core.
     */
    public boolean isPlaying() {
        boolean playing = false;
        if (isPlayerPrepared()) {
            if (playerCore.IsPlaying())
                playing = true;
        }

        return playing;
    }

    /**
     * Reports every path as playable; format problems surface later as notification errors.
     */
    public boolean isSupported(String path) {
        return true;
    }

    /**
     * Succeeds when the core initialises and Prepare returns 0. The player becomes prepared only
     * later, when the READY notification arrives in softDecodeNotify.
     */
    protected boolean startToPlay() {
        boolean success = true;
        if (!initSoftPlayer()) {
            success = false;
            LogHelper.e(TAG, "initSoftPlayer Failed");
        } else {
            LogHelper.d(TAG, "startToPlay playerCore = " + playerCore);
            int ret = playerCore.Prepare(formatPlayAttributes(), formatPlayPath());
            if (ret != 0) {
                LogHelper.e(TAG, "StxPlayerPrepare Failed");
                success = false;
            }
        }
        return success;
    }

    /**
     * For a seek started while paused, it pauses the core again and schedules the unmute 500 ms
     * later. In every case it clears the pending-seek flag and forwards onSeekToComplete.
     */
    protected void onPlayerSeekComplete() {
        isSeekCompleteMsgMissing = false;
        if (seekWhenPaused) {

            if (playerCore != null) {
                playerCore.Pause();
            }
            unMuteAsync();
            seekWhenPaused = false;
        }

        onSeekToComplete();
    }

    /**
     * When canSeekTo rejects the position, completion is reported at once. A playing core seeks
     * directly. A paused core is muted and resumed, then checked again after 100 ms: if it is
     * still not playing, completion is reported without seeking; otherwise SeekTo runs.
     */
    public void seekTo(final int msec) {
        boolean canSeek = canSeekTo(msec);
        if (!canSeek) {
            onPlayerSeekComplete();
            return;
        }

        super.seekTo(msec);
        LogHelper.d(TAG, "seekto " + msec);

        if (playerCore != null) {
            if (!isPlaying()) {
                seekWhenPaused = true;
                // Muting before Play keeps the brief resume, seek and re-pause cycle from being
                // heard.
                mute();
                playerCore.Play();
                handler.postDelayed(new Runnable() {
                    public void run() {
                        LogHelper.d(TAG, "Pause Seek:" + msec);
                        if (!isPlaying()) {
                            onPlayerSeekComplete();
                        } else {
                            isSeekCompleteMsgMissing = true;
                            int result = playerCore.SeekTo(msec);
                            LogHelper.d(TAG, "seek result:" + result);
                        }
                    }
                }, 100);
            } else {
                LogHelper.d(TAG, "Playing Seek:" + msec);
                seekWhenPaused = false;
                isSeekCompleteMsgMissing = true;
                playerCore.SeekTo(msec);
            }
        }
    }

    /**
     * Returns -1 before preparation; getDuration below uses the same sentinel.
     */
    public int getCurrentPosition() {
        int time = -1;
        if (isPlayerPrepared()) {
            time = playerCore.GetCurrentPosition();
        }
        return time;
    }

    public int getDuration() {
        int duration = -1;
        if (isPlayerPrepared()) {
            duration = playerCore.GetDuration();
        }
        return duration;
    }

    /**
     * Returns 0 unless prepared, the core reports video, and video info exists. hasVideoStream
     * treats a 0 here as "no video".
     */
    public synchronized int getVideoWidth() {
        int width = 0;
        if (isPlayerPrepared() && playerCore.mbHasVideo) {
            MediaVideoInfo coreVideoInfo = playerCore.getCoreVideoInfo();
            if (coreVideoInfo != null) {
                width = coreVideoInfo.getWidth();
            }
        }
        return width;
    }

    public int getVideoHeight() {
        int height = 0;
        if (isPlayerPrepared() && playerCore.mbHasVideo) {
            MediaVideoInfo coreVideoInfo = playerCore.getCoreVideoInfo();
            if (coreVideoInfo != null) {
                height = coreVideoInfo.getHeight();
            }
        }
        return height;
    }

    /**
     * Returns null before preparation; otherwise this and getMediaAudioInfo return the core's
     * arrays as given.
     */
    public MediaVideoInfo[] getMediaVideoInfo() {
        if (!isPlayerPrepared()) {
            return null;
        }

        return playerCore.GetMediaVideoInfo();
    }

    public MediaAudioInfo[] getMediaAudioInfo() {
        if (!isPlayerPrepared()) {
            return null;
        }

        return playerCore.GetMediaAudioInfo();
    }

    public void setPhysicalSize(double size) {
        physicalSize = size;
    }

    /**
     * checkMode requires a valid mode, a prepared player and video. On core success the mode is
     * stored statically in PlayerCore, and onInfo(1000) carries the mode in effect before the
     * change.
     */
    public boolean setLeftEyeMode(int mode) {
        boolean success = false;
        if (checkMode(mode)) {
            int oldLeftEyeMode = getLeftEyeMode();
            if (!playerCore.SetLeftEyeMode(mode)) {
                LogHelper.e(TAG, "fail to set lefteyemode:" + mode);
            } else {
                PlayerCore.setLeftEyeMode(mode, mode);
                LogHelper.d(TAG, "succeed to set lefteyemode:" + mode);
                onInfo(1000, oldLeftEyeMode);
                success = true;
            }
        }
        return success;
    }

    /**
     * Reports 0 for a prepared stream without video; otherwise it reports the value stored
     * statically in PlayerCore, including before preparation.
     */
    public int getLeftEyeMode() {
        return (isPlayerPrepared() && !hasVideoStream()) ? 0 : PlayerCore
                .getLeftEyeMode();
    }

    /**
     * Runs on a soft-decoder codec notification. A stored preference of -2 is replaced by mode 1,
     * and persisted only if applying mode 1 succeeds.
     */
    private void setRightEarModeFromSystemPlayer() {
        int rightEarMode = playerPreferences.getRightEarMode();
        if (rightEarMode == -2 && setRightEarMode(1)) {
            playerPreferences.setRightEarMode(1);
        }
    }

    /**
     * Fails only when checkMode rejects the mode. Otherwise the mode is stored and its parameter
     * set is sent to the core; the core's return code is logged but does not affect the result.
     */
    public boolean setRightEarMode(int mode) {
        boolean success = true;

        if (!checkMode(mode)) {
            success = false;
        } else {
            this.rightEarMode = mode;
            setRightEarParam(mode);
        }
        return success;
    }

    public int getRightEarMode() {
        return (isPlayerPrepared() && !hasVideoStream()) ? 0 : rightEarMode;
    }

    /**
     * Maps modes 0 to 5 to fixed parameter sets, where mode 0 sends all zeros with BENABLED 0. The
     * resulting string goes to SetRightEar.
     */
    private void setRightEarParam(int rightEarMode) {
        String iMode = null;

        switch (rightEarMode) {
        case 0:
            // 未开启
            iMode = getRightEarParamModle(0, 0, 0, 0, 0);
            break;

        case 1:
            iMode = getRightEarParamModle(1, 25, 8, 15, 5);
            break;

        case 2:
            iMode = getRightEarParamModle(1, 25, 8, 18, 5);
            break;

        case 3:
            iMode = getRightEarParamModle(1, 25, 4, 18, 9);
            break;

        case 4:
            iMode = getRightEarParamModle(1, 35, 2, 18, 9);
            break;

        case 5:
            iMode = getRightEarParamModle(1, 15, 8, 18, 2);
            break;

        default:
            break;
        }

        int isSetRightEarSuccess = playerCore.SetRightEar(iMode);

        LogHelper.d("zzz", "SoftPlayer setRightEarParam----isSetRightEarSuccess:"
                + isSetRightEarSuccess + "---iMode---" + iMode);

    }

    /**
     * Builds a flat JSON object in which every value is quoted as a string. For example,
     * (1,25,8,15,5) gives
     * {"BENABLED":"1","FBASSGAIN":"25","FCLARITYVALUE":"8","FSMARTVOLUMERATIO":"15","FEXPECTEDVOLUME":"5"}.
     */
    private String getRightEarParamModle(int bEnabled, int fBassGain, int fClarityValue,
            int fSmartVolumeRatio, int fExpectedVolume) {

        String iMode = "{\"BENABLED\":\"" + bEnabled + "\"," + "\"FBASSGAIN\":\"" + fBassGain
                + "\"," + "\"FCLARITYVALUE\":\"" + fClarityValue + "\","
                + "\"FSMARTVOLUMERATIO\":\"" + fSmartVolumeRatio + "\","
                + "\"FEXPECTEDVOLUME\":\"" + fExpectedVolume + "\"}";

        return iMode;
    }

    /**
     * 切换VideoView (硬解、软解)
     */
    public void switchSurfaceView(int decoderType) {

        // Acts only when the type changes. It records the new type, then rebinds the holder to the
        // soft surface with softCallback or the hardware surface with sysPlusCallback; other
        // values only update decoderType.
        if (decoderType != this.decoderType) {
            LogHelper.d(TAG, "switchSurfaceView decoderType = " + decoderType);
            setDecoderType(decoderType);
            if (decoderType == STP_JNI_NTFY_V_DEC_SOFT) {
                if (getSurfaceFlipper() != null) {
                    setSurfaceView(getSurfaceFlipper().getSoftSurface(), softCallback);
                    getHolder().setType(SurfaceHolder.SURFACE_TYPE_NORMAL);
                }
            } else if (decoderType == STP_JNI_NTFY_V_DEC_HW) {
                if (getSurfaceFlipper() != null) {
                    setSurfaceView(getSurfaceFlipper().getSysPlushSurface(), sysPlusCallback);
                    getHolder().setType(SurfaceHolder.SURFACE_TYPE_NORMAL);
                }

            }

        }
    }

    /**
     * Fails only for a prepared stream without video. The index is stored statically in PlayerCore
     * and is not sent to the core here.
     */
    public boolean setSubTitleIndex(int index) {
        boolean success = true;
        LogHelper.d("zzz", "SoftPlayer setSubTitleIndex ");

        if (isPlayerPrepared() && !hasVideoStream()) {
            success = false;
        } else {
            PlayerCore.setSubTitleIndex(index);
        }
        return success;
    }

    public int getSubTitleIndex() {
        return (isPlayerPrepared() && !hasVideoStream()) ? -1 : PlayerCore.getSubTitleIndex();
    }

    /**
     * Allowed before preparation or when video exists. The path is stored even when null, but only
     * a non-null path is opened through OpenPlugSub and counted as success.
     */
    public boolean setSubTitleFilePath(String path) {
        boolean success = false;
        LogHelper.d("zzz", "SoftPlayer setSubTitleFilePath ");
        if (!isPlayerPrepared() || hasVideoStream()) {
            PlayerCore.setSubTitleFilePath(path);
            if (path == null) {
                LogHelper.d("zzz", "SoftPlayer setSubTitleFilePath is null");
            } else {
                playerCore.OpenPlugSub(path);
                success = true;
                LogHelper.d("zzz", "SoftPlayer succeed to set subTitleFilePath:" + path);
            }
        }
        return success;
    }

    public String getSubTitleFilePath() {
        return (isPlayerPrepared() && !hasVideoStream()) ? null : PlayerCore
                .getSubTitleFilePath();
    }

    /**
     * Only records the type; the core receives it on the next initSoftPlayer call.
     */
    @Override
    public void setDecoderType(int type) {
        this.decoderType = type;
        LogHelper.d(TAG, "setDecoderType decoderType = " + type);
    }

    public int getDecoderType() {
        return decoderType;
    }

    /**
     * Returns -1 for an empty or null url or an unprepared player; otherwise it returns the core's
     * result.
     */
    public int getThumbNail(String url) {
        if (TextUtils.isEmpty(url) || !isPlayerPrepared()) {
            return -1;
        }

        return playerCore.GetThumbNail(url);
    }

    /**
     * Calls ProtocolSystem contextInit every time, even when the core is not loaded. A repeated
     * call after success returns true without reinitialising. The listener is registered only
     * after playerInit succeeds.
     */
    private boolean coreContextInit() {
        boolean success = false;
        ProtocolSystem.getInstance(mContext).contextInit();

        LogHelper.d(TAG, "coreContextInit start " + this);
        if (!playerCoreInited()) {
            return success;
        }

        if (coreContextInited) {
            LogHelper.d(TAG, "coreContextInited = true, cann't init again");
            success = true;
            return success;
        }

        boolean isInitFinish = playerCore.playerInit();
        if (!isInitFinish) {
            LogHelper.e(TAG, "playerCore.contextInit failed");
            return success;
        }

        Surface surface = null;
        if (getHolder() != null) {
            surface = getHolder().getSurface();
        }
        // Passes the holder's current surface, which is null when no holder is bound.
        playerCore.regListener(new MyPlayerInterface(), surface);
        coreContextInited = true;
        LogHelper.d(TAG, "coreContextInit end " + this);
        success = true;
        return success;
    }

    /**
     * Returns false without a Context or an audio service; otherwise it caches the AudioManager
     * for later calls.
     */
    private boolean initAudioManager() {
        if (getContext() == null) {
            return false;
        } else if (audioManager == null) {
            audioManager = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
            if (audioManager == null)
                return false;
        }

        return true;
    }

    /**
     * Reached only after initAudioManager succeeded, because unMuteSync calls it only when mute()
     * has set needMute.
     */
    private void mute(boolean on) {
        audioManager.setStreamMute(AudioManager.STREAM_MUSIC, on);
        LogHelper.i(TAG, "MusicMute = " + on);
    }

    /**
     * Cancels any pending unmute first. It mutes only a music stream with volume above 0; at
     * volume 0, needMute stays false and the stream is left alone later.
     */
    private void mute() {
        if (unMuteRunnable != null) {
            handler.removeCallbacks(unMuteRunnable);
            unMuteRunnable = null;
        }

        if (initAudioManager() && audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) > 0) {
            needMute = true;
            mute(true);
        }
    }

    private void unMuteSync() {
        if (needMute) {
            needMute = false;
            mute(false);
        }
    }

    /**
     * Replaces any pending unmute with a fresh one 500 ms from now, so back-to-back seeks unmute
     * once, after the last of them.
     */
    private void unMuteAsync() {
        if (unMuteRunnable != null) {
            handler.removeCallbacks(unMuteRunnable);
        }

        unMuteRunnable = new Runnable() {
            public void run() {
                unMuteSync();
                unMuteRunnable = null;
            }
        };

        handler.postDelayed(unMuteRunnable, 500);
    }

    /**
     * Returns -1 when the core is not loaded, and 0 when the context was never initialised.
     * Subtitles are cleared first, and the stream is muted only around PlayerDone. The init flag
     * is cleared only when PlayerDone returns 0.
     */
    private int coreContextDone() {
        int ContextDoneResult = 0;
        LogHelper.d(TAG, "ContextDone start " + this);
        if (!playerCoreInited()) {
            ContextDoneResult = -1;
            return ContextDoneResult;
        }

        if (!coreContextInited) {
            LogHelper.d(TAG, "coreContextInited = false, cann't coreContextDone");
            return ContextDoneResult;
        }

        // 清空所有字幕
        resetSubTitlePlugList();
        clearSubTitle();
        subContextDone();

        mute();
        ContextDoneResult = playerCore.PlayerDone();
        unMuteSync();

        if (ContextDoneResult == 0) {
            coreContextInited = false;
        } else {
            LogHelper.e(TAG, "playerCore.ContextDone failed, ret = " + ContextDoneResult);
        }

        LogHelper.d(TAG, "ContextDone End " + this);
        return ContextDoneResult;
    }

    /**
     * Obtains a core instance only when none is held. Ad flag, decoder type and screen size are
     * sent again on each call, and a native link failure yields false.
     */
    private boolean initSoftPlayer() {
        boolean success = false;
        try {

            if (playerCore == null) {
                playerCore = PlayerCore.getInstance(getContext());
                if (!playerCore.loadLibrarySuccess()) {
                    return success;
                }
            }
            playerCore.setPlayAd(isPlayAd);
            playerCore.setDecoderType(decoderType);
            playerCore.setPhysicalScreenSize(physicalSize);
            success = coreContextInit();
        } catch (UnsatisfiedLinkError e) {
            e.printStackTrace();
        }

        return success;
    }

    /**
     * Defaults to true while the core is not loaded. It is false when the core reports no video,
     * or when either video dimension is 0.
     */
    public boolean hasVideoStream() {
        boolean result = true;

        if (playerCoreInited()) {
            if (!playerCore.mbHasVideo) {
                result = false;
            } else if (getVideoWidth() == 0 || getVideoHeight() == 0) {
                result = false;
            }
        }
        return result;
    }

    /**
     * Runs on the handler's thread. Notifications arriving after release are dropped because the
     * core check fails.
     */
    private void softDecodeNotify(int MsgId, int MsgValue) {
        LogHelper.d(TAG, "softDecodeNotify, MsgId=" + MsgId + ",MsgValue=" + MsgValue);
        if (!playerCoreInited()) {
            return;
        }

        switch (MsgId) {
        // The first READY fetches media info; a failure is fatal unless the content is music.
        // Later READY messages, such as those after a seek, unmute and complete any pending seek.
        case STP_JNI_NTFY_READY:
            if (!isPlayerPrepared()) {
                boolean isSuccess = playerCore.GetMediaInfo();
                if (!isSuccess) {
                    if (!isMusic()) {
                        LogHelper.e(TAG, "SoftPlayer prepare failed");
                        onError(10202);
                        return;
                    }
                }
                LogHelper.i(TAG, "SoftPlayer prepare succeed");
                setIsPlayerPrepared(true);
                checkVideoStream();
                onPlayerPrepared();
            } else {
                unMuteSync();
                if (isSeekCompleteMsgMissing) {
                    LogHelper.i(TAG, "SoftPlayer seekcomplete");
                    onPlayerSeekComplete();
                }
            }
            break;

        // Ad completions always reach onCompletion. Main-content completion is forwarded once,
        // until initFlags clears completed.
        case STP_JNI_NTFY_COMPLETE:
        case STP_JNI_NTFY_LAST_AD_COMPLETE:
            if (isPlayAd) {
                LogHelper.i(TAG, "SoftPlayer preAdcomplete");
                onCompletion();
                return;
            }

            if (!completed) {
                LogHelper.i(TAG, "SoftPlayer complete");
                completed = true;
                onCompletion();
            }
            break;

        // A permanent no-seek result marks the video unseekable and ends the pending seek. Segment
        // end reports 713, and a failed seek only ends the pending seek.
        case SoftPlayer.STP_JNI_NTFY_SEEK:
            if (MsgValue == SoftPlayer.STP_JNI_NTFY_SEEK_ALWAYS_NOT_SUPPORT) {
                setUnSeekableVideo(true);
                onPlayerSeekComplete();
                onInfo(1015, 0);
            } else if (SoftPlayer.STP_JNI_NTFY_SEEK_CURRENT_SEGMENT_END == MsgValue) {
                onInfo(713, 0);
            } else if (SoftPlayer.STP_JNI_NTFY_SEEK_SEEK_FAILED == MsgValue) {
                onPlayerSeekComplete();
            }

            break;

        case STP_JNI_NTFY_ERROR:
            LogHelper.e(TAG, "PlayerCoreErrorNotify");
            onError(10200);
            break;

        case STP_JNI_NTFY_LAST_AD_LOAD:
            if (null != getAdListener()) {
                getAdListener().onAdDownloadComplete(this);
            }
            break;

        case STP_JNI_NTFY_AD_SAVE_FAIL:
            if (null != getAdListener()) {
                getAdListener().onAdSaveFail(this, MsgValue);
            }
            break;

        // A video decode warning marks the core as having no video, which can reset the surface
        // view through checkVideoStream. An audio warning reports 1014, and for music also an
        // error.
        case STP_JNI_NTFY_WARNING:
            if (STP_JNI_NTFY_WARN_V_DEC_ERR == MsgValue) {
                if (playerCoreInited()) {
                    playerCore.mbHasVideo = false;
                    checkVideoStream();
                }
            } else if (STP_JNI_NTFY_WARN_A_DEC_ERR == MsgValue) {
                onInfo(1014, 0);
                if (isMusic()) {
                    onError(10205);
                }
            }
            break;

        // When a seek is pending, PLAY_SUCCESS counts as its completion; otherwise it may publish
        // the subtitle info.
        case STP_JNI_NTFY_PLAY_SUCCESS:
            if (isSeekCompleteMsgMissing) {
                onPlayerSeekComplete();
            } else {
                LogHelper.d("zzz", "SoftPlayer softDecodeNotify PLAY_SUCCESS");
                if (PlayCheckUtil.isSupportLeftEye(mContext)) {
                    subInfo = playerCore.GetSubInfo();
                    onInfo(1023, subInfo);
                }
            }
            break;

        case STP_JNI_NTFY_CODEC_TYPE:
            if (MsgValue == STP_JNI_NTFY_V_DEC_SOFT) {
                LogHelper.i(TAG, "SoftPlayer dec soft");

                setRightEarModeFromSystemPlayer();

            } else if (STP_JNI_NTFY_V_DEC_HW == MsgValue) {
                LogHelper.i(TAG, "SoftPlayer dec hw");
            }
            break;

        // A failed network load is fatal as onError(10203); success is only logged.
        case STP_JNI_NTFY_NET_LOAD:
            if (MsgValue == STP_JNI_NTFY_NET_LOAD_FAILED) {
                LogHelper.e(TAG, "SoftPlayer net load failed");
                onError(10203);
            } else if (STP_JNI_NTFY_NET_LOAD_SUCCESS == MsgValue) {
                LogHelper.i(TAG, "SoftPlayer net load succeed");
            }
            break;

        // Buffering start is reported as 701 and buffering end as 702.
        case STP_JNI_NTFY_NET_BUFFERING:
            if (MsgValue == STP_JNI_NTFY_NET_LOADING_END) {
                LogHelper.i(TAG, "SoftPlayer buffer end");
                onInfo(702, 0);
            } else if (STP_JNI_NTFY_NET_LOADING_START == MsgValue) {
                LogHelper.i(TAG, "SoftPlayer buffer start");
                onInfo(701, 0);
            }
            break;

        // This is the second preparation stage: attribute and path strings are rebuilt and passed
        // to OpenURL, and any non-zero return is reported as onError(10000).
        case STX_JNI_NTFY_PREPARE_BEFORE:
            if (MsgValue == 0) {
                int ret = playerCore.OpenURL(formatPlayAttributes(), formatPlayPath());
                if (ret != 0) {
                    LogHelper.e(TAG, "OpenURL Failed");
                    onError(10000);
                }
            } else {
                LogHelper.e(TAG, "PREPARE_Before Failed");
                onError(10000);
            }
            break;
        case STP_JNI_NTFY_RIGHTEAR:
            LogHelper.d("zzz", "SoftPlayer softDecodeNotify RIGHTEAR SUCCESS=" + getRightEarMode());

            onInfo(1022, getRightEarMode());

            break;
        // The flags are checked in priority order, so a value with two flags set is handled for
        // the first only. The payload left after subtracting the flag goes to the listener.
        case STP_JNI_NTFY_MULSEG_INFO:
            if ((MsgValue & NOTIFY_ANOTHER_SEG) != 0) {
                MsgValue = MsgValue - NOTIFY_ANOTHER_SEG;
                onAdInfo(711, MsgValue);
                LogHelper.i(TAG, "NotifyAnotherSeg:" + MsgValue);
            } else if ((MsgValue & NOTIFY_ANOTHER_SEG_END) != 0) {
                MsgValue = MsgValue - NOTIFY_ANOTHER_SEG_END;
                onAdInfo(712, MsgValue);
                LogHelper.i(TAG, "NotifyAnotherSegEnd:" + MsgValue);

                // Type 3 is the hardware decoder, according to getBasePlayerType. After a segment
                // ends, the codec surface is handed to the core again.
                if (getBasePlayerType() == 3) {
                    playerCore.SetCodecSurface(getSurface(), false);
                }

                if (isSeekCompleteMsgMissing) {
                    LogHelper.i(TAG, "SoftPlayer seekcomplete");
                    onPlayerSeekComplete();
                }
            } else if ((MsgValue & NOTIFY_CURRENT_SEG_COMPLETE) != 0) {
                MsgValue = MsgValue - NOTIFY_CURRENT_SEG_COMPLETE;
                onInfo(714, MsgValue);
            }
            break;
        default:
            break;
        }
    }

    /**
     * Skips calls that are not prepared or have a non-positive size. The first call, when mAspect
     * is 0, is compared with the core info's aspect; later calls are compared with the previous
     * aspect. For example, with info 1280x720 aspect 2, (1280,720,2) is absorbed silently, and a
     * later (1280,720,3) is reported.
     */
    public void C2JChangeSurfaceSize(final int width, final int height, int aspect) {

        boolean bValid = isPlayerPrepared() && width > 0 && height > 0;

        if (!bValid) {
            return;
        }

        MediaVideoInfo coreVideoInfo = playerCore.getCoreVideoInfo();
        if (coreVideoInfo != null) {

            LogHelper.d(TAG, "C2JChangeSurfaceSize width:" + width + ", height:" + height
                    + ", aspect:" + aspect + " mAspect = " + mAspect);

            //去除重复调用的回调
            boolean isReportSizeChanged = true;
            if (mAspect == 0) {//首次调用
                if (width == coreVideoInfo.getWidth() && height == coreVideoInfo.getHeight()
                        && coreVideoInfo.getAspect() == aspect) {
                    mAspect = aspect;
                    isReportSizeChanged = false;
                }
            } else {
                if (width == coreVideoInfo.getWidth() && height == coreVideoInfo.getHeight()
                        && mAspect == aspect) {
                    mAspect = aspect;
                    isReportSizeChanged = false;
                }
            }

            // mAspect is updated whether or not the change is reported, so the next call compares
            // against this aspect.
            mAspect = aspect;

            if (!isReportSizeChanged) {
                return;
            }

            LogHelper.d(TAG, "C2JChangeSurfaceSize call");
            coreVideoInfo.setWidth(width);
            coreVideoInfo.setHeight(height);

            // 如果是多视角播放
            if (surfaceView instanceof StereoVideoSurfaceView) {
                ((StereoVideoSurfaceView) surfaceView).setVideoSize(getVideoWidth(),
                        getVideoHeight());
            } else {
                // setSurfaceSize is posted so that it runs on the handler's thread rather than the
                // caller's.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        setSurfaceSize(width, height);
                    }
                });
            }
        }
    }

    /**
     * Detaches only when currently attached and the core reports video with positive dimensions.
     * Otherwise the attached flag is left unchanged.
     */
    protected void detatchSurface() {
        boolean isValid = true;
        if (!isAttatched() || !playerCoreInited() || !playerCore.mbHasVideo
                || playerCore.GetVideoWidth() <= 0 || playerCore.GetVideoHeight() <= 0) {
            isValid = false;
        }

        if (isValid) {
            LogHelper.d(TAG, "detatchSurface");
            playerCore.DetachSurface();
            setIsAttatched(false);
            LogHelper.d(TAG, "detatchSurface End");
        }
    }

    /**
     * Maps the current decoder type to 3 for hardware, and to 2 for soft or any other value.
     */
    public int getBasePlayerType() {
        int decoderType = getDecoderType();
        return getBasePlayerType(decoderType);
    }

    /**
     * Callbacks for the soft-decode surface: creation records a valid surface, a size change may
     * attach and then report preparation, and destruction detaches.
     */
    private final SurfaceHolder.Callback softCallback = new SurfaceHolder.Callback() {
        public void surfaceCreated(SurfaceHolder holder) {
            Surface surface = holder.getSurface();
            boolean valid = surface != null && surface.isValid();
            if (valid) {
                LogHelper.d(TAG, "surfaceCreated Softplayer");
                setSurfaceCreated(true);
            }
        }

        public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
            LogHelper.d(TAG, "surfaceChanged Softplayer");
            // Repeated reports of the same size are ignored. A change from 0x0 to 1280x720
            // proceeds, and a second 1280x720 report returns early.
            if (width != surfaceWidth || height != surfaceHeight) {
                surfaceWidth = width;
                surfaceHeight = height;
            } else {
                return;
            }

            if (isSurfaceSizeEqualVideoSize()) {
                if (attatchSurface())
                    checkHasReportPrepare();
            }
        }

        public void surfaceDestroyed(SurfaceHolder holder) {
            LogHelper.d(TAG, "surfaceDestroyed Softplayer");
            setSurfaceCreated(false);
            // The size is reset after detaching, so the next surfaceChanged on a new surface
            // counts as a change.
            detatchSurface();
            surfaceWidth = 0;
            surfaceHeight = 0;
        }
    };

    private int getBasePlayerType(int decoderType) {
        switch (decoderType) {
        case STP_JNI_NTFY_V_DEC_SOFT:
            return 2;

        case STP_JNI_NTFY_V_DEC_HW:
            return 3;

        default:
            return 2;
        }
    }

    /**
     * Always returns true. It does work only while the core is loaded, detaching before
     * PlayerDone, and then drops the reference so later notifications are ignored.
     */
    public boolean release() {
        if (playerCoreInited()) {
            detatchSurface();
            coreContextDone();
            playerCore = null;
        }

        return true;
    }

    public boolean setNextPlaySegment(String path) {
        return false;
    }

    /**
     * Listener handed to the core. Notifications and errors are forwarded through the handler
     * instead of being handled on the calling thread.
     */
    class MyPlayerInterface implements PlayerInterface
    {
        public void PlayerNotify(int MsgId, int MsgValue) {
            final Message message = handler.obtainMessage(MsgId, new Result(SoftPlayer.this,
                    MsgId, MsgValue));
            message.sendToTarget();
        }

        /**
         * The message text is discarded, and every core error becomes the same STP_JNI_NTFY_ERROR
         * with value 0.
         */
        public void ErrorNotify(String strMsg) {
            Message msg = handler.obtainMessage();
            msg.what = STP_JNI_NTFY_ERROR;
            msg.obj = new Result(SoftPlayer.this, STP_JNI_NTFY_ERROR, 0);
            msg.sendToTarget();
        }

        public void NotifyRawData(int y, int u, int v, int stride,
                int width, int height, int aspect) {
            // Raw frame data goes to the listener directly on the calling thread; the handler is
            // checked but not used for dispatch.
            LogHelper.d(TAG, "NotifyRawData y = " + y + ", u = " + u + ", v = " + v);
            if (handler != null) {
                onVideoRawDataUpdate(y, u, v, stride, width, height, aspect);
            }
        }
    }

    /**
     * Passes only for a valid mode on a prepared player whose core reports video.
     */
    private boolean checkMode(final int mode) {
        return isValidMode(mode) && isPlayerPrepared() && playerCore.mbHasVideo;
    }

    /**
     * Before the core context exists, any status is only stored statically and reported.
     * Afterwards it must pass checkMode and the core call. The previous layout is read first so
     * that onInfo(1001) carries it.
     */
    public boolean set3DStatus(int status) {
        boolean success = false;
        if (!coreContextInited || checkMode(status)) {
            int oldLayoutMode = get3DLayoutMode();
            if (coreContextInited && !playerCore.Set3DStatus(status)) {
                LogHelper.e(TAG, "fail to set3DStatus:" + status);
            } else {
                PlayerCore.set3DStatus(status, status);
                onInfo(1001, oldLayoutMode);
                LogHelper.d(TAG, "succeed to set3DStatus:" + status);
                success = true;
            }
        }

        return success;
    }

    public int get3DStatus() {
        return (isPlayerPrepared() && !hasVideoStream()) ? 0
                : PlayerCore.get3DStatus();
    }

    /**
     * The core is called whenever it is non-null. Validation and core failure are enforced only
     * after context init, so before init the mode is stored even if the core rejects it.
     */
    public boolean set3DDisplayMode(int mode) {
        boolean success = false;
        if (coreContextInited && !checkMode(mode)) {
            return success;
        }
        if (playerCore != null) {
            boolean result = false;
            result = playerCore.Set3DDisplayMode(mode);
            if (coreContextInited && !result) {
                LogHelper.e(TAG, "fail to set Set3DColorMode:" + mode);
            } else {
                PlayerCore.set3DDisplayMode(mode);
                LogHelper.d(TAG, "succeed to Set3DColorMode:" + mode);
                success = true;
            }
        }

        return success;
    }

    public int get3DDisplayMode() {
        return PlayerCore.get3DDisplayMode();
    }

    /**
     * Follows the same rules as set3DStatus, and reports the layout in effect before the change
     * with onInfo(1001).
     */
    public boolean set3DLayoutMode(int mode) {
        boolean success = false;
        if (!coreContextInited || checkMode(mode)) {
            int oldLayoutMode = get3DLayoutMode();
            if (coreContextInited && !playerCore.Set3DLayoutMode(mode)) {
                LogHelper.e(TAG, "fail to set set3DLayoutMode:" + mode);
            } else {
                PlayerCore.set3DLayoutMode(mode);
                onInfo(1001, oldLayoutMode);
                LogHelper.d(TAG, "succeed to set3DLayoutMode:" + oldLayoutMode);
                success = true;
            }
        }

        return success;
    }

    /**
     * Returns 4096 while 3D status is 0; otherwise it returns the layout stored statically in
     * PlayerCore.
     */
    public int get3DLayoutMode() {
        int layout = get3DStatus() == 0 ? 4096
                : PlayerCore.get3DLayoutMode();
        return layout;
    }

    /**
     * For non-music content without a usable video stream, it resets the surface view and reports
     * 1013.
     */
    private void checkVideoStream() {
        if (!isMusic() && !hasVideoStream()) {
            resetSurfaceView();
            onInfo(1013, 0);
        }
    }

    public void setIsPlayAd(boolean isPlayAd) {
        this.isPlayAd = isPlayAd;
    }

    public void setIsPlayVideo(boolean isPlayVideo) {
        this.isPlayVideo = isPlayVideo;
    }

    public boolean isPlayAd() {
        return isPlayAd;
    }

    public boolean isPlayVideo() {
        return isPlayVideo;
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

    /**
     * Returns 1 when external storage exists and is writable, otherwise 0; the result is sent as
     * ISCANWRITEAD.
     */
    private int getSDCardCanWrite() {
        File sdDir = Environment.getExternalStorageDirectory(); // 获取根目录

        if (sdDir != null && sdDir.canWrite()) {
            return 1;
        }

        return 0;
    }

    /**
     * A path that starts with "{" is passed through unchanged. Any other path is escaped and
     * wrapped, so "a.mp4" becomes {"VIDEOURL":"a.mp4","ADURL":"","ADSAVEURL":""}.
     */
    private String formatPlayPath() {
        String playUrl = getPath();
        if (!playUrl.startsWith("{")) {
            playUrl = "{\"VIDEOURL\":\"" + escapeJson(getPath()) + "\",\"ADURL\":\"\"," + "\"ADSAVEURL\":\"\"}";
        }
        LogHelper.d(TAG, playUrl);
        return playUrl;
    }

    /**
     * Has a side effect: when the content is not an ad, isPlayVideo becomes true before being
     * encoded. Every value is quoted, and m3u8Time 5 is sent as HLSINTERVALTIME "5000".
     */
    private String formatPlayAttributes() {
    
        if (!isPlayAd()) {
            setIsPlayVideo(true);
        }
        
        String siteString ;
        String siteOri = getSite();
        // Two site values are rewritten before being embedded. A null site is concatenated as the
        // text null.
        if("IMGO".equals(siteOri)){
            siteOri = "mangguo";
        }

        if (siteOri != null && siteOri.toLowerCase().contains("pptv")) {
            siteOri = "PPTV";
        }
        
        siteString = ",\"SITE\":\"" + siteOri + "\"";
            
        String strAttr = "{\"PLAYTIME\":"
        + "\"" + this.getPlayTime() + "\"" + ",\"UA\":\""
        + getHttpUserAgent() + "\"" + siteString + ",\"ISPALYVIDEO\":\""
        + (isPlayVideo() ? 1 : 0) + "\",\"ISPLAYAD\":\""
        + (isPlayAd() ? 1 : 0) + "\",\"ISCANWRITEAD\":\""
        + getSDCardCanWrite() + "\",\"ISHLSPIECEPLAY\":\""
        + getM3u8Mode() + "\",\"HLSINTERVALTIME\":\""
        + (getM3u8Time() * 1000) + "\",\"ISXLIVE\":\""
        + isRemotePlay() + "\",\"VIDEOID\":\""
        + getVideoID() + "\"}";
    
    LogHelper.d(TAG, strAttr);
    return strAttr;
    
    }

    /**
     * Returns 1 only when a base listener exists and reports remote play; otherwise it returns 0.
     */
    private int isRemotePlay() {
        return (getBasePlayerListener() != null && getBasePlayerListener().isRemotePlay()) ? 1 : 0;
    }

    /**
     * Requires preparation. With the hardware decoder, it reports attached without calling the
     * core or setting the attached flag. With the soft decoder, it needs a created surface whose
     * size matches the video.
     */
    protected boolean attatchSurface() {
    
        boolean isAttatched = false;

        if (!isPlayerPrepared()) {
            return isAttatched;
        }

        if (decoderType == STP_JNI_NTFY_V_DEC_HW) {
            isAttatched = true;
        } else if (isSurfaceCreated() && isSurfaceSizeEqualVideoSize()) {
            int w = getVideoWidth();
            int h = getVideoHeight();
            isAttatched = playerCore.AttachSurface(this, getSurface(), w, h);
            setIsAttatched(isAttatched);
            LogHelper.d(TAG, "AttachSurface,w=" + w + ",h=" + h + " ret=" + isAttatched);
        }
        return isAttatched;
    
    }

    /**
     * Callbacks for the hardware-decode surface: the codec surface is handed to the core when
     * created and cleared with null when destroyed. Size changes are only logged.
     */
    private final SurfaceHolder.Callback sysPlusCallback = new SurfaceHolder.Callback() {
        public void surfaceCreated(SurfaceHolder holder) {
            Surface surface = holder.getSurface();
            boolean valid = surface != null && surface.isValid();
            if (valid) {
                LogHelper.d(TAG, "surfaceCreated 硬解+");
                if (playerCore != null) {
                    playerCore.SetCodecSurface(getSurface(), true);
                }
            }
        }

        public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
            LogHelper.d(TAG, "surfaceChanged 硬解+");
        }

        public void surfaceDestroyed(SurfaceHolder holder) {
            LogHelper.d(TAG, "surfaceDestroyed 硬解+");
            if (playerCore != null) {
                playerCore.SetCodecSurface(null, true);
            }
        }
    };

    /**
     * When preparation was already reported, for example after the surface came back, playback
     * starts again; otherwise preparation is reported now.
     */
    private void checkHasReportPrepare() {
        if (!isPlayerPrepared()) {
            return;
        }

        LogHelper.d(TAG, "hasReportPrepare:" + isHasReportPrepare());
        if (isHasReportPrepare()) {
            start();
        } else {
            onPrepared();
        }
    }

    /**
     * After an ad that is followed by video, it clears the attached, prepared and reported flags
     * before the base handling. isPlayerPrepared is then false until the next READY.
     */
    @Override
    protected void onCompletion() {
        if (isPlayAd() && isPlayVideo()) {
            setIsAttatched(false);
            setIsPlayerPrepared(false);
            setHasReportPrepare(false);
        }
        super.onCompletion();
    }

    /**
     * Subtitle context is opened first. For soft decoding on a normal view with a mismatched
     * surface, it resizes and returns early; preparation is then reported from surfaceChanged once
     * the sizes match. Hardware decoding reports preparation at once.
     */
    protected void onPlayerPrepared() {
        LogHelper.i(TAG, "onPlayerPrepared");
        
        playerCore.SubContextInit(this);
        if (needAttatchSurface()) {
    
            if (decoderType == STP_JNI_NTFY_V_DEC_SOFT) {
                // 如果是多视角播放
                if (surfaceView instanceof StereoVideoSurfaceView) {
                    ((StereoVideoSurfaceView) surfaceView).setVideoSize(getVideoWidth(),
                            getVideoHeight());
                } else {
                    if (!isSurfaceSizeEqualVideoSize()) {
                        setSurfaceSize(getVideoWidth(), getVideoHeight());
                        return;
                    } else {
                        attatchSurface();
                    }
                }
            }
        }
        
        checkHasReportPrepare();
    }

    /**
     * A stereo view always counts as matching; otherwise both dimensions must equal the last
     * surfaceChanged size.
     */
    private boolean isSurfaceSizeEqualVideoSize() {
    
            return surfaceView instanceof StereoVideoSurfaceView ||
            (getVideoWidth() == surfaceWidth && getVideoHeight() == surfaceHeight);
    
    }

    @Override
    public boolean set3DGlassesStatus(int istatus) {
        // Returns false without a core; otherwise it returns the core's result.
        if (playerCore == null) {
            return false;
        }
        return playerCore.Set3DGlassesStatus(istatus);
    }

    private void onVideoRawDataUpdate(int y, int u, int v, int stride, int width, int height,
            int aspect) {
        // Drops the frame when no listener is set.
        if (listener != null) {
            listener.onRawVideoDataUpdate(y, u, v, stride, width, height, aspect);
        }
    }

    /**
     * Restores the saved colour mode from preferences and resets the static 3D status.
     */
    @Override
    public void setInit3DNormal() {
        PlayerCorePreferences p = PlayerCorePreferences.getInstance(getContext());
        PlayerCore.set3DDisplayMode(p.get3DColorMode());
        PlayerCore.set3DStatus(1, 0);
    }

    /**
     * C 字幕回调（文本）
     */
    public void C2JSubTitle(String subinfo, int subinfoLen, int subInfoStyle) {
        C2JSubTitleCommon(null, subinfo, subInfoStyle);
    }

    /**
     * C 字幕回调（GBK 字节）
     */
    public void C2JSubTitle(final byte[] subinfo, int subinfoLen, int subInfoStyle) {
        C2JSubTitleCommon(subinfo, null, subInfoStyle);
    }

    /**
     * Style 1 decodes the bytes as GBK, style 0 uses the text, and any other style reports null
     * with 1024. The work is posted to the handler, and a decoding exception is caught so no info
     * is sent.
     */
    private void C2JSubTitleCommon(final byte[] iByte, final String iText, final int iStyle) {
        handler.post(new Runnable() {

            @Override
            public void run() {
                String subText = null;
                try {
                    if (1 == iStyle) {
                        subText = new String(iByte, "GBK");
                    } else if (iStyle == 0) {
                        subText = iText;
                    }
                    if (subText != null) {
                        LogHelper.d("zzz", "SoftPlayer C2JSubTitleCommon subText---" + subText + "---iStyle---" + iStyle);
                        onInfo(1024, subText);
                    } else {
                        onInfo(1024, null);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });

    }

    @Override
    public String readSubInfo(int playTime) {

        // Returns null when there is no core or the native call is missing; otherwise it reads the
        // subtitle for playTime using the current type and index.
        if (playerCore != null) {
            getCurrentPosition();

            LogHelper.d("zzz",
                    "SoftPlayer readSubInfo type:" + getSubTitleType() + "   index: "
                            + getSubTitleIndex() + " time =" + playTime);

            try {
                return playerCore.ReadSub(playTime, getSubTitleType(), getSubTitleIndex());
            } catch (UnsatisfiedLinkError ex) {
                ex.printStackTrace();
            }
        }

        return null;
    }

    @Override
    public void setSubTitleType(int type) {
        PlayerCore.setSubTitleType(type);
    }

    @Override
    public int getSubTitleType() {
        return PlayerCore.getSubTitleType();
    }

    @Override
    public int getSubTitlePlugList(int index) {
        return PlayerCore.getSubTitlePlugList(index);
    }

    @Override
    public void resetSubTitlePlugList() {
        PlayerCore.resetSubTitlePlugList();
    }

    /**
     * Expects a live core; coreContextDone calls it only after confirming the core is loaded.
     */
    @Override
    public void subContextDone() {
        playerCore.SubContextDone();
    }

    @Override
    public void disableSub() {
        if (playerCore != null) {
            playerCore.DisableSub(getSubTitleType(), getSubTitleIndex());
        }
    }

    @Override
    public int seekToSub(int playTime) {
        // Returns -1 when no core is held.
        if (playerCore != null) {
            return playerCore.SeekToSub(playTime);
        } else {
            return -1;
        }
    }

    /**
     * Packs the three values as "type:index:msg", so (1,0,2) gives "1:0:2". It then reports them
     * as 1025 on the handler's thread.
     */
    public void OpenSubtitleCallback(final int type, final int index, final int msg) {
        if (handler != null) {
            final String extra = type + ":" + index + ":" + msg;
            LogHelper.d("zzz", "SoftPlayer OpenSubtitleCallback :" + extra);
            handler.post(new Runnable() {

                @Override
                public void run() {
                    onInfo(1025, extra);
                }
            });
        }
    }

    @Override
    public boolean isContainSubTitlePlugPostion(int index) {
        return PlayerCore.isContainSubTitlePlugPostion(index);
    }

    @Override
    public boolean hasSubTitle() {
        return PlayerCore.hasSubTitle(getSubTitleType(), getSubTitleIndex());
    }

    @Override
    public void setSubTitle(boolean hasSubTitle) {
        PlayerCore.setSubTitle(getSubTitleType(), getSubTitleIndex(), hasSubTitle);
    }

    @Override
    public void clearSubTitle() {
        PlayerCore.clearSubTitle();
    }

    /**
     * Removes only the callback that the last setSurfaceView registered.
     */
    @Override
    public final void removeSurfaceHolderCallback() {
    
        if (holder != null) {
            holder.removeCallback(callback);
        }
    
    }

    /**
     * A stereo view provides its own surface; otherwise the holder's surface is used.
     */
    private Surface getSurface() {
        Surface surface = surfaceView instanceof StereoVideoSurfaceView ?
                ((StereoVideoSurfaceView) surfaceView).getViewSurface()
                : getHolder().getSurface();
        return surface;
    }

    /**
     * Stored statically in PlayerCore; frames then arrive through NotifyRawData and
     * onVideoRawDataUpdate.
     */
    public void setReturnRawData(boolean isRawData) {
        PlayerCore.setReturnRawData(isRawData);
    }
}
