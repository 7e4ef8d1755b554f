/*
 * Wraps the native subtitle functions in a separate object that also acts as the subtitle callback
 * listener. Each getInstance call builds a new object. Its constructor loads the same native
 * libraries as PlayerCore, with its own static flag, and on success registers itself through
 * SubContextInit. Native callbacks arrive at OpenSubtitlehCallback and are passed on to the
 * listener set by setSubtitlehCallback. readSub reads plugin subtitle text for a playback time.
 */
package com.lorririx.smart.core;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.lorririx.smart.common.utils.LogHelper;
import com.lorririx.smart.play.baseplayer.SubtitleListener;
import com.lorririx.smart.play.prefs.PlayerCorePreferences;

public class PlayerCoreh implements SubtitleListener{

	private final static String TAG = "PlayerCoreh";
	private Context mContext;
	
	private String mLibPath;

	public static final int SUB_TYPE_EMBED = 0;
	public static final int SUB_TYPE_PLUG = 1;

	/**
	 * Separate from PlayerCore's flag; it only records loads done by this class.
	 */
	private static boolean loadPlayLibrarySuccess = false;

	private SubtitleListener mSubtitleListener;

	/**
	 * Never cached, so each call loads or checks the libraries again and registers a new subtitle
	 * context.
	 */
	public static PlayerCoreh getInstance(Context context) {
		return new PlayerCoreh(context);
	}

	public PlayerCoreh(Context context) {
		// 获取参数
		PlayerCorePreferences pref = PlayerCorePreferences
				.getInstance(context);

		// 加载动态库
		mContext = context;
		mLibPath = pref.getLibPath();
		boolean loaded = loadPlayLibrary();
		
		// 初始化字幕上下文
		if (loaded) {
			// Registers this object before any outer listener is set, so callbacks arriving before
			// setSubtitlehCallback are dropped.
			SubContextInit(this);
		} else {
			LogHelper.e(TAG, "SubContextInit skipped, libraries not loaded");
		}
	}

    public String readSub(int progress){
    	// Reads plugin-type subtitles at the given time, with the read-switch argument fixed at 0.
    	return ReadSub(progress, PlayerCoreh.SUB_TYPE_PLUG, 0);
    }
    
    /**
     * 字幕打开回调，转发给已设置的监听器
     */
    @Override
    public void OpenSubtitlehCallback(int type, int index,
            int msg_id) {
        // A null listener drops the callback.
        if (mSubtitleListener != null) {
            mSubtitleListener.OpenSubtitlehCallback(type, index, msg_id);
        }
    }
    
    /**
     * 设置字幕回调监听
     */
    public void setSubtitlehCallback(SubtitleListener listener) {
        this.mSubtitleListener = listener;
    }
    
    /**
     * 加载动态库
     *
     */
	private boolean loadPlayLibrary() {
		boolean resultLoadLibrary = true;
		if (loadPlayLibrarySuccess) {
			LogHelper.i(TAG, "loadPlayLibrary hasbeen loadPlayLibrarySuccess");
		} else {
			if (TextUtils.isEmpty(mLibPath)) {
				LogHelper.e(TAG, "loadPlayLibrary path is null");
				resultLoadLibrary = false;
			} else {
				LogHelper.d(TAG, "loadPlayLibrary  libPath = " + mLibPath);
				try {
					// Uses PlayerCore's static flag, so setIsX86 must run before this constructor
					// to choose loading by name.
					if (PlayerCore.IsX86) {
						System.loadLibrary("bfcore");
						System.loadLibrary("stxsub");
						System.loadLibrary("p2p");
						System.loadLibrary("downloader");
						System.loadLibrary("crypto");
						System.loadLibrary("ffwraper");
						System.loadLibrary("stxexp");
						System.loadLibrary("ffomx");
					} else {
						System.load(mLibPath + "libbfcore.so");
						System.load(mLibPath + "libstxsub.so");
						System.load(mLibPath + "libp2p.so");
						System.load(mLibPath + "libdownloader.so");
						System.load(mLibPath + "libcrypto.so");
						System.load(mLibPath + "libstxreport.so");
						System.load(mLibPath + "libffwraper.so");
						System.load(mLibPath + "libstxexp.so");
						System.load(mLibPath + "libffomx.so");
					}
					loadPlayLibrarySuccess = true;
					LogHelper
							.i(TAG, "loadPlayLibrary loadPlayLibrarySuccess");
				} catch (UnsatisfiedLinkError e) {
					Log.w(TAG, "loadPlayLibrary UnsatisfiedLinkError");
					loadPlayLibrarySuccess = false;
					e.printStackTrace();
				}
				// False after any load error; the constructor then skips SubContextInit.
				resultLoadLibrary = loadPlayLibrarySuccess;
			}
		}
		return resultLoadLibrary;
	}    
	
	private native int SubContextInit(SubtitleListener listener);

	public native int DisableSub(int item, int trackid);

	public native int GetSubInfo();

	public native int OpenPlugSub(String filePath);

	public native String ReadSub(int msec, int langid, int isReadSwitch);

	public native int SeekToSub(int msec);
	
	public native int SubContextDone();
	
}
