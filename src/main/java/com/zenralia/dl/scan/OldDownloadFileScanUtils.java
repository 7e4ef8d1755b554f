/*
 * Scans each storage root's old download folder for a hidden download root laid out in two levels
 * of directories, and builds one DownloadItem for each entry two levels down. First-level names
 * carry aid, channel type and title separated by hyphens, and second-level names carry site,
 * sequence and creation time. Before the part files are read, convertAlbumItemDirFiles renames
 * four-field part names to three fields, and parseAlbumItemDirFilesInfo then reads number, size
 * and duration from those names, sums them, and sets the totals when the finished parts match the
 * sizes the names record.
 */
package com.zenralia.dl.scan;

import android.content.Context;

import com.zenralia.dl.common.utils.FileOperationUtils;
import com.zenralia.dl.domain.ChildDownloadItem;
import com.zenralia.dl.domain.DownloadItem;
import com.zenralia.dl.utils.FileUtil;

import java.io.File;
import java.util.ArrayList;

public class OldDownloadFileScanUtils {
	private static final String TAG = "OldDownloadFileScanUtils";
	public static final String OFFLINE_ROOT_DIR = ".cyveto-offline-root";
	public static final String DOWNLOAD_ROOT_DIR = ".cyveto-download-root";
	public static final String OLD_DOWN_STORM_NAME = ".storm";
	public static final String SEPARATOR = "-";
	public static final String DOWNLOAD_INFO_NAME = "download.info";
	public static final String WAITE_INFO_NAME = "queue.waite";
	public static final String SUSPEND_INFO_NAME = "suspend.info";
	public static final String FAIL_INFO_NAME = "fail.info";
	public static final String TEMP_POSTFIX = ".down";
	
	/**
	 * Concatenates the items from each path that getAllOldSaveDownloadPath returns, in that order;
	 * with no roots the result is an empty list.
	 */
	public static ArrayList<DownloadItem> getAllOldDownloadItem(Context context){
		ArrayList<String> downloadDirs = getAllOldSaveDownloadPath(context);
		ArrayList<DownloadItem> list = new ArrayList<DownloadItem>();
		if (downloadDirs.size() > 0) {
			for (String path : downloadDirs) {
				list.addAll(getOldDownloadItemListInPath(path));
			}
		} else {
			return list;
		}
		return list;
	}
	
	
	/**
	 * Descends only into entries named DOWNLOAD_ROOT_DIR directly under path, and makes one item
	 * for every child of each first-level directory, file or directory, even when its name does
	 * not parse.
	 */
	private static ArrayList<DownloadItem> getOldDownloadItemListInPath(String path) {
		ArrayList<DownloadItem> list = new ArrayList<DownloadItem>();
		File offlineRoot = new File(path);
		if (offlineRoot.exists() && offlineRoot.isDirectory()) {
			// listFiles returns null when the listing fails, so returning here keeps the loop
			// below from dereferencing null.
			if(offlineRoot.listFiles() == null){
				return list;
			}

			for (File dir : offlineRoot.listFiles()) {
				// type = 3
				if (dir.isDirectory() && dir.listFiles() != null
						&& (DOWNLOAD_ROOT_DIR).equals(dir.getName())) {
					for (File first : dir.listFiles()) {
						if (first.isDirectory() && first.listFiles() != null) {
							// For example "123-2-Show" gives {"123","2","Show"}, with the title
							// passed through FileUtil.restoreRealFileName.
							String[] fininfos = parseFirstDirInfos(first
									.getName());
							for (File second : first.listFiles()) {
								DownloadItem item = new DownloadItem(2);
								item.setDownloadType(3);
								// A name with fewer than three fields throws at the first missing
								// index; the fields set before it keep their values and the rest
								// stay unset.
								try {
									item.setAid(fininfos[0]);
									item.setChannelType(fininfos[1]);
									item.setTitle(fininfos[2]);
								} catch (Exception e) {
									e.printStackTrace();
								}
								item.setFileDir(second.getAbsolutePath());
								String[] sinfos = parseSecondDirInfos(second
										.getName());
								// For example "site-7-12345" gives site "site", seq "7" and
								// creation time 12345; a short name or a non-numeric time falls
								// back to a creation time of 0.
								try {
									item.setSite(sinfos[0]);
									item.setSeq(sinfos[1]);
									item.setCreateTime(Long.parseLong(sinfos[2]));
								} catch (Exception e) {
									item.setCreateTime(0l);
								}
								// 转化文件名
								convertAlbumItemDirFiles(second);
								// Runs after the rename above, so the part names it reads already
								// use the three-field layout.
								parseAlbumItemDirFilesInfo(second, item);
								list.add(item);
								
							}
							
						}
					}
				}
			} 
		}
		return list;
	}
	
	
	/**
	 * Builds "<root>/cyveto/download/" for each storage root. Adding the trailing separator lets
	 * roots given with and without one collapse into a single entry.
	 */
	public static ArrayList<String> getAllOldSaveDownloadPath(Context context) {
		ArrayList<String> bfPathes = new ArrayList<String>();
		ArrayList<String> sdPathes = FileOperationUtils.getSdPaths(context);
		for (String path : sdPathes) {
			String tmpPath = path;
			if (!tmpPath.endsWith(File.separator)) {
				tmpPath += File.separator;
			}
			tmpPath += "cyveto" + File.separator + "download"
					+ File.separator;
			if (!bfPathes.contains(tmpPath)) {
				bfPathes.add(tmpPath);
			}
		}
		return bfPathes;
	}
	/**
	 * 解析第一层目录名字中的信息
	 * 
	 * @param fileName
	 *            文件名
	 * @return sInfos[0]: aid, sInfos[1]:channelTpe sInfos[2] 标题
	 */
	public synchronized static String[] parseFirstDirInfos(String fileName) {
		// A name without a hyphen yields a one-element array; the title is restored only when a
		// third field exists, and any further fields are returned as they are.
		String[] fileInfos = fileName.split(SEPARATOR);
		if (fileInfos.length >= 3){
			fileInfos[2] = FileUtil.restoreRealFileName(fileInfos[2]);
		}
		return fileInfos;
	}

	/**
	 * 解析第二层目录名字中的信息
	 * @param fileName 文件名
	 * @return sInfos[0]:site, sInfos[1]:下载序号, sInfos[2] 创建时间
	 */
	public synchronized static String[] parseSecondDirInfos(String fileName) {
		// Fields are returned without any restoration, e.g. "site-7-12345" gives
		// {"site","7","12345"}.
		String[] fileInfos = fileName.split(SEPARATOR);
		return fileInfos;
	}

	/**
	 * 解析文file名字中的信息 低版本
	 * 
	 * @param fileName
	 *            文件名
	 * @return 去掉扩展名后按分隔符拆分的各段，无扩展名时为空数组
	 */
	public synchronized static String[] parseThirdFileInfos(String fileName) {
		// Only the text after the last dot is removed, e.g. "2-500-30-12.storm" gives
		// {"2","500","30","12"}; a name with no dot gives an empty array, which fails the callers'
		// length checks.
		int fanmesIndex = fileName.lastIndexOf(".");
		if(fanmesIndex != -1) {
			return fileName.substring(0, fanmesIndex).split(SEPARATOR);
		}
		return new String[]{};
	}

	/**
	 * 解析文file名字中的信息  高版本
	 * 
	 * @param fileName
	 *            文件名
	 * @return sInfos: 0 序号  1 片长  2 子片时长
	 */
	public synchronized static String[] parseNewThirdFileInfos(String fileName) {
		// Same splitting as parseThirdFileInfos; "2-4096-12.5.storm" gives {"2","4096","12.5"}
		// because only the final dot is cut.
		int fanmesIndex = fileName.lastIndexOf(".");
		if(fanmesIndex != -1) {
			return fileName.substring(0, fanmesIndex).split(SEPARATOR);
		}
		return new String[]{};
	}

	

	
	/**
	 * 转化文件名 
	 */
	private static void convertAlbumItemDirFiles(File albumItemDir){
		if (albumItemDir.isDirectory() && albumItemDir.listFiles() != null) {
			File[] allFiles = albumItemDir.listFiles();
			for (File file : allFiles) {
				if(!file.isDirectory()){
					if((file.getName().endsWith(OLD_DOWN_STORM_NAME)) || (file.getName().endsWith(TEMP_POSTFIX))){
						String[] info = parseThirdFileInfos(file.getName());
						// Only names with four or more fields are renamed, so a file already in
						// three-field form is left as it is when the scan runs again.
						if(info.length >= 4){
							String suffix = OLD_DOWN_STORM_NAME;
							if(file.getName().endsWith(TEMP_POSTFIX)){
								suffix = TEMP_POSTFIX;
							}
							String path = albumItemDir.getAbsolutePath();
							if(!path.endsWith(File.separator)){
								path += File.separator;
							}
							// Drops field 1 and keeps the suffix, e.g. "2-500-30-12.storm" becomes
							// "2-30-12.storm" in the same directory.
							path = path + info[0] + SEPARATOR + info[2] + SEPARATOR + info[3] +
									suffix;
							File oldFile = new File(path);
							file.renameTo(oldFile);
						}
					}
				}
			}
		}
	}
	
	/**
	 * 解析后的属性保存到DwonloadItem中
	 * @param albumItemDir
	 * @param item
	 */
	public synchronized static void parseAlbumItemDirFilesInfo(File albumItemDir, DownloadItem item) {
		if (albumItemDir.isDirectory() && albumItemDir.listFiles() != null) {
			// The default matches the suspend marker, and the loop below stops at the first of the
			// three marker files in listing order, so when several exist the one listed first
			// decides the state.
			item.setDownloadState(1);
			// 下载状态
			for (File last : albumItemDir.listFiles()) {
				if (last.getName().equals(SUSPEND_INFO_NAME)) {
					item.setDownloadState(1);
					break;
				} else if (last.getName().equals(FAIL_INFO_NAME)) {
					item.setDownloadState(5);
					break;
				} else if (last.getName().equals(WAITE_INFO_NAME)) {
					item.setDownloadState(4);
					break;
                }
			}

			// 已下载对象列表
			ArrayList<ChildDownloadItem> childList = new ArrayList<ChildDownloadItem>();
			// 总文件大小
			int totalSize = 0;			
			// 已下载文件大小
			int downloadedSize = 0;
			// 总时长
			int duration = 0;

			int subDuration;
			// 遍历已下载列表 判断是否已下载完 同时统计片长 总文件大小 已下载大小 总时长
			for (File last : albumItemDir.listFiles()) {
				// Only .storm and .down files become children; marker files and subdirectories are
				// skipped.
				if (last.isFile()
						&& (last.getName().endsWith(OLD_DOWN_STORM_NAME) || last.getName().endsWith(TEMP_POSTFIX))) {
					ChildDownloadItem childDownloadItem = new ChildDownloadItem();
					// Only .storm files add their on-disk length to downloadedSize, while .down
					// files are listed as children without counting as downloaded.
					if (last.getName().endsWith(OLD_DOWN_STORM_NAME)) {
						// 已下载文件大小
						downloadedSize = (int) (downloadedSize + last.length());
					}
					String[] tinfos = parseNewThirdFileInfos(last.getName());
					// With fewer than three fields the child gets no number or duration and adds
					// nothing to the totals, but it is still added to the list.
					if (tinfos.length >= 3) {
						try{
							childDownloadItem.setNo(Integer.parseInt(tinfos[0]));
							// The expected size comes from name field 1, not from the file length;
							// if parsing field 2 then fails, this size has already been added.
							totalSize = totalSize + Integer.parseInt(tinfos[1]);
							// For "2-4096-12.5.storm" the duration 12.5 is truncated to 12 before
							// being summed.
							subDuration = (int) Float.parseFloat(tinfos[2]);
							duration = duration + subDuration;
							childDownloadItem.setSubDuration(subDuration);
						}catch(Exception e){
							e.printStackTrace();
						}
					}
					childDownloadItem.setPath(last.getPath());
					childDownloadItem.setParentDir(last.getParent());
					childDownloadItem.setAid(item.getAid());
					childDownloadItem.setSeq(item.getSeq());
					// Download size and file size both take the on-disk length.
					childDownloadItem.setDownloadSize((int) last.length());
					childDownloadItem.setFileSize((int) last.length());
					childList.add(childDownloadItem);
				}
			}
			// 全部子片已下载完成时标记为完成状态
			if(totalSize == downloadedSize && totalSize != 0){
				item.setDuration(duration);
				item.setTotalSize(totalSize);
				item.setDownloadedSize(downloadedSize);
				item.setChildTasks(childList);
				item.setDownloadState(3);
			}
		}
	}

}
