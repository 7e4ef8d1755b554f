/*
 * Static pass-throughs to ApkUtil; install and launch use UnityActivity.INSTANCE as context, which
 * is null before the first onCreate or after destroy.
 */
package com.cyveto.mj.unity;

import com.cyveto.mj.util.publicutil.ApkUtil;

public class UnityGameBusiness {

  public static boolean apkHasInstalled(String packgename) {
    return ApkUtil.apkHasInstalled(packgename);
  }

 public static void installApk(String filepath){
    ApkUtil.installApk(UnityActivity.INSTANCE, filepath);
  }
  public static void startPlayApk(String packgename){
    ApkUtil.startPlayApk(UnityActivity.INSTANCE, packgename);
  }

}
