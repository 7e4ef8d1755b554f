/*
 * Runs a persistent queue of app downloads for manager type 3, with at most three transfers
 * running at once. Items are loaded from DownloadDao into simpleAppDownloadList at construction,
 * and active IDownloader instances are kept in downloaderList. currentGameDownloadingNumber counts
 * occupied slots and must move in step with every start, pause, delete and completion. Requests
 * arrive as onStartCommand codes, a new-task broadcast, or downloader callbacks posted to
 * MessageHandler. Every state change is persisted and announced by broadcast. States as used here
 * are 0 initial, 1 paused, 2 downloading, 3 complete, 4 waiting and 5 failed.
 */
package com.cyveto.mj.business.downloadbusiness;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.RemoteException;
import android.text.TextUtils;

import com.cyveto.mj.util.fileutil.FileCommonUtil;
import com.zenralia.dl.common.utils.LogHelper;
import com.zenralia.dl.db.DownloadDao;
import com.zenralia.dl.domain.DownloadItem;
import com.zenralia.dl.downloader.DownloaderFactory;
import com.zenralia.dl.downloader.IDownloader;
import com.zenralia.dl.downloader.listener.IDownloadServiceCallback;
import com.zenralia.dl.utils.APKUtils;
import com.zenralia.dl.utils.DownloadUtils;
import com.zenralia.dl.utils.NetworkUtil;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Downloader callbacks (onComplete, onError) come back to this instance and are replayed on the
 * handler's thread, while most mutators are synchronized on this instance.
 */
public class SimpleAppDownloadManager extends BaseDownloadManager {
	
	public static final String HASDOWNLOAD = "com.cyveto.HASDOWNLOAD";
	public static final String NODOWNLOAD = "com.cyveto.NODOWNLOAD";
	
	private static final String TAG = "SimpleAppDownloadManager";
	/**
	 * Slot limit shared by startDownloadOrWaiting, resumeDownloading and autoDownloadNextGame, and
	 * used as the loop count in startList and resumeAll.
	 */
	private static final int MAX_CONCURRENT_GAME_DOWNLOAD_NUMBER = 3;
	
	private static final int FREE_GAME_SPACE_LIMIT = 10*1024*1024;
	
	private IDownloadServiceCallback callback;
	private Context context;
	private MessageHandler messageHandler;
	
	/**
	 * Raised only in startDownloadOrWaiting and resumeDownloading; if it drifts above the real
	 * number of running transfers, waiting items are never started.
	 */
	private int currentGameDownloadingNumber = 0;
	
	private DownLoadNotification notification;
	
	/**
	 * Also holds paused downloaders, so startDownloadTask can resume them instead of creating new
	 * ones.
	 */
	private ArrayList<IDownloader> downloaderList;
	/**
	 * Holds every item of this manager, newest first, because addDownloadItem inserts at index 0;
	 * callers must resolve incoming items to these instances through getDetailedDownloadItem.
	 */
	private ArrayList<DownloadItem> simpleAppDownloadList;
	private DownloadDao dlDao;
	
	/**
	 * Counts updateDownloadProgress calls so progress reaches the database only on every fifth
	 * call.
	 */
	private int updateDBClock = 0;
	
	private boolean hasdownloading = false;
	
	public SimpleAppDownloadManager(Context context){
		// The application context is kept so the registered receiver and the broadcasts are tied
		// to the application rather than to the caller's component.
		this.context = context.getApplicationContext();
		messageHandler = new MessageHandler(this);
		notification = DownLoadNotification.getInstance(this.context);
		downloaderList = new ArrayList<IDownloader>();
		dlDao = DownloadDao.getInstance(this.context);
		// The list must be loaded before resumeDownloading, which iterates it.
		simpleAppDownloadList = dlDao.getAllDownloads(3);
		resumeDownloading();
		// downloadTaskReceiver is a field initializer, so it already exists when the constructor
		// body registers it.
		registerNewTaskReceiver();
	}
	
	@Override
	public void onStartCommand(Bundle bundle) {
		// Unknown command codes fall through to default and are ignored.
		int command = bundle.getInt("download_command");
		switch (command) {
		case 4:
			// A missing reason defaults to 1000 and is stored on each paused item.
			int pauseResaon = bundle.getInt("reason", 1000);
			pauseAll(pauseResaon, command);
			break;
		case 7:
			int resumeResaon = bundle.getInt("reason", 1000);
			resumeAll(resumeResaon);
			break;
		case 8:
			DownloadItem gameItem = (DownloadItem) bundle.getSerializable("downloadItem");
			installDownloadedApk(gameItem);
			break;
		case 19:
			checkGameUpdates();
			break;
		case 23:
			DownloadItem installCountItem = (DownloadItem) bundle.getSerializable("downloadItem");
			sendGameInstallCount(installCountItem);
			break;
		case 20:
			DownloadItem deleteFileItem = (DownloadItem) bundle.getSerializable("downloadItem");
			deleteGameFile(deleteFileItem);
			break;
		case 21:
			DownloadItem deleteNotificationItem = (DownloadItem) bundle.getSerializable("downloadItem");
			clearDownloadItemNotification(deleteNotificationItem);
			break;
		case 25:
			// -1 marks an absent appId, and no pre-install fetch is made then.
			int appId = bundle.getInt("appId", -1);
			if(appId != -1){
				startDownloadPreGameApp(appId);
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onDestory() {
		// Unregistering a receiver that is not registered throws IllegalArgumentException, which
		// is caught here.
		try{
			if (downloadTaskReceiver != null) {
				context.unregisterReceiver(downloadTaskReceiver);
			}
		}catch (Exception e) {
			e.printStackTrace();
		}		
	}
	
	@Override
	public void onPrepared(IDownloader downloader) {
		
	}
	
	@Override
	public void onComplete(final IDownloader downloader) {
		// Completion is posted so it runs on the handler's looper thread rather than on the
		// downloader's thread.
		messageHandler.post(new Runnable() {			
			@Override
			public void run() {
				onGameAppDownloadComplete(downloader);
			}
		});
	}

	@Override
	public void onError(final int errorCode, final IDownloader downloader) {
		messageHandler.post(new Runnable() {		
			@Override
			public void run() {
				onGameAppDownloadFail(errorCode, downloader);
			}
		});

	}

	@Override
	public synchronized void startDownload(DownloadItem downloadItem) {
		// Items without a URL are dropped silently.
		if(downloadItem == null || TextUtils.isEmpty(downloadItem.getHttpUrl())){
			return;
		}
		LogHelper.d(TAG, "开始下载 " + downloadItem);
		// When offline the item is neither queued nor persisted.
		if(canDownLoad()){
			startGameAppDownload(downloadItem);		
		}
	}

	@Override
	public synchronized void pauseDownload(DownloadItem item) {
		if(item != null){
			// Resolves to the stored instance so the state changes below affect the list entry
			// that the broadcasts and the red dot read.
			DownloadItem downloadItem = getDetailedDownloadItem(item);
			//等待中的任务直接置为暂停
			if(downloadItem.getDownloadState() == 4){
				// resumeFlag records the state the item was paused from: 4 for waiting, 2 for
				// running. resumeAll and startList use it to decide whether to restart immediately
				// or re-queue.
				downloadItem.setResumeFlag(4);
				downloadItem.setDownloadState(1);
				dlDao.updateDownloadItem(downloadItem);
				sendUpdateBroadcast(downloadItem);
				return;
			}else if(downloadItem.getDownloadState() == 2){
				//下载中的任务需要暂停下载器
				downloadItem.setResumeFlag(2);
				LogHelper.d(TAG, "暂停下载 " + downloadItem);
				downloadItem.setDownloadState(1);
				// If no downloader matches, the item is still marked paused and saved, but no slot
				// is released.
				for(IDownloader downloader : downloaderList){
					if (downloader.getDownloadItem().equals(downloadItem)) {
						downloadItem.setDownloadedSize(downloader.getDownloadedLength());
						downloadItem.setTotalSize(downloader.getTotalLength());
						downloader.pause();
						// The slot is released before autoDownloadNextGame so the oldest waiting
						// item can take it.
						currentGameDownloadingNumber--;
						downloadItem.setDownloadState(1);
						sendUpdateBroadcast(downloadItem);
						autoDownloadNextGame();
						break;
					}
				}
				dlDao.updateDownloadItem(downloadItem);
				// Items with apkDownloadType 5 never get a notification; the same check guards
				// every notification call in this class.
				if(downloadItem.getApkDownloadType() != 5){
					notification.setApkNotificationDownloadPauseView(downloadItem);				
				}
			}
		}
	}
	
	@Override
	public synchronized void deleteDownload(DownloadItem downloadItem) {
		if(downloadItem != null){
			LogHelper.d(TAG, "删除下载 " + downloadItem);
			for(IDownloader downloader : downloaderList){
				if(downloader.getDownloadItem().equals(downloadItem)){
					// Only a running item held a slot; paused or waiting items are removed without
					// touching the counter.
					boolean wasDownloading = downloader.getDownloadItem().getDownloadState() == 2;
					downloader.pause();
					removeDownloader(downloader);
					if(wasDownloading){
						currentGameDownloadingNumber--;
						autoDownloadNextGame();
					}
					break;
				}
			}
			// The item leaves both the in-memory list and the database, so a later start treats it
			// as new.
			removeDownloadItem(downloadItem);
			dlDao.deleteDownloadItem(downloadItem);
			if(downloadItem.getApkDownloadType() != 5){
				notification.clearNotification(downloadItem);
			}
		}
	}

	@Override
	public synchronized ArrayList<DownloadItem> updateDownloadProgress() {
		ArrayList<DownloadItem> downloadingList = new ArrayList<DownloadItem>();
		for(IDownloader downloader : downloaderList){
			DownloadItem downloadItem = downloader.getDownloadItem();
			if(downloadItem.getDownloadState() == 2){					
				int downloadLength = downloader.getDownloadedLength();
				downloadItem.setDownloadedSize(downloadLength);
				int totalLength = downloader.getTotalLength();
				// A zero total keeps the earlier size, such as the estimate taken from the
				// broadcast's appSize.
				if(totalLength != 0){
					downloadItem.setTotalSize(totalLength);
				}
				// supportBreak is 0 when the server supports ranges and 1 otherwise.
				downloadItem.setSupportBreak(downloader.isSupportRanges()?0:1);
				downloadItem.calculateRatePerSecond();
				downloadingList.add(downloadItem);
				if(downloadItem.getApkDownloadType() != 5){
					notification.updateNotification(downloadItem);
				}
			}
		}
		// For example, calls 1 to 4 write nothing; call 5 writes all running items and resets the
		// clock to 0.
		updateDBClock++;
		if(updateDBClock % 5 == 0){
			if(downloadingList.size() > 0){
				dlDao.updateDownloadItems(downloadingList);
			}
			updateDBClock = 0;
		}
		if(callback != null){
			try {
				// The callback receives the whole list, not only running items; RemoteException
				// signals a failed binder call and is only logged.
				callback.publishDownloadStatus(simpleAppDownloadList, 3);
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
		return downloadingList;
	}
	
	@Override
	public void setDownloadCallBack(IDownloadServiceCallback callback) {
		this.callback = callback;
	}

	private void onGameAppDownloadComplete(IDownloader downloader){
		DownloadItem downloadItem = downloader.getDownloadItem();
		LogHelper.d(TAG, "下载完成 onGameAppDownloadComplete  " + downloadItem);
		// The state is set to 3 before the database write and the broadcast, so both see the
		// completed state.
		downloadItem.setDownloadState(3);
		downloadItem.setDownloadedSize(downloader.getDownloadedLength());
		downloadItem.setTotalSize(downloader.getTotalLength());
		downloadItem.setCompleteTime(System.currentTimeMillis());
		//下载完成后更新数据库状态
		dlDao.updateDownloadItem(downloadItem);
		//从下载器组中删除下载器
		removeDownloader(downloader);
		
		// The suffix, including its dot, is taken from the URL. The file is saved under the bare
		// title, so a URL ending in ".apk" with title "Foo" turns "Foo" into "Foo.apk".
		String suffix=FileCommonUtil.getFileSuffix(downloadItem.getHttpUrl());
		LogHelper.d(TAG, "suffix " + suffix);
		if(!"".equals(suffix)){	
			//更改后缀名
			String downloadFolder = DownloadResBusiness.getDownloadResFolder(downloadItem.getDownloadType());
			File file=new File(downloadFolder, downloadItem.getTitle());
			File file1=new File(downloadFolder, downloadItem.getTitle()+suffix);
			// When an older file already holds the target name, it is removed so the fresh
			// download can take it.
			if(file.exists() && file1.exists()){
				LogHelper.d(TAG, "to.exists() " + file1.exists());
				file1.delete();
			}
			file.renameTo(file1);
		}	
		if(".apk".equals(suffix)){
			notification.setApkNotificationDownloadCompleteView(downloadItem);		
		}
		// The slot is released only after the item is persisted and unlinked, and then the next
		// waiting item is started.
		currentGameDownloadingNumber--;
		sendUpdateBroadcast(downloadItem);		
		autoDownloadNextGame();

		// Auto-install applies only to apk files of itemType 1 whose apkDownloadType is not 3.
		if(".apk".equals(suffix) && downloadItem != null && downloadItem.getItemType() == 1){
			//如果下载完成，自动安装
			if(downloadItem.getApkDownloadType() != 3 && downloadItem.getDownloadState() == 3){
				APKUtils.installDownloadedApk(context, downloadItem);
			}
		}

	}
	
	private void onGameAppDownloadFail(int errorCode, IDownloader downloader){
		if(downloader == null || downloader.getDownloadItem() == null){
			return;
		}
		DownloadItem downloadItem = downloader.getDownloadItem();
		LogHelper.d(TAG, "下载失败onGameAppDownloadFail  " + downloadItem + "errorCode:" + errorCode);
		// When offline the item is paused instead of retried, keeping resumeFlag 2 so resumeAll
		// restarts it.
		if(!canDownLoad()){
			pauseDownload(downloadItem);
			return;
		}
		switch (errorCode) {
		case 5:
			if(downloadItem.getApkDownloadType() != 5){
			}
			pauseDownload(downloadItem);
			break;

		default:
			
			//如果重新下载3次都失败，则移除下载任务
			if(downloadItem.getRetryTime() < 3){
				downloadItem.setRetryTime(downloadItem.getRetryTime()+1);
				dlDao.updateDownloadItem(downloadItem);
				// The failed downloader is dropped so startDownloadTask builds a fresh one instead
				// of restarting it. The slot stays counted because the task continues.
				downloader.pause();
				removeDownloader(downloader);
				
				if(downloadItem.getApkDownloadType() != 5){
					notification.clearNotification(downloadItem);
				}
				startDownloadTask(downloadItem);
				sendUpdateBroadcast(downloadItem);
			}else{
				//移除任务
				pauseDownload(downloadItem);
				removeDownloader(downloader);
				downloadItem.setDownloadState(5);
				dlDao.deleteDownloadItem(downloadItem);
				if(downloadItem.getApkDownloadType() != 5){
					notification.setApkNotificationDownloadFailView(downloadItem);
				}
				sendUpdateBroadcast(downloadItem);
				
				switch (errorCode) {
				default:
					break;
				}
			}
			break;
		}
	}
	
	@Override
	public void pauseList(List<DownloadItem> list) {
		// The matching stored items have autoDownload cleared for the duration of the pauses and
		// are then set to true, whatever they were before.
		for(DownloadItem tempItem : list){
			for(DownloadItem item : simpleAppDownloadList){
				if(tempItem.equals(item)){
					item.setAutoDownload(false);
					break;
				}
			}
		}
		for(DownloadItem item : list){
			pauseDownload(item);
		}
		for(DownloadItem tempItem : list){
			for(DownloadItem item : simpleAppDownloadList){
				if(tempItem.equals(item)){
					item.setAutoDownload(true);
					break;
				}
			}
		}
	}

	@Override
	public void startList(List<DownloadItem> list) {
		// Nothing starts without network or an existing download storage location.
		if(list == null || list.size() == 0 || !canDownLoad() || !DownloadUtils.isCurrentDownloadingSdcardExist(context)){
			return;
		}
		if(list.size() == 1){
			startDownload(list.get(0));
		}else{
			for(DownloadItem item : list){		
				DownloadItem downloadItem = getDetailedDownloadItem(item);
				
				// Completed and failed items are skipped in a batch start.
				if(downloadItem.getDownloadState() == 3 || downloadItem.getDownloadState() == 5){
					continue;
				}
				// Items paused while running restart at once; all others become waiting. New ones
				// are added and persisted here, while existing ones change state only in memory.
				if(downloadItem.getResumeFlag() == 2){
					startDownload(downloadItem);
					continue;
				}
				downloadItem.setDownloadState(4);
				if(!simpleAppDownloadList.contains(downloadItem)){
					downloadItem.setFileDir(DownloadResBusiness.getDownloadResFolder(downloadItem.getDownloadType()));
					downloadItem.setCreateTime(System.currentTimeMillis());
					addDownloadItem(downloadItem);
					dlDao.addDownloadItem(downloadItem);
				}
			}
			//并发3个下载任务
			for (int a = 0; a < MAX_CONCURRENT_GAME_DOWNLOAD_NUMBER; a++) {				
				// Each call fills at most one free slot with the oldest waiting item.
				autoDownloadNextGame();
			}
		}
	}

	@Override
	public synchronized void deleteList(List<DownloadItem> list) {
		// The dialog broadcasts bracket the work. Pausing first stops transfers, so deleteDownload
		// sees state 1 and does not release slots a second time.
		Intent intent = new Intent();
		intent.setAction("com.lorririx.smart.action.show.dialog");
		context.sendBroadcast(intent);
		pauseList(list);
		for(DownloadItem item : list){
			deleteDownload(item);
		}
		intent = new Intent();
		intent.setAction("com.lorririx.smart.action.dismiss.dialog");
		context.sendBroadcast(intent);
	}
	
	private void sendGameInstallCount(DownloadItem downloadItem){
	}
	
	private void registerNewTaskReceiver() {
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.lorririx.smart.bfgame.newtask");
		// only senders holding the app's signature permission (the app itself) may start a download
		context.registerReceiver(downloadTaskReceiver, intentFilter, "com.cyveto.mj.permission.NEW_GAME_TASK", null);
	}
	/**
	 * 下载游戏广播处理
	 */
	private BroadcastReceiver downloadTaskReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if("com.lorririx.smart.bfgame.newtask".equals(action)){
				// Missing extras fall back to appId 0 and versionCode 0.
				int appId = intent.getIntExtra("appId", 0);
				String packageName = intent.getStringExtra("packageName");
				String downloadUrl = intent.getStringExtra("downloadUrl");
				String appName = intent.getStringExtra("appName");
				String appIcon = intent.getStringExtra("appIcon");
				String appVersionName = intent.getStringExtra("appVersionName");
				int appVersionCode = intent.getIntExtra("appVersionCode", 0);
				String appDownloadNum = intent.getStringExtra("appDownloadNum");
				String appSize = intent.getStringExtra("appSize");
				// Defaults to 10 MiB when appSize is absent or unparsable. For example, "25.3M"
				// parses to 25.3 * 1000000 = 25300000 bytes, which is a decimal million.
				float viedoSize = (float) 10 * 1024 * 1024;
				try {
					// A null appSize or one without "M" throws, which is caught and leaves the
					// default.
					String appSize2 = appSize.substring(0, appSize.indexOf("M"));
					viedoSize = Float.parseFloat(appSize2) * 1000000;
				} catch (Exception e) {
					e.printStackTrace();
				}
				DownloadItem downloadItem = new DownloadItem(3);
				downloadItem.setAppId(appId);
				downloadItem.setApkDownloadType(0);
				downloadItem.setPackageName(packageName);
				downloadItem.setHttpUrl(downloadUrl);
				downloadItem.setTitle(appName);
				downloadItem.setImageUrl(appIcon);
				// The version code is stored as a string; checkGameUpdates parses it back with
				// Integer.parseInt.
				downloadItem.setApkVersionCode(appVersionCode + "");
				downloadItem.setApkVersionName(appVersionName);
				downloadItem.setApkDownloadNum(appDownloadNum);
				downloadItem.setTotalSize((int) viedoSize);
				startDownload(downloadItem);
			}
		}
		
	};
	
	/**
	 * 启动游戏下载线程
	 * @param item
	 */
	private synchronized void startGameAppDownload(DownloadItem item){
		// The network is checked again because autoDownloadNextGame and the retry paths reach here
		// too.
		if(!canDownLoad()){
			return;
		}
		DownloadItem downloadItem = getDetailedDownloadItem(item);

		// New items get their folder, a creation time (the queue orders by it) and the waiting
		// state, and are added at the head and persisted.
		if(!simpleAppDownloadList.contains(downloadItem)){
			downloadItem.setFileDir(DownloadResBusiness.getDownloadResFolder(downloadItem.getDownloadType()));
			downloadItem.setCreateTime(System.currentTimeMillis());
			downloadItem.setDownloadState(4);
			addDownloadItem(downloadItem);
			dlDao.addDownloadItem(downloadItem);
		}
		LogHelper.d(TAG, "开始下载游戏startGameAppDownload " + downloadItem);
		startDownloadOrWaiting(downloadItem);
	}
	
	/**
	 * 启动下载任务或等待
	 * 
	 * @param downloadItem
	 */
	private synchronized void startDownloadOrWaiting(DownloadItem downloadItem) {
		switch (downloadItem.getDownloadState()) {
		// Idle, paused, waiting and failed items start when a slot is free; otherwise they are
		// parked as waiting and saved.
		case 0:
		case 1:
		case 4:
		case 5:
			if (currentGameDownloadingNumber < MAX_CONCURRENT_GAME_DOWNLOAD_NUMBER) {
				startDownloadTask(downloadItem);
				sendUpdateBroadcast(downloadItem);
				// The counter rises only after the task has been started.
				currentGameDownloadingNumber++;
			} else {
				downloadItem.setDownloadState(4);
				sendUpdateBroadcast(downloadItem);
				dlDao.updateDownloadItem(downloadItem);
			}
			break;
		case 2:
			// An item already running only gets its notification rebuilt if it has gone.
			if (downloadItem.getApkDownloadType() != 5) {
				if (!notification.isNotificationExist(downloadItem)) {
					notification.createNewDownloadNotification(downloadItem);
					dlDao.updateDownloadItem(downloadItem);
					sendUpdateBroadcast(downloadItem);
				}
			}
			break;
		case 3:
			// A completed item whose file is gone and which is not installed is deleted and
			// started again. After deletion it is no longer in the list, so startGameAppDownload
			// re-adds it as waiting.
			if (!APKUtils.isApkFileExist(context, downloadItem) && !APKUtils.isApkInstalled(context, downloadItem)) {
				deleteDownload(downloadItem);
				startDownload(downloadItem);
			}
			break;
		default:
			break;
		}
	}
	
	/**
	 * 启动下载任务
	 * @param item
	 */
	private synchronized void startDownloadTask(DownloadItem item){
		IDownloader downloader = null;
		// A downloader already bound to the item, for example after a pause, is reused and
		// restarted.
		for(IDownloader d : downloaderList){
			if(d.getDownloadItem().equals(item)){
				downloader = d;
				d.getDownloadItem().setCalculateRateAble(true);
				downloader.start(item);
				LogHelper.d(TAG, "下载服务开始继续下载该任务 " + item);
				break;
			}
		}
		if(downloader == null){
			// Otherwise a downloader is created by itemType, reports back to this manager and uses
			// the item's thread count.
			downloader = DownloaderFactory.createDownloader(context, item.getItemType());
			downloader.setDownloaderListener(this);
			downloader.setMaxDownloadThreads(item.getThreadCount());
			downloader.start(item);
			addDownloader(downloader);
			LogHelper.d(TAG, "下载服务新建下载器，开始下载该任务 " + item);
		}
		// State 2 is set here, but the slot counter is left to the callers.
		item.setDownloadState(2);
		if(item.getApkDownloadType() != 5){
			notification.createNewDownloadNotification(item);
		}
	}
	/**
	 * 检查有无游戏更新
	 */
	private void checkGameUpdates(){
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		
		params.add(new BasicNameValuePair("service", "findappbypackage"));
		params.add(new BasicNameValuePair("channel", "android"));
		
		try {
			JSONArray array = new JSONArray();
			for(DownloadItem downloadItem : simpleAppDownloadList){
				// Only completed items that are currently installed are reported for the version
				// check.
				if(downloadItem.getDownloadState() == 3){
					if (APKUtils.isApkInstalled(context, downloadItem)) {
						JSONObject obj = new JSONObject();
						obj.put("packageName", downloadItem.getPackageName());
						// A non-numeric version code throws, and the outer catch then abandons the
						// whole check.
						obj.put("versionCode", Integer.parseInt(downloadItem.getApkVersionCode()));
						
						obj.put("channel", "android");
						array.put(obj);
					}
				}
			}
			params.add(new BasicNameValuePair("data", array.toString()));
			LogHelper.d(TAG, "下载检查游戏版本：" + array.toString());

			// The request is sent only when at least one item qualifies. Its result returns
			// through messageHandler to loadUpdatesInfoSuccess.
			if(array.length() > 0){
				CheckGameAppUpdateThread checkUpdateThread = new CheckGameAppUpdateThread(
						context, messageHandler,
						"http://api.gamecenter.example/app", params);
				checkUpdateThread.start();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}		
	}
	
	/**
	 * 删除游戏文件
	 * @param item
	 */
	private void deleteGameFile(DownloadItem item){
		// Only items already held by this manager are handled.
		if(item == null || !simpleAppDownloadList.contains(item)){
			return;
		}

		DownloadItem downloadItem = getDetailedDownloadItem(item);
		for(IDownloader downloader : downloaderList){
			if(downloader.getDownloadItem().equals(downloadItem)){
				//暂停正在下载的游戏应用,并开始下载下一个游戏应用
				if(downloadItem.getDownloadState() == 2){
					downloader.pause();
					currentGameDownloadingNumber--;
					autoDownloadNextGame();
				}
				removeDownloader(downloader);
				break;
			}
		}
		//清除该项的下载通知
		if(downloadItem.getApkDownloadType() != 5){
			notification.clearNotification(downloadItem);
		}
		//未完成的任务重置为初始状态
		if(downloadItem.getDownloadState() != 3){
			downloadItem.setDownloadState(0);
		}
		sendUpdateBroadcast(downloadItem);
		//删除下载的文件
		DownloadUtils.deleteApkFile(downloadItem);
	}
	/**
	 * 清除通知
	 * @param downloadItem
	 */
	private void clearDownloadItemNotification(DownloadItem downloadItem){
		if(notification != null){
			notification.clearNotification(downloadItem);
		}
	}
	/**
	 * 自动下载下一个游戏
	 * @return
	 */
	private synchronized boolean autoDownloadNextGame(){
		// The earliest createTime among waiting items wins, and ties keep the one nearer the list
		// head. For example, waiting times 300, 100 and 200 pick 100. It returns true whenever a
		// candidate was handed to startDownload.
		if(currentGameDownloadingNumber < MAX_CONCURRENT_GAME_DOWNLOAD_NUMBER){
			DownloadItem downloadItem = null;
			for(DownloadItem item : simpleAppDownloadList){
				if(item.getDownloadState() == 4){
					if(downloadItem == null){
						downloadItem = item;
					}else if(item.getCreateTime() < downloadItem.getCreateTime()){
						downloadItem = item;
					}
				}
			}
			if(downloadItem != null){
				startDownload(downloadItem);
				return true;
			}
		}
		return false;
	}
	
	/**
	 * 下载状态更新提示
	 * @param downloadItem
	 */
	private void sendUpdateBroadcast(DownloadItem downloadItem){
		Intent intent = new Intent();
		intent.setAction("com.lorririx.smart.bfgame.download");
		intent.putExtra("appId", downloadItem.getAppId());
		intent.putExtra("downloadState", downloadItem.getDownloadState());
		// Listeners receive only appId and the new state.
		context.sendBroadcast(intent);
		
		sendUpdateRedDotBroadcast();
	}
	/**
	 * 传递新的更新红点状态
	 */
	private void sendUpdateRedDotBroadcast(){
		boolean isVisible = false;
		for(DownloadItem item : simpleAppDownloadList){
			// The dot shows while any item of itemType 3 or 5, excluding apkDownloadType 5, is
			// paused, running, waiting or failed.
			if(item.getItemType() == 5 || item.getItemType() == 3){
				if(item.getApkDownloadType() != 5 
						&& item.getDownloadState() != 0 && item.getDownloadState() != 3){
					isVisible = true;
					break;
				}
			}
		}
		Intent intent = new Intent();
		intent.setAction("com.lorririx.smart.bfgame.download.dot");
		intent.putExtra("isVisible", isVisible);
		LogHelper.d(TAG, "下载更新小红点状态" + isVisible);
		context.sendBroadcast(intent);
	}
	/**
	 * 添加下载项
	 * @param downloadItem
	 */
	private synchronized void addDownloadItem(DownloadItem downloadItem){
		simpleAppDownloadList.add(0, downloadItem);
	}
	
	/**
	 * 移除下载项
	 * @param downloadItem
	 */
	private synchronized void removeDownloadItem(DownloadItem downloadItem){
		simpleAppDownloadList.remove(downloadItem);
	}
	
	/**
	 * 移除下载器
	 * @param downloader
	 */
	private synchronized void removeDownloader(IDownloader downloader){
		downloaderList.remove(downloader);
	}
	
	/**
	 * 添加下载器
	 * @param downloader
	 */
	private synchronized void addDownloader(IDownloader downloader){
		downloaderList.add(downloader);
	}
	
	/**
	 * 获得预装应用具体信息成功
	 * @param downloadItem
	 */
	private void getPreAppInfoSuccess(DownloadItem downloadItem){
		if(downloadItem != null){
			// Work continues only if the app is missing or out of date.
			if (!APKUtils.isApkInstalled(context, downloadItem)
					|| !APKUtils.isApkLatestVersion(context, downloadItem)) {
				for (DownloadItem item : simpleAppDownloadList) {
					if (item.equals(downloadItem)) {
						// The fetch stops if a matching stored item is not a pre-download item, or
						// has completed with its file present.
						if ((APKUtils.isApkFileExist(context, item) && item.getDownloadState() == 3) || item.getApkDownloadType() != 5) {
							return;
						}
					}
				}
				for (DownloadItem item : simpleAppDownloadList) {
					// At most one other pre-download item, the first found with a different appId,
					// is removed before this one starts.
					if (item.getApkDownloadType() == 5 && item.getAppId() != downloadItem.getAppId()) {
						deleteDownload(item);
						break;
					}
				}
				startDownload(downloadItem);
			}
		}
	}
	/**
	 * 加载更新列表成功
	 * 
	 * @param updateAppList
	 */
	private void loadUpdatesInfoSuccess(ArrayList<DownloadItem> updateAppList) {
		if (updateAppList != null) {
			LogHelper.d(TAG, "下载开始更新游戏应用,本次共更新" + updateAppList.size() + "个应用:"
					+ updateAppList);
			if (updateAppList.size() > 0) {
				//删除要更新的游戏
				for (DownloadItem item : updateAppList) {
					// Old records are deleted first so startList re-adds the items as new, waiting
					// entries.
					deleteDownload(item);
				}
				startList(updateAppList);
			}
		}
	}
	/**
	 * 获取游戏的具体信息
	 * 
	 * @param downloadItem
	 * @return
	 */
	@Override
	public DownloadItem getDetailedDownloadItem(DownloadItem downloadItem) {
		if(downloadItem != null && simpleAppDownloadList != null){
			for(DownloadItem item : simpleAppDownloadList){
				// On a match the stored instance is returned, with the caller's downloadType and
				// apkDownloadType copied onto it. Without a match, the argument itself is
				// returned.
				if(item.equals(downloadItem)){
					item.setDownloadType(downloadItem.getDownloadType());
					item.setApkDownloadType(downloadItem.getApkDownloadType());
					downloadItem = item;
					break;
				}
			}
			return downloadItem;
		}else{
			return downloadItem;
		}
	}
	
	/**
	 * 恢复被暂停掉的下载
	 */
	private void resumeAll(int resumeReason){
		LogHelper.d(TAG, "下载服务恢复所有游戏下载");
		// Resuming needs either wifi or mobile data.
		if(!NetworkUtil.isWifiConnected(context) && !NetworkUtil.isMobileConnected(context)){
			return;
		}
		//为正在下载中或暂停(等待)的任务恢复下载
		for(DownloadItem item : simpleAppDownloadList){
			// Items paused while running restart now; items paused while waiting return to
			// waiting. Items marked with flag 1 by pauseAll stay paused.
			if(item.getDownloadState() == 1){
				if(item.getResumeFlag() == 2){
					startDownload(item);
				}
				if(item.getResumeFlag() == 4){
					item.setDownloadState(4);
				}
			}
		}
		//并发3个下载任务
		for (int a = 0; a < MAX_CONCURRENT_GAME_DOWNLOAD_NUMBER; a++) {
			// Stops early once no waiting item remains.
			if(!autoDownloadNextGame()){
				break;
			}
		}
	}
	/**
	 * 暂停所有游戏下载
	 * @param pauseReason
	 */
	private synchronized void pauseAll(int pauseReason, int commandType){
		LogHelper.d(TAG, "下载服务暂停所有游戏下载");
		//暂停所有
		for(DownloadItem item : simpleAppDownloadList){
			// Running and waiting items are paused with the reason. Items the user had already
			// paused get flag 1, so resumeAll leaves them alone.
			if(item.getDownloadState() == 2 || item.getDownloadState() == 4){
				item.setPauseReason(pauseReason);
				pauseDownload(item);
			}else{
				if(item.getDownloadState() == 1){
					item.setResumeFlag(1);
				}
			}
		}
	}
	
	/**
	 * 恢复在下载过程中被终止的任务 包括正在下载中的和等待中的
	 */
	private void resumeDownloading(){
		LogHelper.d(TAG, "下载服务恢复上次因意外停止的任务");
		// Startup recovery needs wifi and the storage location, unlike resumeAll, which also
		// accepts mobile data.
		if(!NetworkUtil.isWifiConnected(context) || !DownloadUtils.isCurrentDownloadingSdcardExist(context)){
			return;
		}
		for(DownloadItem item : simpleAppDownloadList){
			//为正在下载中或暂停(等待)的任务恢复下载
			if(item.getDownloadState() == 2){
				if(currentGameDownloadingNumber < MAX_CONCURRENT_GAME_DOWNLOAD_NUMBER){
					LogHelper.d(TAG, "恢复下载 item = " + item);
					startDownloadTask(item);
					currentGameDownloadingNumber++;
				}else{
					item.setDownloadState(4);
					dlDao.updateDownloadItem(item);
				}
			}
		}
	}
	
	private void installDownloadedApk(DownloadItem downloadItem){
		String fileName = downloadItem.getTitle();
		if(!fileName.endsWith(".mp4")){
			fileName += ".mp4";
		}
		
		String downloadFolder = DownloadResBusiness.getDownloadResFolder(downloadItem.getDownloadType());
		File file = new File(downloadFolder, fileName);
		if(!file.exists()){
		}
	}
	@Override
	public int getManagerType() {
		// Matches the type used to load items from DownloadDao and to publish status through the
		// callback.
		return 3;
	}
	
	/**
	 * 下载预装apk
	 * @param appId
	 */
	private void startDownloadPreGameApp(int appId){
		LogHelper.d(TAG, "下载 startDownloadPreGameApp" + appId);
		// The info fetch runs on its own thread and reports back through messageHandler to
		// getPreAppInfoSuccess.
		GetPreGameAppThread getPregameThread = new GetPreGameAppThread(context, messageHandler, 
				"http://api.gamecenter.example/app?service=info&channel=android&id=" + appId, null);
		getPregameThread.start();
	}
	//判断网络及控制
	private boolean canDownLoad() {
		// Only connectivity is checked; the network type is not considered here.
		return NetworkUtil.isNetworkConnected(context);
	}
		
	/**
	 * The weak reference lets the manager be collected while worker threads still hold the
	 * handler; messages that arrive after that are dropped.
	 */
	static class MessageHandler extends Handler{
		
		WeakReference<SimpleAppDownloadManager> managerRef;
		
		MessageHandler(SimpleAppDownloadManager gameAppDownloadManager){
			managerRef = new WeakReference<SimpleAppDownloadManager>(gameAppDownloadManager);
		}
		
		@SuppressWarnings("unchecked")
		@Override
		public void handleMessage(Message msg) {
			SimpleAppDownloadManager manager = managerRef.get();
			if(manager != null){
				switch (msg.what) {
				case CheckGameAppUpdateThread.GET_GAME_UPDATES_SUCCESS:
					manager.loadUpdatesInfoSuccess((ArrayList<DownloadItem>)msg.obj);
					break;
				case GetPreGameAppThread.GET_PRE_GAME_SUCCESS:
					manager.getPreAppInfoSuccess((DownloadItem)msg.obj);
					break;
				default:
					break;
				}
			}
		}
		
	}
}
