/*
 * Helpers that locate, install and check the installed state of a downloaded APK described by a
 * DownloadItem. The file path is built the same way in both file helpers: the item's directory, a
 * separator, then the title with ".apk" appended if it is missing. isApkLatestVersion uses
 * isApkInstalled first, then compares version codes through PackageManager.
 */
package com.zenralia.dl.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.zenralia.dl.domain.DownloadItem;

import java.io.File;
import java.util.List;

public class APKUtils {

    /**
     * apk安装包是否已经存在
     * @param context
     * @param apkItem
     * @return boolean
     */
    public static boolean isApkFileExist(Context context,DownloadItem apkItem){
        String inittitle = apkItem.getTitle();
        if(!inittitle.endsWith(".apk")){
            inittitle = inittitle+".apk";
        }
        // Example: title "game" in dir "/sdcard/dl" gives "/sdcard/dl/game.apk"; a title already
        // ending in ".apk" is used as is.
        final String apkFilePath = apkItem.getFileDir() + File.separator+inittitle;
        File file = new File(apkFilePath);
        return file.exists();
    }

    /**
     * 安装apk安装包
     * @param context
     * @param apkItem
     */
    public static void installDownloadedApk(Context context,DownloadItem apkItem){
        String inittitle = apkItem.getTitle();
        if(!inittitle.endsWith(".apk")){
            inittitle = inittitle+".apk";
        }
        final String apkFilePath = apkItem.getFileDir() + File.separator+inittitle;

        File file = new File(apkFilePath);

        if (file.exists()) {
            Intent i = new Intent();
            i.setAction(Intent.ACTION_VIEW);
            // FLAG_ACTIVITY_NEW_TASK allows the installer to be started from a context that is not
            // an Activity.
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            i.setDataAndType( Uri.fromFile(file),"application/vnd.android.package-archive");
            context.startActivity(i);
        }
    }

    /**
     * 判断当前app是否安装
     */
    public static boolean isApkInstalled(Context context,DownloadItem apkItem) {
        boolean result=false;
        String packageName = apkItem.getPackageName();
        final PackageManager packageManager = context.getPackageManager();
        List<ApplicationInfo> packages = packageManager.getInstalledApplications(0);
        // Linear scan of all installed applications, stopping at the first exact package-name
        // match.
        for(ApplicationInfo packageInfo : packages) {
            if(packageInfo.packageName.equals(packageName)){
                result = true;
                break;
            }
        }
        return result;
    }

    /**
     * 是否是最新版本
     * @param context
     * @param downloadItem
     * @return boolean
     */
    public static boolean isApkLatestVersion(Context context,DownloadItem downloadItem) {
        boolean result = false;
        if(isApkInstalled(context ,downloadItem)){
            try {
                String newversion = downloadItem.getApkVersionCode();//新版本号
                PackageInfo info =context.getPackageManager().getPackageInfo(downloadItem.getPackageName(), 0);
                String currversion = info.versionCode+"";//当前版本号
                // Only an exact string match counts. Example: "12" against installed versionCode
                // 12 is true, while "13" against 12, or 12 against 13, is false.
                if(newversion.equals(currversion)){
                    result = true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }

}
