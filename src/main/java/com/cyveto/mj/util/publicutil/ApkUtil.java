package com.cyveto.mj.util.publicutil;

import android.content.pm.PackageInfo;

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
        PackageInfo info = BaseApplication.INSTANCE.getPackageManager().getPackageArchiveInfo(file.getPath(), 0);
        if (info == null || !info.packageName.equals(packageName) || info.versionCode < versionCode) {
            return 1;
        }
        return 2;
    }
}
