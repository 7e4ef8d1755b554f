/*
 * Downloads a DownloadItem's URL into its folder by building a FileDownloadEngine on each start
 * call and acting as that engine's listener. Each engine callback is wrapped in a Result message
 * and posted to an Android Handler, so the DownloaderListener gets onPrepared, onComplete and
 * onError on the handler's thread. The item's rate-calculation flag is cleared on start and set
 * again on prepared, error or pause. Length and range queries return defaults until start has
 * created an engine.
 */
package com.zenralia.dl.downloader;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.zenralia.dl.domain.DownloadItem;
import com.zenralia.dl.downloader.listener.DownloaderListener;
import com.zenralia.dl.engine.FileDownloadEngine;
import com.zenralia.dl.engine.IBaseDownloadEngine;
import com.zenralia.dl.engine.listener.FileDownloadEngineListener;

/**
 * 文件下载器，下载引擎的回调转到主线程通知监听者
 *
 */
public class SimpleFileDownloader implements IDownloader, FileDownloadEngineListener {

	protected Context context;
	protected DownloadItem item;
	protected DownloaderListener listener;
	protected IBaseDownloadEngine fileDownloadEngine;
	/**
	 * Default user agent passed to the engine; setUserAgent replaces it only with a non-empty
	 * value.
	 */
	protected String userAgent = "Mozilla/5.0 (Linux; U; Android 4.0.2; en-us; Galaxy Nexus Build/ICL53F) AppleWebKit/534.30 (KHTML," +
			" like Gecko) Version" +
			"/4.0 Mobile Safari/534.30";
	/**最多使用几个线程分段下载*/
	private int maxThreads = 1;
	
	private InternalHandler handler;
	private static final int MSG_ID_ON_PREPARED = 10;
	private static final int MSG_ID_ON_ERROR = 20;
	private static final int MSG_ID_ON_COMPLETE = 30;
	
	public SimpleFileDownloader(Context context){
		this.context = context;
		// The no-arg Handler binds to the Looper of the thread running this constructor, so build
		// the downloader on the thread that should receive listener calls.
		handler = new InternalHandler();
	}
	
	public void setDownloaderListener(DownloaderListener listener){
		this.listener = listener;
	}

	@Override
	public void setUserAgent(String userAgent) {
		if(!TextUtils.isEmpty(userAgent)){
			this.userAgent = userAgent;
		}
	}

	@Override
	public String getUserAgent() {
		return userAgent;
	}

	@Override
	public void setMaxDownloadThreads(int threads) {
		maxThreads = threads;
	}

	@Override
	public int getMaxDownloadThreads() {
		return maxThreads;
	}

	public DownloadItem getDownloadItem(){
		return item;
	}
	
	/**
	 * Static so it keeps no implicit outer reference; each message carries its downloader inside
	 * the Result instead.
	 */
	private static class InternalHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			Result result = (Result) msg.obj;
			switch (result.mMsgId) {
			case MSG_ID_ON_PREPARED:
				result.downloader.onPreparedInMainThread(result.mMsgId,result.mMsgValue);
				break;
				
			case MSG_ID_ON_ERROR:
				result.downloader.onErrorInMainThread(result.mMsgId,result.mMsgValue);
				break;
				
			case MSG_ID_ON_COMPLETE:
				result.downloader.onCommpleteInMainThread(result.mMsgId,result.mMsgValue);
				break;
			}
		}
	}
	
	/**
	 * 开始下载
	 * @param item	下载的文件item
	 */
	@Override
	public boolean start(DownloadItem item) {
		
		if(item==null||"".equals(item.getHttpUrl())){//判断参数
			return false;
		}
		this.item = item;
		
		if(this.item != null){
			this.item.setCalculateRateAble(false);
		}
		
		// For types 1 and 5 the title gets an .apk suffix: title game becomes game.apk, while
		// game.apk is kept as is.
		String downFileName=item.getTitle();
		if(1 == item.getItemType()||5 == item.getItemType()){
			if(!downFileName.endsWith(".apk")){
				downFileName=downFileName+".apk";
			}
		}
		// A fresh engine replaces any earlier one on each start, so later pause and length calls
		// act on the newest engine.
		fileDownloadEngine = new FileDownloadEngine(item.getHttpUrl(), item.getFileDir(), downFileName, maxThreads,userAgent, this);
		fileDownloadEngine.startDownload();
		return true;
	}

	/**
	 * 暂停下载
	 */
	@Override
	public void pause() {
		if(fileDownloadEngine != null){
			fileDownloadEngine.pauseDownload();
			if(this.item != null){
				this.item.setCalculateRateAble(true);
			}
		}
	}

	@Override
	public boolean isSupportRanges() {
		// Before start there is no engine, so ranges are reported as supported and both lengths as
		// 0.
		return fileDownloadEngine == null ? true : fileDownloadEngine.isSupportRanges();
	}

	@Override
	public int getDownloadedLength() {
		return fileDownloadEngine == null ? 0 : (int)fileDownloadEngine.getDownloadedLength();
	}

	@Override
	public int getTotalLength() {
		return fileDownloadEngine == null ? 0 : (int)fileDownloadEngine.getTotalLength();
	}

	@Override
	public void onPrepared(IBaseDownloadEngine fileDownloader) {
		if(this.item != null){
			this.item.setCalculateRateAble(true);
		}
		// Posting a message moves the listener call off the engine's calling thread onto the
		// handler's Looper.
		Message msg = handler.obtainMessage();
		msg.what = MSG_ID_ON_PREPARED;
		msg.obj = new Result(this,MSG_ID_ON_PREPARED, 0);
		msg.sendToTarget();
	}

	@Override
	public void onComplete(IBaseDownloadEngine fileDownloader) {
		Message msg = handler.obtainMessage();
		msg.what = MSG_ID_ON_COMPLETE;
		msg.obj = new Result(this,MSG_ID_ON_COMPLETE, 0);
		msg.sendToTarget();
	}

	@Override
	public void onError(int what, IBaseDownloadEngine fileDownloader) {
		if(this.item != null){
			this.item.setCalculateRateAble(true);
		}
		Message msg = handler.obtainMessage();
		msg.what = MSG_ID_ON_ERROR;
		// The engine's error code travels as mMsgValue and reaches listener.onError; prepared and
		// complete send 0, which their listener calls ignore.
		msg.obj = new Result(this,MSG_ID_ON_ERROR, what);
		msg.sendToTarget();
	}

	public void onCommpleteInMainThread(int msgId,int value){
		if(listener != null){
			listener.onComplete(this);
		}
	}

	public void onPreparedInMainThread(int msgId,int value){
		if(listener != null){
			listener.onPrepared(this);
		}
	}
	
	public void onErrorInMainThread(int msgId,int value){
		if(listener != null){
			listener.onError(value,this);
		}
	}
	
	/**
	 * Carrier for one posted callback: the target downloader, which event it is, and its value.
	 */
	private static class Result {
		final SimpleFileDownloader downloader;
		final int mMsgId;
		final int mMsgValue;

		Result(SimpleFileDownloader task, int MsgId,int MsgValue) {
			downloader = task;
			mMsgId = MsgId;
			mMsgValue = MsgValue;
		}
	}
}
