package com.zenralia.dl.engine.listener;

import com.zenralia.dl.domain.DownloadRange;
import com.zenralia.dl.engine.IBaseDownloadEngine;

/**
 * RangeDownloadEngine 回调接口
 */
public interface RangeDownloadEngineListener {
	/**
	 * onPrepared
	 * @param stBaseDownloadEngine 下载引擎
	 */
	public void onPrepared(IBaseDownloadEngine stBaseDownloadEngine);

	/**
	 * onComplete
	 * @param stBaseDownloadEngine 下载引擎
	 */
	public void onComplete(IBaseDownloadEngine stBaseDownloadEngine);

	/**
	 * onError
	 * @param nErrorCode 错误码
	 * @param stBaseDownloadEngine 下载引擎
	 */
	public void onError(int nErrorCode, IBaseDownloadEngine stBaseDownloadEngine);

	/**
	 * 更新Range信息
	 */
	public void onUpdateDownloadRange(DownloadRange stDownloadRange, IBaseDownloadEngine stEngine);
}
