/*
 * The three task commands a download manager accepts for one DownloadItem: start, pause and
 * delete.
 */
package com.zenralia.dl.manager;

import com.zenralia.dl.domain.DownloadItem;

public interface IDownloadManager {

	/**
	 * 开始下载任务
	 */
	public void startDownload(DownloadItem stDownloadItem);

	/**
	 * 暂停下载任务
	 */
	public void pauseDownload(DownloadItem stDownloadItem);

	/**
	 * 删除下载任务
	 */
	public void deleteDownload(DownloadItem stDownloadItem);

}
