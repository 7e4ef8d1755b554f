/*
 * Drives a native PlayerCore and CodecEngine behind the BaseSurfacePlayer API. The constructor
 * runs init, which loads the core, configures it and registers a SimplePlayerInterface.
 * setVideoPath then hands JSON attribute and path strings to Prepare. Native messages reach
 * PlayerNotify, are posted to the UI thread and dispatched by softDecodeNotify: the first message
 * 2 marks the player prepared and leads to surface attach and the prepared report, while later
 * ones finish seeks. The flags isPlayerPrepared, isSeekCompleteMsgMissing and seekWhenPaused tie
 * seeking and pause restoring across these callbacks, and release tears down the core and codec
 * engine.
 */
package com.lorririx.smart.play.baseplayer;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Surface;

import com.lorririx.bfprotocol.core.ProtocolSystem;
import com.lorririx.smart.common.utils.LogHelper;
import com.lorririx.smart.common.utils.ScreenSize;
import com.lorririx.smart.common.utils.ScreenSizeUtil;
import com.lorririx.smart.core.CodecEngine;
import com.lorririx.smart.core.PlayerCore;
import com.lorririx.smart.play.call.CyvetoPlayerListener;
import com.lorririx.smart.play.prefs.PlayerCorePreferences;
import com.lorririx.smart.play.soft.PlayerInterface;
import com.lorririx.smart.play.utils.PlayCheckUtil;
import com.lorririx.smart.utils.MediaAudioInfo;
import com.lorririx.smart.utils.MediaVideoInfo;

public class BaseSYSPLusPlayer extends BaseSurfacePlayer {
	
	/**
	 * Set true just before a native SeekTo and cleared by onPlayerSeekComplete; while true,
	 * message 2 after prepare, message 3 and the 273 segment-end message are taken as the seek's
	 * completion.
	 */
	protected boolean isSeekCompleteMsgMissing = false;
	protected PlayerCorePreferences playerPreferences;
	/**
	 * Screen diagonal in inches from getPhysicalResolution, passed to the core in init.
	 */
	protected double mPhysicalSize;
	protected CodecEngine mCodecEngine;
	
	public static final int STP_JNI_NTFY_V_DEC_SOFT = 0;
	protected int windowWidth;
	protected int windowHeight;
	/**
	 * Last aspect seen by C2JChangeSurfaceSize; setScreenMode divides it by 65536 for the pixel
	 * ratio, so 65536 means square pixels and 0 means not yet known.
	 */
	protected int mAspect;
	private String subInfo;
	// segment notification flags carried in MsgValue
	public static final int NOTIFY_ANOTHER_SEG = (1 << 16);
	public static final int NOTIFY_ANOTHER_SEG_END = (1 << 20);
	public static final int NOTIFY_CURRENT_SEG_COMPLETE = (1 << 24);
	protected int rightEarMode;
	protected String mPath;
	/**
	 * Set by onPrepared; once true, checkHasReportPrepare starts playback instead of reporting
	 * prepared again.
	 */
	protected boolean hasReportPrepare;
	protected boolean isAttatched;
	protected boolean isPlayerPrepared;
	/**
	 * True when a seek began while not playing; the seek calls Play so the core can seek, and
	 * onPlayerSeekComplete pauses again and clears it.
	 */
	protected boolean seekWhenPaused;
	protected AudioManager audioManager = null;
	private int lastPos = -1;
	/**
	 * Exceptions from init are logged and swallowed, so construction always completes;
	 * mCodecEngine may then still be null, which setSurface covers by creating one.
	 */
	public BaseSYSPLusPlayer(Activity context) {
		super(context);
		try {
			init();
		} catch (Exception e) {
			logUnity("Unity init Exception "+e);
		}
	}

	/**
	 * Each early return exits before the CodecEngine is created, so a failed library load or an
	 * already-initialised core context leaves mCodecEngine as it was.
	 */
	@Override
	protected void init() {
		decoderType = 1;
		// The video size is still 0 here, so setScreenMode returns right away without sizing
		// anything.
		setScreenMode(4);
		getPhysicalResolution();
		playerPreferences = PlayerCorePreferences.getInstance(mContext);
		ProtocolSystem protocol = ProtocolSystem.getInstance(mContext);
		protocol.contextInit();
		try {
			// An existing playerCore is reused; a fresh instance whose native library failed to
			// load stops init here.
			if (playerCore == null) {
				playerCore = PlayerCore.getInstance(mContext);
				if(!playerCore.loadLibrarySuccess()) return;
			}
			playerCore.setPlayAd(false);
			// 设置解码器的类型
			playerCore.setDecoderType(decoderType);
			playerCore.setPhysicalScreenSize(mPhysicalSize);
			
			if (!playerCoreInited()) {
				return;
			}
			// Guards against a second playerInit on a core context already set up; coreContextDone
			// clears this flag.
			if (coreContextInited) {
				LogHelper.d(TAG, "coreContextInited = " + coreContextInited
						+ ", cann't init again");
				return;
			}

			if (!playerCore.playerInit()) {
				LogHelper.e(TAG, "playerCore.contextInit failed");
				return;
			}
			// Registration is what routes native notifications into softDecodeNotify, and it
			// happens only after playerInit succeeds.
			playerCore.RegPlayerListener(initPlayInterface());
			coreContextInited = true;
			LogHelper.d(TAG, "init end");
		} catch (UnsatisfiedLinkError e) {
			e.printStackTrace();
		}
		mCodecEngine = new CodecEngine();
		if (mCodecEngine == null) {
			Log.e(TAG, "m_codecEngine new fail");
		} else {
		int ret = mCodecEngine.CodecEngineRegListener();
		System.out.println("CodecEngineRegListener " + ret);
		}
	}
	
	
	private boolean playerCoreInited() {
		return playerCore != null && playerCore.loadLibrarySuccess();
	}
	
	public boolean isPlayerPrepared() {
		return playerCoreInited() && isPlayerPrepared;
	}
	
	/**
	 * Diagonal in pixels divided by dpi gives inches, e.g. 1080x1920 at 480 dpi: sqrt(1166400 +
	 * 3686400) ≈ 2202.9, / 480 ≈ 4.59; a dpi of 0 or less falls back to 4.5.
	 */
	private void getPhysicalResolution() {
		DisplayMetrics dm = new DisplayMetrics();
		Display mDisplay = mContext.getWindowManager().getDefaultDisplay();
		mDisplay.getMetrics(dm);
		int mDensityDpi = dm.densityDpi;
		// 主要是此处，通过取得屏幕像素宽高，开根号，再算上面的公式=英寸大小
		int width = dm.widthPixels;
		int height = dm.heightPixels;
		if (mDensityDpi <= 0) {
			mPhysicalSize = 4.5;
		} else {
			mPhysicalSize = Math.sqrt(width * width + height * height)
				/  mDensityDpi;
		}
	}
	
	/**
	 * Returns only whether Prepare was accepted; the player counts as prepared once message 2
	 * arrives.
	 */
	public boolean setVideoPath(String path) {
		mPath = path;
		return openVideo();
	}

	protected String getVideoPath() {
		return mPath;
	}
	
	/**
	 * Creates the codec engine if init did not, then sets codec type 1 before handing over the
	 * surface on every call.
	 */
	public void setSurface(Surface surface) {
		mSurface = surface;
		if (mCodecEngine == null) {
			Log.e(TAG, "CodecEngineRegListener fail");
			mCodecEngine = new CodecEngine();
			mCodecEngine.CodecEngineRegListener();
		}
		mCodecEngine.SetCodecType(1);
		mCodecEngine.setSurface(surface, true);
	}
	
	/**
	 * Expects init to have set playerCore; returns false when no path was set, Prepare returns
	 * nonzero or a native method is missing.
	 */
	public boolean openVideo() {
		LogHelper.i(TAG, "openVideo");
		boolean isSuccess = false;
		if (mPath != null) {
			try {
				int ret = playerCore.Prepare(formatPlayAttributes(), formatPlayPath());
				if (ret != 0) { 
					LogHelper.e(TAG, "StxPlayerPrepare Failed");
				} else {
					isSuccess = true;
					LogHelper.d(TAG, "doPlay end");
				}
			} catch (UnsatisfiedLinkError e) {
				e.printStackTrace();
			}
		}
		return isSuccess;
	}

	/**
	 * Returns false only when not yet prepared, or when the decoder type is not 1 and no surface
	 * is set; with decoder type 1, as init sets, it returns true without attaching.
	 */
	@SuppressLint("NewApi")
	protected boolean attatchSurface() {
		LogHelper.i(TAG, "attatchSurface");
		int videoWidth = getVideoWidth();
		int videoHeight = getVideoHeight();
		if (!isAttatched) {
			if (!isPlayerPrepared) {
				return false;
			}
			LogHelper.i(TAG, "attatchSurface3");
			if (decoderType != 1) {
				if (mSurface == null) {
					return false;
				}
				LogHelper.i(TAG, "attatchSurface4");
					LogHelper.i(TAG, "attatchSurface5");
				isAttatched = playerCore.AttachSurface(this,
						mSurface, videoWidth, videoHeight);
				LogHelper.d(TAG, "AttachSurface," + "w=" + videoWidth + ",h="
						+ videoHeight + " ret=" + isAttatched);
				return isAttatched;
			}
		}
		return true;
	}

	/**
	 * Detaches only when attached and the core reports a video stream with positive width and
	 * height; otherwise isAttatched is left as it is.
	 */
	protected void detatchSurface() {
			if (isAttatched && playerCoreInited() && playerCore != null && playerCore.mbHasVideo
					&& (playerCore.GetVideoWidth() > 0 && playerCore
							.GetVideoHeight() > 0)) {
				LogHelper.d(TAG, "detatchSurface");
				if (playerCore != null) {
					playerCore.DetachSurface();
				}
				isAttatched = false;
				LogHelper.d(TAG, "detatchSurface End");
			}

	}

	/**
	 * Returns -1 when the core is not loaded, 0 when the context was never set up, else the
	 * PlayerDone result; subtitle state is cleared first, and a nonzero result keeps
	 * coreContextInited true.
	 */
	private int coreContextDone() {
		int ret = -1;
		LogHelper.d(TAG, "ContextDone start " + this);
		if (playerCoreInited()) {
			if (!coreContextInited) {
				LogHelper.d(TAG, "coreContextInited = " + coreContextInited
						+ ", cann't coreContextDone");
				return 0;
			}

			resetSubTitlePlugList();
			clearSubTitle();
			subContextDone();

			if (playerCore != null) {
				ret = playerCore.PlayerDone();
				if(ret == 0){
					coreContextInited = false;
				} else {
					LogHelper.e(TAG, "playerCore.ContextDone failed, ret = " + ret);
				}
				LogHelper.d(TAG, "ContextDone End " + this);
			}

		}
		return ret;
	}

	/**
	 * Does nothing until message 2 has marked the player prepared.
	 */
	public void start() {
		if (isPlayerPrepared()) {
			LogHelper.d(TAG, "start play");

			if (playerCore != null) {
				playerCore.Play();
			}
		}
	}

	public void pause() {
		if (isPlayerPrepared()) {
			if (playerCore != null) {
				playerCore.Pause();
			}
		}
	}

	/**
	 * Unlike start and pause, stop does not wait for prepare.
	 */
	public void stop() {
			if (playerCore != null) {
				playerCore.Stop();
			}
	}

	/**
	 * The order matters: the surface is detached and the core context finished before the codec
	 * engine is destroyed and the references dropped; afterwards playerCoreInited is false and
	 * most calls do nothing.
	 */
	@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
	public void release() { 
			if (playerCoreInited()) {
				detatchSurface();
				coreContextDone();
				if (mCodecEngine != null)
				mCodecEngine.CodecEngineDetroy();
				if (mSurface != null)
				mSurface.release();
				mCodecEngine = null;
				playerCore = null;
			} else if (mCodecEngine != null) {
				mCodecEngine.CodecEngineDetroy();
				mCodecEngine = null;
			}
	}

	/**
	 * Seeking needs the core running, so a paused player is started first and paused again when
	 * the seek completes.
	 */
	public void seekTo(final int msec) {
		System.out.println("seekTo1 " + isPlayerPrepared + " "
				+ playerCoreInited());
		if (isPlayerPrepared()) {
			seekWhenPaused = !isPlaying();
			if (seekWhenPaused) {
				if (playerCore != null) {
					playerCore.Play();
				}
			}
			// A rejected seek still reports completion, which also re-pauses a player that was
			// paused.
			if (!canSeekTo(msec)) {
				onPlayerSeekComplete();
				return;
			}
			super.seekTo(msec);
			LogHelper.d(TAG, "seekto " + msec);
			if (playerCore != null) {
				System.out.println("seekTo2 ");
				// If Play has not yet taken effect, the seek is retried once after a short delay.
				if (!isPlaying()) {
					seekWhenPaused = true;
					playerCore.Play();
					// The delay gives Play() time to take effect. The seek, or onPlayerSeekComplete
					// in the else branch, then runs on the UI thread.
					new Thread(new Runnable() {

						@Override
						public void run() {
							try {
								Thread.sleep(150);
							} catch (InterruptedException e) {
								e.printStackTrace();
							}
							mContext.runOnUiThread(new Runnable() {

								@Override
								public void run() {
									// By then seekWhenPaused is true, so the else branch re-pauses
									// the player and reports completion without seeking.
									if (isPlaying()) {
										isSeekCompleteMsgMissing = true;
										int ret = playerCore.SeekTo(msec);
										LogHelper.d(TAG, "seek result:" + ret);
									} else {
										onPlayerSeekComplete();
									}
								}
							});
						}
					}).start();

				} else {
					LogHelper.d(TAG, "Playing Seek:" + msec);
					// The flag is raised before SeekTo so the completion message that follows is
					// matched to this seek.
					isSeekCompleteMsgMissing = true;
					playerCore.SeekTo(msec);
				}

			}
		}
	}

	/**
	 * Needs only a loaded core, not a prepared one; returns -1 when the library is not loaded.
	 */
	public int getCurrentPosition() {
		if (!playerCoreInited()) {
			return -1;
		}
		return playerCore == null ? 0 : playerCore.GetCurrentPosition();
	}

	/**
	 * Returns -1 before prepare; canSeekTo compares seek targets with this value.
	 */
	public int getDuration() {
		if (!isPlayerPrepared()) {
			return -1;
		}
		return playerCore == null ? 0 : playerCore.GetDuration();
	}

	public boolean isPlaying() {
		return isPlayerPrepared() && playerCore != null
				&& playerCore.IsPlaying();
	}

	/**
	 * Runs on the UI thread via PlayerNotify; any exception is printed and dropped so one bad
	 * message does not stop later ones.
	 */
	private void softDecodeNotify(final int MsgId, final int MsgValue) {
		System.out.println(TAG + "softDecodeNotify, MsgId=" + MsgId
				+ ",MsgValue=" + MsgValue);
		try {
			switch (MsgId) {
			// Before prepare, a successful GetMediaInfo marks the player prepared; after prepare
			// the same id completes a pending seek.
			case 2:
				if (!isPlayerPrepared()) {
					boolean isSuccess = playerCore.GetMediaInfo();
					if (isSuccess) {
						LogHelper.i(TAG, "SoftPlayer prepare succeed");
						isPlayerPrepared = true;
						onPlayerPrepared();
					} else {
						LogHelper.e(TAG, "SoftPlayer prepare failed");
					}
				} else {
					if (isSeekCompleteMsgMissing) {
						isSeekCompleteMsgMissing = false;
						LogHelper.i(TAG, "SoftPlayer seekcomplete");
						onPlayerSeekComplete();
					}
				}
				break;
			// Value 0 applies the right-ear default when the stored preference is still -2.
			case 32:
				if (MsgValue == 0) {
					LogHelper.i(TAG, "SoftPlayer dec soft");
					setRightEarModeFromSystemPlayer();
				}
				break;
			// Reports seek completion directly, without clearing seekWhenPaused or re-pausing.
			case 19:
				onSeekToComplete();
				break;
			case 5:
				LogHelper.i(TAG, " complete");
				onCompletion();
				break;
			// With a seek pending this finishes it; otherwise, where left-eye mode is supported,
			// subtitle info is forwarded as info 1023.
			case 3:
				LogHelper.d("zzz","SoftPlayer softDecodeNotify PLAY_SUCCESS " + isSeekCompleteMsgMissing);
				if (isSeekCompleteMsgMissing) {
					onPlayerSeekComplete();
				} else {
					LogHelper.d("zzz","SoftPlayer softDecodeNotify PLAY_SUCCESS oninfos");
							if(PlayCheckUtil.isSupportLeftEye(mContext)){
								subInfo = playerCore.GetSubInfo();
								onInfo(1023, subInfo);
							}
					
				}
				break;
			case 7:
				onError(7);
				break;
			case 572:
				if (MsgValue == 0) {
					onError(7);
				}
				break;
			// Value 0 marks the video unseekable, so canSeekTo rejects later seeks, and ends any
			// pending seek; 2 gives info 713; -1 only ends the seek.
			case 4:
				if (MsgValue == 0) {
					setUnSeekableVideo(true);
					onPlayerSeekComplete();
					onInfo(1015, 0);
				} else if (2 == MsgValue) {
					onInfo(713, 0);
				} else if (-1 == MsgValue) {
					onPlayerSeekComplete();
				}
				break;
			// Value 0 opens the URL with the same attribute and path strings Prepare used; any
			// failure reports error 10000.
			case 13:
				if (MsgValue == 0) {
					if (0 != playerCore.OpenURL(formatPlayAttributes(), formatPlayPath())) {
						LogHelper.e(TAG, "OpenURL Failed");
						onError(10000);
					}
				} else {
					LogHelper.e(TAG, "PREPARE_Before Failed");
					onError(10000);
				}
				break;
			// Value 1 maps to buffer start info 701 and value 0 to buffer end info 702.
			case 18:

				if (MsgValue == 0) {
					LogHelper.i(TAG, "SoftPlayer buffer end");
					onInfo(702, 0);
				} else if (1 == MsgValue) {
					LogHelper.i(TAG, "SoftPlayer buffer start");
					onInfo(701, 0);
				}
				break;
	        // Example: 1048578 has bit 1<<20 set, so it is a segment end with index 2; for base
	        // player type 3 the surface is handed to the codec engine again.
	        case 273:
	        	if((MsgValue & NOTIFY_ANOTHER_SEG) != 0) {
	        		int segIndex = MsgValue - NOTIFY_ANOTHER_SEG;
	        		LogHelper.i(TAG, "NotifyAnotherSeg:" + segIndex);
	        	} else if ((MsgValue & NOTIFY_ANOTHER_SEG_END) != 0) {
	        		int segIndex = MsgValue - NOTIFY_ANOTHER_SEG_END;
	        		LogHelper.i(TAG, "NotifyAnotherSegEnd:" + segIndex);
	        		if (getBasePlayerType() == 3) {
	        			mCodecEngine.setSurface(mSurface, false);
	        		}
					if (isSeekCompleteMsgMissing) {
						LogHelper.i(TAG, "SoftPlayer seekcomplete");
						onPlayerSeekComplete();
					}
	        	} else if ((MsgValue & NOTIFY_CURRENT_SEG_COMPLETE) != 0) {
	        		int segIndex = MsgValue - NOTIFY_CURRENT_SEG_COMPLETE;
	        		onInfo(714, segIndex);
	        	}
	            break;
			}
			
		} catch (final Exception e) {
			System.out.println(TAG + " excepteion " + e + MsgId+ ",MsgValue=" + MsgValue);
		}
	}

	/**
	 * Order: subtitle context init, surface attach, then the prepared report or start in
	 * checkHasReportPrepare.
	 */
	protected void onPlayerPrepared() {
		LogHelper.i(TAG, "onPlayerPrepared");
		if (playerCore != null) {
			playerCore.SubContextInit(this);
		}
		attatchSurface();
		checkHasReportPrepare();
	}

	/**
	 * Returns 0 when there is no core, the player is unprepared or there is no video, so
	 * setScreenMode and hasVideoStream see an unknown size as 0.
	 */
	@Override
	public synchronized int getVideoWidth() {
		if (playerCore == null || !isPlayerPrepared || !playerCore.mbHasVideo)
			return 0;
		MediaVideoInfo mi = playerCore.getCoreVideoInfo();
		return mi != null ? mi.getWidth() : 0;
	}

	@Override
	public int getVideoHeight() {
		if (playerCore == null || !isPlayerPrepared || !playerCore.mbHasVideo)
			return 0;
		MediaVideoInfo mi = playerCore.getCoreVideoInfo();
		return mi != null ? mi.getHeight() : 0;
	}

	/**
	 * Updates the stored video size and mAspect. The first call (mAspect 0) returns early when
	 * width, height and the info's aspect all match; later calls compare with mAspect. E.g. info
	 * 1920x1080 aspect 65536 and a call (1920, 1080, 65536) with mAspect 0 only stores the aspect.
	 */
	public void C2JChangeSurfaceSize(int width, int height, int aspect) {
		if (!isPlayerPrepared() || width <= 0 || height <= 0)
			return;
		final MediaVideoInfo mediaVideoInfo = playerCore.getCoreVideoInfo();
		if (mediaVideoInfo == null)
			return;
		LogHelper.d("shz", "C2JChangeSurfaceSize width:" + width + ", height:"
				+ height + ", aspect:" + aspect + " mAspect = " + mAspect);
		if (mAspect == 0) {
			if (width == mediaVideoInfo.getWidth()
					&& height == mediaVideoInfo.getHeight()
					&& mediaVideoInfo.getAspect() == aspect) {
				mAspect = aspect;
				return;
			}
		} else {
			if (width == mediaVideoInfo.getWidth()
					&& height == mediaVideoInfo.getHeight()
					&& mAspect == aspect) {
				mAspect = aspect;
				return;
			}
		}
	
		mAspect = aspect;
		LogHelper.d("shz", "C2JChangeSurfaceSize call");
		mediaVideoInfo.setWidth(width);
		mediaVideoInfo.setHeight(height);

	}

	/**
	 * Builds the JSON attribute string used by both Prepare and OpenURL, from play time, user
	 * agent and video id plus fixed flag values.
	 */
	@SuppressLint("DefaultLocale")
	private String formatPlayAttributes() {
		// need playtime, ua
		String siteName = "";
		if (siteName != null && siteName.toLowerCase().contains("pptv")) {
			siteName = "PPTV";
		}
		siteName = ",\"SITE\":\"" + siteName + "\"";
		String strAttr = "{\"PLAYTIME\":\""+getPlayTime()+"\",\"UA\":\""+getUserAgent()+"\"" + siteName
				+ ",\"ISPALYVIDEO\":\"1\",\"ISPLAYAD\":\"0\",\"ISCANWRITEAD\":\"1\",\"ISHLSPIECEPLAY\":\"0\",\"HLSINTERVALTIME\":\"0\",\"ISXLIVE\":\"0\",\"VIDEOID\":\""
				+ getVideoID() + "\"}";
		
		LogHelper.d(TAG, strAttr);
		
		return strAttr;
	}
	
	/**
	 * A path that starts with "{" is passed on as ready JSON; any other is escaped and wrapped,
	 * e.g. movie.mp4 becomes {"VIDEOURL":"movie.mp4","ADURL":"","ADSAVEURL":""}; mPath must be
	 * non-null.
	 */
	private String formatPlayPath() {
		String playPath = getVideoPath();
		if (!playPath.startsWith("{")) {
			playPath = "{\"VIDEOURL\":\"" + BasePlayer.escapeJson(playPath)
					+ "\",\"ADURL\":\"\",\"ADSAVEURL\":\"\"}";
		}
		LogHelper.d(TAG, playPath);

		return playPath;
	}

	/**
	 * Forwards to the listener, which must be set by then.
	 */
	@Override
	public void onError(int errortype) {
		listener.onError(this, errortype);
	}

	/**
	 * The first time the prepared report is posted to the UI thread; once it has been reported,
	 * playback is started instead.
	 */
	protected void checkHasReportPrepare() {
		if (isPlayerPrepared) {
			if (hasReportPrepare) {
				start();
			} else {
				mContext.runOnUiThread(new Runnable() {

					@Override
					public void run() {
						onPrepared();
					}
				});

			}
		}
	}

	/**
	 * The flag is set before the listener is notified, so a later checkHasReportPrepare goes
	 * straight to start.
	 */
	@Override
	protected void onPrepared() {
		hasReportPrepare = true;
		LogHelper.d(TAG, "video prepare");
		playPrepared();
	}

	private void playPrepared() {
		if (listener != null) {
			listener.onPrepared(this);
		}
	}

	/**
	 * Works out a display size but only logs it; returns false for modes below -1, or when
	 * prepared with an unknown video size. Window 1920x1080 (axis 1.778) and video 640x480 (axis
	 * 1.333): mode 0 gives 1440x1080, mode 3 gives 1920x1440, mode 4 gives 640x480.
	 */
	@Override
	public boolean setScreenMode(int newScreenMode) {
		if (newScreenMode < -1)
			return false;
		int newScreenHeight = 0;
		int newScreenWidth = 0;
		int videoHeight;
		int videoWidth;
		videoHeight = getVideoHeight();
		videoWidth = getVideoWidth();
		if (videoWidth == 0 || videoHeight == 0) {
			// 视频尺寸未知：已准备好则拒绝设置，否则允许
			if (isPlayerPrepared) {
				return false;
			} else {
				return true;
			}
		}
		// The window size is looked up once and cached in the fields.
		if (windowHeight == 0 || windowWidth == 0) {
			ScreenSize screensize = new ScreenSize();
			ScreenSizeUtil.getScreenSize(mContext, screensize);
			windowWidth = screensize.getScreenWidth();
			windowHeight = screensize.getScreenHeight();
		}
		newScreenHeight = windowHeight;
		newScreenWidth = windowWidth;
		double pixelRatio = 1.0;
		if (mAspect > 0) {
			pixelRatio = (double) mAspect / 65536.0;
		}
		double surfaceAxis = videoWidth * pixelRatio / videoHeight;
		double screenAxis = (double) newScreenWidth / newScreenHeight;
		switch (newScreenMode) {
		case 0:
		case 1:
			if (screenAxis < surfaceAxis) {
				newScreenHeight = (int) (newScreenWidth / surfaceAxis);
			} else {
				newScreenWidth = (int) (newScreenHeight * surfaceAxis);
			}
			break;
		case 3:
			if (screenAxis < surfaceAxis) {
				newScreenWidth = (int) (newScreenHeight * surfaceAxis);
			} else {
				newScreenHeight = (int) (newScreenWidth / surfaceAxis);
			}
			break;
		case 4:
			newScreenHeight = videoHeight < newScreenHeight ? videoHeight
					: newScreenHeight;
			newScreenWidth = videoWidth < newScreenWidth ? videoWidth
					: newScreenWidth;
			break;
		default:
			break;
		}
		LogHelper.d(TAG, "setScreenMode = " + newScreenMode
				+ " newScreenWidth = " + newScreenWidth
				+ " newScreenHeight = " + newScreenHeight);
		return true;
	}
	
	/**
	 * A stored preference of -2 is replaced by mode 1, both applied and saved.
	 */
	private void setRightEarModeFromSystemPlayer() {
		int right = playerPreferences.getRightEarMode();
		if (-2 == right) {
			setRightEarMode(1);// 右耳模式
			playerPreferences.setRightEarMode(1);
		}
	}
	
	/**
	 * Returns false without changing anything when checkMode rejects the mode.
	 */
	public boolean setRightEarMode(int newRightEarMode) {
		if (!checkMode(newRightEarMode))
			return false;
		rightEarMode = newRightEarMode;
		setRightEarParam(newRightEarMode);
		return true;
	}

	/**
	 * Prepared audio-only media always reports mode 0.
	 */
	public int getRightEarMode() {
		if (isPlayerPrepared() && !hasVideoStream()) {
			return 0;
		}
		return rightEarMode;
	}

	/**
	 * Modes 0 to 5 map to fixed presets; any other mode sends null to SetRightEar. Needs
	 * playerCore set.
	 */
	private void setRightEarParam(int rightEarMode) {
		String iMode = null;
		switch (rightEarMode) {
		case 0:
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
		LogHelper.d("zzz", "SoftPlayer " +
				"setRightEarParam----isSetRightEarSuccess:"
						+ isSetRightEarSuccess + "---iMode---" + iMode);
	}

	/**
	 * 生成右耳音效参数的 JSON 字符串
	 */
	protected String getRightEarParamModle(int bEnabled, int fBassGain,
			int fClarityValue, int fSmartVolumeRatio, int fExpectedVolume) {

		// Each value is written as a quoted string, e.g. (1, 25, 8, 15, 5) gives
		// {"BENABLED":"1","FBASSGAIN":"25","FCLARITYVALUE":"8","FSMARTVOLUMERATIO":"15","FEXPECTEDVOLUME":"5"}.
		String modle = "{" + "\"BENABLED\":\"" + bEnabled + "\","
				+ "\"FBASSGAIN\":\"" + fBassGain + "\","
				+ "\"FCLARITYVALUE\":\"" + fClarityValue + "\","
				+ "\"FSMARTVOLUMERATIO\":\"" + fSmartVolumeRatio + "\","
				+ "\"FEXPECTEDVOLUME\":\"" + fExpectedVolume + "\"" +
				"}";
		return modle;
	}

	/**
	 * Subclasses may return another listener; init registers whatever this returns.
	 */
	protected PlayerInterface initPlayInterface() {
		return new SimplePlayerInterface();
	}

	/**
	 * Returns true while the core is not loaded, so the prepared-and-no-video guards in the
	 * subtitle methods only act once media info is known.
	 */
	public boolean hasVideoStream() {
		if (!playerCoreInited()) {
			return true;
		}
		if (!playerCore.mbHasVideo) {
			return false;
		}
		if (getVideoWidth() == 0 || getVideoHeight() == 0) {
			return false;
		}
		return true;
	}

	/**
	 * Index is kept in static PlayerCore state shared by all instances; -1 for prepared media
	 * without video.
	 */
	public int getSubTitleIndex() {
		// core没加载,或者打开文件失败,或者文件中没有视频
		if (isPlayerPrepared() && !hasVideoStream()) {
			return -1;
		}
		return PlayerCore.getSubTitleIndex();
	}

	/**
	 * The path is stored statically even when null; a non-null path is opened as a plugged
	 * subtitle and true is returned whatever OpenPlugSub returns.
	 */
	public boolean setSubTitleFilePath(String path) {
		LogHelper.d("zzz", "SoftPlayer setSubTitleFilePath " );
		// core没加载,或者打开文件失败,或者文件中没有视频
		if (isPlayerPrepared() && !hasVideoStream()) {
			return false;
		}
		PlayerCore.setSubTitleFilePath(path);
		if(path == null){
			LogHelper.d("zzz", "SoftPlayer setSubTitleFilePath is null");
			return false;
		}
		// 加载字幕
		int ret;
			ret = playerCore.OpenPlugSub(path);
			LogHelper.d("zzz", "SoftPlayer OpenPlugSub result:" + ret);
		LogHelper.d("zzz","SoftPlayer succeed to set subTitleFilePath:" + path);
		return true;
	}

	public String getSubTitleFilePath() {
		return null;
	}

	/**
	 * Index -1 is accepted and stored like any other.
	 */
	public boolean setSubTitleIndex(int index) {
		LogHelper.d("video", "SoftPlayer setSubTitleIndex " + index);
		// core没加载,或者打开文件失败,或者文件中没有视频
		if (isPlayerPrepared() && !hasVideoStream()) {
			return false;
		}
		if(-1 != index){
			LogHelper.d("zzz", "SoftPlayer setSubTitleIndex SetSubLanguage subTitleIndex:"+ index);
		}else{
			LogHelper.d("zzz", "SoftPlayer setSubTitleIndex subTitleIndex is -1" +": last subTitleIndex is : " + getSubTitleIndex());
		}
		PlayerCore.setSubTitleIndex(index);
		return true;
	}

	@Override
	public boolean set3DGlassesStatus(int istatus) {
		return playerCore == null ? false : playerCore.Set3DGlassesStatus(istatus);
	}

	/**
	 * Applies the saved 3D color mode and then sets 3D status (1, 0).
	 */
	@Override
	public void setInit3DNormal() {
		PlayerCorePreferences pref = PlayerCorePreferences.getInstance(mContext);
		PlayerCore.set3DDisplayMode(pref.get3DColorMode());
		PlayerCore.set3DStatus(1, 0);
	}

	/**
	 * Reads the subtitle for the given time using the current type and index; null when there is
	 * no core or a native method is missing.
	 */
	@Override
	public String readSubInfo(int index) {
		if (playerCore != null) {
			try {
				return playerCore.ReadSub(index, getSubTitleType(),
						getSubTitleIndex());
			} catch (UnsatisfiedLinkError e) {
				e.printStackTrace();
			}
		}
		return null;
	}

	@Override
	public String readSubInfo() {
		return readSubInfo(getCurrentPosition());
	}

	@Override
	public void setSubTitleType(int subType) {
		PlayerCore.setSubTitleType(subType);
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

	@Override
	public void subContextDone() {
		if (playerCore != null) {
			playerCore.SubContextDone();
		}
	}

	/**
	 * A null playerCore ends in a caught NullPointerException.
	 */
	@Override
	public void disableSub() {
		LogHelper.d("zzz", "SoftPlayer setSubTitleIndex CloseSubLanguage getSubTitleIndex:"+getSubTitleIndex()+"   getSubTitleType: "+getSubTitleType());
		try {
			playerCore.DisableSub(getSubTitleType(), getSubTitleIndex());
		} catch (NullPointerException e) {
			e.printStackTrace();
		}
	}

	@Override
	public int seekToSub(int index) {
		return playerCore != null ? playerCore.SeekToSub(index) : -1;
	}

	/**
	 * The argument is not used, and getDecoderType always reports 3, while init sets decoderType
	 * to 1 for the core.
	 */
	public void setDecoderType(int decoderType) {
	}

	@Override
	public int getDecoderType() {
		return 3;
	}

	@Override
	public int getThumbNail(String videoPath) {
		return 0;
	}

	@Override
	public boolean isContainSubTitlePlugPostion(int decoderType) {

		return PlayerCore.isContainSubTitlePlugPostion(decoderType);
	}

	@Override
	public boolean hasSubTitle() {
		return PlayerCore.hasSubTitle(getSubTitleType(), getSubTitleIndex());
	}

	@Override
	public void setSubTitle(boolean hasSubTitle) {
		PlayerCore.setSubTitle( getSubTitleType(),getSubTitleIndex(), hasSubTitle);
	}

	@Override
	public void clearSubTitle() {
		PlayerCore.clearSubTitle();
	}

	/**
	 * Sent as info 1025 with the three numbers joined by colons, e.g. 1, 10, 4 gives "1:10:4".
	 */
	@Override
	public void OpenSubtitleCallback(int msgId, int totalNum, int loadedNum) {
		String extra = msgId + ":" + totalNum + ":" + loadedNum;
		onInfo(1025, extra);
	}
	
	
	// 字幕回调
	public void C2JSubTitle(String subTitle, int dataLen, int style) {
		C2JSubTitleCommon(null, subTitle, style);
	}

	/**
	 * Text arrives with style 0 and raw bytes with style 1; both go to C2JSubTitleCommon.
	 */
	public void C2JSubTitle(byte[] data, int dataLen, int style) {
		C2JSubTitleCommon(data, null, style);
	}

	/**
	 * Style 1 bytes are decoded as GBK and style 0 text is used as is; any other style, or a null
	 * result, sends null as info 1024. Decoding runs on the UI thread and its errors are caught.
	 */
	private void C2JSubTitleCommon(byte[] iByte, String iText, int iStyle) {
		System.out.println("!!!!!!!!! ___ c2th");

		mContext.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				try {
					String subText = null;
					if (1 == iStyle) {
						subText = new String(iByte, "GBK");
					} else if (0 == iStyle) {
						subText = iText;
					}
					if (subText != null) {
						LogHelper.d("zzz","SoftPlayer C2JSubTitleCommon subText---" + subText + "---iStyle---" + iStyle);
						onInfo(1024,subText);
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
	public CyvetoPlayerListener getListener() {
		return listener;
	}

	@Override
	public void setListener(CyvetoPlayerListener listener) {
		this.listener = listener;
	}


	/**
	 * Static PlayerCore state is updated only after the native call succeeds; info 1000 then
	 * carries the previous mode from getLeftEyeMode, which is always 0.
	 */
	public boolean setLeftEyeMode(int newLeftEarMode) {
		boolean ret = false;
		if (checkMode(newLeftEarMode)) {
			int oldmode = getLeftEyeMode();
			if (!playerCore.SetLeftEyeMode(newLeftEarMode)) {
				LogHelper.e(TAG, "fail to set lefteyemode:" + newLeftEarMode);
			}else{
				PlayerCore.setLeftEyeMode(newLeftEarMode,newLeftEarMode);
				LogHelper.d(TAG, "succeed to set lefteyemode:" + newLeftEarMode);
				onInfo(1000,""+oldmode);
				ret = true;
			}
		}
		return ret;
	}

	public int getLeftEyeMode() {
		return 0;
	}

	/**
	 * Clears the pending-seek flag, pauses again if the seek started from a paused state, then
	 * reports completion.
	 */
	protected  void onPlayerSeekComplete(){
		isSeekCompleteMsgMissing = false;
		if (seekWhenPaused) {
			if (playerCore != null) {
				playerCore.Pause();
			}
			seekWhenPaused = false;
		}
		onSeekToComplete();
	}

	/**
	 * Receives native callbacks; only PlayerNotify hops to the UI thread, while ErrorNotify and
	 * NotifyRawData act on the calling thread.
	 */
	public class SimplePlayerInterface implements PlayerInterface {

		/**
		 * Posting to the UI thread keeps every softDecodeNotify call and the flags it changes on
		 * one thread, in arrival order.
		 */
		@Override
		public synchronized void PlayerNotify(final int MsgId, final int MsgValue) {
			System.out.println(TAG + " PlayerNotifyMsgId = " + MsgId + " msgValue = " + MsgValue);
			mContext.runOnUiThread(new Runnable() {

				@Override
				public void run() {
					softDecodeNotify(MsgId, MsgValue);
				}
			});
		}

		@Override
		public void ErrorNotify(String strMsg) {
			LogHelper.w(TAG, "ErrorNotify strMsg = " + strMsg);
			onError(10200);
		}

		@Override
		public void NotifyRawData(int y, int u, int v, int stride, int width, int height, int aspect) {
			if (listener != null) 
				listener.onVideoInfo(y, u, v, stride, width, height, aspect);
		}

	}

	/**
	 * Fetches the audio service once and keeps it; returns false when there is no context or no
	 * service.
	 */
	private boolean initAudioManager() {
		if (mContext == null) {
			return false;
		}
		if (audioManager == null) {
			audioManager = (AudioManager) mContext
					.getSystemService(Context.AUDIO_SERVICE);
			if (audioManager == null) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Rejects seeks when unprepared, when message 4 marked the video unseekable, or past the
	 * duration: with a duration of 60000, 60000 passes and 60001 fails.
	 */
	protected boolean canSeekTo(int seekPoint) {
		boolean isSuccess = true;
		if (!isPlayerPrepared()) {
			isSuccess = false;
			LogHelper.e(TAG, "not prepared, cannot seek");
		} else if (isUnSeekableVideo()) {
			isSuccess = false;
			LogHelper.e(TAG, "video is unseekable:" + seekPoint);
		} else if (seekPoint > getDuration()) {
			isSuccess = false;
			LogHelper.e(TAG, "seekTime is too larger:" + seekPoint);
		}
		return isSuccess;
	}

	/**
	 * Both track lists are null until the player is prepared.
	 */
	@Override
	public MediaVideoInfo[] getMediaVideoInfo() {
		return !isPlayerPrepared() ? null : playerCore.GetMediaVideoInfo();
	}
	@Override
	public MediaAudioInfo[] getMediaAudioInfo() {
		return !isPlayerPrepared() ? null : playerCore.GetMediaAudioInfo();
	}
}
