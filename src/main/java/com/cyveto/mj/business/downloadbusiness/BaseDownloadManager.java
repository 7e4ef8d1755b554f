/*
 * Defines what every download manager must provide to the download service: single-item and list
 * commands, raw command bundles, periodic progress publication and teardown. It also receives
 * downloader events. The service assigns the callback right before each progress poll, so
 * implementations read it at update time.
 */
package com.cyveto.mj.business.downloadbusiness;

import android.os.Bundle;

import com.zenralia.dl.domain.DownloadItem;
import com.zenralia.dl.downloader.IDownloader;
import com.zenralia.dl.downloader.listener.DownloaderListener;
import com.zenralia.dl.downloader.listener.IDownloadServiceCallback;
import com.zenralia.dl.manager.IDownloadManager;

import java.util.ArrayList;
import java.util.List;

abstract class BaseDownloadManager implements IDownloadManager, DownloaderListener {

	/**
	 * Called on every timer tick just before updateDownloadProgress; the argument is null when no
	 * client has registered a callback for this manager's type.
	 */
	public abstract void setDownloadCallBack(IDownloadServiceCallback callBack);

	@Override
	public abstract void startDownload(DownloadItem item);

	@Override
	public abstract void pauseDownload(DownloadItem item);

	@Override
	public abstract void deleteDownload(DownloadItem item);

	public abstract void startList(List<DownloadItem> itemList);

	public abstract void pauseList(List<DownloadItem> itemList);

	public abstract void deleteList(List<DownloadItem> itemList);

	public abstract void onStartCommand(Bundle b);

	public abstract ArrayList<DownloadItem> updateDownloadProgress();

	public abstract void onDestory();

	public abstract int getManagerType();

	public abstract DownloadItem getDetailedDownloadItem(DownloadItem item);

	@Override
	public abstract void onError(int errCode, IDownloader downloader);

	@Override
	public abstract void onComplete(IDownloader downloader);

	@Override
	public abstract void onPrepared(IDownloader downloader);
}
