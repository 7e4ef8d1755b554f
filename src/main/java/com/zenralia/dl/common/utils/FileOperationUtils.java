/*
 * Lists storage roots: the primary external storage when mounted, then the root of each mounted
 * app-specific external folder, without duplicates.
 */
package com.zenralia.dl.common.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.util.ArrayList;

public class FileOperationUtils {

	/** The roots of the mounted storages: the primary one first, then the others the app can write to. */
	public static ArrayList<String> getSdPaths(Context context) {
		ArrayList<String> paths = new ArrayList<String>();
		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			paths.add(Environment.getExternalStorageDirectory().getAbsolutePath());
		}
		// One entry per storage; an entry is null when its storage is unavailable, hence the null
		// check below.
		File[] dirs = context.getExternalFilesDirs(null);
		if (dirs != null) {
			for (File dir : dirs) {
				if (dir == null || !Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState(dir))) {
					continue;
				}
				String path = dir.getAbsolutePath();
				// Cuts the app part off: "/storage/card/Android/data/pkg/files" becomes
				// "/storage/card"; a path where the part is missing or at index 0 is kept whole.
				int appPart = path.indexOf("/Android/data/");
				if (appPart > 0) {
					path = path.substring(0, appPart);
				}
				// A root already in the list, such as the primary one reached again through its
				// app folder, is not added twice.
				if (!paths.contains(path)) {
					paths.add(path);
				}
			}
		}
		return paths;
	}
}
