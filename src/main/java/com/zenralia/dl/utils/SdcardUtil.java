/*
 * Reads storage capacity through StatFs and builds external-storage paths for downloads. No state
 * is shared between calls: each one queries Environment or StatFs afresh, and
 * getDefaultDownLoadPath also creates its directory.
 */
package com.zenralia.dl.utils;

import android.os.Environment;
import android.os.StatFs;

import java.io.File;

public class SdcardUtil {

	private static final String APP_DIR_NAME = "cyveto";

	/**
	 * @return double[0] = 总容量 double[1] = 可用容量 double[2] = 已用容量
	 * */
	public static double[] getSDCardCapacityInfo(final String filePath) {
		// Stays all zeros when external storage is not mounted or when StatFs throws
		// IllegalArgumentException. The mount check concerns external storage, even though
		// filePath may point elsewhere.
		double[] capacitys = new double[] { 0, 0, 0 };
		final String sdcardStr = Environment.getExternalStorageState();

		try {
			if (Environment.MEDIA_MOUNTED.equals(sdcardStr)) {
				android.os.StatFs sf = new android.os.StatFs(filePath);
				long blockSize = sf.getBlockSize();
				long blockCount = sf.getBlockCount();
				long availaBlock = sf.getAvailableBlocks();
				// The products are computed as long before widening to double, and used space is
				// derived as total minus available.
				double totalCapacity = blockCount * blockSize;
				double vailaleCapacity = availaBlock * blockSize;
				DownloadLogHelper
						.d("SDUtil", "--------------------------------------totalCapacity :"
								+ totalCapacity
								+ ",vailaleCapacity:"
								+ vailaleCapacity);
				capacitys[0] = totalCapacity;
				capacitys[1] = vailaleCapacity;
				capacitys[2] = totalCapacity - vailaleCapacity;

			}
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		}
		return capacitys;
	}

	/**
	 * 获取指定路径可用容量
	 * */
	public static long getAvailableCapacityInPath(String path) {
		// Returns 0, not -1 as FileUtil does, when StatFs fails.
		long vailaleCapacity = 0;
		try {
			android.os.StatFs sf = new android.os.StatFs(path);
			long blockSize = sf.getBlockSize();
			long availaBlock = sf.getAvailableBlocks();
			vailaleCapacity = availaBlock * blockSize;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return vailaleCapacity;
	}

	/**
	 * 获取SDCARD路径，不可用时返回根路径
	 * 
	 * @return
	 */
	public static String getExternalStoragePath() {
		String rootPath = "";

		// 判断外部存储是否可用
		boolean bExists = android.os.Environment.getExternalStorageState()
				.equals(android.os.Environment.MEDIA_MOUNTED);

		// 使用外部存储
		if (bExists) {
			rootPath = android.os.Environment.getExternalStorageDirectory()
					.getAbsolutePath();
		} else {
			rootPath = "/";
		}

		return rootPath;
	}

	public static String getDefaultDownLoadPath() {

		String rootPath = Environment.getExternalStorageDirectory()
				.getAbsolutePath();

		// Builds <external storage>/cyveto/download without checking the mount state. The path is
		// returned whether or not mkdirs succeeds, and mkdirs also returns false for a directory
		// that already exists.
		rootPath += File.separator + APP_DIR_NAME;

		rootPath = rootPath + File.separator + "download";

		File rootDir = new File(rootPath);

		// 建立目录
		rootDir.mkdirs();

		return rootPath;
	}
}
