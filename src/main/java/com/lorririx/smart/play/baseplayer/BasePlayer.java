/*
 * Holds the state and control flow shared by every media player backend: subclasses do the
 * decoding through the abstract methods, while this class checks a play request, may resolve an
 * HTTP redirect on a worker thread, and then calls startToPlay once. Prepared, ready, attached and
 * start-called flags are reset on each play and gate start and seek requests. Player events go to
 * either the ad listener or the main listener depending on isPlayAd, and some are also reported as
 * info codes. The screen mode and HTTP user agent are static, so all instances share them, and the
 * mode is turned into surface view dimensions from the video and window sizes.
 */
package com.lorririx.smart.play.baseplayer;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;

import com.lorririx.smart.common.utils.LogHelper;
import com.lorririx.smart.common.utils.NetUtils;
import com.lorririx.smart.common.utils.ScreenSize;
import com.lorririx.smart.common.utils.ScreenSizeUtil;
import com.lorririx.smart.play.view.StereoVideoSurfaceView;
import com.lorririx.smart.play.view.StormSurface;
import com.lorririx.smart.utils.MediaAudioInfo;
import com.lorririx.smart.utils.MediaVideoInfo;

import java.net.MalformedURLException;
import java.net.URL;

public abstract class BasePlayer {
	protected String TAG = "UnKownBasePlayer";
	private Context context;
	private String path;
	private String videoID;
	protected BasePlayerListener listener;// 主窗口播放器监听器
	private BasePlayerAdListener adListener;// 广告播放器监听器
	private GetRedirectUrlThread redirectThread;
	private boolean isReady;
	private boolean isPlayerPrepared;
	private int playTime;
	/**
	 * Pixel aspect as a 16.16 fixed-point value: setScreenMode divides it by 65536, so 65536 means
	 * 1.0, and 0 or below is treated as 1.0; doPlay clears it to 0 for each new playback.
	 */
	protected int mAspect;
	private boolean isAttatched;// Surface是否已附加
	protected SurfaceHolder holder;
	private boolean isStartToPlayAlreadyCalled = false;
	private StormSurface surfaceFlipper;
	protected SurfaceView surfaceView;
	/**
	 * Never assigned here, yet playInit, stop and onRedirected dereference it, so a subclass must
	 * set it before any of those run; posted work runs on the handler's thread.
	 */
	protected Handler handler;
	/**
	 * Static, so shared by every player and by redirect threads; only replaced by a non-empty
	 * value from play or by reset.
	 */
	private static String httpUserAgent;
	/**
	 * Static screen mode remembered across players; main-video players write it, ad players never
	 * do.
	 */
	private static int screenMode;
	protected OnBHDListener bhdListener;
	/**
	 * Optional window size override; when both are non-zero setScreenMode uses them instead of
	 * measuring the Activity screen.
	 */
	private int windowWidth;
	private int windowHeight;
	public BasePlayer(Context context) {
		this.context = context;
	}
	public BasePlayer(Context context, StormSurface surfaceFlipper) {
		this.context = context;
		this.surfaceFlipper = surfaceFlipper;
	}
	/**
	 * Fails only when there is no context; otherwise clears all per-playback flags and drops
	 * pending handler work, such as a queued redirect result, so it cannot act on the new
	 * playback.
	 */
	protected boolean playInit() {
		LogHelper.i(TAG, "playInit");
		if (context == null) {
			LogHelper.e(TAG, "context = null");
			return false;
		}
		initFlags();
		handler.removeCallbacksAndMessages(null);
		return true;
	}
	protected void initFlags() {
		setIsPlayerPrepared(false);
		setIsReady(false);
		setIsAttatched(false);
		setUnSeekableVideo(false);
		setIsStartToPlayAlreadyCalled(false);
		setHasReportPrepare(false);
	}
	/**
	 * Types 1 and 3 count as system players; onSeekToComplete skips its pause check for them.
	 */
	public final boolean isSystemPlayer() {
		return getBasePlayerType() == 1
				|| getBasePlayerType() == 3;
	}
	public final boolean isNotSysPlayer() {
		return getBasePlayerType() != 1;
	}
	/**
	 * Returns true once the request is accepted, not when playback starts; a failed startToPlay is
	 * reported later through onError(10000). The try count is reported, any earlier redirect is
	 * cancelled, then either a redirect thread starts or doPlay runs directly.
	 */
	public boolean play(String path, String httpUserAgent, int playTime) {
		LogHelper.d(TAG, "play " + this);
		if (!playInit(path, httpUserAgent, playTime)) {
			LogHelper.e(TAG, "invalid play params");
			return false;
		}
		onPlayTryCount();
		initRedirectThread();
		if (needRedirect()) {
			redirectOnlineUrl();
		} else {
			doPlay();
		}
		return true;
	}
	/**
	 * An empty or null path fails before any state is touched; then the context check and flag
	 * reset run, and only then are path, play time and user agent stored. An empty user agent
	 * keeps the previous static one.
	 */
	private final boolean playInit(String path, String httpUserAgent,
			int playTime) {
		if (TextUtils.isEmpty(path)) {
			LogHelper.e(TAG, "path = " + path);
			return false;
		}
		if (!playInit()) {
			return false;
		}
		setPath(path);
		LogHelper.d("czy", "playInit 新播放器设置播放进度 " + playTime);
		setPlayTime(playTime);
		if (!TextUtils.isEmpty(httpUserAgent)) {
			BasePlayer.httpUserAgent = httpUserAgent;
		}
		// Makes this player's surface view the flipper's displayed child; skipped for audio-only
		// players with no surface view.
		if (surfaceFlipper != null && surfaceView != null) {
			surfaceFlipper.setDisplaySurface(surfaceView);
		}
		return true;
	}
	/**
	 * Reports info 1021 with extra 1 (pause sends 0), then reapplies the remembered screen mode,
	 * or mode 0 for an ad player.
	 */
	public void start() {
		onInfo(1021, 1);
		setScreenMode();
	}
	public void pause() {
		onInfo(1021, 0);
	}
	/**
	 * Cancelling the redirect thread and clearing the handler queue keeps a late redirect result
	 * from calling doPlay after stop.
	 */
	public void stop() {
		LogHelper.d(TAG, "stop " + this);
		setIsReady(false);
		initRedirectThread();
		handler.removeCallbacksAndMessages(null);
	}
	/**
	 * Checks run in this order and stop at the first failure; attatchSurface is only tried once
	 * the player is prepared and has a video stream, and may attach the surface as a side effect.
	 * With no listener the start is allowed.
	 */
	protected boolean canStart() {
		if (!isPlayerPrepared()) {
			LogHelper.w(TAG, "not prepared,cannot start now");
		} else if (needAttatchSurface() && !attatchSurface()) {
			LogHelper.w(TAG, "surface not attached,cannot start now");
		} else if (!isReady()) {
			LogHelper.w(TAG, "not ready,cannot start now");
		} else if (listener == null || listener.canStart()) {
			return true;
		}
		return false;
	}
	/**
	 * Only clears readiness here; onSeekToComplete sets it back, so canStart fails while a seek is
	 * in progress.
	 */
	public void seekTo(int msec) {
		setIsReady(false);
	}
	/**
	 * A seek to exactly getDuration() is accepted; only values beyond it are refused.
	 */
	protected boolean canSeekTo(int msec) {
		if (!isPlayerPrepared()) {
			LogHelper.e(TAG, "not prepared, cannot seek");
		} else if (isUnSeekableVideo()) {
			LogHelper.e(TAG, "video is unseekable:" + msec);
		} else if (msec > getDuration()) {
			LogHelper.e(TAG, "seekTime is too larger:" + msec);
		} else {
			return true;
		}
		return false;
	}
	public final void setIsReady(boolean isReady) {
		this.isReady = isReady;
		LogHelper.d(TAG, "set isReady = " + isReady);
	}


	public void setIsPlayAd(boolean isPlayAd) {
	}
	public void setIsPlayVideo(boolean isPlayVideo) {
	}
	/**
	 * Restores the shared statics for all players: screen mode 0 and the built-in default user
	 * agent.
	 */
	public static void reset() {
		screenMode = 0;
		httpUserAgent = "Mozilla/5.0 (Linux; U; Android 4.0.2; en-us; Galaxy Nexus Build/ICL53F) AppleWebKit/534.30 (KHTML, like Gecko) Version/4.0 Mobile Safari/534.30";
	}
	/**
	 * True only when both the ready flag and the prepared flag are set, so setIsReady(true) alone
	 * is not enough.
	 */
	public boolean isReady() {
		return isReady && isPlayerPrepared();
	}
	protected final void setIsStartToPlayAlreadyCalled(
			boolean isStartToPlayAlreadyCalled) {
		this.isStartToPlayAlreadyCalled = isStartToPlayAlreadyCalled;
	}
	private final boolean isStartToPlayAlreadyCalled() {
		return isStartToPlayAlreadyCalled;
	}
	public final boolean isLocalVideoPath() {
		return listener == null ? false : listener.isLocalVideoPath();
	}
	/**
	 * Only remote plain http paths are redirected: local videos, loopback addresses and paths
	 * containing the :30010/UTF8/ segment play as given, and https fails isHttpPath. path is
	 * non-empty here because playInit checked it.
	 */
	private final boolean needRedirect() {
		return !isLocalVideoPath() && !path.contains("127.0.0.1")
				&& !path.contains(":30010/UTF8/") && isHttpPath();
	}
	/**
	 * Any string java.net.URL cannot parse, including one with an unknown protocol, yields false.
	 */
	private final boolean isHttpPath() {
		try {
			URL url = new URL(path);
			String protocal = url.getProtocol();
			return protocal.equalsIgnoreCase("http") ? true : false;
		} catch (MalformedURLException e) {
		}
		return false;
	}
	public final void setBasePlayerListener(BasePlayerListener listener) {
		this.listener = listener;
	}
	protected BasePlayerListener getBasePlayerListener() {
		return listener;
	}
	public final void setBasePlayerAdListener(BasePlayerAdListener adListener) {
		this.adListener = adListener;
	}


	/**
	 * Returns true when the mode was applied or deferred; false for a non-Activity context, a
	 * negative mode, no surface view, or a zero video size on an ad or already prepared player.
	 */
	@SuppressLint("NewApi")
	public final boolean setScreenMode(int mode) {
		if (!(context instanceof Activity)) {
			return false;
		} else if (!isValidMode(mode)) {
			return false;
		}
		int videoHeight = getVideoHeight();
		int videoWidth = getVideoWidth();
		if (videoWidth == 0 || videoHeight == 0) {
			// 广告视频像素不能是0或空
			if (isPlayAd()) {
				return false;
			}
			// 视频未准备好时记录下来，待准备好之后再设置
			if (isPlayerPrepared()) {
				return false;
			} else {
				screenMode = mode;
				return true;
			}
		}
		// These locals shadow the override fields of the same names; the fields win only when both
		// are non-zero, otherwise the Activity's screen is measured.
		int windowWidth = 0;
		int windowHeight = 0;
		if (this.windowHeight != 0 && this.windowWidth != 0) {
			windowWidth = this.windowWidth;
			windowHeight = this.windowHeight;
		} else {
			ScreenSize screenSize = new ScreenSize();
			ScreenSizeUtil.getScreenSize((Activity) context, screenSize);
			windowWidth = screenSize.getScreenWidth();
			windowHeight = screenSize.getScreenHeight();
		}
		// Worked example used below: a 1920x1080 window, a 640x480 video and mAspect 0 give aspect
		// = 1.333 and targetAspect = 1.778.
		double windowAspect = 1;
		if (mAspect > 0) 
		{
			windowAspect = mAspect / 65536.0;
		}
		int dw = windowWidth;
		int dh = windowHeight;
		double aspect = windowAspect * videoWidth / videoHeight;
		double targetAspect = (double) windowWidth / windowHeight;
		switch (mode) {
		// Modes 0 and 1 fit the whole picture inside the window: in the example targetAspect is
		// not below aspect, so dw = 1080 * 1.333 = 1440 and dh stays 1080.
		case 0:
		case 1:
			if (targetAspect < aspect) {
				dh = (int) (windowWidth / aspect);
			} else {
				dw = (int) (windowHeight * aspect);
			}
			break;
		// Mode 2 stretches to the full window, ignoring the video aspect.
		case 2:
			dw = windowWidth;
			dh = windowHeight;
			break;
		// Mode 3 fills the window and lets the picture overflow: in the example dh = 1920 / 1.333
		// = 1440 with dw kept at 1920.
		case 3:
			if (targetAspect < aspect) {
				dw = (int) (windowHeight * aspect);
			} else {
				dh = (int) (windowWidth / aspect);
			}
			break;
		// Mode 4 keeps the video's own size on each axis smaller than the window, giving 640x480
		// in the example; larger axes stay at window size. Modes above 4 keep the full window.
		case 4:
			if (videoHeight < windowHeight) {
				dh = videoHeight;
			}
			if (videoWidth < windowWidth) {
				dw = videoWidth;
			}
			break;
		default:
			break;
		}
		LogHelper.d(TAG, "setScreenMode = " + mode + " dw = " + dw + " dh = "
				+ dh);
		// A hidden view is not resized, but the mode is still recorded below and true is returned.
		if (surfaceView.isShown()) {
			// The stereo view takes scale ratios relative to the window instead of layout pixels;
			// the mode 0 example gives 1440/1920 = 0.75 and 1.0.
			if (surfaceView instanceof StereoVideoSurfaceView) {
				float xRatio = (float) dw / windowWidth;
				float yRatio = (float) dh / windowHeight;
				((StereoVideoSurfaceView) surfaceView).setScreenRatio(xRatio,
						yRatio);
			} else {
				ViewGroup.LayoutParams params = surfaceView.getLayoutParams();
				params.width = dw;
				params.height = dh;
				surfaceView.setLayoutParams(params);
			}
		}
		// Ad players apply their mode without overwriting the main video's remembered mode.
		if (!isPlayAd()) {
			BasePlayer.screenMode = mode;
		}
		return true;
	}
	public final int getScreenMode() {
		return BasePlayer.screenMode;
	}
	protected void setSurfaceAspect(int aspect) {
		if (holder == null) {
			return;
		}
	}
	/**
	 * Non-positive sizes and stereo views are ignored; otherwise the holder's buffer is fixed to
	 * the video size and the layout recomputed, since setScreenMode depends on the video size.
	 */
	protected void setSurfaceSize(int width, int height) {
		if (holder == null) {
			return;
		}
		if (surfaceView instanceof StereoVideoSurfaceView) {
			return;
		}
		if (width > 0 && height > 0) {
			LogHelper.d(TAG, "setSurfaceSize,holder:" + holder + ",width:"
					+ width + ",height:" + height);
			holder.setFixedSize(width, height);
			setScreenMode();
		}
	}
	protected boolean needAttatchSurface() {
		return surfaceView != null && hasVideoStream();
	}
	/**
	 * Runs at most once per playInit cycle, guarded by the start-called flag, so a duplicate
	 * redirect callback cannot start a second playback.
	 */
	protected void doPlay() {
		LogHelper.d(TAG, "doPlay");
		if (isStartToPlayAlreadyCalled()) {
			LogHelper.i(TAG, "startToPlay is already called before");
			return;
		}
		LogHelper.i("shz","播放地址为"+path+"起始时间为"+playTime);
		mAspect = 0;
		setIsStartToPlayAlreadyCalled(true);
		if (!startToPlay()) {
			onError(10000);
		}
	}
	/**
	 * Also records that preparation was reported; only one listener is notified, chosen by
	 * isPlayAd.
	 */
	protected void onPrepared() {
		setIsReady(true);
		setHasReportPrepare(true);
		if (isPlayAd()) {
			if (adListener != null) {
				LogHelper.d(TAG, "ad prepare");
				adListener.onAdPrepared(this);
			}
		} else {
			if (listener != null) {
				LogHelper.d(TAG, "video prepare");
				listener.onPrepared(this);
			}
		}
	}
	protected void onCompletion() {
		if (isPlayAd()) {
			if (adListener != null) {
				LogHelper.d(TAG, "ad complete");
				adListener.onAdCompletion(this);
			}
		} else {
			if (listener != null) {
				LogHelper.d(TAG, "video complete");
				listener.onCompletion(this);
			}
		}
	}
	/**
	 * Main-video errors are first reported as info 903 with the error code, but only when a
	 * listener exists; ad errors are not counted.
	 */
	protected final void onError(int errorCode) {
		if (isPlayAd()) {
			if (adListener != null) {
				adListener.onAdError(this, errorCode);
			}
		} else {
			if (listener != null) {
				onPlayErrorCount(errorCode);
				listener.onError(this, errorCode);
			}
		}
	}
	/**
	 * Non-system players are paused when the listener refuses to start, then readiness is restored
	 * before the listener hears of the seek.
	 */
	protected final void onSeekToComplete() {
		if (listener == null) {
			LogHelper.e(TAG, "listener = null");
			return;
		}
		if (!isSystemPlayer() && listener != null) {
			if (!listener.canStart()) {
				pause();
			}
		}
		setIsReady(true);
		listener.onSeekToComplete(this);
	}
	/**
	 * Unlike onInfo, this drops the event entirely when the player is not playing an ad.
	 */
	protected final void onAdInfo(int what, int extra) {
		if (!isPlayAd()) {
			return;

		}
		if (adListener != null) {
			adListener.onAdInfo(this, what, extra);
		}
	}
	protected final void onInfo(int what, int extra) {
		if (isPlayAd()) {
			if (adListener != null) {
				adListener.onAdInfo(this, what, extra);
			}
		} else {
			if (listener != null) {
				listener.onInfo(this, what, extra);
			}
		}
	}
	protected final void onInfo(int what, String info) {
		if (isPlayAd()) {
			if (adListener != null) {
				adListener.onAdInfo(this, what, info);
			}
		} else {
			if (listener != null) {
				listener.onInfo(this, what, info);
			}
		}
	}
	/**
	 * Info 902 is sent once per accepted play call, before any redirect.
	 */
	protected final void onPlayTryCount() {
		onInfo(902, 0);
	}
	protected final void onPlayErrorCount(int errorType) {
		onInfo(903, errorType);
		
	}
	/**
	 * Cancels any running redirect first, so redirectThread tracks at most one thread.
	 */
	private void redirectOnlineUrl() {
		initRedirectThread();
		redirectThread = new GetRedirectUrlThread(path);
		redirectThread.start();
	}
	private void initRedirectThread() {
		if (redirectThread != null) {
			LogHelper.d(TAG, "cancelTask " + redirectThread);
			redirectThread.cancelTask();
			redirectThread = null;
		}
	}
	/**
	 * Resolves the redirect off the handler thread through NetUtils.getRedirectUrl with the shared
	 * user agent, checking cancellation before and after the network call.
	 */
	private class GetRedirectUrlThread extends Thread {
		private String url;
		private boolean cancelled;
		public GetRedirectUrlThread(String url) {
			this.url = url;
			cancelled = false;
			LogHelper.d(TAG, "new GetRedirectUrlThread " + this + ",url = "
					+ url);
		}
		/**
		 * Interrupts a blocking call and sets the flag checked in isCancelled.
		 */
		public void cancelTask() {
			interrupt();
			cancelled = true;
		}
		/**
		 * interrupted() also clears this thread's interrupt status; it is only called from run, on
		 * this thread.
		 */
		private boolean isCancelled() {
			if (cancelled || interrupted()) {
				LogHelper.d(TAG, "isCancelled = true," + this);
				return true;
			}
			return false;
		}
		@Override
		public void run() {
			if (isCancelled()) {
				return;
			}
			LogHelper.d(TAG, "redirecting..." + this);
			String redirectedUrl = NetUtils.getRedirectUrl(url,
					BasePlayer.httpUserAgent);
			if (!isCancelled()) {
				onRedirected(redirectedUrl);
				LogHelper.d(TAG, "redirected..." + this);
			}
		}
	}
	/**
	 * Called on the redirect thread and hops to the handler thread. A result from a redirect
	 * thread that is no longer redirectThread is dropped; calls from other threads are always
	 * accepted. An empty result keeps the original path.
	 */
	public void onRedirected(final String redirectedUrl) {
		LogHelper.d(TAG, "redirected..." + this);
		final Thread caller = Thread.currentThread();
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (caller instanceof GetRedirectUrlThread && caller != redirectThread) {
					return;
				}
				if (!TextUtils.isEmpty(redirectedUrl)) {
					path = redirectedUrl;
				}
				doPlay();
			}
		});
	}
	/** The text as a JSON string's content: backslashes and quotes escaped. */
	static String escapeJson(String text) {
		// Backslashes are doubled before quotes are escaped, so the backslash added before a quote
		// is not doubled again: the text a"b\c becomes a\"b\\c.
		return text.replace("\\", "\\\\").replace("\"", "\\\"");
	}
	protected final int getDefaultMode() {
		return -1;
	}
	/**
	 * Any mode of 0 or more is valid as long as a surface view exists; the -1 from getDefaultMode
	 * is the exclusive lower bound.
	 */
	protected final boolean isValidMode(int mode) {
		return mode > getDefaultMode() && surfaceView != null;
	}
	protected abstract boolean startToPlay();
	public abstract boolean release();
	public abstract boolean isPlaying();
	public abstract int getCurrentPosition();
	public abstract int getDuration();
	public abstract boolean setNextPlaySegment(String path);
	public abstract boolean isSupported(String path);
	protected abstract boolean attatchSurface();
	protected abstract void detatchSurface();
	protected abstract void removeSurfaceHolderCallback();
	protected abstract void subContextDone();
	public abstract boolean hasVideoStream();
	public abstract int getVideoWidth();
	public abstract int getVideoHeight();
	public abstract MediaAudioInfo[] getMediaAudioInfo();
	public abstract MediaVideoInfo[] getMediaVideoInfo();
	public abstract void setPhysicalSize(double size);
	public abstract int get3DStatus();
	public abstract boolean set3DStatus(int status);
	public abstract boolean set3DGlassesStatus(int status);
	public abstract int get3DLayoutMode();
	public abstract boolean set3DLayoutMode(int format);
	public abstract int get3DDisplayMode();
	public abstract boolean set3DDisplayMode(int mode);
	public abstract boolean setLeftEyeMode(int mode);
	public abstract int getLeftEyeMode();
	public abstract boolean setRightEarMode(int mode);
	public abstract int getRightEarMode();
	public abstract void setInit3DNormal();
	public abstract void setSubTitle(boolean endable);
	public abstract void setSubTitleType(int type);
	public abstract int getSubTitleType();
	public abstract String getSubTitleFilePath();
	public abstract boolean setSubTitleFilePath(String filePath);
	public abstract boolean setSubTitleIndex(int index);
	public abstract int getSubTitleIndex();
	public abstract boolean hasSubTitle();
	protected abstract void resetSubTitlePlugList();
	public abstract boolean isContainSubTitlePlugPostion(int nPostionTime);
	public abstract int getSubTitlePlugList(int nPostionTime);
	public abstract int getThumbNail(String filePath);
	public abstract int seekToSub(int msec);
	protected abstract void clearSubTitle();
	public abstract void disableSub();
	protected abstract void OpenSubtitleCallback(int status, int max, int current);
	public abstract String readSubInfo(int index);
	public abstract int getDecoderType();
	public abstract void setDecoderType(int type);
	public abstract int getBasePlayerType();





	protected final String getPath() {
		return path;
	}


	protected final void setPath(String path) {
		this.path = path;
	}

	public String getVideoID() {
		return videoID;
	}

	public void setVideoID(String videoID) {
		this.videoID = videoID;
	}

	protected final int getPlayTime() {
		return playTime;
	}
	public final void setPlayTime(int playTime) {
		this.playTime = playTime;
	}


	protected final boolean isAttatched() {
		return isAttatched;
	}
	protected final void setIsAttatched(boolean isAttatched) {
		this.isAttatched = isAttatched;
	}
	protected final String getHttpUserAgent() {
		return httpUserAgent;
	}


	protected final SurfaceHolder getHolder() {
		LogHelper.d(TAG, "getHolder holder = " + holder);
		return holder;
	}
	public final String getSite() {
		return listener == null ? "" : listener.getSite();
	}

	public boolean isPlayAd() {
		return false;
	}


	public boolean isPlayVideo() {
		return true;
	}


	private boolean isUnSeekableVideo;
	public final boolean isUnSeekableVideo() {
		return isUnSeekableVideo;
	}
	protected final void setUnSeekableVideo(boolean isUnSeekableVideo) {
		this.isUnSeekableVideo = isUnSeekableVideo;
	}


	public int getM3u8Mode() {
		return 0;
	}
	public void setM3u8Mode(int mode) {
	}


	public int getM3u8Time() {
		return 0;
	}
	public void setM3u8Time(int nTime) {
	}


	public void setReturnRawData(boolean bReturnRawData) {
	}


	protected BasePlayerAdListener getAdListener() {
		return adListener;
	}


	public void setBHDListener(OnBHDListener bhdListener) {
		this.bhdListener = bhdListener;
	}

	/**
	 * Ad players always use mode 0; others use the shared mode, which setScreenMode may have
	 * stored earlier while the video size was still unknown.
	 */
	private void setScreenMode() {
		if (isPlayAd()) {
			setScreenMode(0);
		} else {
			setScreenMode(screenMode);
		}
	}
	public void setWindowWidth(int width){
		this.windowWidth=width;
		
	}
	public void setWindowHeight(int height){
		this.windowHeight=height;
		
	}

	public void disabldeSUBs() {
		subContextDone();

	}
	public void setHolder(SurfaceHolder holder) {
		this.holder = holder;

	}
	public interface OnBHDListener {
		boolean isBHDFile();
	}

	private boolean hasReportPrepare;
	protected boolean isHasReportPrepare() {
		return hasReportPrepare;
	}
	protected void setHasReportPrepare(boolean hasReportPrepare) {
		this.hasReportPrepare = hasReportPrepare;
	}

	private boolean isSurfaceCreated;
	protected boolean isSurfaceCreated() {
		return isSurfaceCreated;
	}
	protected void setSurfaceCreated(boolean isSurfaceCreated) {
		this.isSurfaceCreated = isSurfaceCreated;
	}
	/**
	 * A player without a surface view is treated as audio-only.
	 */
	protected final boolean isMusic() {
		return surfaceView == null;
	}
	protected final void resetSurfaceView() {
		if (surfaceFlipper != null) {
			surfaceFlipper.resetDisplayChild();
		}
	}
	protected StormSurface getSurfaceFlipper() {
		return surfaceFlipper;
	}
	public boolean isPlayerPrepared() {
		return isPlayerPrepared;
	}
	protected final void setIsPlayerPrepared(boolean isPlayerPrepared) {
		this.isPlayerPrepared = isPlayerPrepared;
	}
	protected final Context getContext() {
		return context;
	}
}
