/*
 * Static helpers for storing text in files, encoding file names and formatting storage sizes, with
 * no state kept between calls. setIni and getIni write and read a whole file as one string.
 * parseStandardFileName swaps characters unsuited to file names for circled-digit substitutes, and
 * restoreRealFileName reverses the swap, so both must keep the same pairs. getDirInfo combines
 * getTotalSpace and getUsableSpace, turns their -1 failure value into 0, and formats both through
 * computerFlow.
 */
package com.zenralia.dl.utils;

import android.os.StatFs;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;

/**
 * 文件操作帮助类
 */
public class FileUtil {

	/**
	 * Substitute n stands in for ERROR_CHAR_n, and the two lists are paired by index in both
	 * directions.
	 */
	private static final String RE_ERROR_CHAR_1 = "①";
	private static final String RE_ERROR_CHAR_2 = "②";
	private static final String RE_ERROR_CHAR_3 = "③";
	private static final String RE_ERROR_CHAR_4 = "④";
	private static final String RE_ERROR_CHAR_5 = "⑤";
	private static final String RE_ERROR_CHAR_6 = "⑥";
	private static final String RE_ERROR_CHAR_7 = "⑦";
	private static final String RE_ERROR_CHAR_8 = "⑧";
	private static final String RE_ERROR_CHAR_9 = "⑨";
	private static final String RE_ERROR_CHAR_10 = "⑩";
	private static final String RE_ERROR_CHAR_11 = "⑪";

	private static final String ERROR_CHAR_1 = "\\";
	private static final String ERROR_CHAR_2 = "/";
	private static final String ERROR_CHAR_3 = ":";
	private static final String ERROR_CHAR_4 = "*";
	private static final String ERROR_CHAR_5 = "?";
	private static final String ERROR_CHAR_6 = "\"";
	private static final String ERROR_CHAR_7 = "<";
	private static final String ERROR_CHAR_8 = ">";
	private static final String ERROR_CHAR_9 = "|";
	private static final String ERROR_CHAR_10 = "-";
	private static final String ERROR_CHAR_11 = "http";

	/**
	 * 将内容以UTF-8编码写入文件，内容为"[]"时不写入
	 * 
	 * @param file
	 * @param value
	 */
	public static void setIni(File file, String value) {
		// A value of exactly "[]" leaves any existing file untouched. Write errors, including
		// those from a null value, are caught and only printed.
		if (!"[]".equals(value)) {
			FileOutputStream fos = null;
			try {
				fos = new FileOutputStream(file);
				fos.write(value.getBytes("utf-8"));
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (fos != null) {
					try {
						fos.close();
					} catch (IOException e) {
						e.printStackTrace();

					}
				}
			}
		}

	}

	/**
	 * Joins every line with no separator, so line breaks are lost: a file holding "a\nb" yields
	 * "ab". A null or missing file, or a read error before the first line, yields an empty string.
	 */
	public static String getIni(File file) {
		StringBuffer sb = new StringBuffer();
		if (file != null && file.exists()) {
			BufferedReader reader = null;
			try {
				reader = new BufferedReader(new FileReader(file));
				String temp = reader.readLine();
				while (temp != null) {
					sb.append(temp);
					temp = reader.readLine();
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (reader != null) {
					try {
						reader.close();
					} catch (IOException e) {
					}
				}
			}
		}
		return sb.toString();
	}

	public static String parseStandardFileName(String filename) {
		try {
			// Backslash, *, ? and | are escaped because replaceAll takes a regex. For example,
			// "a/b:c" becomes "a②b③c". A null name throws inside the try and comes back as null.
			filename = filename.replaceAll("\\\\", RE_ERROR_CHAR_1)
					.replaceAll("/", RE_ERROR_CHAR_2)
					.replaceAll(":", RE_ERROR_CHAR_3)
					.replaceAll("\\*", RE_ERROR_CHAR_4)
					.replaceAll("\\?", RE_ERROR_CHAR_5)
					.replaceAll("\"", RE_ERROR_CHAR_6)
					.replaceAll("<", RE_ERROR_CHAR_7)
					.replaceAll(">", RE_ERROR_CHAR_8)
					.replaceAll("\\|", RE_ERROR_CHAR_9)
					.replaceAll("-", RE_ERROR_CHAR_10)
					.replaceAll(ERROR_CHAR_11, RE_ERROR_CHAR_11);
		} catch (Exception localException) {
		}
		return filename;
	}

	public static String restoreRealFileName(String filename) {
		// The reverse pass turns "a②b③c" back into "a/b:c". The circled characters have no regex
		// meaning, so they need no escaping.
		try {
			// 替换串中的反斜杠需转义
			filename = filename.replaceAll(RE_ERROR_CHAR_1, "\\\\")
					.replaceAll(RE_ERROR_CHAR_2, ERROR_CHAR_2)
					.replaceAll(RE_ERROR_CHAR_3, ERROR_CHAR_3)
					.replaceAll(RE_ERROR_CHAR_4, ERROR_CHAR_4)
					.replaceAll(RE_ERROR_CHAR_5, ERROR_CHAR_5)
					.replaceAll(RE_ERROR_CHAR_6, ERROR_CHAR_6)
					.replaceAll(RE_ERROR_CHAR_7, ERROR_CHAR_7)
					.replaceAll(RE_ERROR_CHAR_8, ERROR_CHAR_8)
					.replaceAll(RE_ERROR_CHAR_9, ERROR_CHAR_9)
					.replaceAll(RE_ERROR_CHAR_10, ERROR_CHAR_10)
					.replaceAll(RE_ERROR_CHAR_11, ERROR_CHAR_11);
		} catch (Exception localException) {
		}
		return filename;
	}

	/**
	 * 将字节长度格式化为带单位的字符串
	 * 
	 * @param length
	 * @return
	 */
	public static String getFileLength(int length) {
		// 文件单位大小
		int B_SIZE = 1024;

		// 初始化文件长度
		int fileSize = length;
		String result = null;

		// 初始化单位
		String unit = "byte";
		// Each branch divides with int arithmetic, which truncates: 1536 gives "1K" and 5,000,000
		// gives "4M". A negative length lands in this first branch as, for example, "-5byte". The
		// largest divisor, 1073741824, still fits in an int.
		if (fileSize < B_SIZE) {
			result = fileSize + unit;
		}
		// K单位
		else if (fileSize < (B_SIZE * B_SIZE)) {
			unit = "K";
			result = (fileSize / B_SIZE) + unit;
		}
		// M单位
		else if (fileSize < (B_SIZE * B_SIZE * B_SIZE)) {
			unit = "M";
			result = (fileSize / (B_SIZE * B_SIZE)) + unit;
		}
		// G单位
		else {
			unit = "G";
			result = (fileSize / (B_SIZE * B_SIZE * B_SIZE)) + unit;
		}
		return result;
	}

	/**
	 * 获取文件名(不包括后缀),<br>
	 * 如: logo.png - logo
	 * 
	 * @param path
	 *            文件全名(包括后缀),如:logo.png
	 * @return 文件名,如:logo
	 */
	public static String getNameWithOutExt(String path) {
		if (TextUtils.isEmpty(path)) {
			return null;
		}
		// Only the text after the last dot is cut, so "a.b.png" gives "a.b", ".png" gives an empty
		// string, and a name with no dot comes back whole.
		int index = path.lastIndexOf('.');
		if (index >= 0) {
			return path.substring(0, index);
		} else {
			return path;
		}
	}

	/**
	 * 
	 * @param path
	 * @return 总容量，单位字节
	 */
	public static long getTotalSpace(String path) {
		// -1 marks failure, for example a path that StatFs rejects, and getDirInfo checks for it.
		long total = -1;
		try {
			StatFs stat = new StatFs(path);
			// 获取每个数据块的大小（单位：byte）
			long blockSize = stat.getBlockSize();
			// 获取所有数据块数
			long totalBlocks = stat.getBlockCount();
			total = blockSize * totalBlocks;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return total;
	}

	/**
	 * 
	 * @param path
	 * @return 可用容量，单位字节
	 */
	public static long getUsableSpace(String path) {
		long available = -1;
		try {
			// Counts only the blocks available to the app, which can be fewer than all free
			// blocks.
			StatFs stat = new StatFs(path);
			// 获取空闲的数据块的数量
			long availableBlocks = stat.getAvailableBlocks();
			// 获取每个数据块的大小（单位：byte）
			long blockSize = stat.getBlockSize();
			available = blockSize * availableBlocks;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return available;
	}

	/**
	 * 获得空闲大小
	 * 
	 * @param filePath
	 * @return
	 */
	public static String getDirInfo(String filePath) {
		String str = "";
		long totalSpace = getTotalSpace(filePath);
		long usableSpace = getUsableSpace(filePath);
		// A failed query is shown as "0KB" instead of a negative size.
		if (totalSpace == -1) {
			totalSpace = 0;
		}
		if (usableSpace == -1) {
			usableSpace = 0;
		}
		str = "剩余" + computerFlow(usableSpace) + "/总共"
				+ computerFlow(totalSpace);
		return str;
	}

	private static String computerFlow(long flowcount) {
		final int MB = 1024 * 1024; // 定义MB的计算常量

		// Bytes are first cut to whole kilobytes. For example, 1,572,864 bytes is 1536 KB, which
		// is below MB (1024*1024 KB) and gives "1.5MB". 3,221,225,472 bytes is 3,145,728 KB, so it
		// reaches the GB branch with t = 3072 and gives "3.0GB". Anything under 1 KB, negatives
		// included, gives "0KB".
		long tempflowcount = flowcount / 1024;
		String result = "0KB";
		if (tempflowcount < 0) {
			result = "0KB";
		} else if (tempflowcount < 1024) {
			result = tempflowcount + "KB";
		} else if (tempflowcount < MB) {
			double d = Math.round(1000.0 * (tempflowcount / 1024.0)) / 1000.0;
			result = String.format("%.1f", d) + "MB";
		} else {
			long t = tempflowcount / 1024;
			double d = Math.round(1000.0 * (t / 1024.0)) / 1000.0;
			result = String.format("%.1f", d) + "GB";
		}
		return result;
	}

}
