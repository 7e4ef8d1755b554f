/*
 * Downloads one byte range by starting a RangeDownloadThread, which receives this engine, the
 * parent's listener, the URL, the user agent, the shared file path and the range. Progress and
 * total length are read from the DownloadRange object, which the parent engine also keeps in its
 * range list and saves.
 */
package com.zenralia.dl.engine;

import com.zenralia.dl.domain.DownloadRange;
import com.zenralia.dl.engine.listener.RangeDownloadEngineListener;
import com.zenralia.dl.thread.RangeDownloadThread;
import com.zenralia.dl.utils.DownloadLogHelper;

/**
 * 
 * 功能：<br/>
 * 1.处理分段式下载,由RangeDownloadThread完成下载功能<br/>
 * 2.接口方法提供下载相关信息查询<br/>
 * 3.回调RangeDownloadEngineListener给调用类处理
 * 
 */
public class RangeDownloadEngine implements IBaseDownloadEngine{

	private final static String TAG = "RangeDownloadEngine";
	private String redirectedUrl;
	
	private String savePath;

	private String userAgent;
	
	private RangeDownloadEngineListener listener;

	private DownloadRange downloadRange;

	private RangeDownloadThread rangeDownloadThread;

	private boolean isSupportRanges = true;

	public RangeDownloadEngine(String  redirectedUrl, String savePath, DownloadRange downloadRange,
			String userAgent, RangeDownloadEngineListener listener){
		
		this.redirectedUrl = redirectedUrl;
		
		this.savePath = savePath;

		// A null range is replaced with an empty DownloadRange, so the getters never see null.
		if (downloadRange == null) {
			this.downloadRange = new DownloadRange();
		} else {
			this.downloadRange = downloadRange;
		}
		
		DownloadLogHelper.d(TAG,"redirectedUrl:"+redirectedUrl+"RangeDownloadEngine 下载存储  分段:" + this.downloadRange);

		this.userAgent = userAgent;

		this.listener = listener;
	}
	@Override
	public void startDownload() {
		// A second call while a thread is held does nothing; after pauseDownload clears the
		// reference, a new thread is created for the same range.
		if (rangeDownloadThread == null) {
			DownloadLogHelper.d(TAG,"RangeDownloadEngine 下载存储  分段:" + this.downloadRange);
			rangeDownloadThread = new RangeDownloadThread(this, listener, redirectedUrl,
					userAgent, savePath, downloadRange);

			rangeDownloadThread.start();
		}
	}

	@Override
	public void pauseDownload() {
		if (rangeDownloadThread != null) {
			rangeDownloadThread.pauseDownload();
			// Clearing the reference lets a later startDownload start a fresh thread.
			rangeDownloadThread = null;
		}

	}

	/**
	 * Always true; nothing in this class changes it.
	 */
	@Override
	public boolean isSupportRanges() {
		return isSupportRanges;
	}

	@Override
	public long getDownloadedLength() {
		return downloadRange.getDownloadedLength();
	}

	@Override
	public long getTotalLength() {
		return downloadRange.getTotalLength();
	}

}
