/*
 * Maps a numeric item type to a downloader: types 1, 3 and 5 get a SimpleFileDownloader, and any
 * other type yields null.
 */
package com.zenralia.dl.downloader;

import android.content.Context;

public class DownloaderFactory {
	
	public DownloaderFactory(){}

	public static final IDownloader createDownloader(Context context, int itemType){
		IDownloader downloader = null; 
		switch (itemType) {
			case 1:
			case 5:
			case 3:
				downloader = new SimpleFileDownloader(context);
				break;
		}
		return downloader;
	}
}
