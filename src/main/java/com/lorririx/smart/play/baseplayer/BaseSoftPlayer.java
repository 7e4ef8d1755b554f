/*
 * Wraps a native software-decoding player core for an Android Activity. init loads and initializes
 * the native context, and setVideoPath builds JSON open parameters and hands them to Prepare.
 * Native notifications come in through SimplePlayerInterface, move to the UI thread and are
 * dispatched by softDecodeNotify. Once message 2 delivers the media info, the player counts as
 * prepared, attaches its surface and reports preparation to the listener. After that, playback,
 * seek, subtitle and audio-effect calls forward to the core. Flags shared across these paths
 * (isPlayerPrepared, isAttatched, coreContextInited, seekWhenPaused, isSeekCompleteMsgMissing)
 * keep the steps from repeating or running out of order, and release undoes them.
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
import com.lorririx.smart.play.prefs.PlayerCorePreferences;
import com.lorririx.smart.play.soft.PlayerInterface;
import com.lorririx.smart.play.utils.PlayCheckUtil;
import com.lorririx.smart.utils.MediaAudioInfo;
import com.lorririx.smart.utils.MediaVideoInfo;

public class BaseSoftPlayer extends BaseSurfacePlayer {
	
	public static final int STP_JNI_NTFY_V_DEC_SOFT                 =0x00000000;
	
	/**
	 * Set only when message 2 succeeds in fetching media info; isPlayerPrepared() also requires
	 * the native library to have loaded.
	 */
	protected boolean isPlayerPrepared;
	/**
	 * True between a successful playerInit and a successful PlayerDone; it stops init from
	 * initializing the native context twice.
	 */
	protected boolean coreContextInited;
	protected PlayerCorePreferences playerPreferences;
	/**
	 * Screen diagonal in inches, derived from pixel size and density in getPhysicalResolution and
	 * passed to the core during init.
	 */
	protected double mPhysicalSize;
	protected CodecEngine mCodecEngine;
	protected AudioManager audioManager = null;
	protected int windowWidth;
	protected int windowHeight;
	/**
	 * Pixel aspect in fixed point, where 65536 stands for 1.0; zero means no aspect has been
	 * recorded yet (see C2JChangeSurfaceSize and setScreenMode).
	 */
	protected int mAspect;
	/**
	 * Set by onPrepared, so checkHasReportPrepare starts playback instead of reporting preparation
	 * a second time.
	 */
	protected boolean hasReportPrepare;
	/**
	 * Raised when a SeekTo is sent to the core, so the next play-success message (3) is treated as
	 * the seek finishing.
	 */
	protected boolean isSeekCompleteMsgMissing;
	protected boolean isAttatched;
	/**
	 * True when a seek began from a paused state; onPlayerSeekComplete pauses again and clears it.
	 */
	protected boolean seekWhenPaused=false;
	protected int rightEarMode;
	private int lastPos = -1;
    public BaseSoftPlayer(Activity context) {
		super(context);
		init();
	}

	@Override
	protected void init() {
		// Decoder type 0 and screen mode 4 are applied before anything is prepared. At that point
		// the video size reads as 0, so setScreenMode only returns true. The physical size must
		// exist before it is handed to the core below.
		System.out.println(TAG+" initsoft");
		decoderType = 0;
		setScreenMode(4);
		getPhysicalResolution();
		playerPreferences=PlayerCorePreferences.getInstance(mContext);
		ProtocolSystem.getInstance(mContext).contextInit();
		try{	
			if (playerCore == null) {
				playerCore = PlayerCore.getInstance(mContext);
				// If the native library failed to load, nothing further is set up and
				// coreContextInited stays false.
				if (!playerCore.loadLibrarySuccess()) {
					return;
				}
			}
						
			playerCore.setPlayAd(false);
			playerCore.setDecoderType(decoderType);
			playerCore.setPhysicalScreenSize(mPhysicalSize);
			// playerInit runs at most once per context; the listener is registered only after it
			// succeeds, so notifications never reach a half-initialized player.
			if (playerCoreInited()) {
				if(coreContextInited) {
					LogHelper.d(TAG,"coreContextInited = true, cann't init again");
				}
				else if (!playerCore.playerInit()) {
					LogHelper.e(TAG,"playerCore.contextInit failed");
				}
				else {
					playerCore.RegPlayerListener(initPlayInterface());
					coreContextInited = true;
					LogHelper.d(TAG, "init end");
				}
			}
		} catch(UnsatisfiedLinkError e){
			e.printStackTrace();
		}
	}
	
	private boolean playerCoreInited() {
		return playerCore!=null&&playerCore.loadLibrarySuccess();
	}
	
	@Override
	public boolean isPlayerPrepared() {
		return playerCoreInited()&&isPlayerPrepared;
	}
	
	@SuppressWarnings("deprecation")
    private void getPhysicalResolution() {
		DisplayMetrics dm = new DisplayMetrics();
		Display display=mContext.getWindowManager().getDefaultDisplay();
        display.getMetrics(dm);
        
        int mDensityDpi = dm.densityDpi;
        int width = dm.widthPixels;
        int height = dm.heightPixels;
		if (mDensityDpi <= 0) { 
		    mPhysicalSize = 4.5; 
		} else {
			mPhysicalSize = Math.sqrt(width*width + height*height) / mDensityDpi;
		}
	}
	
	@Override
	public boolean setVideoPath(String path) {
		mPath=path;
		boolean isOpenVideoSuccessful = openVideo();
		System.out.println(TAG+"open "+path+" "+isOpenVideoSuccessful);
		return isOpenVideoSuccessful;
	}
	
	protected String getVideoPath() {
		return mPath;
	}
	
	@Override
	public void setSurface(Surface surface) {
		mSurface = surface;
		if (mCodecEngine != null) {
			mCodecEngine.CodecEngineDetroy();
		}
		mCodecEngine = new CodecEngine();
        int ret = mCodecEngine.CodecEngineRegListener();
        if (ret != 0) {
            Log.e(TAG, "CodecEngineRegListener fail");
        }
        else {
        	mCodecEngine.SetCodecType(3);
        	if (!isAttatched) {
                attatchSurface();
            }
        	mCodecEngine.setSurface(surface, true);        	
        }
    }
	
	@Override
	public boolean openVideo() {
		LogHelper.i(TAG, "openVideo");
		boolean isOpenVideoSuccessful = false;
		if (mPath != null) {
			try {
				int ret = 0;
				ret = playerCore.Prepare(formatPlayAttributes(),formatPlayPath());
				if (ret != 0) {
					LogHelper.e(TAG,"StxPlayerPrepare Failed");
				} else {
					LogHelper.d(TAG, "doPlay end");
					isOpenVideoSuccessful = true;
				}
			} catch (UnsatisfiedLinkError e) {
				e.printStackTrace();
			}
		}
		return isOpenVideoSuccessful;
	}
	
	@SuppressLint("NewApi")
    @Override
    protected boolean attatchSurface() {
		LogHelper.i(TAG, "attatchSurface "+Thread.currentThread().getName());
		if (isAttatched) {
			return true;
		}
        if (!isPlayerPrepared) {
            return false;
        }
        LogHelper.i(TAG, "attatchSurface3 "+mSurface+" "+mSurfaceTexture);
        boolean ret = true;
        int vWidth = getVideoWidth();
        int vHeight = getVideoHeight();
        if (mSurfaceTexture != null) {
            setSurfaceSize(vWidth, vHeight);
        }
        if (decoderType != 1) {
            if (mSurface == null) {
                return false;
            }
            isAttatched = playerCore.AttachSurface(this, mSurface, vWidth, vHeight);
            ret = isAttatched;
            LogHelper.d(TAG, "AttachSurface,w="+vWidth+",h="+vHeight+" ret="+ret);
        }
        return ret;
    }
	
	@Override
    protected void detatchSurface() {
		if (!isAttatched) {
			return;
		}
		if (!playerCoreInited() || !playerCore.mbHasVideo 
				|| playerCore.GetVideoWidth() <=0 
				|| playerCore.GetVideoHeight() <= 0) {
			return;
		}
        LogHelper.d(TAG, "detatchSurface");

        playerCore.DetachSurface();
        isAttatched = false;
        LogHelper.d(TAG, "detatchSurface End");
    }
	
	/**
	 * Returns -1 when the native library is not loaded, 0 when the context was never initialized,
	 * and otherwise PlayerDone's result. Subtitle state is cleared before the context is torn
	 * down. coreContextInited is reset only on success, so a failed teardown still blocks a second
	 * playerInit.
	 */
	private int coreContextDone() {
		int ret=-1;
		LogHelper.d(TAG,"ContextDone start "+this);		
		if (playerCoreInited()) {
			if(!coreContextInited) {
				LogHelper.d(TAG, "coreContextInited = false, cann't coreContextDone");
				ret = 0;
			}
			else {
		        resetSubTitlePlugList();
		        clearSubTitle();
		        subContextDone();
				System.out.println("RELEASED "+Thread.currentThread().getName()+" "+mSurface);

		        if (playerCore!=null) {
			        ret = playerCore.PlayerDone();
			        System.out.println("playerCore.PlayerDone "+playerCore+" "+ret);
			        if (ret == 0) {
			        	coreContextInited = false;
			        }
			        else {
			        	LogHelper.e(TAG, "playerCore.ContextDone failed, ret = " + ret);
			        }
			        LogHelper.d(TAG,"ContextDone End "+this);
		        }
			}
		}
		return ret;
	}
	
	@Override
	public void start() {
		if(isPlayerPrepared()){
			LogHelper.d(TAG,"start play");
			if (playerCore!=null) {
				playerCore.Play();
			}
			System.out.println(TAG+"start End");
		}
	}

	@Override
	public void pause() {
		if(isPlayerPrepared()&&playerCore!=null){
			playerCore.Pause();
		}
	}

	@Override
	public void stop() {
		if (playerCore!=null) {
			playerCore.Stop();
		}
	}

	@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
	@Override
	public void release() {
		// Teardown runs in this order: detach, then native context done, then codec engine, then
		// surface release. If the native library never loaded, only the codec engine goes.
		if (playerCoreInited()) {
			detatchSurface();
			coreContextDone();
			if (mCodecEngine != null) {
				mCodecEngine.CodecEngineDetroy();
			}
			if(mSurface!=null){
					mSurface.release();
			}
			// Clearing the reference means the next setSurface builds a new engine rather than
			// reusing a destroyed one.
			mCodecEngine =null;
		} else if (mCodecEngine != null) {
			mCodecEngine.CodecEngineDetroy();
			mCodecEngine = null;
		}
	}

	@Override
	public void seekTo(final int msec) {
		if (isPlayerPrepared()) {
			seekWhenPaused = ! isPlaying();
			if (seekWhenPaused) {
				playerCore.Play();
			}
			if (!canSeekTo(msec)) {
				onPlayerSeekComplete();
				return;
			}
			super.seekTo(msec);
			LogHelper.d(TAG, "seekto "+msec);

			if (playerCore != null) {
				if (!isPlaying()) { 
                    // resume playback for the seek, pause again once it completes
  					seekWhenPaused = true;
					playerCore.Play();
					// After a 150 ms sleep on a background thread, giving the Play call above time
					// to take effect, the seek is handed to the UI thread. If playback still has not
					// started, the seek is given up and reported complete, which also pauses again
					// because seekWhenPaused is set. Otherwise the flag is raised and SeekTo runs on
					// the UI thread.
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
									if (!isPlaying()) { // here playCore maybe not play after seek, check again.
										onPlayerSeekComplete();
									} 
									else {
										isSeekCompleteMsgMissing =true;
										int result = playerCore.SeekTo(msec);
										LogHelper.d(TAG,"seek result:"+result);
									}
								}
							});
						}
					}).start();
				}  
				else {
					// seek while playing
	                LogHelper.d(TAG, "Playing Seek:" + msec);
					isSeekCompleteMsgMissing = true;
					playerCore.SeekTo(msec);
				}
			}
		}
	}
	
	@Override
	public int getCurrentPosition() {
		// Returns -1 when the native library is not loaded, otherwise the core's current position.
		int duration = -1;
		if (playerCoreInited()) {
			if (playerCore == null) {
				duration = 0;
			} 
			else {
				System.out.println("!!!!!!! "+playerCore.GetCurrentPosition()+"  "+playerCore.GetDuration());
				if (playerCoreInited()) {
					duration = playerCore.GetCurrentPosition();
				}
			}
		}
		return duration;
	}

	@Override
	public int getDuration() {
		// -1 marks "not prepared"; callers such as canSeekTo compare against this value.
		if (!isPlayerPrepared()) {
			return -1;
		}
		return playerCore == null ? 0 : playerCore.GetDuration();
	}

	@Override
	public boolean isPlaying() {
		return isPlayerPrepared() && playerCore != null
				&& playerCore.IsPlaying();
	}
	
	private String subInfo ;
	/**
	 * Runs on the UI thread, posted by SimplePlayerInterface.PlayerNotify, so the flags it changes
	 * are only touched there. Any exception from a handler is printed and swallowed, so one bad
	 * message does not stop later ones. Nothing happens when the native library is not loaded.
	 */
	private void softDecodeNotify(int MsgId,int MsgValue){
		System.out.println(TAG+"softDecodeNotify, MsgId="+Integer.toHexString(MsgId)+",MsgValue="+MsgValue);
		if (!playerCoreInited()) {
			return;
		}
		try {
			switch (MsgId) {
				case 2: {
					// prepare finished, or seek finished once prepared
					if (!isPlayerPrepared()) {
						boolean isSuccess = playerCore.GetMediaInfo();
						if (isSuccess) {
							LogHelper.i(TAG, "SoftPlayer prepare succeed");
							isPlayerPrepared = true;
							onPlayerPrepared();
						} else {
							LogHelper.e(TAG, "SoftPlayer prepare failed");
						}
					} else if (isSeekCompleteMsgMissing) {
						isSeekCompleteMsgMissing = false;
						LogHelper.i(TAG, "SoftPlayer seekcomplete");
					}
					break;
				}
				case 3: {
					LogHelper.d("zzz", "SoftPlayer softDecodeNotify PLAY_SUCCESS");
					// With a seek outstanding, play success ends it; this also re-pauses a seek
					// that started from pause.
					if (isSeekCompleteMsgMissing) {
						onPlayerSeekComplete();
					} else if(PlayCheckUtil.isSupportLeftEye(this.mContext)){
						subInfo = playerCore.GetSubInfo();
						onInfo(1023,subInfo);
					}
					break;
				}
				case 4: {
					// Value 0 marks the video as unseekable and ends any pending seek; -1 ends the
					// seek as well, so a paused seek is paused again.
					if (MsgValue == 0) {
						setUnSeekableVideo(true);
						onPlayerSeekComplete();
						onInfo(1015,0);
					}else if(2 == MsgValue){
						onInfo(713,0);
					} else if (-1 == MsgValue) {
						// seek failed
						onPlayerSeekComplete();
					}
					break;
				}
				case 5:{
					LogHelper.i(TAG, " complete");
					onCompletion();
					break;
				}
				case 7: {
					System.out.println(TAG+"open failds");
					onError(7);
					break;
				}
				case 13: {
					// Value 0 continues opening with OpenURL, using the same attribute and path
					// JSON given to Prepare; any other value, or a failed OpenURL, is reported as
					// error 10000.
					if (MsgValue == 0) {
						if (playerCore.OpenURL(formatPlayAttributes(),
								formatPlayPath()) != 0) {
							LogHelper.e(TAG,"OpenURL Failed");
							onError(10000);
						}
	
					} else {
						LogHelper.e(TAG,"PREPARE_Before Failed");
						onError(10000);
					}
					break;
				}
				case 16: {
					if (MsgValue == 0) {
						LogHelper.e(TAG, "SoftPlayer net load failed");
						onError(10203);	
					} else if (1 == MsgValue) {
						LogHelper.i(TAG, "SoftPlayer net load succeed");
					}
					break;
				}
				case 18: {
					// Per the log lines, value 1 is the start of buffering and 0 the end; they are
					// forwarded as info 701 and 702.
					if (MsgValue == 0 ) {
						LogHelper.i(TAG, "SoftPlayer buffer end");
						onInfo(702,0);
					} else if (1==MsgValue) {
						LogHelper.i(TAG, "SoftPlayer buffer start");				
						onInfo(701,0);
					}
					break;
				}
				case 19: {
					onSeekToComplete();
					break;
				}
				case 32: {
					if (MsgValue == 0) {
						LogHelper.i(TAG, "SoftPlayer dec soft");
						// Applies the default right-ear mode only when the stored preference is
						// -2.
						setRightEarModeFromSystemPlayer();
					}
					break;
				}
				case 273: {
                    // Only with decoder type 1 does the codec engine get the surface again, this
                    // time with false as the second argument.
                    if (decoderType == 1) {
                    	mCodecEngine.setSurface(mSurface, false);
					}
					break;
				}
				case 572: {
					if (MsgValue == 0) {
						onError(7);
					}
					break;
				}
				default:
					break;
			}
		} catch(Exception e) {
			System.out.println(TAG+" excepteion " +e+MsgId+",MsgValue="+MsgValue);
		}

	}
	
	/**
	 * Subtitle support is initialized before attaching, and preparation is then reported or
	 * playback started through checkHasReportPrepare.
	 */
	private void onPlayerPrepared() {	
		LogHelper.i(TAG, "onPlayerPrepared");
		playerCore.SubContextInit(this);	
		if (mSurface != null) {
            attatchSurface();
        }
		checkHasReportPrepare();
	}
	
	@Override
	public synchronized int getVideoWidth() {
		int videoWidth = 0;
		if (playerCore!=null&&isPlayerPrepared&&playerCore.mbHasVideo) {
			MediaVideoInfo pInfo = playerCore.getCoreVideoInfo();
			if( pInfo != null ){
				videoWidth =  pInfo.getWidth();
			}		
		}
		return videoWidth;
	}

	@Override
	public  int getVideoHeight() {
		int videoHeight = 0;
		if (playerCore!=null&&isPlayerPrepared&&playerCore.mbHasVideo) {
			MediaVideoInfo pInfo = playerCore.getCoreVideoInfo();
			if( pInfo != null ){
				videoHeight =  pInfo.getHeight();
			}		
		}
		return videoHeight;
	}
	
	/**
	 * Ignored until prepared and for non-positive sizes. With no aspect recorded (mAspect 0), a
	 * match against the stream's own size and aspect is a no-op; otherwise the last recorded
	 * aspect is compared. Example: the stream is 1280x720 with aspect 0, and a call of
	 * (1920,1080,0) differs. The stream info is then updated to 1920x1080 and the surface is
	 * resized on the UI thread.
	 */
	public void C2JChangeSurfaceSize(final int width, final int height,final int aspect) {
		System.out.println("C2JChangeSurfaceSize "+width+" "+height);
		if (isPlayerPrepared() && width > 0 && height > 0) {
			MediaVideoInfo pInfo = playerCore.getCoreVideoInfo();
			if (pInfo != null) {
				LogHelper.d("shz", "C2JChangeSurfaceSize width:" + width + ", height:" + height + ", aspect:" + aspect + " mAspect = " + mAspect);
				if( mAspect == 0 ){
					if (width == pInfo.getWidth() && height == pInfo.getHeight() 
							&& pInfo.getAspect() == aspect) {
						mAspect = aspect;
						return;
					}
				}else{
					if (width == pInfo.getWidth() && height == pInfo.getHeight() 
							&& mAspect == aspect) {
						mAspect = aspect;
						return;
					}
				}
				mAspect = aspect;

				LogHelper.d("shz", "C2JChangeSurfaceSize call");
				pInfo.setWidth(width);
				pInfo.setHeight(height);
				mContext.runOnUiThread(new Runnable() {
					public void run() {
						setSurfaceSize(width, height);
					}
				});
			}
		}
	}
	
	@SuppressLint("DefaultLocale")
	private String formatPlayAttributes(){
		
		String play_Site = "";
		if(play_Site != null && play_Site.toLowerCase().contains("pptv")){
			play_Site = "PPTV";
		}
		play_Site = ",\"SITE\":\"" + play_Site + "\"";
            
		String play_PlayAttributes = "{\"PLAYTIME\":\"" + getPlayTime() + "\",\"UA\":\"" + getUserAgent() + "\"" + play_Site + ",\"ISPALYVIDEO\":\"" + 
				1 + "\",\"ISPLAYAD\":\"" + 0 +"\",\"ISCANWRITEAD\":\"" + 1 + "\",\"ISHLSPIECEPLAY\":\"" + 0 
				+ "\",\"HLSINTERVALTIME\":\"" + 0 + "\",\"ISXLIVE\":\"" + 0 + "\",\"VIDEOID\":\"" + getVideoID() + "\"}";
		
		LogHelper.d(TAG, play_PlayAttributes);
		return play_PlayAttributes;
	}

	private String formatPlayPath(){
		
		String play_OpenParam = getVideoPath();
		if (!play_OpenParam.startsWith("{")) {
			play_OpenParam = "{\"VIDEOURL\":\"" + BasePlayer.escapeJson(play_OpenParam) + "\",\""
					+ "ADURL\":\"" + "" + "\",\"ADSAVEURL\":\"" + "" + "\"}";
		}
		
		LogHelper.d(TAG, play_OpenParam);
		return play_OpenParam;
	}
	
	@Override
	public void onError(int errorCode) {
		listener.onError(this, errorCode);
	}
	
	/**
	 * Does nothing until prepared. The first time, it reports preparation on the UI thread; once
	 * reported, it starts playback instead.
	 */
	protected void checkHasReportPrepare() {
		if (isPlayerPrepared) {
			if (hasReportPrepare) {
				start();
			} else {
				mContext.runOnUiThread(new Runnable() {
					public void run() {
						onPrepared();
					}
				});
			}
		}
	}
	
	@Override
    protected void onPrepared() {
		hasReportPrepare = true;
		LogHelper.d(TAG, "video prepare");
        playPrepared();
	        if (mSurface != null) {
	            attatchSurface();
	        }
    }
   
	
	private void playPrepared() {
		if (listener != null) {
			listener.onPrepared(this);
		}
	}

	@Override
	public boolean setScreenMode(int aScreenMode) {
		boolean ret = false;
		if (aScreenMode >= -1) {
			ret = true;
			int mVirtualScreenHeight = getVideoHeight();
			int mVirtualScreenWidth = getVideoWidth();
			
			if (mVirtualScreenWidth == 0 || mVirtualScreenHeight == 0) {
				ret = !(isPlayerPrepared);
			} else {
				
				//get screen size
				if( windowHeight == 0 || windowWidth == 0 ){
					ScreenSize size = new ScreenSize();
					ScreenSizeUtil.getScreenSize(this.mContext, size);
					windowWidth = size.getScreenWidth();
					windowHeight = size.getScreenHeight();
				}				
				
				int newScreenWidth = windowWidth;
				int newScreenHeight = windowHeight;
				double dPixRatio = 1.0;
				if( mAspect > 0 ){
					// For example, mAspect 87381 gives a pixel ratio of about 1.333, widening the
					// content ratio.
					dPixRatio = mAspect/65536.0;
				}
				double mFactContRatio = mVirtualScreenWidth * dPixRatio / mVirtualScreenHeight;
				double newContRatio = newScreenWidth * 1.0 / newScreenHeight;

				switch (aScreenMode) {
				case 0:
				case 1:
					if (newContRatio < mFactContRatio) {
						newScreenHeight = (int) (newScreenWidth / mFactContRatio);
					} else {
						newScreenWidth = (int) (newScreenHeight * mFactContRatio);
					}
					break;
				case 3:
					//full
					if (newContRatio < mFactContRatio) {
						newScreenWidth = (int) (newScreenHeight * mFactContRatio);
					} else {
						newScreenHeight = (int) (newScreenWidth / mFactContRatio);
					}
					break;
				case 4:
					//actual
					if (mVirtualScreenHeight < newScreenHeight) {
						newScreenHeight = mVirtualScreenHeight;
					}
					if (mVirtualScreenWidth < newScreenWidth) {
						newScreenWidth = mVirtualScreenWidth;
					}
					break;
				default:
					break;
				}
				LogHelper.d(TAG, "setScreenMode = " + aScreenMode
					+ " newScreenWidth = " + newScreenWidth
					+ " newScreenHeight = " + newScreenHeight);
			}
		}
		return ret;
	}
	/**
	 * A stored -2 is replaced with mode 1 and the 1 is saved, so later messages leave the
	 * preference alone.
	 */
	private void setRightEarModeFromSystemPlayer() {
		int mode = playerPreferences.getRightEarMode();
		if (-2 == mode) {
			setRightEarMode(1);
			playerPreferences.setRightEarMode(1);
		}
	}
	
	@Override
	public boolean setRightEarMode(int rightEarMode) {
		if (!checkMode(rightEarMode)) {
			return false;
		}
		
		this.rightEarMode = rightEarMode;
		setRightEarParam(rightEarMode);
		return true;
	}
	
	@Override
	public int getRightEarMode() {
		//check only available while PlayerSoftPrepared
		if (isPlayerPrepared() && !hasVideoStream()) {
			return 0;
		}
		return rightEarMode;
	}
	
	/**
	 * All values are written as JSON strings. Example: (1,25,8,15,5) gives
	 * {"BENABLED":"1","FBASSGAIN":"25","FCLARITYVALUE":"8","FSMARTVOLUMERATIO":"15","FEXPECTEDVOLUME":"5"}.
	 */
	protected String getRightEarParamModle(int bEnabled,int fBassGain,int fClarityValue,int fSmartVolumeRatio,int fExpectedVolume){
		StringBuffer iParam = new StringBuffer();
		iParam.append("{\"");
		iParam.append("BENABLED");
		iParam.append("\":\"");
		iParam.append(bEnabled);
		iParam.append("\",\"");
		
		iParam.append("FBASSGAIN");
		iParam.append("\":\"");
		iParam.append(fBassGain);
		iParam.append("\",\"");
		
		iParam.append("FCLARITYVALUE");
		iParam.append("\":\"");
		iParam.append(fClarityValue);
		iParam.append("\",\"");
		
		iParam.append("FSMARTVOLUMERATIO");
		iParam.append("\":\"");
		iParam.append(fSmartVolumeRatio);
		iParam.append("\",\"");
		
		iParam.append("FEXPECTEDVOLUME");
		iParam.append("\":\"");
		iParam.append(fExpectedVolume);
		iParam.append("\"");
		
		iParam.append("}");

		return iParam.toString();
	}

	protected PlayerInterface initPlayInterface() {
		return new SimplePlayerInterface();
	}

	/**
	 * Receives callbacks from the core. Player notifications are posted to the UI thread, while
	 * errors and raw frame data are forwarded on the calling thread.
	 */
	public class SimplePlayerInterface implements PlayerInterface {
		@Override
		synchronized public void PlayerNotify(final int MsgId, final int MsgValue) {
			LogHelper.d(TAG+" PlayerNotify", "MsgId = " + MsgId);
            System.out.println(TAG+" PlayerNotifyMsgId = "+MsgId+"MsgValue"+MsgValue);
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
		public void NotifyRawData(int y, int u, int v, int stride, int width,int height, int aspect) {
		System.out.println("  adad "+y+"__"+aspect+" "+width+" "+height);
			if (listener != null) {
				listener.onVideoInfo(y, u, v, stride, width,	height, aspect);
			}
		}
		
	}

	@Override
	public boolean hasVideoStream() {
		boolean ret = true;
		if (playerCoreInited()) {
			if (!playerCore.mbHasVideo) {
				ret = false;
			} else if (getVideoWidth()==0 || getVideoHeight()==0) {
				ret = false;
			}
		}
		
		return ret;
	}

	@Override
	public int getSubTitleIndex() {
		return (isPlayerPrepared() && !hasVideoStream()) ? -1 : PlayerCore.getSubTitleIndex();
	}
	@Override
	public boolean setSubTitleFilePath(String subTitleFilePath) {
		//while no video, setSubtitle is unavailable
		LogHelper.d("zzz","SoftPlayer setSubTitleFilePath ");
		boolean ret = !(isPlayerPrepared() && !hasVideoStream());
		if(ret){
			PlayerCore.setSubTitleFilePath(subTitleFilePath);
			if (subTitleFilePath == null) {
				LogHelper.d("zzz","SoftPlayer setSubTitleFilePath is null");
				ret = false;
			} else {
				int value = playerCore.OpenPlugSub(subTitleFilePath);// soft
				LogHelper.d("zzz", "SoftPlayer OpenPlugSub result:"+value);
				LogHelper.d("zzz", "SoftPlayer succeed to set subTitleFilePath:" + subTitleFilePath);
				ret  = true;
			}
		}
		return ret ;
	}
	@Override
	public String getSubTitleFilePath() {
		return null;
	}
	
	//set subtitle index,if has no video ,don`t allow to set
	@Override
	public boolean setSubTitleIndex(int subTitleIndex) {
		//while no video, setSubtitle is unavailable
		
		boolean ret = !(isPlayerPrepared() && !hasVideoStream());
		if(ret){
			PlayerCore.setSubTitleIndex(subTitleIndex);
		}
		return ret ;
	}
	
	@Override
	public boolean set3DGlassesStatus(int istatus) {
		if(playerCore == null) {
			return false;
		}
		boolean ret = playerCore.Set3DGlassesStatus(istatus);
		return ret;
	}

	@Override
	public void setInit3DNormal() {
		PlayerCorePreferences ppref = PlayerCorePreferences.getInstance(mContext);
		int coloMode = ppref.get3DColorMode();
		 
		 PlayerCore.set3DDisplayMode(coloMode) ;
		 PlayerCore.set3DStatus(1, 0);
	}
	
    @Override
	public String readSubInfo(int paramPos) {
		String ret = null;
		if (playerCore != null) {
			if (!hasSubTitle()) {
				LogHelper.d(TAG, "zql readSubInfo 无字幕  hasSubTitle() = false");
			} else {
                try {
                    ret = playerCore.ReadSub(paramPos, getSubTitleType(), getSubTitleIndex());
                } catch (UnsatisfiedLinkError e) {
                    e.printStackTrace();
                }
            }
		}
		return ret;
	}
	
	@Override
	public String readSubInfo() {
		// Reads at the current position, which is -1 when the native library is not loaded.
		return readSubInfo(getCurrentPosition());
	}

	@Override
	public void setSubTitleType(int subTitleType) {
		PlayerCore.setSubTitleType(subTitleType);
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

	@Override
	public void disableSub() {
		LogHelper.d("zzz","SoftPlayer setSubTitleIndex CloseSubLanguage getSubTitleIndex:"+getSubTitleIndex() +"   getSubTitleType: "
				+getSubTitleType());
	    // A null core surfaces here as a caught NullPointerException instead of an explicit check.
	    try{
		playerCore.DisableSub(getSubTitleType(),getSubTitleIndex());
	    }catch(NullPointerException e1){
	    	e1.printStackTrace();
	    }
	}

	@Override
	public int seekToSub(int position) {
		if (playerCore != null) {
			return playerCore.SeekToSub(position);	
		}else {
			return -1;
		}
	}
	@Override
	public void setDecoderType(int decoderType) {
		//soft only
	}

	@Override
	public int getDecoderType() {
		return 2;
	}

	@Override
	public int getThumbNail(String position) {
		//soft don`t surpport
		return 0;
	}

	@Override
	public boolean isContainSubTitlePlugPostion(int postion) {
		return PlayerCore.isContainSubTitlePlugPostion(postion);
	}

	@Override
	public void setSubTitle(boolean on) {
		PlayerCore.setSubTitle(getSubTitleType(), getSubTitleIndex(), on);
	}

	@Override
	public void clearSubTitle() {
		PlayerCore.clearSubTitle();
	}

	@Override
	public void OpenSubtitleCallback(int type, int index, int value) {
		// Joins the three values with colons, e.g. (1,0,0) becomes "1:0:0", and reports it as info
		// 1025.
		String msg = type+":"+index+":"+value;
		onInfo(1025,msg);
	}

	public void C2JSubTitle(final String subContent, int dataLen, int codeType) {
		C2JSubTitleCommon(null, subContent, codeType);
	}
	
	public void C2JSubTitle(final byte[] subContent, int dataLen, int codeType) {
		C2JSubTitleCommon(subContent, null, codeType);
	}
	
	/**
	 * Style 1 decodes the bytes as GBK and style 0 uses the text as given. Any other style, or a
	 * null result, is reported as info 1024 with null. Decoding errors are printed and swallowed;
	 * they happen on the UI thread.
	 */
	private void C2JSubTitleCommon(final byte[] iByte, final String iText, final int iStyle) {
		mContext.runOnUiThread(new Runnable() {
			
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
						LogHelper.d("zzz", "SoftPlayer C2JSubTitleCommon subText---"+subText+"---iStyle---"+iStyle);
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
	public boolean setLeftEyeMode(int eyeMode) {
		if(!checkMode(eyeMode)) {
			return false;
		}
		
		int lastMode = getLeftEyeMode();
		if (!playerCore.SetLeftEyeMode(eyeMode)) {
			LogHelper.e(TAG,"fail to set lefteyemode:"+eyeMode);
			return false;
		} else {
			PlayerCore.setLeftEyeMode(eyeMode, eyeMode);
			LogHelper.d(TAG, "succeed to set lefteyemode:" + eyeMode);
			onInfo(1000,""+lastMode);
			return true;
		}
	}

	@Override
	public int getLeftEyeMode() {
		return 0;
	}
	
	/**
	 * Ends every seek path: clears the pending-seek flag and, when the seek began from pause,
	 * pauses the core again before notifying.
	 */
	protected void onPlayerSeekComplete() {
		isSeekCompleteMsgMissing = false;
		if (seekWhenPaused) {
			if (playerCore!=null) {
				playerCore.Pause();
			}
			seekWhenPaused = false;
		}
		onSeekToComplete();
	}
	
	/**
	 * Fetches the audio service lazily and keeps it; returns false if there is no context or the
	 * service is unavailable.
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
	
	@Override
	protected boolean canSeekTo(int msec) {
		boolean ret = true;
		if (!isPlayerPrepared()) {
			ret = false;
			LogHelper.e(TAG, "not prepared, cannot seek");
		} else if (isUnSeekableVideo()) {
			ret = false;
			LogHelper.e(TAG, "video is unseekable:" + msec);
		} else if(msec>getDuration()) {
			LogHelper.e(TAG, "seekTime is too larger:" + msec);
			ret = false;
		}
		return ret;
	}
	
	/**
	 * Modes 0 to 5 map to fixed parameter sets; mode 0 sends everything disabled. The core's
	 * result is only logged.
	 */
	protected void setRightEarParam(int rightEarMode) {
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
		}
		int isSetRightEarSuccess = playerCore.SetRightEar(iMode);
		LogHelper.d("zzz", "SoftPlayer setRightEarParam----isSetRightEarSuccess:"+isSetRightEarSuccess+"---iMode---"+iMode);
	}

	@Override
	public MediaVideoInfo[] getMediaVideoInfo(){
		return isPlayerPrepared() ? playerCore.GetMediaVideoInfo() : null;
	}

	@Override
	public MediaAudioInfo[] getMediaAudioInfo(){
		return isPlayerPrepared() ? playerCore.GetMediaAudioInfo() : null;
	}
	
	
	/*************************some Surface operation****************************/
	protected void setSurfaceSize(int width, int height) {
		LogHelper.i(TAG, "setSurfaceSize width = " + width + ", height = " + height);
		setFixedSize(width, height);
		setDefaultBufferSize(width, height);
	}

	private void setFixedSize(int width, int height) {
		
	}

	@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1)
	private void setDefaultBufferSize(int width, int height) {
		// Applies only when rendering through a SurfaceTexture.
		if (mSurfaceTexture != null) {
			mSurfaceTexture.setDefaultBufferSize(width, height);
		}
	}
}
