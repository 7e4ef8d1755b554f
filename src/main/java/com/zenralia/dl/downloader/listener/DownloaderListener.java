/*
 * Receives a downloader's prepared, complete and error events; onError also gets an error type
 * code.
 */
package com.zenralia.dl.downloader.listener;

import com.zenralia.dl.downloader.IDownloader;

public interface DownloaderListener {

	public void onPrepared(IDownloader downloader);
	
	public void onComplete(IDownloader downloader);
	
	public void onError(final int errorType,IDownloader downloader);
	
}
