/*
 * Android Service base class that brings together the download-manager commands and the downloader
 * callbacks. It leaves all of them abstract, along with onBind, so one subclass must supply the
 * binder, the task commands and the reaction to downloader events.
 */
package com.zenralia.dl.manager;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.zenralia.dl.domain.DownloadItem;
import com.zenralia.dl.downloader.IDownloader;
import com.zenralia.dl.downloader.listener.DownloaderListener;

/**
 * Implements both IDownloadManager and DownloaderListener, so the same object that receives start,
 * pause and delete requests also receives the prepared, complete and error events from each
 * IDownloader.
 */
public abstract class AbstractDownloadManager extends Service implements IDownloadManager,
		DownloaderListener {

	public AbstractDownloadManager() {
		super();
	}

	/**
	 * @param intent
	 * @see android.app.Service#onBind(android.content.Intent)
	 */
	@ Override
	public abstract IBinder onBind(Intent intent);
	
	/**
	 * 开始下载任务
	 */
	@Override
	public abstract void startDownload(DownloadItem stDownloadItem);

	/**
	 * 暂停下载任务
	 */
	@Override
	public abstract void pauseDownload(DownloadItem stDownloadItem);

	/**
	 * 删除下载任务
	 */
	@Override
	public abstract void deleteDownload(DownloadItem stDownloadItem);

	/**
	 * @param stDownloader
	 */
	@Override
	public abstract void onPrepared(IDownloader stDownloader);

	/**
	 * @param stDownloader
	 */
	@Override
	public abstract void onComplete(IDownloader stDownloader) ;

	/**
	 * @param nErrorCode
	 * @param stDownloader
	 */
	@Override
	public abstract void onError(int nErrorCode, IDownloader stDownloader);

}
