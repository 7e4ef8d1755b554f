/*
 * Wraps one named SharedPreferences file behind a lazily created singleton, and also reaches the
 * file of the same name inside the com.lorririx.smart package through createPackageContext. The
 * constructor loads zone, grade and three id lists into fields. Zone and grade change only in
 * memory until doSavePrefs writes them, while the id-list setters update the field and commit at
 * once. Other values such as guid, ogid, download mode and switches are read from and committed to
 * the file directly on each call, with no cached copy.
 */
package com.lorririx.smart.common.prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;

import com.lorririx.smart.common.utils.LogHelper;

public class CommonPreferences {
	private static final String TAG = "CommonPreferences";
	
	private static final String PREFRENCE_NAME = "CommonSharePrefrence";
	private Context mContext;
	private SharedPreferences mPrefs;
	/**
	 * Public, but only assigned by setDissmisApkDialogNum; getDissmisApkDialogNum reads the stored
	 * value, not this field.
	 */
	public int mDissmisApkDialogNum = 0;
	private String zone;
	private String grade;
	private String collectionIds;//已收藏的资源
	private String attitudeLikeIds; //已经赞过的资源
	private String attitudeUnLikeIds; //已经踩过的资源
	
	private static CommonPreferences m_stInstance = null;
	
	private CommonPreferences(Context c){
		// The application context is kept so the singleton does not hold on to the caller's
		// component.
		mContext = c.getApplicationContext();
		// Loading here also assigns mPrefs, which the methods that use mPrefs without going
		// through getmPrefs depend on.
		doLoadPrefs();
	}
	
	public static CommonPreferences getInstance(Context c) {
		if (null == m_stInstance) {
				m_stInstance = new  CommonPreferences(c);
		}
		return m_stInstance;
	}

	private SharedPreferences getmPrefs() {
		
		if (null == mPrefs) {
			// From Honeycomb on, the file is opened with MODE_MULTI_PROCESS so values written by
			// another process can be reloaded; older releases fall back to MODE_PRIVATE.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
				mPrefs = mContext.getSharedPreferences(
				PREFRENCE_NAME, 
				Context.MODE_MULTI_PROCESS
			);
			}else{
				mPrefs = mContext.getSharedPreferences(
				PREFRENCE_NAME, 
				Context.MODE_PRIVATE
			);
			}
			
		}
		return mPrefs;
	}
	
	/**
	 * Opens the same file name inside the com.lorririx.smart package. Returns null when that package
	 * is not installed.
	 */
	private SharedPreferences getPrefsByOthreProcess(){
		SharedPreferences mainPrefs = null;
		try {
			mainPrefs = mContext.createPackageContext("com.lorririx.smart", Context.CONTEXT_IGNORE_SECURITY).getSharedPreferences(
			PREFRENCE_NAME, 
			Context.MODE_MULTI_PROCESS);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return mainPrefs;
	}
	
	public void doLoadPrefs() {
		mPrefs = getmPrefs();
		
		// Unset keys give zone "2", grade "1" and empty id lists.
		zone = mPrefs.getString("zone", "2");
		grade = mPrefs.getString("grade", "1");
		collectionIds = mPrefs.getString("collectionIds", "");
		attitudeLikeIds = mPrefs.getString("attitudeLikeIds", "");
		attitudeUnLikeIds = mPrefs.getString("attitudeUnLikeIds", "");
	}

	public void doSavePrefs() {

		// Only zone and grade are written here; the id lists and other keys are committed by their
		// own setters.
		if (null != mPrefs) {
			SharedPreferences.Editor prefEditor = mPrefs.edit();
			prefEditor.putString("zone", zone);
			prefEditor.putString("grade", grade);
			prefEditor.commit();
		}
	}

	public String getGrade() {
		return grade;
	}

	public void setGrade(String grade) {
		this.grade = grade;
	}
	
	
	public String getCollectionIds() {
		return collectionIds;
	}

	public void setCollectionIds(String collectionIds) {
		this.collectionIds = collectionIds;
		// commit writes synchronously on the calling thread, keeping the file in step with the
		// field.
		SharedPreferences.Editor prefEditor = mPrefs.edit();
		prefEditor.putString("collectionIds", collectionIds);
		prefEditor.commit();
	}

	public String getAttitudeLikeIds() {
		return attitudeLikeIds;
	}

	public void setAttitudeLikeIds(String attitudeLikeIds) {
		this.attitudeLikeIds = attitudeLikeIds;
		SharedPreferences.Editor prefEditor = mPrefs.edit();
		prefEditor.putString("attitudeLikeIds", attitudeLikeIds);
		prefEditor.commit();
	}

	public String getAttitudeUnLikeIds() {
		return attitudeUnLikeIds;
	}

	public void setAttitudeUnLikeIds(String attitudeUnLikeIds) {
		this.attitudeUnLikeIds = attitudeUnLikeIds;
		SharedPreferences.Editor prefEditor = mPrefs.edit();
		prefEditor.putString("attitudeUnLikeIds", attitudeUnLikeIds);
		prefEditor.commit();
	}

	public String getZone() {
		LogHelper.i(TAG, "getZone = "+zone);
		return zone;
	}

	public void setZone(String zone) {
		LogHelper.i(TAG, "setZone = "+zone);
		this.zone = zone;
	}

	public String getGuid() {
		// guid and ogid default to empty strings and are read from the file on each call.
		return mPrefs.getString("guid", "");
	}

	public void setGuid(String guid) {
		SharedPreferences.Editor ed = mPrefs.edit();
		ed.putString("guid", guid);
		ed.commit();
	}
	
	public String getOgid() {
		return mPrefs.getString("ogid", "");
	}

	public void setOgid(String ogid) {
		SharedPreferences.Editor ed = mPrefs.edit();
		ed.putString("ogid", ogid);
		ed.commit();
	}
	
	public int getDownMode() {
		return mPrefs.getInt("downMode", 0);
	}

	public void setDownMode(int downMode) {
		SharedPreferences.Editor ed = mPrefs.edit();
		ed.putInt("downMode", downMode);
		ed.commit();
	}
	
	/**
	 * 获得开关值
	 * @param key 开关名称
	 * @param defaultVaule 默认开关值
	 * @return 开关值
	 */
	public int getSwitch(String key, int defaultVaule){
		// Switch keys share the file with every other key, so a switch named downMode reads and
		// overwrites the download mode value.
		return mPrefs.getInt(key, defaultVaule);
	}
	
	/**
	 * 设置开关值
	 * @param key 开关名称
	 * @param vaule 开关值
	 */
	public void setSwitch(String key, int vaule){
		SharedPreferences.Editor ed = mPrefs.edit();
		ed.putInt(key, vaule);
		ed.commit();
	}
	
	public void setdownloadAppListByOtherProcess(String downloadAppList) {
		LogHelper.d(TAG, "setdownloadAppListByOtherProcess downloadAppList = " + downloadAppList);
		// When the other package is absent the helper returns null and nothing is written.
		SharedPreferences prefs = getPrefsByOthreProcess();
		if(null != prefs){
    		SharedPreferences.Editor ed = prefs.edit();
    		LogHelper.d(TAG, "setdownloadAppListByOtherProcess 22  downloadAppList = " + downloadAppList);
    		ed.putString("downloadAppList", downloadAppList);
    		ed.commit();
		}
	}
	
	public String getdownloadAppList(){
		SharedPreferences prefs = getPrefsByOthreProcess();
		if(null == prefs){
			// Returns the literal string "null", not a null reference, when com.lorririx.smart is not
			// installed.
			return "null";
		}else{
			return prefs.getString("downloadAppList", "");
		}
	}
	
	/**
	 * 获取3g下载模式
	 */
	public int get3GDownloadModeByOtherProcess(){
		 // Stays 0 when com.lorririx.smart is not installed.
		 int downMode = 0;
			try {
				SharedPreferences prefs = mContext.createPackageContext("com.lorririx.smart", Context.CONTEXT_IGNORE_SECURITY).getSharedPreferences(
						PREFRENCE_NAME, 
						Context.MODE_MULTI_PROCESS);
				// A missing downMode key in the other package's file also yields 0.
				downMode = prefs.getInt("downMode", 0);
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}
		 return downMode;
	}
	
	/**
	 * 是否绑定过
	 */
	public boolean isCreateBindShortCut(){
		// Goes through getmPrefs, which opens the file on first use if mPrefs is still null.
		return getmPrefs().getBoolean("isShort", false);
	}
	
	public void setCreateBindShortCut(boolean isShort){
		SharedPreferences.Editor ed = getmPrefs().edit();
		ed.putBoolean("isShort", isShort);
		ed.commit();
	}
	
	public int getDissmisApkDialogNum(){
		return getmPrefs().getInt("mDissmisApkDialogNum", 0);
	}
	public void setDissmisApkDialogNum(int mDissmisApkDialogNum){
		this.mDissmisApkDialogNum = mDissmisApkDialogNum;
		SharedPreferences.Editor ed = getmPrefs().edit();
		ed.putInt("mDissmisApkDialogNum", mDissmisApkDialogNum);
		ed.commit();
	}
	
	public String getProductCooperateDialogShowDate(){
		return getmPrefs().getString("mProductCooperateDialogShowDate", "");
	}
	/**
	 * The date string is stored as given; its format is up to the caller.
	 */
	public void setProductCooperateDialogShowDate(String mTTpodDialogShowDate){
		SharedPreferences.Editor ed = getmPrefs().edit();
		ed.putString("mProductCooperateDialogShowDate", mTTpodDialogShowDate);
		ed.commit();
	}
}
