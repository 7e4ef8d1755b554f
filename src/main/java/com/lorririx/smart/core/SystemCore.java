/*
 * Loads the player's native libraries as soon as an instance is built, from a directory read from
 * PlayerCorePreferences, and records whether that succeeded. When PlayerCore.IsX86 is false, each
 * library is loaded by absolute path under libPath; otherwise by name, from a set that leaves out
 * libstxreport. The native ContextInit and ContextDone can only be linked once a library that
 * provides them has been loaded.
 */
package com.lorririx.smart.core;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.lorririx.smart.common.utils.LogHelper;
import com.lorririx.smart.play.prefs.PlayerCorePreferences;

public class SystemCore {
	private static final String TAG = "SystemCore";
	
	public SystemCore(Context mContext) {
		PlayerCorePreferences prefs = PlayerCorePreferences.getInstance(mContext);
		this.context = mContext;
		this.libPath = prefs.getLibPath();
		// context and libPath are assigned first because loadPlayLibrary reads libPath; its return
		// value is ignored here.
		loadPlayLibrary();
	}
	
	public native int ContextInit(String strPara);
	public native int ContextDone();
	
	private Context context;
	private boolean loadPlayLibrarySuccess = false;
	private String libPath;

	/**
	 * Returns true if the libraries are already loaded or all loads succeed, and false when
	 * libPath is empty or any load fails.
	 */
	private boolean loadPlayLibrary() {
		boolean ifNeedDetect = true;
		
		if (loadPlayLibrarySuccess) {
			LogHelper.i(TAG, "loadPlayLibrary hasbeen loadPlayLibrarySuccess");
		} else {
			String path = libPath;
			if (TextUtils.isEmpty(path)) {
				LogHelper.e(TAG, "loadPlayLibrary path is null");
				ifNeedDetect = false;
			} else {
				LogHelper.d(TAG, "loadPlayLibrary  libPath = " + path);
				try {
					if(!PlayerCore.IsX86)
					{
						// Libraries load in this order and a failure stops at that point, leaving
						// earlier ones loaded; libPath must end with a separator because names are
						// appended directly.
						System.load(path + "libbfcore.so");
						System.load(path + "libstxsub.so");						
						System.load(path + "libp2p.so");
						System.load(path + "libdownloader.so");	
						System.load(path + "libstxreport.so");
						System.load(path + "libffwraper.so");			
	                    System.load(path + "libstxexp.so");
					}
					else
					{
	                    System.loadLibrary("bfcore");
     					System.loadLibrary("stxsub");                     
     					System.loadLibrary("p2p");
     				    System.loadLibrary("downloader");
     				    System.loadLibrary("ffwraper");
     				    System.loadLibrary("stxexp");
					}
					loadPlayLibrarySuccess = true;
					LogHelper.i(TAG, "loadPlayLibrary loadPlayLibrarySuccess");
				} catch (UnsatisfiedLinkError e) {
					Log.w(TAG, "loadPlayLibrary UnsatisfiedLinkError"+e.getMessage());
					loadPlayLibrarySuccess = false;
					e.printStackTrace();
				}
				ifNeedDetect = loadPlayLibrarySuccess;
			}
		}
		
		return ifNeedDetect;
	}
	
	/**
	 * The only way to learn the result of the load done in the constructor.
	 */
	public boolean isLoadLibrary() {
		return loadPlayLibrarySuccess;
	}
	
}
