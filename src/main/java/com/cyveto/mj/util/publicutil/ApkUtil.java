/*
 * Inspects and starts application packages through the PackageManager. checkApk compares a
 * downloaded archive with an expected package and version, and apkHasInstalled asks whether a
 * package is installed. The two start methods hand an archive to the system installer or open an
 * installed app.
 */
package com.cyveto.mj.util.publicutil;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.cyveto.mj.business.publicbusiness.BaseApplication;

import java.io.File;

public class ApkUtil {

    /**
     * 0: no package file yet; 1: the file is another package or older than versionCode;
     * 2: the file is that package at versionCode or newer.
     */
    public static int checkApk(File file, String packageName, int versionCode) {
        if (file == null || !file.isFile()) {
            return 0;
        }
        // Reads the archive's manifest without installing it, and flags 0 asks for no extra data.
        // An unreadable archive yields null, which counts as 1.
        PackageInfo info = BaseApplication.INSTANCE.getPackageManager().getPackageArchiveInfo(file.getPath(), 0);
        // For example, an archive at versionCode 5 gives 1 when checked against 6, and 2 when
        // checked against 5 or 4.
        if (info == null || !info.packageName.equals(packageName) || info.versionCode < versionCode) {
            return 1;
        }
        return 2;
    }

    public static boolean apkHasInstalled(String packageName) {
        try {
            BaseApplication.INSTANCE.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static void installApk(Activity activity, String path) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(new File(path)), "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }

    /** Starts the package's launcher activity, if it has one. */
    public static void startPlayApk(Activity activity, String packageName) {
        Intent launch = activity.getPackageManager().getLaunchIntentForPackage(packageName);
        if (launch != null) {
            activity.startActivity(launch);
        }
    }
}
