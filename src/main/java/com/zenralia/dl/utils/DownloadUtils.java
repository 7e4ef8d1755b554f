/*
 * Static helpers for a download module. They build on-disk locations for downloads, format sizes
 * and titles, and back up or restore the download database on external storage. They also check
 * whether the SD card in use is still mounted and has room, and delete downloaded files. Video
 * paths are built up in layers: getVideoDownLoadPath, then getFirstLevelDir, then
 * getSecondLevelDir, then getPath. Every preference lookup passes the static packageName, so
 * setPackageName should run before those methods are used. Deletion runs on a background thread
 * and picks the APK or video routine by item type.
 */
package com.zenralia.dl.utils;

import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.text.TextUtils;

import com.zenralia.dl.common.utils.FileOperationUtils;
import com.zenralia.dl.common.utils.SDCardUtil;
import com.zenralia.dl.domain.ChildDownloadItem;
import com.zenralia.dl.domain.DownloadItem;
import com.zenralia.dl.prefrence.DownloadPrefrence;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Locale;

public class DownloadUtils {

	/**
	 * Table, database file and column names for the main download table, shared by code that reads
	 * or writes that database; DB_NAME is also the file name used by the backup and restore
	 * methods below.
	 */
	public interface DownloadDBConst {
		public static final String TABLE = "downloadtable";
		public static final String DB_NAME = "bfdownload.db";
		public static final String COLUMN_ID = "_id";
		
		/** 文件类型 */
		public static final String COLUMN_FILE_TYPE = "download_file_type";
		/** 文件名 */
		public static final String COLUMN_TITLE = "title";
		/** downloaded size */
		public static final String COLUMN_FILE_DOWNLOADED_SIZE = "downloaded_size";
		/** 文件大小，bytes 字节 */
		public static final String COLUMN_FILE_TOTAL_SIZE = "total_size";
		/** http_url */
		public static final String COLUMN_FILE_DOWNLOAD_URL = "http_url";
		/** 任务状态：暂停,下载中,队列中,完成,错误 */
		public static final String COLUMN_DOWNLOAD_STATE = "download_state";
		/** 错误码 */
		public static final String COLUMN_ERROR_CODE = "error_code";
		/** 创建时间 */
		public static final String COLUMN_CREATETIME = "create_time";
		/** 下载完成时间 */
		public static final String COLUMN_DOWNLOAD_COMPLETE_TIME = "download_complete_time";

		/** 本地保存目录，文件路径 */
		public static final String COLUMN_LOCAL_FILEPATH = "local_file_path";

		/** 视频所属专辑ID */
		public static final String COLUMN_AID = "aid";
		/** 视频所属专辑sid */
		public static final String COLUMN_SITE = "site";
		/** 视频所属专辑url */
		public static final String COLUMN_PAGEURL = "pageUrl";
		/** 视频所属专辑图片ulr */
		public static final String COLUMN_IMAGEURL = "imageUrl";
		/** 视频所属专辑总集数 */
		public static final String COLUMN_SEQ = "seq";
		/** 视频所属专辑vid */
		public static final String COLUMN_VID = "vid";
		/** 视频所属专辑 topicId (global_id) */
		public static final String COLUMN_TOPICID = "topicId";
		/** 视频所属专辑 地区栏标 */
		public static final String COLUMN_CHANNEL_TYPE = "channel_type";
		/** Apk所属专辑ID */
		public static final String COLUMN_APP_ID = "app_id";
		/** Apk所属版本名称 */
		public static final String COLUMN_APP_VERSION_NAME = "versionName";
		/** Apk所属版本Number */
		public static final String COLUMN_APP_VERSION_CODE = "versionCode";
		/** Apk下载次数  **/
		public static final String COLUMN_APP_DOWNLOAD_COUNT = "apkDownloadNum";
		/** Apk包名 */
		public static final String COLUMN_APP_PACKAGE_NAME = "apk_package_name";
		/** AppUrl被选中 */
		public static final String COLUMN_APP_SELECTED = "apk_is_selected";
		/** Apk install */
		public static final String COLUMN_APKINSTALLTYPE = "apkInstallType";
		/** Apkdownload */
		public static final String COLUMN_APKDOWNLOADTYPE = "apkDownloadType";
		public static final String COLUMN_APP_DOWNLOAD_LOCATION  = "app_download_location";

		/** 断点续传字段 */
		public static final String COLUMN_SUPPORT_BREAK = "support_break";

		/** 蓝光  **/
		public static final String COLUMN_ISBD = "isbd";

		/**只是用于标识任务暂停是否由有网无网触发的*/
		public static final String COLUMN_RESUME_FLAG = "resume_flag";

		/**下载完成后，是否创建快捷方式 **/
		public static final String COLUMN_CREATE_SHORCUT = "createShotcut";
		/**应用是否已下载完成 **/
		public static final String COLUMN_HAS = "has";

		/**是否是U格式 **/
		public static final String COLUMN_ISULIKE = "isUlike";
		
		/**是否是3D视频 **/
		public static final String COLUMN_3D_FLAG = "is3DVideo";
		
		/**下载方式 **/
		public static final String COLUMN_DOWNLOAD_TYPE = "download_type";
	}

	/**
	 * Table and column names for the child table, holding one row per episode or segment of a
	 * download, with its own URL, state, size, duration, file name and path.
	 */
	public interface DownloadChildConst {

		public static final String TABLE = "DownloadChild";

		/** 集数 */
		public static final String NUM = "no";

		/** 下载地址 */
		public static final String CHILD_URL = "childUrl";

		/** 下载状态 */
		public static final String CHILD_TASK_STATE = "childTaskState";

		/** 文件大小，bytes 字节 */
		public static final String FILE_SIZE = "fileSize";

		/** 时长 */
		public static final String SUB_DURATION = "subDuration";

		/** 文件名称 */
		public static final String FILE_NAME = "fileName";

		/** 文件路径 */
		public static final String PATH = "path";

	}

	private static final String TAG = "DownloadUtils";
	/**
	 * Directory created under the chosen storage root; every video download path and every
	 * candidate save path contains it.
	 */
	private static final String APP_DIR_NAME = "cyveto";

	private static final String SEPARATOR = "-";
	/**
	 * Extension given to each saved child segment by getSaveFileName.
	 */
	private static final String DOWNLOAD_FILENAME_EXT = ".storm";

	public final static String DOWNLOAD_ROOT_DIR = ".download";

	public final static int DOWNLOADINDEX = 0;
	
	public final static String IS_FROM_WEBACTIVITY = "from_webactivity";
	public final static String IS_FROM_LOGOACTIVITY = "from_logoactivity";
	public final static String IS_FROM_LOCALACTIVITY = "from_localactivity";
	
	/**
	 * Maps a site key to a display label by testing a fixed chain of cases in order, so the first
	 * match wins. Most tests ignore case, but the "pptv" test matches any key whose lower-cased
	 * form contains it, and the "bf-" prefix test is case-sensitive. Empty, null or unknown keys
	 * all fall through to the same default label.
	 */
	public static String siteName2CHS(String site) {
		String ret;
		if (TextUtils.isEmpty(site)) {
			ret = "其他";
		} else if ("cntv".equalsIgnoreCase(site)) {
			ret = "CNTV";
		} else if ("letv".equalsIgnoreCase(site)) {
			ret = "乐视";
		} else if ("m1905".equalsIgnoreCase(site)) {
			ret = "m1905";
		} else if ("netease".equalsIgnoreCase(site)) {
			ret = "网易";
		} else if (site.toLowerCase().contains("pptv")) {
			ret = "PPTV";
		} else if ("qiyi".equalsIgnoreCase(site)) {
			ret = "爱奇艺";
		} else if ("sina".equalsIgnoreCase(site)) {
			ret = "新浪";
		} else if ("sohu".equalsIgnoreCase(site)) {
			ret = "搜狐";
		} else if ("tencent".equalsIgnoreCase(site)) {
			ret = "腾讯";
		} else if ("tudou".equalsIgnoreCase(site)) {
			ret = "土豆";
		} else if ("youku".equalsIgnoreCase(site)) {
			ret = "优酷";
		} else if ("funshion".equalsIgnoreCase(site)) {
			ret = "风行";
		} else if ("pps".equalsIgnoreCase(site)) {
			ret = "PPS";
		} else if ("yinyuetai".equalsIgnoreCase(site)) {
			ret = "音悦台";
		} else if ("56".equalsIgnoreCase(site)) {
			ret = "56";
		} else if (site.startsWith("bf-")) {
			ret = "暴风";
		} else if ("xunlei".equalsIgnoreCase(site)) {
			ret = "迅雷";
		} else if ("wasu".equalsIgnoreCase(site)) {
			ret = "华数TV";
		} else if ("imgo".equalsIgnoreCase(site)) {
			ret = "芒果TV";
		} else {
			ret = "其他";
		}
		return ret;
	}

	/**
	 * 获取默认下载目录
	 * 
	 * @return
	 */
	public static String getDefaultDownLoadPath() {
		// Builds the primary external storage path plus APP_DIR_NAME and "download", and creates
		// the directories before returning the path, which has no trailing separator.
		String dir = null;
		File file = null;

		dir = Environment.getExternalStorageDirectory()
				.getAbsolutePath();
		dir += File.separator + APP_DIR_NAME;
		dir += File.separator + "download";

		file = new File(dir);
		file.mkdirs();

		return dir;
	}
	
	/**
	 * Shared by every DownloadPrefrence lookup in this class; it stays null until setPackageName
	 * is called.
	 */
	private static String packageName;

	/**
	 * 下载目录
	 * 
	 * @param context
	 * @return
	 */
	public static String getVideoDownLoadPath(Context context) {
		// Uses the SD card path saved in preferences and falls back to the larger-card root only
		// when none is saved. The result is root/cyveto/.download with no trailing separator,
		// created on disk.
		String dir = DownloadPrefrence.getInstance(context, packageName).getCyvetoDownloadSdcardPathByOtherProcess();
		if(TextUtils.isEmpty(dir)){
			dir = getCyvetoDownloadRootPath(context);
		}
		File file = null;

		dir += File.separator + APP_DIR_NAME;

		dir += File.separator + DOWNLOAD_ROOT_DIR;

		file = new File(dir);
		file.mkdirs();

		return dir;
	}

	/**
	 * Builds one candidate video folder per SD path, each ending in a separator, unlike
	 * getVideoDownLoadPath. For example, "/mnt/sdcard" becomes "/mnt/sdcard/cyveto/.download/",
	 * and an input that already ends in "/" gives the same string, so the contains check drops it.
	 */
	public static ArrayList<String> getAllNewSaveDownloadPath(Context context) {
		ArrayList<String> downloadFolderList = new ArrayList<String>();
		ArrayList<String> sdPaths = FileOperationUtils.getSdPaths(context);
		for(String path : sdPaths) {
			if(!path.endsWith(File.separator)) {
				path += File.separator;
			}
			path += APP_DIR_NAME + File.separator + DOWNLOAD_ROOT_DIR + File.separator;
			if(!downloadFolderList.contains(path)) {
				downloadFolderList.add(path);
			}
		}
		return downloadFolderList;
	}

	/**
	 * 获取文件全路径
	 * 
	 * @param downloadItem
	 * @return
	 */
	public static String getFirstLevelDir(Context context,
			DownloadItem downloadItem) {
		// Appends one folder named aid-channelType-title to the video root. For example, aid 12,
		// channel type 2 and title "Foo" give ".../cyveto/.download/12-2-Foo". The folder is
		// created before returning.
		String dir = null;
		File file = null;

		dir = getVideoDownLoadPath(context);
		dir += File.separator + downloadItem.getAid() + SEPARATOR
				+ downloadItem.getChannelType() + SEPARATOR
				+ downloadItem.getTitle();

		file = new File(dir);
		file.mkdirs();

		return dir;
	}

	public static String getSecondLevelDir(Context context,
			DownloadItem downloadItem) {
		// Nests a seq-site folder inside the first-level folder. For example, seq 5 and site
		// "sohu" give ".../12-2-Foo/5-sohu". Both levels are created on each call.
		String dir = null;
		File file = null;

		dir = getFirstLevelDir(context, downloadItem);
		dir += File.separator + downloadItem.getSeq() + SEPARATOR
				+ downloadItem.getSite();

		file = new File(dir);
		file.mkdirs();

		return dir;
	}

	// 获取保存在SD卡的文件名称
	public static String getSaveFileName(ChildDownloadItem childTask) {
		String saveName;

		// The name encodes the child's number, file size and duration. For example, no 3, size
		// 1048576 and duration 300 give "3-1048576-300.storm".
		saveName = childTask.getNo() + SEPARATOR + childTask.getFileSize()
				+ SEPARATOR + childTask.getSubDuration() + DOWNLOAD_FILENAME_EXT;

		return saveName;
	}

	/**
	 * 获取子文件全路径
	 * 
	 * @param downloadItem
	 * @param childTask
	 * @return
	 */
	public static String getPath(Context context, DownloadItem downloadItem,
			ChildDownloadItem childTask) {
		// Combines the second-level folder with the segment file name. As a side effect, the whole
		// folder chain is created.
		String dir = null;

		dir = getSecondLevelDir(context, downloadItem) + File.separator
				+ getSaveFileName(childTask);

		return dir;
	}

	/**
	 * 页面显示全局提示
	 * 
	 */
	public static void showDownLaodTips(Context context, String TipsAction) {
		// Sends an app-wide broadcast that receivers match by this action string; the tip text
		// travels in the "tipsAction" extra.
		Intent intent = new Intent();
		intent.setAction("com.zenralia.dl.download.tips.action");
		intent.putExtra("tipsAction", TipsAction);
		context.sendBroadcast(intent);
	}

	/**
	 * 页面显示全局提示
	 * 
	 * @param flag
	 *            ：判断是否来自WebActivity或LogoActivity
	 */
	public static void showDownLaodTips(Context context, String TipsAction,
			String flag) {
		Intent intent = new Intent();
		intent.setAction("com.zenralia.dl.download.tips.action");
		intent.putExtra("tipsAction", TipsAction);
		// Also passes the caller flag under the "args" key, so a receiver can tell where the
		// request came from.
		intent.putExtra("args", flag);
		context.sendBroadcast(intent);
	}

	public static String subFloatByDot(double sourceNum, int part) {
		// Locale.US fixes '.' as the decimal separator, which the indexOf check below depends on.
		DecimalFormat nf = (DecimalFormat) NumberFormat.getInstance(Locale.US);
		String mask = "";
		for (int i = 0; i < part; i++) {
			mask += "#";
		}
		// The pattern keeps at most `part` fraction digits, rounding half-even, and drops trailing
		// zeros. The padding that follows restores a fixed width.
		nf.applyPattern("####." + mask);

		String d = nf.format(sourceNum);

		int dotIndex = -1;
		dotIndex = d.indexOf(".");
		// Pads to exactly `part` decimals. With part 2, 3.5 formats as "3.5" and becomes "3.50",
		// and 3.0 formats as "3" and becomes "3.00".
		if (dotIndex == -1) {
			d += ".";
			for (int i = 0; i < part; i++) {
				d += "0";
			}
		} else {
			String after_dotStr = d.substring(dotIndex + 1);
			for (int i = after_dotStr.length(); i < part; i++) {
				d += "0";
			}
		}

		return d;
	}

	/**
	 * Returning from finally discards any exception, so unparsable or null input yields 0f.
	 */
	@SuppressWarnings("finally")
	public static float stringToFloat(String str) {
		float floatObj = 0f;
		try {
			floatObj = Float.parseFloat(str);
		} catch (Exception e) {
		} finally {
			return floatObj;
		}
	}

	/**
	 * 
	 * 是否是专辑，不是专辑直接跳下载播放；是专辑需要选择集数下载
	 * 
	 */
	public static boolean isAlbumType(String channelType) {
		// A null channel type counts as non-album. Any other value is an album unless it is one of
		// the five listed codes.
		boolean isAlbumType = channelType != null;
		if (channelType != null) {
			if (channelType.equals("1") || channelType.equals("8")
					|| channelType.equals("9") || channelType.equals("10")
					|| channelType.equals("11")) {
				isAlbumType = false;
			}
		}

		return isAlbumType;
	}
	
	public static void backupDownloadDBFile2SDcard() {
		// Runs only when external storage is mounted. Every failure is printed and otherwise
		// ignored.
		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			try {
				String cyvetoDBPath = SDCardUtil.getCyvetoDBPath();
				if (!cyvetoDBPath.endsWith(File.separator)) {
					cyvetoDBPath += File.separator;
				}
				File sd = new File(cyvetoDBPath);
				File data = Environment.getDataDirectory();

				// Copies only if the backup folder is writable and the private database file
				// exists. Each copy overwrites the previous backup.
				if (sd.canWrite()) {
					// Points to the app's private databases folder under the data directory, using
					// the fixed package string rather than packageName.
					String currentDBPath = "//data//" + "com.zenralia.dl"
							+ "//databases" + File.separator
							+ DownloadDBConst.DB_NAME;
					String backupDBPath = DownloadDBConst.DB_NAME;
					File currentDB = new File(data, currentDBPath);
					File backupDB = new File(sd, backupDBPath);

					if (currentDB.exists()) {
						DownloadLogHelper.d(TAG, "下载数据库文件信息\t" + "修改时间:"+currentDB.lastModified()+"文件大小:"+currentDB.length());
						copyFile(currentDB, backupDB);
						DownloadLogHelper.d(TAG, "备份数据库文件成功\t" + "修改时间:"+backupDB.lastModified()+"文件大小:"+backupDB.length());
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/** Copies from into to, closing both files whatever happens. */
	private static void copyFile(File from, File to) throws IOException {
		FileChannel src = new FileInputStream(from).getChannel();
		try {
			FileChannel dst = new FileOutputStream(to).getChannel();
			try {
				dst.transferFrom(src, 0, src.size());
			} finally {
				dst.close();
			}
		} finally {
			src.close();
		}
	}

	/**
	 * 当下载数据库丢失后，从sdcard 恢复数据库
	 */
	public static void restoreDownloadDBFileFromSdcard() {
		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			try {
				File data = Environment.getDataDirectory();

				String currentDBPath = "//data//" + "com.zenralia.dl"
						+ "//databases" + File.separator
						+ DownloadDBConst.DB_NAME;
				File currentDB = new File(data, currentDBPath);

				// Acts only when the private database file is missing, so an existing database is
				// never overwritten by the backup.
				if (!currentDB.exists()) { // 下载数据库文件不存在，则从sd下载恢复下载数据
					
					String cyvetoDBPath = SDCardUtil.getCyvetoDBPath();
					if (!cyvetoDBPath.endsWith(File.separator)) {
						cyvetoDBPath += File.separator;
					}
					File sd = new File(cyvetoDBPath);
					String backupDBPath = DownloadDBConst.DB_NAME;
					File backupDB = new File(sd, backupDBPath);

					// The backup must both exist and be writable before it is copied back.
					if (backupDB.exists() && backupDB.canWrite()) {
						DownloadLogHelper.d(TAG, "下载sdcard数据库文件信息\t" + "修改时间:"+backupDB.lastModified()+"文件大小:"+backupDB.length());
						copyFile(backupDB, currentDB);
						DownloadLogHelper.d(TAG, "恢复下载数据库文件成功\t" + "修改时间:"+currentDB.lastModified()+"文件大小:"+currentDB.length());
					} else {
						DownloadLogHelper.d(TAG, "恢复下载数据库文件时，未找到备份文件");
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
				DownloadLogHelper.d(TAG,"恢复下载数据库文件失败");
			}
		}
	}
	/**
	 * 获取下载APK在手机上的路径
	 * @param item  apk下载项
	 * @return
	 */
	public static String getDownloadPath(DownloadItem item) {
		// Adds ".apk" only when the title lacks it. For example, "game" and "game.apk" in folder
		// "/d" both give "/d/game.apk".
		String title = item.getTitle();
		if (!title.endsWith(".apk")) {
			title += ".apk";
		}
		String downloadPath = item.getFileDir() + File.separator
				+ title;
		return downloadPath;
	}
	
	/**
	 * 是否正在使用的下载sdcard已经被卸载
	 * @return  true 没有被卸载；false 已经被卸载
	 */
	public static boolean isCurrentDownloadingSdcardExist(Context context) {

		// Both the in-use card path and the detected card list come from preferences. A card
		// counts as present only when its path string is an exact match, so a trailing-separator
		// difference makes it look removed.
		boolean isExist = false;
		// 1.获取当前使用的下载sd卡目录
		String currentUsingSdcard = DownloadPrefrence.getInstance(context, packageName).getCyvetoDownloadSdcardPathByOtherProcess();
		// 2.获取目前检测到的sd卡
		ArrayList<String> currentSdcardList = DownloadPrefrence.getInstance(context, packageName).getSdcardInfoByOtherProcess(); 
		// 3.比较看当前sd卡是否被卸载
		for (String path : currentSdcardList) {
			if (path.equals(currentUsingSdcard)) {
				isExist = true;
				break;
			}
		}
		return isExist;
	}
	
	/**
	 * 删除下载和已下载的文件
	 * @param item
	 * @param context
	 */
	public static void deleteFiles(final DownloadItem item, final Context context) {
		// Deletion runs on a new thread, so the caller returns before files are gone. Item type 1
		// deletes APK files, type 2 deletes video files, and any other type does nothing.
		if(item != null) {
			new Thread(new Runnable() {
				
				@Override
				public void run() {
					switch(item.getItemType()) {
						case 1:
							deleteApkFile(item);
							break;
						case 2:
							deleteVideoFile(item);
							break;
					}
				}
			}).start();
		}
	}

	/**
	 * 删除视频文件和下载文件
	 * @param item
	 */
	public static void deleteVideoFile(DownloadItem item) {
		if(item != null) {
			try {
				// Clears one level of children inside the item folder and then removes the folder
				// itself. File.delete fails on a non-empty subfolder, which would leave the parent
				// folder in place.
				File file = new File(item.getFileDir());
				File parentFile = file.getParentFile();
				if(file.exists()) {
					if(file.isDirectory()) {
						File[] fileLists = file.listFiles();
						if(fileLists.length > 0) {
							for(File child : file.listFiles()) {
								boolean isdeleted =  child.delete();
								DownloadLogHelper.d(TAG, "下载删除"+child.getName() + " 删除成功：" + isdeleted);
							}
						}
					}
					file.delete();
				}
				//如果最外层文件已经不包含子文件了就删除
				if(parentFile != null && parentFile.isDirectory()) {
					if(parentFile.listFiles().length == 0) {
						parentFile.delete();
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
	}
	
	/**
	 * 删除APK文件
	 * @param item
	 */
	public static void deleteApkFile(DownloadItem item) {
		DownloadLogHelper.d(TAG, "deleteApkFile item = " + item.getTitle());
		File rangeFile = null;
		File file;
		// 状态3：下载完成
		if(item.getDownloadState() == 3) {
			file = new File(item.getFileDir() + "/"+ item.getTitle() + ".apk");
		}else {
			file = new File(item.getFileDir() + "/"+ item.getTitle() + ".apk"+".download");
			rangeFile = new File(item.getFileDir() + "/"+ item.getTitle() + ".apk"+".ranges");
		}
		DownloadLogHelper.d(TAG, "deleteApkFile file = " + file.getAbsolutePath());
		if (file != null && file.exists()) {
			DownloadLogHelper.d(TAG, "deleteApkFile file.delete() = " + file.getAbsolutePath());
			boolean result = file.delete(); // 删除该文件
			DownloadLogHelper.d(TAG, "deleteApkFile delete apk file result = " + result);
		}
		if(rangeFile != null && rangeFile.exists()) {
			DownloadLogHelper.d(TAG, "deleteApkFile rangeFile.delete() = " + rangeFile.getAbsolutePath());
			boolean result = rangeFile.delete();
			DownloadLogHelper.d(TAG, "deleteApkFile delete range file result = " + result);
		}
	}
	
	/**
	 * Returns null for a null item and "" for an empty title. Otherwise each of the characters ? \
	 * / : | < > * becomes a space; for example, "a/b:c" becomes "a b c".
	 */
	public static String getFormattedTitle(DownloadItem item) {
		if(item == null) {
			return null;
		}
		if (TextUtils.isEmpty(item.getTitle())) {
			return "";
		}

		String newTitle = item.getTitle();

		try {
			newTitle = newTitle.replaceAll("[\\?\\\\/:|<>\\*]", " ");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return newTitle;
	}

	public static String getPackageName() {
		return packageName;
	}

	/**
	 * Sets the key used by every DownloadPrefrence lookup in this class.
	 */
	public static void setPackageName(String packageName) {
		DownloadUtils.packageName = packageName;
	}

	/**
	 * 获取当前下载所用的SDCard 的状态， 包括已拔出，剩余空间不足10M
	 * @return  -1 sdcard 被拔出； 0 sdcard空间不足10m；     1：有效                          
	 */
	public static int getCurrentDownloadSdcardStatus(Context context) {
		int status;
		// Removal is checked first, so -1 takes priority over the space check.
		if (isCurrentDownloadingSdcardExist(context)) {
			// 判断当前使用的sdcard中剩下的空间
			long sdCapacity = SdcardUtil.getAvailableCapacityInPath(DownloadPrefrence.getInstance(context.getApplicationContext(), packageName)
					.getCyvetoDownloadSdcardPathByOtherProcess());
			// The threshold 10485760 equals 10 × 1024 × 1024 bytes, the 10M limit in the method
			// comment; available space below it yields 0.
			if (sdCapacity < 10485760L) {
				status = 0;// 正在使用的sdcard没有足够空间，无法插入下载列表
			} else {
				status = 1;
			}
		} else {
			// 正在使用的sdcard已经被拔出，无法插入下载列表
			status = -1;
		}
		return status;
	}
	
	public static String getCyvetoDownloadRootPath(Context context) {
		String sdPath;
		ArrayList<String> sdPaths = FileOperationUtils.getSdPaths(context);
		// With two or more SD paths, compares only the first two by total capacity, and a tie goes
		// to the second. For example, 16 GB versus 32 GB picks the second path. With one path or
		// none, it uses the primary external storage. The chosen root is created before returning.
		if (sdPaths.size() > 1) {
			// 选择ROM总大小大的sdcard 作为下载根目录
			if (SDCardUtil.getTotalCapacityInPath(sdPaths.get(0)) <= SDCardUtil.getTotalCapacityInPath(sdPaths.get(1))) {
				sdPath = sdPaths.get(1);
			} else {
				sdPath = sdPaths.get(0);
			}
		} else {
			// 获取sdcard的路径：外存卡目录
			sdPath = Environment.getExternalStorageDirectory().getAbsolutePath();
		}
		File file = new File(sdPath);
		file.mkdirs();
		return sdPath;
	}

}
