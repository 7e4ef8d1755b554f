/*
 * Adapts Android's MediaPlayer to the BasePlayer contract. startToPlay resets the player, sets the
 * data source, attaches the surface, registers this object for every callback and prepares
 * asynchronously. Preparation is passed upward through onPlayerPrepared only once the video size
 * is known, or at once for music, with a 2-second timeout that raises error 10102; a saved play
 * time is applied by seeking first. A second MediaPlayer can be preloaded for the next segment and
 * swapped in on completion. mIsOnError turns most calls into no-ops, and the SurfaceHolder
 * callback starts, stops or reloads playback as the surface comes and goes.
 */
package com.lorririx.smart.play.baseplayer;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.lorririx.smart.common.utils.BfExecutor;
import com.lorririx.smart.common.utils.LogHelper;
import com.lorririx.smart.play.utils.PlayCheckUtil;
import com.lorririx.smart.play.view.StereoVideoSurfaceView;
import com.lorririx.smart.play.view.StormSurface;
import com.lorririx.smart.utils.MediaAudioInfo;
import com.lorririx.smart.utils.MediaVideoInfo;

import java.util.HashMap;

public class SystemPlayer extends BasePlayer implements MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnCompletionListener, MediaPlayer.OnPreparedListener, MediaPlayer.OnVideoSizeChangedListener, MediaPlayer.OnErrorListener, MediaPlayer.OnSeekCompleteListener, MediaPlayer.OnInfoListener {

	/**
	 * Main player. initMediaPlayer creates it lazily and release() nulls it, so most queries check
	 * it or isPlayerPrepared before touching it.
	 */
	private MediaPlayer mMediaPlayer;
	/**
	 * Preloaded player for the next segment, chained to the main one through setNextMediaPlayer
	 * and promoted in onCompletion.
	 */
	private MediaPlayer mMediaPlayerNext;
	private String pathNext;
	private int mVideoWidth;
	private int mVideoHeight;
	private boolean mIsOnError;
	private boolean mIsVideoSizeKnown;
	/**
	 * Set after a surface loss on API below 14 has stopped playback; surfaceCreated then calls
	 * doPlay, and start reports info 704 once and clears it. initFlags does not reset it.
	 */
	private boolean mReloadWhenSurfaceDestory;
	/**
	 * True between a buffering-start and a buffering-end event; isPlaying uses it to emit a
	 * buffering-end event the player never sent.
	 */
	private boolean mBufferEndInfoMissing;
	private boolean mCheckCurrentPositionAboveDuration = true;
	
	public SystemPlayer(Context context, StormSurface surfaceFlipper) {
		super(context, surfaceFlipper);
		TAG = "SystemPlayer";
		LogHelper.d(TAG, "SystemPlayer 构建函数");
		// Both timeout runnables are posted to this handler, so they run on the thread that built
		// the player.
		handler = new Handler();
		if (surfaceFlipper != null) {
			setSurfaceView(surfaceFlipper.getSysSurface());
			getHolder().setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		}
		
	}
	
	/**
	 * Registers sysCallback so the surface lifecycle drives attaching and starting;
	 * removeSurfaceHolderCallback undoes this.
	 */
	protected final void setSurfaceView(SurfaceView surfaceView) {
		this.surfaceView = surfaceView;
		holder = surfaceView.getHolder();
		holder.addCallback(sysCallback);
		LogHelper.d(TAG, "SystemPlayer setSurfaceView = " + surfaceView.getId());
	}
	
	@Override
	public boolean isPlayerPrepared() {
		return mMediaPlayer != null && super.isPlayerPrepared();
	}
	
	private void initMediaPlayer() {
		if (mMediaPlayer == null) {
			mMediaPlayer = new MediaPlayer();
		}
	}
	
	Runnable waitSysOnSeekComplete;
	/**
	 * Fallback for local files: if the player's seek callback has not arrived after 1000 ms,
	 * onSeekComplete is called directly. onSeekComplete cancels the pending runnable.
	 */
	final static int waitOnSeekCompleteTimeout = 1000;
	private void initWaitOnSeekComplete() {
		if (waitSysOnSeekComplete != null) {
			handler.removeCallbacks(waitSysOnSeekComplete);
			waitSysOnSeekComplete = null;
		}
	}
	
	Runnable waitSysOnVideoSizeChanged;
	/**
	 * Video playback that never reports a size within 2000 ms of preparation is failed by
	 * onWaitOnVideoSizeChangeTimeOut.
	 */
	final static int waitOnVideoSizeChangedTimeout = 2000;
	private void initwaitOnVideoSizeChanged() {
		if (waitSysOnVideoSizeChanged != null) {
			handler.removeCallbacks(waitSysOnVideoSizeChanged);
			waitSysOnVideoSizeChanged = null;
		}
	}
	
	private void waitSysOnVideoSizeChanged() {
		waitSysOnVideoSizeChanged = new Runnable() {
			@Override
			public void run() {
				onWaitOnVideoSizeChangeTimeOut();
			}
		};
		handler.postDelayed(waitSysOnVideoSizeChanged, waitOnVideoSizeChangedTimeout);
	}
	
	private void waitSysOnSeekComplete() {
		// Cancels any earlier fallback so repeated seeks keep only one timer pending.
		initWaitOnSeekComplete();
		waitSysOnSeekComplete = new Runnable() {
			@Override
			public void run() {
				onSeekComplete(mMediaPlayer);
			}
		};
		handler.postDelayed(waitSysOnSeekComplete, waitOnSeekCompleteTimeout);
	}
	
	@Override
	protected final void initFlags() {
		super.initFlags();
		pathNext = null;
		mVideoWidth = 0;
		mVideoHeight = 0;
		mIsOnError = false;
		mIsVideoSizeKnown = false;
		mBufferEndInfoMissing = false;
		mCheckCurrentPositionAboveDuration = true;
	}
	
	private boolean isAndroidVersionLessThan14() {
		return Build.VERSION.SDK_INT < 14;
	}

	@SuppressLint("NewApi")
	private void setDataSource(MediaPlayer mp, String path) throws Exception {
		if (!mIsOnError && mp != null) {
			if (isAndroidVersionLessThan14()) {
				mp.setDataSource(path);
			} else {
				if (isLocalVideoPath() || TextUtils.isEmpty(getHttpUserAgent()))
					mp.setDataSource(path);
				else {
					HashMap<String, String> headers = new HashMap<String, String>();
					headers.put("User-Agent", getHttpUserAgent());
					Uri uri = Uri.parse(path);
					mp.setDataSource(getContext(), uri, headers);
				}
			}
			mp.setAudioStreamType(AudioManager.STREAM_MUSIC);
		}
	}
	
	@Override
	public synchronized boolean isSupported(String path) {
		boolean supported = false;
		try {
			initMediaPlayer();
			mMediaPlayer.reset();
			mMediaPlayer.setDataSource(path);
			supported = true;
		} catch (Exception e) {
			LogHelper.w(TAG, "error: " + e.getMessage(), e);
			LogHelper.w(TAG, "not supported:" + path);
			mMediaPlayer.reset();
		}
		return supported;
	}
	
	private void setListener(MediaPlayer mp) {
		if (!mIsOnError && mp != null) {
			mp.setOnBufferingUpdateListener(this);
			mp.setOnCompletionListener(this);
			mp.setOnPreparedListener(this);
			mp.setOnVideoSizeChangedListener(this);
			mp.setOnErrorListener(this);
			mp.setOnSeekCompleteListener(this);
			mp.setOnInfoListener(this);
		}
	}

	@Override
	public boolean startToPlay() {
		boolean hasError = false;
		if (!mIsOnError) {
			try {
				initMediaPlayer();
				LogHelper.d(TAG, "startToPlay mMediaPlayer = "
						+ mMediaPlayer);
				mMediaPlayer.reset();
				setDataSource(mMediaPlayer, getPath());
				attatchSurface();
				setListener(mMediaPlayer);
				mMediaPlayer.prepareAsync();
				hasError = true;
			} catch (Exception e) {
				LogHelper.w(TAG, "error: " + e.getMessage(), e);
				release();// 要释放掉吧。
			}
		}
		return hasError;
	}

	@Override
	public void start() {
		if (!mIsOnError) {
			LogHelper.d(TAG, "start");
			if (!canStart())
				return;
			try {
				mMediaPlayer.start();
			} catch (Exception e) {
				LogHelper.e(TAG, "Exception when start:" + mMediaPlayer);
			}
			if (mReloadWhenSurfaceDestory) {
				mReloadWhenSurfaceDestory = false;
				onInfo(704, 0);
			}
			LogHelper.d(TAG, "start End");
			super.start();
		}
	}

	@Override
	public boolean isPlaying() {
		boolean isPlay = false;
		if (!mIsOnError && isPlayerPrepared()) {
			try {
				if (mMediaPlayer.isPlaying()) {
					if (mBufferEndInfoMissing) {
						mBufferEndInfoMissing = false;
						if (!"GT-I9000".endsWith(Build.MODEL) && PlayCheckUtil.isV7OrV7neon(getContext()))
							return true;
						onInfo(MediaPlayer.MEDIA_INFO_BUFFERING_END, 0);
					}
					isPlay = true;
				}
			} catch (Exception e) {
				LogHelper.e(TAG, "Exception when isPlaying:" + mMediaPlayer);
			}

		}
		return isPlay;
	}

	@Override
	public void seekTo(int msec) {
		if (!mIsOnError) {
			if (canSeekTo(msec)) {
				super.seekTo(msec);
				LogHelper.d(TAG, "seekto " + msec);
				try {
					mMediaPlayer.seekTo(msec);
					if (isLocalVideoPath()) {
						waitSysOnSeekComplete();
					}
				} catch (Exception e) {
					LogHelper.e(TAG, "Exception when seekTo:" + mMediaPlayer);
					onSeekToComplete();
				}
			} else {
				// 状态不对，返回应该是假的
				onPlayerSeekComplete();
			}
		}
	}

	@Override
	public void pause() {
		if (!mIsOnError) {
			LogHelper.d(TAG, "pause");
			if (isPlaying()) {
				try {
					mMediaPlayer.pause();
				} catch (Exception e) {
					LogHelper.e(TAG, "Exception when pause:" + mMediaPlayer);
				}
				LogHelper.d(TAG, "pause End");
				super.pause();
			}
		}
	}
	
	@Override
	public void stop() {
		LogHelper.d(TAG, "stop " + this);
		super.stop();
		initWaitOnSeekComplete();
		initwaitOnVideoSizeChanged();
		if (mMediaPlayer != null || mMediaPlayerNext != null) {
			if (mIsOnError)
				stopAsync();
			else
				stopSync();
		}
		LogHelper.d(TAG, "stop end" + this);
	}
	
	/**
	 * Clears both fields before handing the old players to BfExecutor, so this object sees no
	 * player at once. The worker releases the next player, unlinks it from the main one, then
	 * releases the main one.
	 */
	public void stopAsync() {
		final MediaPlayer mp = mMediaPlayer;
		final MediaPlayer mpNext = mMediaPlayerNext;
		mMediaPlayer = null;
		mMediaPlayerNext = null;
		BfExecutor.getInstance().execute(new Runnable() {
			@Override
			public void run() {
				LogHelper.d(TAG, "stopAsync start");
				releaseMediaPlayer(mpNext);
				setNextMediaPlayer(mp, null);
				releaseMediaPlayer(mp);
				LogHelper.d(TAG, "stopAsync end");
			}
		});
	}
	
	/**
	 * The next player goes first because stopMediaPlayerNext unlinks it through mMediaPlayer,
	 * which stopMediaPlayer nulls.
	 */
	public void stopSync() {
		LogHelper.d(TAG, "stopSync start");
		stopMediaPlayerNext();
		stopMediaPlayer();
		LogHelper.d(TAG, "stopSync end");
	}
	
	private void releaseMediaPlayer(MediaPlayer mp) {
		if (mp != null) {
			try {
				mp.release();
			} catch (Exception e) {
				LogHelper.e(TAG, "Exception when release:" + mp);
			}
		}
	}
	
	/**
	 * Stops only a playing player. release() then detaches the surface and nulls the field.
	 */
	private void stopMediaPlayer() {
		if (mMediaPlayer != null) {
			LogHelper.d(TAG, "stop mMediaPlayer = " + mMediaPlayer);
			if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
				try {
					mMediaPlayer.stop();
				} catch (Exception e) {
					LogHelper.e(TAG, "Exception when stop:" + mMediaPlayer);
				}
			}
			release();
			LogHelper.d(TAG, "stop mMediaPlayer end");
		}
	}
	
	private void stopMediaPlayerNext() {
		if (mMediaPlayerNext != null) {
			LogHelper.d(TAG, "stop mMediaPlayerNext = " + mMediaPlayerNext);
			releaseMediaPlayer(mMediaPlayerNext);
			setNextMediaPlayer(mMediaPlayer, null);
			mMediaPlayerNext = null;
			LogHelper.d(TAG, "stop mMediaPlayerNext end");
		}
	}
	
	/**
	 * MediaPlayer has no channel-mode support, so these setters return false and the getters
	 * return fixed defaults.
	 */
	@Override
	public boolean setLeftEyeMode(int mode) {
		return false;
	}

	@Override
	public int getLeftEyeMode() {
		return 0;
	}

	@Override
	public boolean setRightEarMode(int mode) {
		return false;
	}

	@Override
	public int getRightEarMode() {
		return 0;
	}

	@Override
	public void setDecoderType(int what) {
	}

	@Override
	public int getDecoderType() {
		return -1;
	}

	@Override
	public int getThumbNail(String fileName) {
		return -1;
	}
	
	@Override
	public void onCompletion(MediaPlayer mp) {
		// 切换到预加载的下一段
		if (mMediaPlayerNext != null && !TextUtils.isEmpty(pathNext)) {
			stopMediaPlayer();

			mMediaPlayer = mMediaPlayerNext;
			setListener(mMediaPlayer);
			attatchSurface();
			setPath(pathNext);
			setPlayTime(0);

			pathNext = null;
			mMediaPlayerNext = null;
			onPlayTryCount();
		}
		onCompletion();
	}

	@Override
	public void onBufferingUpdate(MediaPlayer mp, int percent) {
	}

	@Override
	public void onPrepared(MediaPlayer mp) {
		// The preloaded player shares this listener; its preparation is ignored here.
		if (mp == mMediaPlayerNext) {
			LogHelper.i(TAG, "mMediaPlayerNext onPrepared:" + mp);
			return;
		}
		LogHelper.d(TAG, "onPrepared");
		setIsPlayerPrepared(true);
		if (isMusic()) {
			onPlayerPrepared();
		} else if (mIsVideoSizeKnown) {
			onPlayerPrepared();
		} else {
			waitSysOnVideoSizeChanged();
		}
	}
	
	@Override 
    public void onSeekComplete(MediaPlayer mp) { 
		if (!mIsOnError) {
			initWaitOnSeekComplete();
			onPlayerSeekComplete();
		}
    }

	@Override
	public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
		LogHelper.d(TAG, "onVideoSizeChanged:" + width + "," + height);
		initwaitOnVideoSizeChanged();
		if (!isMusic() && (width <= 0 || height <= 0)) {
			onError(10101);
			return;
		}
		mIsVideoSizeKnown = true;
		if (mVideoWidth != width || mVideoHeight != height) {
			mVideoWidth = width;
			mVideoHeight = height;
			if (isPlayerPrepared()) {
				onPlayerPrepared();
			}
		}
	}

	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		mIsOnError = true;
		String errInfo = "onError what = " + what + ",extra = " + extra + ":";
		if (what == MediaPlayer.MEDIA_ERROR_SERVER_DIED) {// what=100
			errInfo += "MEDIA_ERROR_SERVER_DIED";
		} else if (what == 200) {//MEDIA_ERROR_NOT_VALID_FOR_PROGRESSIVE_PLAYBACK
			errInfo += "MEDIA_ERROR_NOT_VALID_FOR_PROGRESSIVE_PLAYBACK";
		} else if (what == MediaPlayer.MEDIA_ERROR_UNKNOWN) {// what=1
			switch (extra) {
			case MediaPlayer.MEDIA_ERROR_IO:// -1004
				errInfo += "MEDIA_ERROR_IO";
				break;
			case MediaPlayer.MEDIA_ERROR_MALFORMED:// -1007
				errInfo += "MEDIA_ERROR_MALFORMED";
				break;
			case MediaPlayer.MEDIA_ERROR_UNSUPPORTED:// -1010
				errInfo += "MEDIA_ERROR_UNSUPPORTED";
				break;
			case MediaPlayer.MEDIA_ERROR_TIMED_OUT:// -110
				errInfo += "MEDIA_ERROR_TIMED_OUT";
				break;
			default:
				errInfo += "Media error unkown.";
				break;
			}
		}
		LogHelper.e(TAG, errInfo);
		onError(10100);
		return true;
	}
	
	@Override
	public int getCurrentPosition() {
		if (!mIsOnError && isPlayerPrepared()) {
			int currentPosition = mMediaPlayer.getCurrentPosition();
			if (mCheckCurrentPositionAboveDuration) {
				int duration = mMediaPlayer.getDuration();
				if (duration > 0 && currentPosition > duration) {
					mIsOnError = true;
					onError(10100);
					return 0;
				}
			}
			return currentPosition;
		}
		return -1;
	}

	@Override
	public int getDuration() {
		return !mIsOnError && isPlayerPrepared() ? mMediaPlayer
				.getDuration() : -1;
	}

	@Override
	public int getVideoWidth() {
		if (mVideoWidth > 0) {
			return mVideoWidth;
		} else if (isPlayerPrepared() && !mIsOnError) {
			return mMediaPlayer.getVideoWidth();
		}
		return 0;
	}

	@Override
	public int getVideoHeight() {
		if (mVideoHeight > 0) {
			return mVideoHeight;
		} else if (isPlayerPrepared() && !mIsOnError) {
			return mMediaPlayer.getVideoHeight();
		}
		return 0;
	}

	@Override
	public MediaVideoInfo[] getMediaVideoInfo() {
		// N/A
		return null;
	}

	@Override
	public MediaAudioInfo[] getMediaAudioInfo() {
		// N/A
		return null;
	}
	
	@Override
	public void setPhysicalSize(double size) {
		
	}
	
	@Override
	public int getBasePlayerType() {
		return 1;
	}
	
	@Override
	public boolean release() {
		boolean result = false;
		if (mMediaPlayer == null)
			return result;
		detatchSurface();
		releaseMediaPlayer(mMediaPlayer);
		mMediaPlayer = null;
		LogHelper.d(TAG, "released, MediaPlayer = " + mMediaPlayer);
		result = true;
		return result;
	}
	
	@Override
	protected void detatchSurface() {
		if (isAttatched() && mMediaPlayer != null) {
			mMediaPlayer.setDisplay(null);
			setIsAttatched(false);
		}
	}
	
	@Override
	public boolean hasVideoStream() {
		if (getVideoWidth() == 0 || getVideoHeight() == 0)
			return false;
		return true;
	}
	
	@Override
	public boolean onInfo(MediaPlayer mp, int what, int extra) {
		String info = "onInfo what = " + what + ",extra = " + extra + ":";
		switch (what) {
		case MediaPlayer.MEDIA_INFO_VIDEO_TRACK_LAGGING: // 700
			info += "MEDIA_INFO_VIDEO_TRACK_LAGGING";
			break;
		case MediaPlayer.MEDIA_INFO_BUFFERING_START: // 701
			info += "MEDIA_INFO_BUFFERING_START";
			mBufferEndInfoMissing = true;
			onInfo(MediaPlayer.MEDIA_INFO_BUFFERING_START, extra);
			break;
		case MediaPlayer.MEDIA_INFO_BUFFERING_END: // 702
			info += "MEDIA_INFO_BUFFERING_END";
			mBufferEndInfoMissing = false;
			onInfo(MediaPlayer.MEDIA_INFO_BUFFERING_END, extra);
			break;
		case MediaPlayer.MEDIA_INFO_NOT_SEEKABLE:
			info += "MEDIA_INFO_NOT_SEEKABLE";
			setUnSeekableVideo(true);
			break;
		case MediaPlayer.MEDIA_INFO_BAD_INTERLEAVING:
			info += "MEDIA_INFO_BAD_INTERLEAVING";
			break;
		case MediaPlayer.MEDIA_INFO_METADATA_UPDATE:
			info += "MEDIA_INFO_METADATA_UPDATE";
			break;
		case MediaPlayer.MEDIA_INFO_UNKNOWN:
			info += "MEDIA_INFO_UNKNOWN";
			break;
		default:
			info += "Unkown OnInfo";
		}
		LogHelper.i(TAG, info);
		return true;
	}
	
	private SurfaceHolder.Callback sysCallback = new SurfaceHolder.Callback() {
		@Override
		public void surfaceCreated(SurfaceHolder hodler) {
			LogHelper.d(TAG, "surfaceCreated SystemPlayer hodler = "
					+ hodler.toString());
			Surface s = hodler.getSurface();
			LogHelper.d(TAG, "surfaceCreated SystemPlayer surface = " + s);
			if (s == null)
				return;
			boolean invalidSurface = true;
			if (s.isValid())
				invalidSurface = false;
			LogHelper.d(TAG, "surfaceCreated SystemPlayer invalidSurface = "
					+ invalidSurface);
			if (!invalidSurface) {
				setSurfaceCreated(true);
				if (mReloadWhenSurfaceDestory) {
					doPlay();
				} else {
					if (isHasReportPrepare())
						start();
				}
			}
		}

		@Override
		public void surfaceChanged(SurfaceHolder hodler, int format, int width,
				int height) {
			LogHelper.d(TAG, "surfaceChanged SystemPlayer hodler = "
					+ hodler.toString());
		}

		@Override
		public void surfaceDestroyed(SurfaceHolder hodler) {
			LogHelper.d(TAG, "surfaceDestroyed SystemPlayer hodler = "
					+ hodler.toString());
			setSurfaceCreated(false);
			detatchSurface();
			if (mMediaPlayer != null && isAndroidVersionLessThan14()) {
				int playTime = getCurrentPosition();
				setPlayTime(playTime);

				stop();

				SystemPlayer.super.initFlags();
				onInfo(703, 1);
				mReloadWhenSurfaceDestory = true;
			}
		}
	};

	/**
	 * Fires only if preparation finished but no size ever arrived.
	 */
	private void onWaitOnVideoSizeChangeTimeOut() {
		if (isPlayerPrepared() && !mIsVideoSizeKnown) {
			onError(10102);
		}
	}
	
	@SuppressLint("NewApi")
	private void setNextMediaPlayer(MediaPlayer mp, MediaPlayer mpNext) {
		if (Build.VERSION.SDK_INT < 16)
			return;
		if (mp != null) {
			try {
				mp.setNextMediaPlayer(mpNext);
			} catch (Exception e) {
				LogHelper.e(TAG, "Exception when setNextMediaPlayer:" + mMediaPlayer);
			}
		}
	}

	@Override
	public boolean setNextPlaySegment(String path) {
		boolean result = false;
		if (mIsOnError) {
		} else if (Build.VERSION.SDK_INT < 16) {
		} else if (Build.BRAND.equalsIgnoreCase("onda")) {
		} else {
			pathNext = path;
			if (isPlayerPrepared()) {
				stopMediaPlayerNext();
				if (TextUtils.isEmpty(path)) {
					result = true;
				} else {
					try {
						mMediaPlayerNext = new MediaPlayer();
						mMediaPlayerNext.reset();
						setDataSource(mMediaPlayerNext, pathNext);
						if (Build.VERSION.SDK_INT >= 19)
							mMediaPlayerNext.prepare();
						else
							mMediaPlayerNext.prepareAsync();
						mMediaPlayerNext.setOnPreparedListener(this);
						setNextMediaPlayer(mMediaPlayer, mMediaPlayerNext);
						result = true;
					} catch (Exception e) {
						e.printStackTrace();
						mMediaPlayerNext = null;
					}
				}
			}
		}
		return result;
	}
	
	@Override
	public boolean isReady() {
		// An error state always reports not ready, whatever the base state.
		return mIsOnError ? false : super.isReady();
	}
	
	@Override
	public boolean set3DStatus(int status) {
		return false;
	}

	@Override
	public int get3DStatus() {
		return 0;
	}

	@Override
	public boolean set3DDisplayMode(int colorMode) {
		return false;
	}

	@Override
	public int get3DDisplayMode() {
		return 0;
	}

	@Override
	public boolean set3DLayoutMode(int layoutMode) {
		return false;
	}

	@Override
	public int get3DLayoutMode() {
		return 4096;
	}
	
	@TargetApi(14)
	@Override
	protected boolean attatchSurface() {
		if (isAttatched())
			return true;
		if (!isSurfaceCreated() || mMediaPlayer == null)
			return false;
		LogHelper.d(TAG, "attatchSurface holder = " + getHolder());
		if (surfaceView instanceof StereoVideoSurfaceView) {
			mMediaPlayer.setSurface(((StereoVideoSurfaceView)surfaceView).getViewSurface());
		} else {
			mMediaPlayer.setDisplay(getHolder());
		}
		setIsAttatched(true);
		return true;
	}
	
	/**
	 * A saved position is applied first: with a play time of 30000, seekTo(30000) runs, and
	 * onPlayerSeekComplete then reports prepared instead of seek-complete.
	 */
	protected void onPlayerPrepared() {
		int playTime = getPlayTime();
		if (playTime > 0) {
			seekTo(playTime);
		} else {
			onPrepared();
		}
	}
	
	/**
	 * A seek that follows the saved position and comes before prepare is reported counts as the
	 * prepare report; any later seek is reported as a plain seek.
	 */
	protected void onPlayerSeekComplete() {
		LogHelper.d(TAG, "onPlayerSeekToComplete");
		if (getPlayTime() > 0 && !isHasReportPrepare()) {
			onPrepared();
		} else {
			onSeekToComplete();
		}
	}
	
	@Override
	public boolean set3DGlassesStatus(int istatus) {
		return false;
	}

	@Override
	public void setInit3DNormal() {
	}
	
	/**
	 * Subtitles are not supported by this player; these methods return fixed empty results.
	 */
	@Override
	public boolean setSubTitleIndex(int index) {
		return false;
	}

	@Override
	public int getSubTitleIndex() {
		return 0;
	}

	@Override
	public boolean setSubTitleFilePath(String path) {
		return false;
	}
	@Override
	public String getSubTitleFilePath() {
		return null;
	}

	@Override
	public String readSubInfo(int time) {
		return null;
	}

	@Override
	public void setSubTitleType(int subTitleType) {
	}

	@Override
	public int getSubTitleType() {
		return 0;
	}

	@Override
	public int getSubTitlePlugList(int pos) {
		return 0;
	}

	@Override
	public void resetSubTitlePlugList() {
	}

	@Override
	public void subContextDone() {
	}

	@Override
	public void disableSub() {
	}

	@Override
	public int seekToSub(int timestamp) {
		return -1;
	}

	// 回调型函数
	@Override
	public void OpenSubtitleCallback(int index, int len, int id) {
	}

	@Override
	public boolean isContainSubTitlePlugPostion(int position) {
		return false;
	}
	
	@Override
	public boolean hasSubTitle() {
		return false;
	}
	
	@Override
	public void setSubTitle(boolean has) {
	}
	
	@Override
	public void clearSubTitle() {
	}
	
	@Override
	public final void removeSurfaceHolderCallback() {
		if (holder != null) {
			holder.removeCallback(sysCallback);
		}
	}
}
