/*
 * Caches two boolean settings from a private shared-preferences file and writes them back when
 * asked. It also reads and writes a download path in that same file, opened in multi-process mode,
 * so writes made by another process are picked up. The single instance loads the booleans once, in
 * its constructor.
 */
package com.lorririx.smart.play.db;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import com.lorririx.smart.common.utils.LogHelper;
import com.lorririx.smart.play.utils.LibraryUtils;

public class SettingPreferences {
	
	private final static String PREFRENCE_NAME = "SettingPrefrence";    
	private static SettingPreferences m_stInstance = null;
	
    private Context mContext;
	private SharedPreferences mPrefs;

	private boolean isPadDevice;
	
	// kc8深度定制版本之前，打过万能通显示补丁，只有万能通新安装用户才需要打显示补丁
	private boolean isBeforeThePatchOpen;
	
	/**
	 * Later calls return the existing instance and ignore their context argument.
	 */
	public static SettingPreferences getInstance(Context context)
	{
		if(m_stInstance == null)
		{
			m_stInstance = new SettingPreferences(context);			
		}
		return m_stInstance;
	}
	
	private SettingPreferences(Context context) {
		mContext = context.getApplicationContext();
		doLoadPrefs();
	}
	
	/**
	 * Mode 0 is MODE_PRIVATE; both flags read as false until the file holds a value for them.
	 */
	public void doLoadPrefs() {
		mPrefs = mContext.getSharedPreferences(PREFRENCE_NAME, 0);
		isPadDevice = mPrefs.getBoolean("isPadDevice", false);
		isBeforeThePatchOpen = mPrefs.getBoolean("isBeforeThePatchOpen", false);
	}

	/**
	 * commit writes synchronously, and its success result is ignored.
	 */
	public void doSavePrefs() {

	    if(mPrefs != null) {

	        SharedPreferences.Editor prefEditor = mPrefs.edit();
	        prefEditor.putBoolean("isPadDevice", isPadDevice);
	        prefEditor.putBoolean("isBeforeThePatchOpen", isBeforeThePatchOpen);
	        prefEditor.commit();
	    }

	}
	
	// 是否Pad设备
	public boolean isPadDevice() {
        return isPadDevice;
    }
    /**
     * Changes only the in-memory flag; the value reaches storage when doSavePrefs runs, unlike
     * setBeforeThePatchOpen, which saves at once.
     */
    public void setPadDevice(boolean isPadDevice) {
        this.isPadDevice = isPadDevice;
    }
	// kc8深度定制版本之前，打过万能通显示补丁，只有万能通新安装用户才需要打显示补丁
    public boolean isBeforeThePatchOpen() {
        return isBeforeThePatchOpen;
    }
    public void setBeforeThePatchOpen(boolean isBeforeThePatchOpen) {
    	LogHelper.d(PREFRENCE_NAME, "setBeforeThePatchOpen =" + isBeforeThePatchOpen);
        this.isBeforeThePatchOpen = isBeforeThePatchOpen;
        doSavePrefs();
    }
    

    //SdcardPath保存在可供其他进程读写的SharedPreferences中
    public String getCyvetoDownloadSdcardPathByOtherProcess() {
    	// The LibraryUtils root path is the result when no path has been stored.
    	String DownloadSdcardPath = LibraryUtils.getCyvetoDownloadRootPath(mContext);
    	SharedPreferences prefs = getSharedPreferencesForOtherProcess();
    	if (prefs != null) {
    		DownloadSdcardPath = prefs.getString("DownloadSdcardPath", LibraryUtils.getCyvetoDownloadRootPath(mContext));
    	}
    	return DownloadSdcardPath;
    }
    
    public void setCyvetoDownloadSdcardPathByOtherProcess(String DownloadSdcardPath) {
    	SharedPreferences prefs = getSharedPreferencesForOtherProcess();
    	if (prefs != null) {
    		prefs.edit().putString("DownloadSdcardPath", DownloadSdcardPath).commit();
    	}
    }
    
    /**
     * MODE_MULTI_PROCESS makes Android reload the file on this call, so a path written by another
     * process is seen here; below API 11 the flag is not added.
     */
    private SharedPreferences getSharedPreferencesForOtherProcess() {
    	// API 11起额外加上MODE_MULTI_PROCESS
    	int mode = Build.VERSION.SDK_INT >= 11
    			? Context.MODE_PRIVATE | Context.MODE_MULTI_PROCESS
    			: Context.MODE_PRIVATE;
    	SharedPreferences prefs = mContext.getSharedPreferences(PREFRENCE_NAME, mode);
    	return prefs;
    }
}
