/*
 * Abstract base for a surface-backed media player. It validates a play request, records the path,
 * start time and user agent, then either opens the video directly or first resolves an HTTP
 * redirect on a background thread. Readiness flags that playInit resets gate canStart and
 * canSeekTo; seekTo clears readiness until onSeekToComplete restores it. Screen mode and user
 * agent are static, so every instance shares them. Events reach a CyvetoPlayerListener through
 * onInfo, onPrepared and onCompletion, while 3D settings are written both to the instance
 * PlayerCore and to PlayerCore's static state.
 */
package com.lorririx.smart.play.baseplayer;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.graphics.SurfaceTexture;
import android.text.TextUtils;
import android.util.Log;
import android.view.Surface;
import android.view.SurfaceHolder;

import com.lorririx.smart.common.utils.LogHelper;
import com.lorririx.smart.common.utils.NetUtils;
import com.lorririx.smart.common.utils.ScreenSize;
import com.lorririx.smart.common.utils.ScreenSizeUtil;
import com.lorririx.smart.core.PlayerCore;
import com.lorririx.smart.play.call.CyvetoPlayerListener;
import com.lorririx.smart.utils.MediaAudioInfo;
import com.lorririx.smart.utils.MediaVideoInfo;

import java.net.MalformedURLException;
import java.net.URL;

public abstract class BaseSurfacePlayer extends ImpICyvetoPlayer{
	/**
	 * Several notify constants share a value (READY and SEEK_CURRENT_SEGMENT_END are both 2,
	 * NET_LOADING_START and NET_LOAD_SUCCESS are both 1), so a value only has meaning alongside
	 * the what or extra code it arrives with.
	 */
	public static final String noSubInfo = "NULL";
	public static final int STP_JNI_NTFY_CODEC_TYPE = 32;
	public static final int STP_JNI_NTFY_SEEK = 4;
	public static final int STP_JNI_NTFY_SEEK_SEEK_FAILED = -1;
	public static final int STP_JNI_NTFY_SEEK_ALWAYS_NOT_SUPPORT = 0;
	public static final int STP_JNI_NTFY_SEEK_TEMP_NOT_SUPPORT = 1;
	public static final int STP_JNI_NTFY_SEEK_CURRENT_SEGMENT_END = 2;		//当前分段播放完毕，可以seek到下个分段，用于嵌入式。
	public static final int STP_JNI_NTFY_MULSEG_INFO = 273;			//多段文件的分段信息
	public static final int STP_JNI_NTFY_READY = 2;					//准备就绪
	public static final int STP_JNI_NTFY_NET_LOADING_START = 1; // 缓冲开始
	public static final int STP_JNI_NTFY_NET_LOADING_END = 0; // 缓冲结束
	public static final int STP_JNI_NTFY_COMPLETE = 5;	//播放完成
	public static final int STP_JNI_NTFY_NET_BUFFERING = 18;
	public static final int STP_UI_NTFY_SEEK_FINISH = 19;			
	public static final int STX_JNI_NTFY_OPENFAIL = 7;
	public static final int STP_JNI_NTFY_NET_LOAD = 16;
	public static final int STP_JNI_NTFY_PLAY_SUCCESS = 3;		//Buffering之后开始播放
	public static final int STP_JNI_NTFY_NET_LOAD_SUCCESS = 1; 	// 网络加载数据工作成功
	public static final int STP_JNI_NTFY_NET_LOAD_FAILED = 0; 	// 网络加载数据工作失败
	public static final int NOTIFY_CURRENT_SEG_COMPLETE = 0x01000000;		//当前分段播放完毕，可以seek到下个分段，用于嵌入式。
	public static final int STP_JNI_NTFY_WARNING = 6;	//seek失败
	public static final int STP_UI_NTFY_HPLUS = 572; 	//H+ 播放成功  FOR REPORT 572
	public static final int  NOTIFY_ANOTHER_SEG_END = 0x00100000;			//另一段播放完毕退出。
	public static final int NOTIFY_ANOTHER_SEG = 0x00010000;				//另一段桢，回调返回
	public static final int STX_JNI_NTFY_PREPARE_BEFORE = 13;
	/**
	 * Static, so a mode chosen on one player carries over to the next until reset() sets it back
	 * to 0.
	 */
	private static int screenMode;
	/**
	 * Static and replaced only by a non-empty user agent in playInit, so an earlier value stays in
	 * use across instances; reset() restores the built-in default.
	 */
	private static String httpUserAgent;
	/**
	 * Built from the runtime class, so each subclass logs under its own simple name.
	 */
	protected final String TAG = getClass().getSimpleName() + " tag ";
	
	private boolean isPlayerPrepared;
	private String path;
	private int playTime;
	protected Activity mContext; 
	
	private boolean isAttatched;
	private boolean isUnSeekableVideo = false;
	private boolean isReady;
	private boolean isStartToPlayAlreadyCalled;
	protected boolean coreContextInited;
	private boolean hasReportPrepare;			//标记是否上报过start bufferring
	private boolean isSurfaceCreated;			//标记surface是否被成功创建
	/**
	 * At most one redirect resolution is live at a time; initRedirectThread cancels it before a
	 * new play, a new redirect or a stop.
	 */
	private GetRedirectUrlThread redirectThread;
	private int windowWidth;
	private int windowHeight;
	SurfaceHolder holder;
	protected String mPath;
	private String videoID;
	
	protected CyvetoPlayerListener listener;
	//通用的变量声明
	protected int mAspect; 	// 像素宽高比，16.16 定点数
	protected int decoderType = 1;
	protected Surface mSurface;
	protected SurfaceTexture mSurfaceTexture;
	protected PlayerCore playerCore;
	protected PlayState state = PlayState.Init;//播放器状态
	protected OnBHDListener bhdListener;
	protected enum PlayState {Init, Prepared, Start, Error, Stop};
	
	public static interface OnBHDListener {
		public boolean isBHDFile();
	}
	
	/**
	 * Player types 1 and 3 count as system players; onSeekToComplete skips its pause check for
	 * them.
	 */
	public boolean isSystemPlayer() {
		return getBasePlayerType() == 1 || getBasePlayerType() == 3;
	}

	public BaseSurfacePlayer(Activity context) {
		mContext = context;
	}
		
	/**
	 * Returns false only when no context was given; otherwise every per-play flag is cleared so a
	 * reused player can open again.
	 */
	protected boolean playInit() {
		LogHelper.i (TAG, "playInit");
		boolean result = true;
		if (mContext == null) {
			LogHelper.e(TAG, "context = null");
			result = false;
		} else {
			initFlags();
		}
		return result;
	}

	/**
	 * Clearing isStartToPlayAlreadyCalled here is what lets doPlay run again for a new path.
	 */
	protected void initFlags() {
		setIsPlayerPrepared(false);
		setIsReady(false);
		setIsAttatched(false);
		setUnSeekableVideo(false);
		setIsStartToPlayAlreadyCalled(false);
		setHasReportPrepare(false);
	}
	
	/**
	 * Wraps the texture in a new Surface and hands it to the subclass's setSurface; the texture is
	 * also kept for getmSurfaceTexture.
	 */
	@TargetApi(14)
	public void setSurfaceTexture(SurfaceTexture surfaceTexture) {
		mSurfaceTexture = surfaceTexture;
		setSurface(new Surface(mSurfaceTexture));
	}


	/**
	 * A true result only means the parameters were accepted, because opening happens later in
	 * doPlay or after redirection. Example: an empty path returns false and nothing is reported or
	 * opened.
	 */
	public boolean play(String path, String userAgent, int playTime) {
		boolean result = false;
		LogHelper.d (TAG, "play " + this);
		result = playInit(path, userAgent, playTime);
		if (!result) {
			LogHelper.e(TAG, "invalid play params");
		} else {
			// Reports info 902 once per accepted attempt, before any redirect or open, and any
			// pending redirect thread is then cancelled.
			onPlayTryCount();
			initRedirectThread();
			if (needRedirect()) {
				redirectOnlineUrl();
			} else {
				doPlay();
			}
		}
		return result;
	}

	/**
	 * 检查播放参数
	 * */
	private final boolean playInit(String path, String userAgent, int playTime) {
		boolean result = true;

		// TextUtils.isEmpty rejects both null and "", so needRedirect can later call path.contains
		// without a null check.
		if (TextUtils.isEmpty(path)) {
			result = false;
			LogHelper.e(TAG, "path = " + path);
		} else if (!playInit()) {
			result = false;
		} else {
			setPath(path);
			LogHelper.d("czy","playInit 新播放器设置播放进度 " + playTime);
			setPlayTime(playTime);

			// An empty user agent keeps the one set by an earlier call or by reset().
			if (!TextUtils.isEmpty(userAgent)) {
				httpUserAgent = userAgent;
			}
		}

		return result;
	}
	

	/**
	 * 通知开始播放并应用屏幕模式
	 */
	@Override
	public void start() {
		// Info 1021 with extra 1 marks playback started, then the saved screen mode is reapplied.
		// This needs a listener, since onInfo calls it without a null check.
		onInfo(1021, 1);
		setScreenMode();
	}

	@Override
	public void pause() {
		// Only reports info 1021 with extra 0; any actual pausing is left to subclasses.
		onInfo(1021, 0);
	}

	/**
	 * 标记未就绪并取消重定向任务
	 */
	@Override
	public void stop() {
		// Clearing readiness first makes canStart refuse until the player is ready again, and any
		// redirect still in flight is cancelled.
		LogHelper.d(TAG, "stop " + this);
		setIsReady(false);
		initRedirectThread();
	}
	
	/**
	 * All three checks must pass, in order: prepared, ready, and a listener that either is absent
	 * or agrees to start.
	 */
	protected boolean canStart() {
		boolean result = false;

		if(!isPlayerPrepared()) {
			LogHelper.w(TAG, "not prepared,cannot start now");
		} else if(!isReady()) {
			LogHelper.w(TAG, "not ready,cannot start now");
		} else if (listener == null || listener.canStart()) {
			result = true;
		}
		return result;
	}


	@Override
	public void seekTo(int msec) {
		// Readiness stays false until onSeekToComplete sets it again, so canStart refuses while a
		// seek is in flight.
		setIsReady(false);
	}

	/**
	 * A seek to exactly getDuration() is allowed; anything past it, an unprepared player or an
	 * unseekable video is rejected.
	 */
	protected boolean canSeekTo(int msec) {
		boolean result = false;

		if (!isPlayerPrepared()) {
			LogHelper.e(TAG, "not prepared, cannot seek");
		} else if (isUnSeekableVideo()) {
			LogHelper.e(TAG, "video is unseekable:" + msec);
		} else if (msec > getDuration()) {
			LogHelper.e(TAG, "seekTime is too larger:" + msec);
		} else {
			result = true;
		}

		return result;
	}



	public final void setIsReady(boolean isReady) {
		this.isReady = isReady;
		LogHelper.d(TAG, "set isReady = " + isReady);
	}

	/**
	 * Ready counts only while the player is also prepared, so clearing isPlayerPrepared alone
	 * makes this false.
	 */
	@Override
	public boolean isReady() {
		return this.isReady && isPlayerPrepared();
	}

	public boolean isPlayerPrepared() {
		return isPlayerPrepared;
	}

	protected final void setIsPlayerPrepared(boolean isPlayerPrepared) {
		this.isPlayerPrepared = isPlayerPrepared;
	}

	protected final void setIsStartToPlayAlreadyCalled(boolean isStartToPlayAlreadyCalled) {
		this.isStartToPlayAlreadyCalled = isStartToPlayAlreadyCalled;
	}
	private final boolean isStartToPlayAlreadyCalled() {
		return isStartToPlayAlreadyCalled;
	}

	protected final Context getContext() {
		return mContext;
	}

	protected final String getPath() {
		return path;
	}

	protected final void setPath(String path) {
		this.path = path;
	}

	protected final int getPlayTime(){
		return this.playTime;
	}

	public final void setPlayTime(int playTime){
		this.playTime = playTime;
	}

	
	/**
	 * 获取视频ID
	 * @return
	 */
	public String getVideoID() {
		return videoID;
	}

	/**
	 * 设置视频ID
	 */
	public void setVideoID(String videoID) {
		this.videoID = videoID;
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

	/**
	 * Returns "" rather than null when no listener is set.
	 */
	public final String getSite() {//APP定义
		return listener == null ? "" : listener.getSite();
	}

	public final boolean isUnSeekableVideo() {
		return isUnSeekableVideo;
	}

	protected final void setUnSeekableVideo(boolean isUnSeekableVideo) {
		this.isUnSeekableVideo = isUnSeekableVideo;
	}

	/***************************************************************
	 * 	First play part
	 ***************************************************************/

	protected boolean isLocalVideoPath() {
		return true;
	}
	
	private final boolean needRedirect() {
		return !isLocalVideoPath() && !path.contains("127.0.0.1") && !path.contains(":30010/UTF8/") && isHttpPath();
	}

	private final boolean isHttpPath() {
		try {
			URL url = new URL(path);
			return url.getProtocol().equalsIgnoreCase("http");
		} catch (MalformedURLException e) {
		}

		return false;
	}

	
	/**
	 * Mode must be non-negative. Without a known video size, the mode is only stored, and only
	 * before prepare and outside ads, so start() can apply it later.
	 */
	@Override
	@SuppressLint("NewApi")
	public boolean setScreenMode(int screenMode) {
		if (!(mContext instanceof Activity)) {
			return false;
		}

		if (!isValidMode(screenMode)) {
			return false;
		}

		int videoHeight = getVideoHeight();
		int videoWidth = getVideoWidth();

		if (videoWidth == 0 || videoHeight == 0) {
			if (isPlayAd()) {// 在播放广告
				return false;
			}
			// prepare之前，有可能到这里，只记录状态
			if (isPlayerPrepared()) {// prepare之后出现此情况，为非法逻辑
				return false;
			}
			BaseSurfacePlayer.screenMode = screenMode;// save screen mode
			return true;
		}

		int screenWidth;
		int screenHeight;
		// A window size set through setWindowWidth and setWindowHeight takes priority, and the
		// device screen size is used only while either is 0.
		if (windowHeight != 0 && windowWidth != 0) {
			screenWidth = windowWidth;
			screenHeight = windowHeight;
		} else {
			ScreenSize ss = new ScreenSize();
			ScreenSizeUtil.getScreenSize(mContext, ss);
			screenWidth = ss.getScreenWidth();
			screenHeight = ss.getScreenHeight();
		}
		double pixelratio = 1;
		if (mAspect > 0) {
			// mAspect is 16.16 fixed point, so 65536 means square pixels and 87381 gives about
			// 1.333; 0 or negative keeps a ratio of 1.
			pixelratio = mAspect/65536.0;			//mAspect保存真实的像素比例。	For SAR
		}

		int dw = screenWidth;
		int dh = screenHeight;

		// Example: a 640x480 video with square pixels on a 1920x1080 screen gives sar 1.333 and
		// dar 1.778.
		double sar = videoWidth * pixelratio / videoHeight;
		double dar = (double) screenWidth / screenHeight;
		switch (screenMode) {
		// Fits the whole picture. With the numbers above, dar is not below sar, so the width
		// shrinks to 1080 * 1.333 = 1440 and the height stays 1080.
		case 1:
		case 0:
			if (dar < sar) {
				dh = (int) (screenWidth / sar);
			} else {
				dw = (int) (screenHeight * sar);
			}
			break;
		// Stretches to the full screen and ignores the aspect ratio.
		case 2:
			dw = screenWidth;
			dh = screenHeight;
			break;
		// Fills the screen and crops the overflow. With the same numbers, dh becomes 1920 / 1.333
		// = 1440 and dw stays 1920.
		case 3:
			if (dar < sar) {
				dw = (int) (screenHeight * sar);
			} else {
				dh = (int) (screenWidth / sar);
			}
			break;
		// Each dimension falls back to the video's own size when that is smaller. Modes above 4
		// pass isValidMode and keep the full screen size.
		case 4:// 不超过视频原始尺寸
			if (videoHeight < screenHeight) {
				dh = videoHeight;
			}
			if (videoWidth < screenWidth) {
				dw = videoWidth;
			}
			break;
		}
		LogHelper.d(TAG, "setScreenMode = " + screenMode + " dw = " + dw + " dh = " + dh);
		// An ad is always shown in mode 0 (see setScreenMode()), and skipping the save keeps the
		// user's mode for the main video.
		if (!isPlayAd()) {
			BaseSurfacePlayer.screenMode = screenMode;// save screen mode
		}
		return true;
	}
	
	protected final int getDefaultMode() {
		return -1;
	}

	/**
	 * Any mode above -1 is valid, so every non-negative value passes, including ones no switch
	 * case handles.
	 */
	protected final boolean isValidMode(int screenMode) {
		return screenMode > getDefaultMode();
	}
	
	@Override
	public final int getScreenMode() {
		return screenMode;
	}


	/**
	 * 调用 开始播放
	 */
	protected void doPlay() {
		LogHelper.d(TAG, "doPlay");
		// A second call for the same play is ignored until initFlags clears the flag.
		if (isStartToPlayAlreadyCalled()) {
			LogHelper.i(TAG, "startToPlay is already called before");
			return;
		}
		LogHelper.i("shz", "播放地址为"+path+"起始时间为"+playTime);
		// Resetting the aspect makes setScreenMode use square pixels until the new stream sets
		// mAspect again.
		mAspect = 0; //重置视频保存比例
		setIsStartToPlayAlreadyCalled(true);
		// On failure, error 10000 goes to onError, which does nothing unless a subclass overrides
		// it.
		if(!openVideo()) {
			onError(10000);
		}
	}


	/***************************************************************
	 *	Callback part
	 ***************************************************************/
	
	protected void onError(int error) {
		
	}


	protected void onSeekToComplete() {
		if (listener == null) {
			LogHelper.e(TAG, "listener = null");
		} else {
			// Non-system players are paused if the listener currently refuses to start. Readiness
			// is set back before the listener is told, so its callback sees isReady() true while
			// still prepared.
			if(!isSystemPlayer()) {
				if (listener != null && !listener.canStart()) {
					pause();
				}
			}
			setIsReady(true);
			listener.onSeekToComplete(this);
		}
	}

	protected void onInfo(int what, int extra) {
		// Converts the extra to a decimal string, e.g. 0 becomes "0", and forwards it to the
		// string overload.
		onInfo(what, extra+"");
	}


	/**
	 * 尝试播放次数
	 */
	protected void onPlayTryCount() {
		onInfo(902, 0);
	}

	protected void onPlayErrorCount(int errorCode) {
		onInfo(903, errorCode);
	}

	/***************************************************************
	 * 	Redirect part
	 ***************************************************************/


	private void redirectOnlineUrl() {
		// Cancels any earlier resolution first, so only the newest thread can reach onRedirected.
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
	 * Resolves the final URL off the calling thread. The result is discarded if the thread was
	 * cancelled while the blocking network call ran.
	 */
	private class GetRedirectUrlThread extends Thread {
		private String url;
		private boolean cancelled;

		public GetRedirectUrlThread(String url) {
			this.url = url;

			cancelled = false;

			LogHelper.d(TAG, "new GetRedirectUrlThread " + this + ",url = " + url);
		}

		/**
		 * Interrupts the thread and also sets a flag, because interrupted() clears the interrupt
		 * status the first time it is read.
		 */
		public void cancelTask() {
			interrupt();
			cancelled = true;
		}
		
		private boolean isCancelled() {
			// interrupted() tests the current thread, which inside run is this thread.
			if (cancelled || interrupted()) {
				LogHelper.d(TAG, "isCancelled = true," + this);
				return true;
			} else {
				return false;
			}
		}

		@Override
		public void run() {
			if (isCancelled()) {
				return;
			}

			LogHelper.d(TAG, "redirecting..." + this);
			String direUrl = NetUtils.getRedirectUrl(url, httpUserAgent);
			// Checked again after the network call so a stop or a newer play during resolution
			// drops this result.
			if (!isCancelled()) {
				onRedirected(direUrl);
				LogHelper.d(TAG, "redirected..." + this);
			}
		}
	}

	/**
	 * An empty or null result leaves the original path in place.
	 */
	public void onRedirected(String direUrl) {
		LogHelper.d(TAG, "redirected..." + this);
		if (!TextUtils.isEmpty(direUrl)) {
			path = direUrl;
		}
	}

	public boolean isPlayAd() {
		return false;
	}


	public boolean isPlayVideo() {
		return true;
	}
	
	public void setIsPlayAd(boolean isAd) {
		
	}


	public void setIsPlayVideo(boolean isPlay) {
		
	}
	
	/***************************************************************
	 *	M3u8 Part
	 ***************************************************************/
	
	public void setM3u8Mode(int mode) {
	};

	public void setM3u8Time(int time) {
	};
	
	public int getM3u8Mode() {
		return 0;
	}
	
	public int getM3u8Time() {
		return 0;
	}
	

	/***************************************************************
	 *	相关方法
	 ***************************************************************/
	
	private void setScreenMode() {
		// Ads always use mode 0, and the shared saved mode is used otherwise.
		if(isPlayAd()) {
			setScreenMode(0);
		} else {
			setScreenMode(screenMode);
		}
	}
	
	/**
	 * Restores the shared defaults for every instance: screen mode 0 and the built-in user agent
	 * string.
	 */
	public static void reset() {
		screenMode = 0;
		httpUserAgent = "Mozilla/5.0 (Linux; U; Android 4.0.2; en-us; Galaxy Nexus Build/ICL53F) AppleWebKit/534.30 (KHTML, like Gecko) Version/4.0 Mobile Safari/534.30";
	}

	@Override
	public void setWindowWidth(int windowWidth) {
		this.windowWidth = windowWidth;
	}
	@Override
	public void setWindowHeight(int windowHeight) {
		this.windowHeight = windowHeight;
	}
	protected boolean isHasReportPrepare() {
		return hasReportPrepare;
	}

	protected void setHasReportPrepare(boolean hasReportPrepare) {
		this.hasReportPrepare = hasReportPrepare;
	}
	
	protected boolean isSurfaceCreated() {
		return isSurfaceCreated;
	}
	

	protected void setSurfaceCreated(boolean isSurfaceCreated) {
		this.isSurfaceCreated = isSurfaceCreated;
	}
	
	@Override
	public void setReturnRawData(boolean needRawData) {
		
	}

	@Override
	public boolean hasSubTitle() {
		return true;
	}
	
	protected abstract void subContextDone();

	protected abstract void clearSubTitle();

	protected abstract void init();

	protected abstract void detatchSurface();

	protected abstract boolean attatchSurface();

	protected abstract void OpenSubtitleCallback(int what, int arg1, int arg2);
	

	@Override
	public abstract String getSubTitleFilePath();
	@Override
	public abstract int getSubTitleType();
	@Override
	public abstract void setSubTitle(boolean hasSubTitle);

	@Override
	public abstract void setSubTitleType(int subTitleType);

	public abstract String readSubInfo(int subTitleType);
	@Override
	public abstract boolean setSubTitleIndex(int index);
	@Override
	public abstract int getSubTitleIndex();
	public abstract boolean setVideoPath(String path);
	/**设置播放地址及起始时间
	 * @param sUrl:视频url地址,startTick：播放起始时间
	 */
	public boolean setVideoPath(String sUrl,int startTick){
		// The start time is stored before delegating so the subclass's open can read it through
		// getPlayTime.
		setPlayTime(startTick);
		return setVideoPath(sUrl);
	}
	public abstract void setSurface(Surface surface);
	protected abstract void resetSubTitlePlugList();
	/**获取内置字幕列表。
	 * @param nCurSelect：内置字幕索引序号
	 */
	@Override
	public abstract int getSubTitlePlugList(int nCurSelect);
	/**判断当前视频是否支持显示内置字幕。
	 * @param nTag：内置字幕索引序号
	 */
	@Override
	public abstract boolean isContainSubTitlePlugPostion(int nTag);
	/**播放过程中切换字幕。
	 * @param subTitlePath：字幕文件所在路径
	 */
	@Override
	public abstract boolean setSubTitleFilePath(String subTitlePath);
	@Override
	public abstract MediaAudioInfo[] getMediaAudioInfo();
	@Override
	public abstract MediaVideoInfo[] getMediaVideoInfo();
	/**
	 * 获取视频画面的宽度
	 */
	@Override
	public abstract int getVideoWidth();
	/**
	 * 获取视频画面的高度
	 */
	@Override
	public abstract int getVideoHeight();
	/**
	 * 是否正在播放
	 */
	@Override
	public abstract boolean isPlaying();
	/**
	 * @return int 当前的播放位置
	 */
	@Override
	public abstract int getCurrentPosition();
	/**
	 * 获取视频的总的时长
	 */
	@Override
	public abstract int getDuration();
	/**
	 * 获取视频缩略图。
	 * @param outputDir：缩略图保存路径。
	 * */
	@Override
	public abstract int getThumbNail(String outputDir);
	/**
	 * 是否含有视频流
	 */
	public abstract boolean hasVideoStream();
	/**
	 * 释放多媒体资源
	 */
	@Override
	public abstract void release();
	/**
	 * This function is shut down subtitles
	 * 关闭内置字幕
	 */
	@Override
	public abstract void disableSub();
	/**
	 * seek at subtitles
	 * seek字幕
	 * @param sec
	 * @return
	 */
	@Override
	public abstract int seekToSub(int sec);
	@Override
	public abstract void setInit3DNormal();
	@Override
	public abstract int getLeftEyeMode();
	@Override
	public abstract int getRightEarMode();
	@Override
	public abstract boolean setLeftEyeMode(int leftMode);
	@Override
	public abstract boolean setRightEarMode(int rightMode);
	@Override
	public abstract boolean set3DGlassesStatus(int iStatus);
	public abstract int getDecoderType();
	public abstract void setDecoderType(int type);
	public abstract boolean openVideo();
	
	/**
	 * 获取视频音频信息
	 */
	public String getAudioInfo() {
		// Returns null when no core exists; setAudioStream, setAudioPlayOffset and
		// setHlsBandwidths likewise return -1 and getHlsBandwidths returns null.
		if (playerCore != null){
			return playerCore.GetAudioInfo();
		} else {
			return null;
		}
	}
	
	/**
	 * 获取媒体文件关联信息
	 */
	public String getMediaDetailInfo() {
		if (playerCore != null){
			return playerCore.GetMediaDetailInfo();
		} else {
			return null;
		}
	}
	
	/**
	 * 切换音轨
	 */
	public int setAudioStream(int index) {
		if (playerCore != null){
			return playerCore.SetAudioStream(index);
		} else {
			return -1;
		}
	}
	
	/**
	 * 设置音频播放偏移
	 */
	public int setAudioPlayOffset(int index, int offset) {
		if (playerCore != null){
			return playerCore.SetAudioPlayOffset(index, offset);
		} else {
			return -1;
		}
	}
	
	/**
	 * 获取hls码率列表
	 */
	public int[] getHlsBandwidths() {
		if (playerCore != null){
			return playerCore.hlsGetBandwidths();
		} else {
			return null;
		}
	}
	
	/**
	 * 设置hls码率选择方式
	 */
	public int setHlsBandwidths(int auto, int bandwidth) {
		if (playerCore != null){
			return playerCore.hlsSetBandwidthMethod(auto, bandwidth);
		} else {
			return -1;
		}
	}
	

	/**
	 * Needs a listener; onCompletion, onInfo and onPrepared all call it without a null check.
	 */
	protected void onCompletion(){
		System.out.println("onCompletion");
		listener.onCompletion(this);
	};
	protected void onInfo(int what, String extra) {
		System.out.println(TAG + " oninfo " + what + " " + extra);
		listener.onInfo(this, what, extra);
	};
	protected void onPrepared() {
		listener.onPrepared(this);
	};
	
	@Override
	public boolean set3DMode(int layoutMode, int displayMode) {
		int decodeType = getDecoderType();
		// Any decoder type other than 0 takes this branch. Layout 4096 means 3D off and returns at
		// once; any other layout is written to PlayerCore's static state, then the player switches
		// to base player type 2.
		if (decodeType != 0) {
			if (layoutMode == 4096) {
				return true;
			}
			
			PlayerCore.resetLeftEyeMode();
			PlayerCore.set3DLayoutMode(layoutMode);
			PlayerCore.set3DStatus(0, 0);
			PlayerCore.set3DDisplayMode(displayMode);
			if (!switchBasePlayer(2)) {
				LogHelper.e(TAG, "fail to switch to softPlayer for 3D");
				return false;
			}
			return true;
		} else {
			// Decoder type 0 sets 3D on this instance: the display mode first, then layout 4096
			// turns 3D off (status 0), while any other layout is applied and turns it on (status
			// 1).
			PlayerCore.resetLeftEyeMode();
			set3DDisplayMode(displayMode);//may set display mode success when unsupport 3D
			LogHelper.d(TAG, "set3DMode layoutMode = " + layoutMode + ", displayMode = " + displayMode);
			if (layoutMode == 4096) {
				LogHelper.d(TAG, "set3DMode 关闭3D");
				set3DStatus(0);
			} else {
				if (!set3DLayoutMode(layoutMode)) {
					return false;
				}
				LogHelper.d(TAG, "set3DMode 开启红蓝模式, displayMode = " + displayMode);
				set3DStatus(1);
			}
			return true;
		}
	}
	
	/**
	 * Fails when there is no core. The mode is checked, and the core's result counted, only once
	 * the core context is initialised; before that the value is still saved in PlayerCore's static
	 * state.
	 */
	public boolean set3DDisplayMode(int displayMode) {
		if ((coreContextInited && !checkMode(displayMode))
				|| playerCore == null) {
			return false;
		}
		boolean success = playerCore.Set3DDisplayMode(displayMode);
		if (coreContextInited && !success) {
			LogHelper.e(TAG, "fail to set Set3DColorMode:" + displayMode);
			return false;
		}
		PlayerCore.set3DDisplayMode(displayMode);
		LogHelper.d(TAG, "succeed to Set3DColorMode:" + displayMode);
		return true;
	}


	/**
	 * Requires a valid mode, a prepared player and a core that reports a video stream; callers
	 * check it only after the core context is initialised.
	 */
	protected boolean checkMode(int mode) {
		return isValidMode(mode) && isPlayerPrepared() && playerCore.mbHasVideo;
	}

	public boolean set3DStatus(int status) {
		if (coreContextInited && !checkMode(status)) {
			return false;
		}
		// The previous layout (4096 when 3D is off) is read before the change and reported as info
		// 1001.
		int oldStatus = get3DLayoutMode();
		// 底层只在上下文初始化后调用
		if (coreContextInited && !playerCore.Set3DStatus(status)) {
			LogHelper.e(TAG, "fail to set3DStatus:" + status);
			return false;
		}
		// Saves the status in both static status slots, so static state changes even when the core
		// context is not yet initialised.
		PlayerCore.set3DStatus(status, status);
		onInfo(1001, oldStatus);
		LogHelper.d(TAG, "succeed to set3DStatus:" + status);
		return true;
	}
	
	/**
	 * 4096 stands for 3D off; otherwise the static layout mode is returned.
	 */
	public int get3DLayoutMode() {
		return (get3DStatus() == 0) ? 4096
				: PlayerCore.get3DLayoutMode();
	}

	/**
	 * A prepared player with no video stream always reports status 0, whatever is stored
	 * statically.
	 */
	public int get3DStatus() {
		if (isPlayerPrepared() && !hasVideoStream()) {
			return 0;
		}
		return PlayerCore.get3DStatus();
	}
	
	public boolean set3DLayoutMode(int layoutMode) {
		if (coreContextInited && !checkMode(layoutMode)) {
			return false;
		}
		int oldStatus = get3DLayoutMode();
		// 底层只在上下文初始化后调用
		if (coreContextInited && !playerCore.Set3DLayoutMode(layoutMode)) {
			LogHelper.e(TAG, "fail to set set3DLayoutMode:" + layoutMode);
			return false;
		}
		PlayerCore.set3DLayoutMode(layoutMode);
		onInfo(1001, oldStatus);
		LogHelper.d(TAG, "succeed to set3DLayoutMode:" + oldStatus);
		return true;
	}
	
	@Override
	public int get3DMode() {
		int displayMode = get3DDisplayMode();
		int status = get3DStatus();
		// Maps to 0 when 3D is off, 2 when the display mode is 9, and 1 for any other mode.
		if (status == 0) {
			return 0;
		} else if (displayMode == 9) {
			return 2;
		}
		return 1;
	}	

	public int get3DDisplayMode() {
		return PlayerCore.get3DDisplayMode();
	}

	public SurfaceTexture getmSurfaceTexture() {
		return mSurfaceTexture;
	}

	public void setmSurfaceTexture(SurfaceTexture mSurfaceTexture) {
		this.mSurfaceTexture = mSurfaceTexture;
	}

	protected void logd(String t) {
		System.out.println(getClass().getSimpleName() + " " + t);
	}
	/**
	 * Writes to standard output and also to the Android log under the "Unity" tag.
	 */
	protected void logUnity(String t) {
		System.out.println("Unity " + t);
		Log.d("Unity", t);
	}
	
	protected void loge(String t) {
		Log.e(getClass().getSimpleName() +" exception" , t);
	}
	
	protected void print(String t) {
		System.out.println(TAG + " " + t);
	}

	public CyvetoPlayerListener getListener() {
		return listener;
	}

	public void setListener(CyvetoPlayerListener listener) {
		this.listener = listener;
	}

	public void setBHDListener(OnBHDListener bhdListener) {
		this.bhdListener = bhdListener;
	}
}
