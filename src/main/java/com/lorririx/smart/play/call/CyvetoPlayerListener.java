package com.lorririx.smart.play.call;

/**
 * Callbacks from a player to its host. The factory copies this listener onto the new player when
 * switching.
 */
public interface CyvetoPlayerListener {
	
	/**
	 * 播放器的判断条件  true-播放器已经向上转换  false-不允许向上切换
	 */
	boolean canStart();
	
	/**
	 * 播放器已经准备完毕，即将开始播放, 建议由Activity调用start
	 */
	void onPrepared(ICyvetoPlayer bfPlayer);
	
	/**
	 * bfPlayerType uses the same codes as CyvetoPlayerFactory, for example 1, 10 and 12.
	 */
	boolean onSwitchPlayer(ICyvetoPlayer bfPlayer, Object playObject, int bfPlayerType);
	
	//获得当前播放地址播放完毕信息
	void onCompletion(ICyvetoPlayer bfPlayer);
	
	/**
	 * error.what: MEDIA_ERROR_UNKNOWN
	 * error.extra: MEDIA_ERROR_SERVER_DIED
	 * error.extra: MEDIA_ERROR_NOT_VALID_FOR_PROGRESSIVE_PLAYBACK
	 */
	void onError(ICyvetoPlayer bfPlayer, int errType);
	
	void onSeekToComplete(ICyvetoPlayer cyvetoPlayer);
	
	/**
	 * onInfo.arg1: MEDIA_INFO_UNKNOWN
	 * onInfo.arg2:MEDIA_INFO_BAD_INTERLEAVING
	 * onInfo.arg2:MEDIA_INFO_NOT_SEEKABLE
	 */
	void onInfo(ICyvetoPlayer bfPlayer, int modDescType, Object info);
	
	/**
	 * 播放器通过get方法获得源码完整URL
	 * @param url
	 * @return
	 */
	String getCompleteUrl(String url);
	
	/**
	 * Site string of the item being played, which also decides the P2P handling.
	 */
	String getSite();
	
	/**
	 * 视频源的尺寸
	 * @param width - 视频源尺寸
	 * @param height -视频源尺寸
	 * @param videoWidth - 计算得到当前显示区域宽度  同Java.Surfaceview.getLeyoutParam
	 * @param videoHeight - 计算得到当前显示区域高度
	 * @param sarNum - 视频源的宽高比
	 * @param sarDen - 视频源的宽高比
	 */
	void onVideoInfo(int width, int height, int videoWidth, int videoHeight, int sarNum, int sarDen, int isAdequate);
	
	void onPlayerStop();
	
	boolean isCodecLibraryInstalled();
	
	void onRawVideoDataUpdate();
	
	void onP2pLocalToOnline();
}
