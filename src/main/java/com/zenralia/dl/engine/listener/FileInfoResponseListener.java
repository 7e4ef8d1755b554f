package com.zenralia.dl.engine.listener;

/**
 * Result of probing a URL: its total length, file name and whether byte ranges are supported.
 */
public interface FileInfoResponseListener {
	/**
	 * @param nUrlFileTotalLength 请求的文件总大小
	 * @param szUrlFileName 请求的文件的文件名
	 * @param bSupportRanges 是否支持分片下载
	 */
	public void onGetUrlInfoSuccess(int nUrlFileTotalLength, String szUrlFileName, boolean bSupportRanges);
	
	/**
	 * 获取文件信息失败处理，可以根据情况重新获取或其他处理
	 */
	public void onGetUrlInfoFailed();
}
