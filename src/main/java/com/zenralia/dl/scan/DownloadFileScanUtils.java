/*
 * Rebuilds DownloadItem records from the files left on disk. It walks each save root from
 * DownloadUtils.getAllNewSaveDownloadPath using the layout
 * root/AID-channelType-Title/SEQ-site/segment files. Folder names are split on '-' to fill the
 * item's identity fields. Each segment's suffix decides whether its bytes count as downloaded
 * (.storm) or still in progress (.download), and .ranges files are ignored. The totals for each
 * folder set the item state: 1 by default, or 3 when every counted byte is in completed segments.
 */
package com.zenralia.dl.scan;

import android.content.Context;

import com.zenralia.dl.domain.ChildDownloadItem;
import com.zenralia.dl.domain.DownloadItem;
import com.zenralia.dl.utils.DownloadUtils;
import com.zenralia.dl.utils.FileUtil;

import java.io.File;
import java.util.ArrayList;

public class DownloadFileScanUtils {

	public static final String SUFFIX_DOWNLOADING_FILE = ".download";
	public static final String SUFFIX_COMPLETED_FILE = ".storm";
	public static final String SUFFIX_RANGE_FILE = ".ranges";
	public static final String SEPARATOR = "-";
	
	public static ArrayList<DownloadItem> getNewDownloadItemList(Context context) {
		// Items found under every root are appended into one list in root order.
		ArrayList<String> allRootList = DownloadUtils.getAllNewSaveDownloadPath(context);
		ArrayList<DownloadItem> downloadItemList = new ArrayList<DownloadItem>();
		if (allRootList.size() > 0) {
			for (String itemRoot : allRootList) {
				ArrayList<DownloadItem> tmpList = getDownloadItemListInPath(itemRoot);
				downloadItemList.addAll(tmpList);
			}
		} else {
			return downloadItemList;
		}
		return downloadItemList;
	}
	
	private static ArrayList<DownloadItem> getDownloadItemListInPath(String rootPath) {
		ArrayList<DownloadItem> downloadItemList = new ArrayList<DownloadItem>();
		File rootFile = new File(rootPath);
		if (!rootFile.exists() || !rootFile.isDirectory()) {
			return downloadItemList;
		}

		//根目录下所有文件夹
		File[] firstLevelDirs = rootFile.listFiles();
		if (firstLevelDirs == null) {
			return downloadItemList;
		}

		//第一层目录的每个文件夹与DownloadItem一一对应
		for (File firstDir : firstLevelDirs) {//当前处于第一级目录
			// Only first-level directories whose contents can be listed become parents; plain
			// files at that level are skipped.
			if (firstDir.isDirectory()
					&& firstDir.listFiles() != null) {
				String[] firstDirInfos = parseFirstDirInfo(firstDir.getName());//从第一级目录中获取父Item的信息

				//第一层目录下的所有文件夹与（一个）子DownloadItem对应
				File[] secondLevelDirs = firstDir.listFiles();
				for (File secondDir : secondLevelDirs) {//当前处于第二级目录
					// Every second-level entry yields one DownloadItem, even a plain file, which
					// parseSecondDirFilesInfo then leaves in state 1 with no sizes.
					DownloadItem downloadItem = new DownloadItem(2);

					//解析父Item信息
					try {
						// A first-level name with fewer than three pieces throws an out-of-range
						// exception here. Fields set before the throw stay set: for example,
						// "123-tv" fills aid and channel type but not title.
						downloadItem.setAid(firstDirInfos[0]);
						downloadItem.setChannelType(firstDirInfos[1]);
						downloadItem.setTitle(firstDirInfos[2]);
					} catch (Exception e) {
						e.printStackTrace();
					}
					//解析子Item信息
					String[] secondInfos = parseSecondDirInfo(secondDir.getName());
					if (secondInfos.length > 0) {
						downloadItem.setSeq(secondInfos[0]);
					}
					if (secondInfos.length > 1) {
						downloadItem.setSite(secondInfos[1]);
					}
					// Aid and seq must be set before parseSecondDirFilesInfo runs, because it
					// copies them into each child segment.
					downloadItem.setFileDir(secondDir.getAbsolutePath());

					//解析第二层目录下所有文件(即各个分片)
					parseSecondDirFilesInfo(secondDir, downloadItem);
					downloadItemList.add(downloadItem);
				}
			}
		}

		return downloadItemList;
	}
	
	/*
	 * 第一级目录：AID-channelType-Title
	 */
	public synchronized static String[] parseFirstDirInfo(String fileName) {
		// Pieces after the third are returned but never read by the scan; only the third goes
		// through FileUtil.restoreRealFileName.
		String[] infos = fileName.split(SEPARATOR);
		if (infos.length >= 3) {//title中可能有“-”，此种情况下修改为原有的title
			infos[2] = FileUtil.restoreRealFileName(infos[2]);
		}
		return infos;
	}
	
	/*
	 * 第二级目录：SEQ-site
	 */
	public synchronized static String[] parseSecondDirInfo(String fileName) {
		String[] infos = fileName.split(SEPARATOR);
		return infos;
	}

	/**
	 * Dir: SEQ-site
	 *       |-- 00000-181628-9742.download（下载中）
	 *       |-- 00000-181628-9742.storm（下载完成）
	 * @param dirFile 第二层目录
	 */
	public synchronized static void parseSecondDirFilesInfo(File dirFile, DownloadItem downloadItem) {
		// The state is set to 1 first, so every early return still leaves the item in its initial
		// state.
		downloadItem.setDownloadState(1);//initState
		File[] files = dirFile.listFiles();
		if (!dirFile.isDirectory() || files == null || files.length < 1) {
			return;
		}
		
		int downloadedSize = 0;//该目录下所有分片已下载大小
		int totalSize = 0;//该目录下所有分片大小
		int totalDuration = 0;
		ArrayList<ChildDownloadItem> completedList = new ArrayList<ChildDownloadItem>();

		//扫描该目录下所有文件
		for (File child : files) {
			// Subfolders and range files are not segments and never count toward the sizes.
			if (!child.isFile() || child.getName().endsWith(SUFFIX_RANGE_FILE)) {
				continue;
			}
			
			ChildDownloadItem childDownloadItem = new ChildDownloadItem();
			// The file length is cast to int, so the sizes and their sums use int arithmetic.
			int downloadSize = (int) child.length();
			if (child.getName().endsWith(SUFFIX_COMPLETED_FILE)) {
				downloadedSize = downloadedSize + downloadSize;
				totalSize = totalSize + downloadSize;
				childDownloadItem.setDownloadSize(downloadSize);
			} else if (child.getName().endsWith(SUFFIX_DOWNLOADING_FILE)) {//下载中，已下载量置0
				totalSize = totalSize + downloadSize;
				childDownloadItem.setDownloadSize(0);
			} else {
				continue;
			}
			childDownloadItem.setFileSize(downloadSize);
			// For example, "00000-181628-9742.download" splits into [00000, 181628, 9742], giving
			// number 0 and duration 9742; the middle piece is not read.
			String[] infos = parseNewThirdFileInfos(child.getName());//eg:"00000-181628-9742.download"
			if (infos.length >= 3) {
				try {
					//第一段为分片序号，第三段为分片时长
					childDownloadItem.setNo(Integer.parseInt(infos[0]));//index
					// The duration is parsed as a float and truncated. A parse failure keeps any
					// setNo already done but adds no duration.
					int subDuration = (int) Float.parseFloat(infos[2]);//duration
					totalDuration = totalDuration + subDuration;
					childDownloadItem.setSubDuration(subDuration);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		
			childDownloadItem.setPath(child.getPath());
			childDownloadItem.setParentDir(child.getParent());
			
			childDownloadItem.setAid(downloadItem.getAid());
			childDownloadItem.setSeq(downloadItem.getSeq());
			
			completedList.add(childDownloadItem);
		}
		//视频时长
		downloadItem.setDuration(totalDuration);
		downloadItem.setTotalSize(totalSize);//视频总量
		downloadItem.setDownloadedSize(downloadedSize);//视频已下载量
		// For example, two .storm files of 100 and 50 bytes give 150/150 and state 3, while adding
		// a 40-byte .download gives 190/150 and leaves the item at 1. Child tasks are attached
		// only in the completed case.
		if (totalSize == downloadedSize && totalSize != 0) {//下载完毕
			downloadItem.setChildTasks(completedList);
			downloadItem.setDownloadState(3);
		}
	}

	/*
	 * "00000-181628-9742.download"
	 */
	public synchronized static String[] parseNewThirdFileInfos(String fileName) {
		// Only the last dot is cut off. A name without a dot yields no pieces, so that segment
		// gets no number or duration.
		int dotIndex = fileName.lastIndexOf(".");
		if (dotIndex != -1) {
			fileName = fileName.substring(0, dotIndex);
			return fileName.split(SEPARATOR);
		}
		return new String[0];
	}
}
