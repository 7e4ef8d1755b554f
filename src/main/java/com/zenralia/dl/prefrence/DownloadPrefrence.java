/*
 * Process-wide singleton that keeps download settings as key/value pairs in a SharedPreferences
 * file named download_prefs. It uses two stores. The caller's own store holds the first-run flag
 * and the last network type and status. The ByOtherProcess methods reopen the same-named file
 * through the Context of the package held in APK_PAGE_NAME, in multi-process mode where available,
 * and fall back to the own store if that package is not found. Every write uses commit, so it is
 * saved synchronously before the setter returns. getInstance must run before any other method.
 */
package com.zenralia.dl.prefrence;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;

import com.zenralia.dl.utils.DownloadUtils;

import java.util.ArrayList;

public class DownloadPrefrence {

    /**
     * The same file name is used for both stores, so when the fallback applies, both kinds of
     * method read and write one file.
     */
    private static final String DOWNLOAD_PREF_NAME = "download_prefs";
    
    /**
     * Holds the single instance for the life of the process, together with the Context given to
     * the first getInstance call.
     */
    private static DownloadPrefrence m_stInstance = null;
    private Context mContext;
    private SharedPreferences mPrefs;
    
    /**
     * @param context app context
     * @param packageName download package name 
     */
    public synchronized static DownloadPrefrence getInstance(Context context, String packageName) {
        // Only the first call's context and package name take effect; later calls return the
        // existing instance and ignore their arguments.
        if (m_stInstance == null) {
            m_stInstance = new DownloadPrefrence(context, packageName);
        }
        return m_stInstance;
    }
    
    /**
     * constructor
     * @param context app context
     * @param packageName download package
     */
    private DownloadPrefrence(Context context, String packageName) {
            this.mContext = context;
            // Writes the static field through this, so the package name from the first getInstance
            // call replaces the default below for every later lookup.
            this.APK_PAGE_NAME = packageName;
            mPrefs = mContext.getSharedPreferences(DOWNLOAD_PREF_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Default package for the shared store, in effect only until the constructor runs.
     */
    private static String APK_PAGE_NAME = "com.zenralia.dl.demo";
    
    private SharedPreferences getSharedPreferencesForOtherProcess() {
            Context otherAppsContext = null;
            try {
                    // CONTEXT_IGNORE_SECURITY lets a Context be created for another installed
                    // package so its preferences can be opened. A missing package throws
                    // NameNotFoundException, which is printed and leaves the context null.
                    otherAppsContext = this.mContext.createPackageContext(APK_PAGE_NAME, Context.CONTEXT_IGNORE_SECURITY);
            } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
            }
            // With no other-package context, the ByOtherProcess methods read and write this app's
            // own store instead.
            if (otherAppsContext == null) {
                    return mPrefs;
            }
            // MODE_MULTI_PROCESS is added only from Honeycomb on, so the file is reloaded to pick
            // up changes made by other processes. The preferences are looked up again on each
            // call.
            return otherAppsContext.getSharedPreferences(DOWNLOAD_PREF_NAME, Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB ? Context.MODE_MULTI_PROCESS | Context.MODE_PRIVATE : Context.MODE_PRIVATE);
    }

    /**
     * Download Manager is first run or not
     * @param isFirstRun true/false
     */
    public void setIsFirstRun(boolean isFirstRun) {
            // commit saves synchronously and returns a success flag, which this setter and the
            // others discard.
            if (mPrefs != null) {
                    mPrefs.edit().putBoolean("isFirstRun", isFirstRun).commit();
            }
    }

    /**
     * Download Manager is first run or not
     * @return isFirstRun true/false
     */
    public boolean isFirstRun() {
            if (mPrefs != null) {
                    // A default of true makes a fresh install count as a first run; with no store
                    // the answer is false.
                    return mPrefs.getBoolean("isFirstRun", true);
            }
            return false;
    }

    /**
     * 获取网络状态
     */
    public int getLastNetworkType() {
            if (mPrefs != null) {
                    // -2 stands for "never stored", since the setter accepts only -1, 0 and 1.
                    return mPrefs.getInt("LastNetworkType", -2);
            }
            return -2;
    }

    /**
     * 设置网络状态
     */
    public void setLastNetworkType(int nLastNetworkType) {
            // Only -1, 0 and 1 are saved; for example 2 or -2 returns without changing the stored
            // value.
            if (nLastNetworkType < -1 || nLastNetworkType > 1) {
                    return;
            }
            if (mPrefs != null) {
                    mPrefs.edit().putInt("LastNetworkType", nLastNetworkType).commit();
            }
    }

    /**
     * 获取网络连接状态
     */
    public int getLastNetworkStatus() {
            if (mPrefs != null) {
                    // The default of -1 is also a value the setter accepts, so a stored -1 and a
                    // missing key read the same.
                    return mPrefs.getInt("LastNetworkStatus", -1);
            }
            return -1;
    }

    /**
     * 设置网络连接状态
     */
    public void setLastNetworkStatus(int nLastNetworkStatus) {
            if (nLastNetworkStatus < -1 || nLastNetworkStatus > 1) {
                    return;
            }
            if (mPrefs != null) {
                    mPrefs.edit().putInt("LastNetworkStatus", nLastNetworkStatus).commit();
            }
    }

    /**
     * 获取SdCard 信息 
     */
    public ArrayList<String> getSdcardInfoByOtherProcess() {
            ArrayList<String> sdcardInfoList = new ArrayList<String>();
            //初始化时为""
            SharedPreferences sp = getSharedPreferencesForOtherProcess();
            if (sp != null) {
                    String tmp = sp.getString("sdcardInfo", "");
                    // Paths are stored joined by ';'. For example, "/mnt/sdcard;/mnt/ext;" splits
                    // into two paths, because split drops trailing empty pieces.
                    String[] sdArray = tmp.split(";");
                    for (String path : sdArray) {
                            sdcardInfoList.add(path);
                    }
            }
            return sdcardInfoList;
    }

    /**
     * 设置SDCARD信息
     * @param sdcardInfoList
     */
    public void setSdcardInfoByOtherProcess(ArrayList<String> sdcardInfoList) {
            // Each path is followed by ';', so ["/a", "/b"] becomes "/a;/b;". A null or empty list
            // stores the initial value unchanged, which replaces any saved paths.
            String value = "";
            SharedPreferences sp = getSharedPreferencesForOtherProcess();
            if (sdcardInfoList != null && sdcardInfoList.size() > 0) {
                    for (String path : sdcardInfoList) {
                            value += path;
                            value += ";";
                    }
            }
            if (sp != null) {
                    sp.edit().putString("sdcardInfo", value).commit();
            }
    }

    /**
     * 设置是否是第一次下载的标识
     * @param value
     */
    public void setIsFirstDownloadingByOtherProcess(boolean value) {
            SharedPreferences sp = getSharedPreferencesForOtherProcess();
            if (sp != null) {
                    sp.edit().putBoolean("isFirstDownloading", value).commit();
            }
    }

    /**
     * 是否是第一次下载
     */
    public boolean isFirstDownloadingByOtherProcess() {
            // Reads true both when the flag was never set and when no store is available.
            boolean isFirstDownloading = true;
            SharedPreferences sp = getSharedPreferencesForOtherProcess();
            if (sp != null) {
                    isFirstDownloading = sp.getBoolean("isFirstDownloading", true);
            }
            return isFirstDownloading;
    }

    /**
     * 设置是否显示外置SD卡挂载提示弹出框
     * @param isShowExtSdcard
     */
    public void setIsShowExtSdcardMountDialogByOtherProcess(boolean isShowExtSdcard) {
            SharedPreferences sp = getSharedPreferencesForOtherProcess();;
            if (sp != null) {
                    sp.edit().putBoolean("isShowExtSdcard", isShowExtSdcard).commit();
            }
    }

    /**
     * 是否显示外置SD卡挂载提示弹出框
     */
    public boolean IsShowExtSdcardMountDialogByOtherProcess() {
            // Unlike the download flag, this dialog flag and the sdcard-change tip flag default to
            // false, so they stay off until set to true.
            boolean isShowExtSdcard = false;
            SharedPreferences sp = getSharedPreferencesForOtherProcess();
            if (sp != null) {
                    isShowExtSdcard = sp.getBoolean("isShowExtSdcard", false);
            }
            return isShowExtSdcard;
    }

    /**
     * 设置SDCARD变化浮层显示标识
     * @param isShowChangeSdTip
     */
    public void setIsShowChangeSdcardTipByOtherProcess(boolean isShowChangeSdTip) {
            SharedPreferences sp = getSharedPreferencesForOtherProcess();
            if (sp != null) {
                    sp.edit().putBoolean("isShowChangeSdTip", isShowChangeSdTip).commit();
            }
    }

    /**
     * 获取SDCARD变化浮层显示标识
     */
    public boolean IsShowChangeSdcardTipByOtherProcess() {
            boolean isShowChangeSdTip = false;
            SharedPreferences sp = getSharedPreferencesForOtherProcess();
            if (sp != null) {
                    isShowChangeSdTip = sp.getBoolean("isShowChangeSdTip", false);
            }
            return isShowChangeSdTip;
    }

    /**
     * 设置下载SDCARD路径(用户选择SDCARD路径)
     * @param downloadSdcardPath eg:/mnt/extsdcard
     *                                             /mnt/extsdcard/cyveto-download-root
     */
    public void setCyvetoDownloadSdcardPathByOtherProcess(String downloadSdcardPath) {
            SharedPreferences sp = getSharedPreferencesForOtherProcess();
            if (sp != null) {
                    sp.edit().putString("DownloadSdcardPath", downloadSdcardPath).commit();
            }
    }

    /**
    * 获取下载SDCARD路径(用户选择SDCARD路径)
    */
    public String getCyvetoDownloadSdcardPathByOtherProcess() {
            // The default path comes from DownloadUtils.getCyvetoDownloadRootPath and is used both
            // when there is no store and when the key was never written.
            String DownloadSdcardPath = DownloadUtils.getCyvetoDownloadRootPath(mContext);
            SharedPreferences sp = getSharedPreferencesForOtherProcess();
            if (sp != null) {
                    DownloadSdcardPath = sp.getString("DownloadSdcardPath", 
                        DownloadUtils.getCyvetoDownloadRootPath(mContext));
            }

            return DownloadSdcardPath;
    }
}
