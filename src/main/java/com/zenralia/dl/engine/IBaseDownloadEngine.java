package com.zenralia.dl.engine;

/**
 * 下载引擎基础接口
 */
public interface IBaseDownloadEngine{

	/**
	 * 开始下载
	 */
	void startDownload();

	/**
	 * 停止/暂停下载
	 */
	void pauseDownload();

	/**
	 * 获取已下载的长度(byte)
	 */
	long getDownloadedLength();

	/**
	 * 文件总长度(byte)
	 */
	long getTotalLength();

	/**
	 * 是否支持分段下载
	 */
	boolean isSupportRanges();
}
