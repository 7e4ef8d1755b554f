/*
 * Holds the shared download fields (total size, downloaded size, rate text and state code) with
 * plain accessors. Subclasses such as AlbumDownloadInfo override the getters to compute these
 * values from their children.
 */
package com.zenralia.dl.domain;

import java.io.Serializable;

public class BaseDownloadItem implements Serializable {

	private static final String TAG = "DownloadItem";
	// 下载文件大小
	protected int totalSize;

	private String downloadRate;

	private int downloadedSize;

	private int downloadState;

	public String getDownloadRate() {
		// Never returns null: an unset rate reads as an empty string.
		if (downloadRate == null) {
			return "";
		}
		return downloadRate;
	}

	public void setDownloadRate(String downloadRate) {
		this.downloadRate = downloadRate;
	}

	public int getDownloadedSize() {
		return downloadedSize;
	}

	public void setDownloadedSize(int downloadedSize) {
		this.downloadedSize = downloadedSize;
	}

	public int getDownloadState() {
		return downloadState;
	}

	public void setDownloadState(int downloadState) {
		this.downloadState = downloadState;
	}

	public int getTotalSize() {
		return totalSize;
	}

	public void setTotalSize(int totalSize) {
		this.totalSize = totalSize;
	}

}
