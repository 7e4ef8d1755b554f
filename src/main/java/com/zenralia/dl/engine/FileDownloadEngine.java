/*
 * Downloads one HTTP file into a temporary sibling file by splitting it into byte ranges, each
 * fetched by its own RangeDownloadEngine, then renames the result to the final name. startDownload
 * validates the URL and directory and starts GetFileInfoThread, whose urlInfoListener receives
 * size, redirected URL and range support, builds the range list, preallocates the temporary file
 * and starts up to maxThreadCount ranges while the rest wait in a queue. Range engines call back
 * into this class to report progress, completion and errors. The range list is saved as JSON to
 * the .ranges file, so a later startDownload resumes from it. pauseDownload sets isStoped, and
 * every later callback checks it and returns early.
 */
package com.zenralia.dl.engine;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zenralia.dl.domain.DownloadRange;
import com.zenralia.dl.engine.listener.FileDownloadEngineListener;
import com.zenralia.dl.engine.listener.FileInfoResponseListener;
import com.zenralia.dl.engine.listener.RangeDownloadEngineListener;
import com.zenralia.dl.thread.GetFileInfoThread;
import com.zenralia.dl.utils.DeviceUtil;
import com.zenralia.dl.utils.DownloadLogHelper;
import com.zenralia.dl.utils.FileUtil;
import com.zenralia.dl.utils.SdcardUtil;

import java.io.File;
import java.io.RandomAccessFile;
import java.lang.reflect.Type;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;

/**
 * 文件下载引擎<br>
 * 
 * 功能：<br/>
 * 1.支持文件分段式下载<br/>
 * 2.支持文件重定向下载<br/>
 * 3.支持文件断点续传<br/>
 * 
 */
public class FileDownloadEngine implements IBaseDownloadEngine,
		RangeDownloadEngineListener {
	private static final String TAG = "FileDownloadEngine";

	//最小的分段大小 
	private static final long MIN_RANGE_SIZE = 16 * 1024;
	
	/**
	 * Extension of a partial file handled by initRanges, which moves it to the .download name and
	 * resumes from its length.
	 */
	private static final String DOWNLOAD_OLD_MID_FILE_EXT = ".down";
	
	/**
	 * Every range engine writes into this one shared file at its own offsets; it becomes saveFile
	 * only after all ranges finish.
	 */
	public static final String DOWNLOAD_MID_FILE_EXT = ".download";
	
	public static final String DOWNLOAD_RANGE_FILE_EXT = ".ranges";

	private String httpUrl;

	private File saveFile;

	private File midFile;

	private File oldMidFile;

	private File rangeFile;

	private FileDownloadEngineListener listener;

	/**
	 * Default header value, replaced in the constructor by any non-empty userAgent argument.
	 */
	private String userAgent = "Mozilla/5.0 (Linux; U; Android 4.0.2; en-us; Galaxy Nexus Build/ICL53F) AppleWebKit/534.30 (KHTML, like Gecko) Version/4.0 Mobile Safari/534.30";

	// 重定向后的下载地址
	private String redirectedUrl;

	private String title = "";

	/**
	 * An int, so the size passed to createSaveFile and reported by getTotalLength is limited to
	 * the int range.
	 */
	private int fileSize;

	/** 线程数量**/
	private int maxThreadCount = 1;

	/**
	 * Starts true so the first info request asks for range support; onGetUrlInfoSuccess then
	 * replaces it with the server's answer.
	 */
	private boolean isAcceptRanges = true;

	/**
	 * Range engines now running; when it becomes empty and nothing is waiting, the download counts
	 * as finished.
	 */
	private ArrayList<IBaseDownloadEngine> rangeDownloadEngines;

	/**
	 * Every range of the file, finished or not; this whole list is what gets saved to and loaded
	 * from rangeFile.
	 */
	private ArrayList<DownloadRange> downloadRanges;

	// 等待下载的分段
	private ArrayList<DownloadRange> waitingDownloadRanges;

	/**
	 * Stays 0 until the first save, so the first progress update always triggers a save.
	 */
	private long lastSaveTime;

	boolean isSaveRanges;

	private GetFileInfoThread getFileInfoThread;

	private boolean isStoped;
	
	private boolean isPrepared;
	

	/**
	 * 创建文件下载引擎
	 * @param url 文件下载地址
	 * @param dirPath 文件保存目录
	 * @param title 文件名称
	 * @param maxThreadCount 分段下载的数量
	 * @param userAgent HTTP请求的userAgent 
	 * @param listener 下载回调
	 */
	public FileDownloadEngine(String url, String dirPath,  String title,int maxThreadCount, String userAgent,
			FileDownloadEngineListener listener) {
		httpUrl = url;
		
		
		// Zero or a negative count keeps the default of 1.
		if (maxThreadCount > 0) {
			this.maxThreadCount = maxThreadCount;
		}

		// Applied after the caller's count, so a device that is not high-end always downloads with
		// one range at a time.
		if (!DeviceUtil.isHighEnd()) {
			this.maxThreadCount = 1;
		}
		
		if (!TextUtils.isEmpty(userAgent)) {
			this.userAgent = userAgent;
		}

		if(TextUtils.isEmpty(dirPath)){
			dirPath = SdcardUtil.getDefaultDownLoadPath();
			DownloadLogHelper.d(TAG, " FileDownloadEngine 初始化时,下载路径未传入，采用默认"
					+ dirPath);
		}else{
			DownloadLogHelper.d(TAG, "FileDownloadEngine 初始化时,下载路径 传入保存路径" + dirPath);
		}

		
		this.listener = listener;
		this.title = title;
		// The three working files sit next to saveFile and share its name, differing only by
		// extension.
		String baseFilePath = dirPath + "/" + this.title;
		
		saveFile = new File(baseFilePath);

		midFile = new File(baseFilePath + DOWNLOAD_MID_FILE_EXT);
		oldMidFile = new File(baseFilePath + DOWNLOAD_OLD_MID_FILE_EXT);

		rangeFile = new File(baseFilePath + DOWNLOAD_RANGE_FILE_EXT);

		downloadRanges = new ArrayList<DownloadRange>();
		rangeDownloadEngines = new ArrayList<IBaseDownloadEngine>();
		waitingDownloadRanges = new ArrayList<DownloadRange>();

	}

	@Override
	public void startDownload() {
		DownloadLogHelper.d(TAG,title + "开始下载，文件下载地址为 " + httpUrl);
		//url地址非法
		if (!isVaildHttpUrl(httpUrl)) {
			DownloadLogHelper.d(TAG,title + "下载链接非法");
			listener.onError(3, this);
			return;
		}
		
		if (!makeParentDirectory(midFile.getPath())) {
			DownloadLogHelper.d(TAG,title + "下载 makeParentDirectory出错");
			listener.onError(5, this);
			return;
		}
		
		try {
			// An info thread still running from an earlier start is interrupted so that only the
			// new one's callback drives this download.
			if (getFileInfoThread != null && getFileInfoThread.isAlive()) {
				getFileInfoThread.interrupt();
				getFileInfoThread = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Both flags are reset so that the new run can proceed and can report onPrepared again.
		isStoped = false;
		isPrepared = false;

		getFileInfoThread = new GetFileInfoThread(isAcceptRanges, httpUrl, userAgent, urlInfoListener);
		getFileInfoThread.start();
		
	}

	@Override
	synchronized public void pauseDownload() {
		// Set first so that callbacks from range engines or the info thread that are already in
		// progress stop at their isStoped checks.
		isStoped = true;

		try {
			if (getFileInfoThread != null && getFileInfoThread.isAlive()) {
				getFileInfoThread.interrupt();
				getFileInfoThread = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		
		for (IBaseDownloadEngine downloader : rangeDownloadEngines) {
			downloader.pauseDownload();
		}
		rangeDownloadEngines.clear();
		waitingDownloadRanges.clear();

		// Saving the ranges here is what allows a later startDownload to resume through the
		// rangeFile branch of initRanges.
		saveDownloadRanges(rangeFile, downloadRanges);
	}

	

	private void downloadRanges() {
		if (isStoped) {
			return;
		}

		// Only the first maxThreadCount unfinished ranges start now; the rest are started one by
		// one by onComplete as running ranges finish.
		int ing = 0; // 正在下载的分段数量
		boolean isAllFinish = true;

		for (DownloadRange downloadRange : downloadRanges) {
			if (!downloadRange.isCompleted()) {
				isAllFinish = false;
				if (ing >= maxThreadCount) {
					waitingDownloadRanges.add(downloadRange);
				} else {
					startDlRangeAsync(downloadRange);
					ing++;
				}
			}
		}

		// When every range was already complete, for example on resume, onComplete is called with
		// this engine so the rename step still runs.
		if (isAllFinish) {
			onComplete(this);
		}
	}

	synchronized private void startDlRangeAsync(DownloadRange downloadRange) {
		if (isStoped) {
			return;
		}
		DownloadLogHelper.d(TAG,"FileDownloadEngine startDlRangeAsync 传给RangeDownloadEngine 下载存储  分段:" + downloadRange);
		// Each range gets its own thread and engine but shares midFile; the engine is registered
		// after it starts, so isAllRangeDlFinished counts it.
		RangeDownloadEngine downloader = new RangeDownloadEngine(redirectedUrl, midFile
				.getAbsolutePath(), downloadRange, userAgent, this);
		downloader.startDownload();
		addRangeDownloader(downloader);
	}

	@Override
	public void onPrepared(IBaseDownloadEngine downloader) {
		// Forwards only the first call after each startDownload; it is reached from range engines
		// and from the info callback.
		if (!isPrepared) {
			isPrepared = true;
			if (listener != null) {
				listener.onPrepared(this);
			}
		}
		
	}

	@Override
	public void onComplete(IBaseDownloadEngine downloader) {
		saveDownloadRanges(rangeFile, downloadRanges);
		// A call made with this engine itself removes nothing, and the completion check below then
		// relies on the list already being empty.
		removeRangeDownloader(downloader);

		if (isStoped) {
			return;
		}

		// One finished range frees a slot for exactly one waiting range; the final rename waits
		// until no range engine is left running.
		if (downloadWaitingRanges()) {
			DownloadLogHelper.d(TAG,"range Download onComplete and continue to download another range");
			return;
		}

		if (isAllRangeDlFinished()) {
			DownloadLogHelper.d(TAG,"all range Download complete");
			// Error code 5 is reported when the temporary file is missing or cannot be renamed.
			boolean isSaved = onDownloadComplete(midFile, rangeFile, saveFile);
			if (listener != null) {
				if (isSaved) {
					listener.onComplete(this);
				} else {
					listener.onError(5, this);
				}
			}
		}
	}

	@Override
	public void onError(int code, IBaseDownloadEngine downloader) {
		DownloadLogHelper.d(TAG,"range Download onError ");
		// An error in any single range stops all ranges and saves progress before the caller is
		// told.
		pauseDownload();
		if (listener != null) {
			listener.onError(code, this);
		}
		
	}

	@Override
	public void onUpdateDownloadRange(DownloadRange range,
			IBaseDownloadEngine downloader) {
		long nowTime = System.currentTimeMillis();

		// 每两秒保存一次下载分段信息
		if ((nowTime - lastSaveTime) > 2 * 1000 && !isSaveRanges) {
			isSaveRanges = true;
			lastSaveTime = nowTime;
			saveDownloadRanges(rangeFile, downloadRanges);
			isSaveRanges = false;
		}
	}

	@Override
	public long getDownloadedLength() {
		long downloadedLength = 0;
		if (downloadRanges != null) {
			for (DownloadRange range : downloadRanges) {
				downloadedLength += range.getDownloadedLength();
			}
		}
		return downloadedLength;
	}

	@Override
	public long getTotalLength() {
		return fileSize;
	}

	@Override
	public boolean isSupportRanges() {
		return isAcceptRanges;
	}
	
	/**
	 * 初始分段
	 * @param contentLength  
	 * @param  isAccpetRanges Header中的Accpetranges
	 */
	private void initRanges(long contentLength, boolean isAccpetRanges) {
		DownloadLogHelper.d(TAG,"file Download initRanges start");
		// 线程数不传或小于0,采用默认
		if (maxThreadCount <= 0) {
			maxThreadCount = 1;
		}

		boolean isMutiThread = true;
		long downloadedFileLength = 0;

		// Without range support, the old range file is discarded and one range from 0 to
		// contentLength - 1 is created below.
		if (!isAccpetRanges) {
			// 不支持分段下载
			rangeFile.delete();
			maxThreadCount = 1;
		} else if (oldMidFile.isFile()) {
			// 兼容用低版本的下载引擎下载的文件
			rangeFile.delete();
			// If the rename fails, downloadedFileLength stays 0 and the whole file is split again
			// from offset 0.
			if (oldMidFile.renameTo(midFile)) {
				downloadedFileLength = midFile.length();
				DownloadRange range = new DownloadRange(downloadedFileLength);
				if (range.isStarted()) {
					downloadRanges.add(range);
				}
			}
		} else if (rangeFile.exists()) {
			// 断点续传
			downloadRanges = loadRangesFrFile(rangeFile);
			// An unreadable or empty range file falls back to one range that covers the whole
			// file.
			if (downloadRanges == null) {
				downloadRanges = new ArrayList<DownloadRange>();
				DownloadRange range = new DownloadRange(0, contentLength - 1);
				downloadRanges.add(range);
			}
			// A single saved range with more threads allowed is re-split: an unstarted range is
			// dropped, a started one is marked complete at its current length, and only the rest
			// is divided. In every other case the saved ranges are used as they are.
			if (downloadRanges.size() == 1 && maxThreadCount > 1) {
				DownloadRange range = downloadRanges.get(0);
				if (!range.isStarted()) {
					downloadRanges.remove(range);
				} else {
					downloadedFileLength = range.getDownloadedLength();
					range.setComplete();
				}
			} else {
				isMutiThread = false;
			}

		}
		if (isMutiThread) {
			mutiRangeDownloadInit(contentLength, maxThreadCount,downloadedFileLength);
		}
		// Any existing file with the final name is deleted so the rename at completion can take
		// its place.
		saveFile.delete();
		oldMidFile.delete();
		
		DownloadLogHelper.d(TAG,"file Download initRanges end");
		DownloadLogHelper.d(TAG,"下载存储 downloadrange 初始化完毕："+downloadRanges);
	}
	
	/**
	 * 分段初始化 
	 * @param contentLength  文件总大小
	 * @param maxRangeCount 最大分段数量 
	 * @param downloadedFileLength 已经下载的文件大小 
	 */
	private void mutiRangeDownloadInit(long contentLength, int maxRangeCount,long downloadedFileLength) {
		//需要初始化和分段的大小
		long downloadSize = contentLength - downloadedFileLength;
		// Example: contentLength 100000, nothing downloaded, 3 threads gives 3 ranges of 33333
		// bytes, namely 0-33332, 33333-66665 and 66666-99999. The last range takes the remainder
		// from integer division. With 40000 bytes already done, the remaining 60000 bytes are
		// split into 40000-59999, 60000-79999 and 80000-99999.
		if (downloadSize > 0) {
			int suitableRangeCount = getOptimizedRangeCount(downloadSize,
					maxRangeCount);
			//每个分段的大小
			long av_downloadSize = downloadSize / suitableRangeCount;

			for (long i = 0; i < suitableRangeCount; i++) {
				long startPost = i * av_downloadSize;
				long endPost;

				if (i < suitableRangeCount - 1) {
					endPost = av_downloadSize * (i + 1) - 1;
				} else {
					// 最后一个分段
					endPost = downloadSize - 1;
				}
				
				startPost += downloadedFileLength;
				endPost += downloadedFileLength;

				downloadRanges.add(new DownloadRange(startPost, endPost));
			}

			saveDownloadRanges(rangeFile, downloadRanges);
		}else{
			// 没有需要新分段的部分,只保存现有分段
			saveDownloadRanges(rangeFile, downloadRanges);
		}
	}


	/**
	 * Returns false when midFile is missing or cannot be renamed; the range file is deleted only
	 * after a successful rename.
	 */
	private boolean onDownloadComplete(File midFile, File rangeFile, File saveFile) {
		boolean isSuccess = false;
		if (midFile.isFile()) {
			if (midFile.renameTo(saveFile)) {
				rangeFile.delete();
				isSuccess = true;
			}
		}
		return isSuccess;
	}

	
	/**
	 * 正常下载时,由于要分段加载文件，就会有2个文件,一个Download文件(下载完后改名用) 一个记录分段范围的文件 ,以下载分段的信息！
	 * 恢复下载时,重新初始化，从这个文件里面读取 分段信息
	 * @param rangeFile
	 * @return
	 */
	synchronized private ArrayList<DownloadRange> loadRangesFrFile(File rangeFile) {

		if (rangeFile == null) {
			return null;
		}
		
		
		String ini = FileUtil.getIni(rangeFile);
		if (TextUtils.isEmpty(ini)) {
			return null;
		}
		Gson gson = new Gson();
		Type type = new TypeToken<ArrayList<DownloadRange>>() {
		}.getType();
		ArrayList<DownloadRange> downloadRanges = null;
		try {
			downloadRanges = gson.fromJson(ini, type);
		} catch (Exception e) {
		}
		return downloadRanges;
	}

	/**
	 * Allows one range per full 16 KB, capped at maxRangeCount and at least 1. Example: 20000
	 * bytes gives 20000 / 16384 = 1, and 100000 bytes gives 6, which is then capped at 3 when
	 * maxRangeCount is 3.
	 */
	private int getOptimizedRangeCount(long fileSize, int maxRangeCount) {
		int count = 1;
		if (maxRangeCount != 1 && fileSize > MIN_RANGE_SIZE) {
			count = (int) (fileSize / MIN_RANGE_SIZE);// 16k增加一个线程
			if (count >= maxRangeCount) {
				count = maxRangeCount;
			}
		}
		return count;
	}

	/**
	 * Only a URL whose protocol is http, compared ignoring case, passes; empty or malformed input
	 * gives false.
	 */
	private static boolean isVaildHttpUrl(String httpUrl) {
		boolean isVaildHttpUrl = false;

		if (!TextUtils.isEmpty(httpUrl)) {
			URL url;
			try {
				url = new URL(httpUrl);
				if (url.getProtocol().equalsIgnoreCase("http")) {
					isVaildHttpUrl = true;
				}
			} catch (MalformedURLException e) {

			}
		}

		return isVaildHttpUrl;
	}

	private static boolean makeParentDirectory(String midFilePath) {
		//父目录是否创建成功 
		boolean isSuccess = false;
		
		if(TextUtils.isEmpty(midFilePath)){
			DownloadLogHelper.d(TAG,"下载makeParentDirectory失败  midFilePath is empty:"+midFilePath);
			return isSuccess;
		}

		try {
			File file = new File(midFilePath);
			String parentDir = file.getParent();
			
			if(parentDir==null){
				DownloadLogHelper.d(TAG,"下载makeParentDirectory失败  parentDir is empty:"+parentDir);
				return isSuccess;
			}
			
			File parent = new File(parentDir);
			// Succeeds if the directory already exists or is created by mkdirs; a path with no
			// parent fails.
			if (!parent.exists() && !parent.mkdirs()) {
				DownloadLogHelper.d(TAG,"下载makeParentDirectory失败  parentDir create fail "+parentDir+"parent.exists():"+parent.exists()+"parent.mkdirs():"+parent.mkdirs());
				return isSuccess;
			}
			
			isSuccess = true;
			return isSuccess;


		} catch (Exception e) {
			DownloadLogHelper.d(TAG,"下载makeParentDirectory失败"+e);
			e.printStackTrace();
		}

		return isSuccess;
	}

	/**
	 * Preallocates the temporary file to the full size so range threads can write at any offset;
	 * in "rwd" mode, content updates are written synchronously to storage. Any exception gives
	 * false.
	 */
	private static boolean createSaveFile(String path, int size) {

		RandomAccessFile raf = null;

		try {
			raf = new RandomAccessFile(path, "rwd");
			raf.setLength(size);
		} catch (Exception e) {
			return false;
		} finally {
			try {
				if (raf != null) {
					raf.close();
				}
			} catch (Exception e) {
			}
		}
		return true;
	}

	synchronized private void removeRangeDownloader(
			IBaseDownloadEngine httpRangeDownloader) {

		rangeDownloadEngines.remove(httpRangeDownloader);
	}

	synchronized private void addRangeDownloader(
			IBaseDownloadEngine httpRangeDownloader) {
		rangeDownloadEngines.add(httpRangeDownloader);
	}

	/**
	 * Starts at most one queued range, taken in list order, and returns whether one was started.
	 */
	synchronized private boolean downloadWaitingRanges() {
		boolean isHasUnStartedRange = false;
		int waitingCount = waitingDownloadRanges.size();

		if (waitingCount > 0) {
			DownloadRange downloadRange = waitingDownloadRanges.get(0);
			waitingDownloadRanges.remove(0);

			startDlRangeAsync(downloadRange);
			isHasUnStartedRange = true;
		}

		return isHasUnStartedRange;
	}

	synchronized private boolean isAllRangeDlFinished() {
		return rangeDownloadEngines.size() <= 0;
	}

	/**
	 * Writes the whole range list, finished ranges included, as JSON; returns false only for a
	 * null file or a failure to serialize.
	 */
	synchronized private boolean saveDownloadRanges(File rangeFile,
			ArrayList<DownloadRange> downloadRanges) {
		boolean isSuccess = false;
		if (rangeFile != null) {
			Gson gson = new Gson();
			String json = null;

			try {
				json = gson.toJson(downloadRanges);
			} catch (Exception e) {
				return isSuccess;
			}

			
			DownloadLogHelper.d(TAG,"下载进度存储 ："+downloadRanges);
			FileUtil.setIni(rangeFile, json);
			isSuccess = true;
		}
		return isSuccess;
	}

	/**
	 * Receives the result of GetFileInfoThread and carries out, in order: store the server info,
	 * build the ranges, preallocate the file, start the ranges, report onPrepared.
	 */
	FileInfoResponseListener urlInfoListener = new FileInfoResponseListener() {

		@Override
		public void onGetUrlInfoSuccess(int fileSize, String redirectedUrl,
				boolean isAcceptRanges) {
			if (isStoped) {
				return;
			}

			FileDownloadEngine.this.redirectedUrl = redirectedUrl;
			FileDownloadEngine.this.fileSize = fileSize;
			FileDownloadEngine.this.isAcceptRanges = isAcceptRanges;

			DownloadLogHelper.d("support","下载FileDownloadEngine接收到onGetUrlInfoSuccess信息");
			// 初始化分段
			initRanges(fileSize, isAcceptRanges);

			// 创建保存文件
			boolean isSuccess = createSaveFile(midFile.getPath(), fileSize);
			
			// After a failed preallocation, no free space gives code 5, free space smaller than
			// fileSize gives code 4, and anything else gives code 5.
			if (!isSuccess) {
				//磁盘不存在的时候
				if(SdcardUtil.getAvailableCapacityInPath(midFile.getPath())==0){
					DownloadLogHelper.d(TAG,"下载创建文件时发现sdcard不在了");
					FileDownloadEngine.this.onError(5,FileDownloadEngine.this);
					return;
				}
				//磁盘剩余空间不足
				if(SdcardUtil.getAvailableCapacityInPath(midFile.getPath())<fileSize){
					DownloadLogHelper.d(TAG,"下载创建文件时发现sdcard剩余空间不足");
					FileDownloadEngine.this.onError(4,FileDownloadEngine.this);
					return;
				}
				FileDownloadEngine.this.onError(5,FileDownloadEngine.this);
				
				return;
			}

			// 按分段下载文件
			downloadRanges();

			// 准备下载完毕
			FileDownloadEngine.this.onPrepared(FileDownloadEngine.this);
		}

		@Override
		public void onGetUrlInfoFailed() {
			if (isStoped) {
				return;
			}
			DownloadLogHelper.d(TAG,"下载FileDownloadEngine接收到onGetUrlInfoFailed信息");
			FileDownloadEngine.this.onError(3, FileDownloadEngine.this);

		}
	};

}
