/*
 * Contract for a downloader of a DownloadItem: set the listener, user agent and thread count, then
 * start or pause it and poll its downloaded and total lengths.
 */
package com.zenralia.dl.downloader;

import com.zenralia.dl.domain.DownloadItem;
import com.zenralia.dl.downloader.listener.DownloaderListener;

public interface IDownloader {

	public void setDownloaderListener(DownloaderListener listener);
	public void setUserAgent(String userAgent);
	public String getUserAgent();
	public void setMaxDownloadThreads(int threads);
	public int getMaxDownloadThreads();
	public boolean start(DownloadItem item);
	public void pause();
	public boolean isSupportRanges() ;
	public DownloadItem getDownloadItem();
	public int getDownloadedLength();
	public int getTotalLength();
}
