package com.zenralia.dl.common.utils;

import android.os.Environment;

import com.zenralia.dl.utils.FileUtil;

import java.io.File;

public class SDCardUtil {

	/** Where the download database is backed up: cyveto/database on the primary storage. */
	public static String getCyvetoDBPath() {
		File dir = new File(Environment.getExternalStorageDirectory(), "cyveto" + File.separator + "database");
		dir.mkdirs();
		return dir.getAbsolutePath();
	}

	/** Total bytes of the storage that holds path, -1 when it can't be read. */
	public static long getTotalCapacityInPath(String path) {
		return FileUtil.getTotalSpace(path);
	}
}
