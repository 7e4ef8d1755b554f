/*
 * Runs downloads as an Android service that takes commands two ways. Start intents carry a command
 * number in their bundle, and AIDL calls arrive through a binder stub. Both are forwarded to the
 * manager chosen by item type. Binder calls are posted to a Handler created in onCreate, so they
 * run one at a time on that thread. A Timer polls every manager once per second, handing each the
 * callback registered for its type before asking it to publish progress.
 */
package com.cyveto.mj.business.downloadbusiness;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

import com.cyveto.mj.util.publicutil.DemoUtils;
import com.zenralia.dl.common.utils.FileOperationUtils;
import com.zenralia.dl.domain.DownloadItem;
import com.zenralia.dl.downloader.listener.IDownloadServiceCallback;
import com.zenralia.dl.manager.IBfDlService;
import com.zenralia.dl.prefrence.DownloadPrefrence;
import com.zenralia.dl.utils.DownloadUtils;
import com.zenralia.dl.utils.NetworkUtil;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * <p>下载服务</p>
 */

public class DownloadService extends Service {
	private static final String TAG = "DownloadService";

	private Timer downloadPublishTimer;
	/**
	 * Timer period in milliseconds.
	 */
	private final int publishPeriod = 1000;

	private BaseDownloadManager simpleManager;

	private IBinder mBinder;
	/**
	 * Static so the static binder stub can post to it; each onCreate replaces it.
	 */
	private static Handler handler;
	/**
	 * Keyed by manager type with one callback per type, so a second registration for the same type
	 * replaces the first.
	 */
	private static HashMap<Integer, IDownloadServiceCallback> callbackMap;

	@Override
	public void onCreate() {
		super.onCreate();
		// Set first because setNetworkPreference reads it back to choose the preference store.
		DownloadUtils.setPackageName("com.cyveto.mj");
		mBinder = new ServiceStub(this);
		handler = new Handler();
		callbackMap = new HashMap<Integer, IDownloadServiceCallback>();

		setNetworkPreference();
		startDownloadStatusPublishTimer();

		// Type 3 is the only type the factory supports. Commands 4, 7, 19, 20, 21, 23 and 25 go
		// straight to this manager.
		simpleManager = DownloadManagerFactory.getInstance(getApplicationContext(), 3);
	}

	/**
	 * 设置网络偏好值
	 */
	private void setNetworkPreference() {
		// Stores the current connection type, connected status as 1 or 0, and the SD card paths in
		// this package's preference store.
		DownloadPrefrence.getInstance(this, DownloadUtils.getPackageName()).setLastNetworkType(
				NetworkUtil.getConnectedType(this));
		DownloadPrefrence.getInstance(this, DownloadUtils.getPackageName()).setLastNetworkStatus(
				NetworkUtil.isNetworkConnected(this) ? 1 : 0);
		DownloadPrefrence.getInstance(this, DownloadUtils.getPackageName()).setSdcardInfoByOtherProcess(
				FileOperationUtils.getSdPaths(this));
	}

	@Override
	public IBinder onBind(Intent intent) {
		return mBinder;
	}

	@Override
	public synchronized int onStartCommand(Intent intent, int flags, int startId) {
		Log.d(TAG, "onStartCommand command");
		// A null intent or bundle skips all commands and falls through to the default handling.
		if (intent == null) {
			return super.onStartCommand(intent, flags, startId);
		}
		Bundle bundle = intent.getExtras();
		if (bundle == null) {
			return super.onStartCommand(intent, flags, startId);
		}
		// A missing key reads as 0, which reaches the default branch and does nothing.
		int command = bundle.getInt("download_command");
		Log.d(TAG, "onStartCommand command = " + command);
		switch (command) {

		case 1: { // 开始
			DownloadItem item = (DownloadItem) bundle.getSerializable("downloadItem");
			Log.d(TAG, "onStartCommand item = " + item);
			// Sets a static flag from the gprs extra before starting; when the extra is absent, it
			// is false.
			DemoUtils.canGprsDownload = bundle.getBoolean("gprs",false);
			BaseDownloadManager manager = DownloadManagerFactory.getInstance(getApplicationContext(), item);
			manager.startDownload(item);
			break;
		}
		case 2: { // 暂停
			DownloadItem item = (DownloadItem) bundle.getSerializable("downloadItem");
			BaseDownloadManager manager = DownloadManagerFactory.getInstance(getApplicationContext(), item);
			manager.pauseDownload(item);
			break;
		}
		case 3: { // 删除
			DownloadItem item = (DownloadItem) bundle.getSerializable("downloadItem");
			BaseDownloadManager manager = DownloadManagerFactory.getInstance(getApplicationContext(), item);
			manager.deleteDownload(item);
			break;
		}
		case 4:
		case 7:
		case 19:
		case 20:
		case 21:
		case 23:
		case 25:
			simpleManager.onStartCommand(bundle);
			break;

		// Routed by the item's type, and skipped when the bundle carries no item.
		case 8:
		case 12: {
			DownloadItem downloadItem = (DownloadItem)bundle.getSerializable("downloadItem"); 
			if(downloadItem != null){
				BaseDownloadManager manager = DownloadManagerFactory.getInstance(getApplicationContext(), downloadItem);
				manager.onStartCommand(bundle);
			}
			break;
		}

		default:
			break;
		}

		return super.onStartCommand(intent, flags, startId);
	}

	@Override
	public void onDestroy() {
		// Drops posted binder calls that have not run yet, so none execute after teardown.
		if (handler != null) {
			handler.removeCallbacksAndMessages(null);
		}

		cancelDownloadStatusPublishTimer();

		// The list is static, so every manager the factory ever created is torn down.
		for (BaseDownloadManager manager : DownloadManagerFactory.getDownloadManagerList()) {
			manager.onDestory();
		}

		super.onDestroy();
	}

	static class ServiceStub extends IBfDlService.Stub {
		/**
		 * Held weakly so the binder does not keep the service alive; once the reference is
		 * cleared, calls are ignored.
		 */
		WeakReference<DownloadService> refrence;

		ServiceStub(DownloadService service) {
			refrence = new WeakReference<DownloadService>(service);
		}

		@Override
		public void start(final DownloadItem item) throws RemoteException {
			final DownloadService service = refrence.get();
			if (service != null) {
				// Posted rather than run on the binder thread, so commands execute in order on the
				// handler's thread.
				handler.post(new Runnable() {

					@Override
					public void run() {
						service.startDownload(item);
					}
				});
			}
		}

		@Override
		public void pause(final DownloadItem item) throws RemoteException {
			final DownloadService service = refrence.get();
			if (service != null) {
				handler.post(new Runnable() {

					@Override
					public void run() {
						service.pauseDownload(item);
					}
				});
			}
		}

		@Override
		public void delete(final DownloadItem item) throws RemoteException {
			final DownloadService service = refrence.get();
			if (service != null) {
				handler.post(new Runnable() {

					@Override
					public void run() {
						service.deleteDownload(item);
					}
				});
			}
		}

		@Override
		public void registerDownloadCallback(final IDownloadServiceCallback callback, final int type) throws RemoteException {
			final DownloadService service = refrence.get();
			if (service != null) {
				handler.post(new Runnable() {

					@Override
					public void run() {
						// Writes lock the map because the timer thread reads it.
						synchronized (callbackMap) {
							callbackMap.put(type, callback);
						}
					}
				});
			}
		}

		@Override
		public void unregisterDownloadCallback(final IDownloadServiceCallback callback, final int type) throws RemoteException {
			final DownloadService service = refrence.get();
			if (service != null) {
				handler.post(new Runnable() {

					@Override
					public void run() {
						synchronized (callbackMap) {
							// Removes by type only; the callback argument is not compared, so
							// whatever is registered for that type is dropped.
							callbackMap.remove(Integer.valueOf(type));
						}
					}
				});
			}
		}

		@Override
		public void deleteList(final List<DownloadItem> items) throws RemoteException {
			final DownloadService service = refrence.get();
			if (service != null) {
				handler.post(new Runnable() {

					@Override
					public void run() {
						service.deleteList(items);
					}
				});
			}
		}

		@Override
		public void pauseList(final List<DownloadItem> items) throws RemoteException {
			final DownloadService service = refrence.get();
			if (service != null) {
				handler.post(new Runnable() {

					@Override
					public void run() {
						service.pauseList(items);
					}
				});
			}
		}

		@Override
		public void startList(final List<DownloadItem> items) throws RemoteException {
			final DownloadService service = refrence.get();
			if (service != null) {
				handler.post(new Runnable() {

					@Override
					public void run() {
						service.startList(items);
					}
				});
			}
		}

	}

	/* ------------------------- 下载进度更新 ------------------------- */
	private synchronized void startDownloadStatusPublishTimer() {
		// Cancels any earlier timer so repeated calls never leave two timers polling.
		if (downloadPublishTimer != null) {
			downloadPublishTimer.cancel();
			downloadPublishTimer = null;
		}
		downloadPublishTimer = new Timer();
		downloadPublishTimer.schedule(new TimerTask() {
			@Override
			public void run() {
				updateProgressByTimer();
			}
		}, 1, publishPeriod);
	}

	/**
	 * Synchronized on the service, so a tick never overlaps onStartCommand.
	 */
	private synchronized void updateProgressByTimer() {
		try {
			for (BaseDownloadManager manager : DownloadManagerFactory.getDownloadManagerList()) {
				IDownloadServiceCallback callback;
				synchronized (callbackMap) {
					callback = callbackMap.get(manager.getManagerType());
				}
				// Reassigned on every tick, so a registration change reaches the manager within
				// about a second; null is passed when none is registered.
				manager.setDownloadCallBack(callback);
				manager.updateDownloadProgress();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void cancelDownloadStatusPublishTimer() {
		if (downloadPublishTimer != null) {
			downloadPublishTimer.cancel();
			downloadPublishTimer = null;
		}
	}

	/* ------------------------- 下载协议实现 ------------------------- */
	private void startDownload(DownloadItem item) {
		// Null items are ignored; the item's type selects the manager.
		if (item != null) {
			DownloadManagerFactory.getInstance(getApplicationContext(), item).startDownload(item);
		}
	}

	private void pauseDownload(DownloadItem item) {
		if (item != null) {
			DownloadManagerFactory.getInstance(getApplicationContext(), item).pauseDownload(item);
		}
	}

	private void deleteDownload(DownloadItem item) {
		if (item != null) {
			DownloadManagerFactory.getInstance(getApplicationContext(), item).deleteDownload(item);
		}
	}

	private void startList(List<DownloadItem> itemList) {
		// The whole list goes to the manager for the first item's type; null or empty lists are
		// ignored.
		if (itemList != null && itemList.size() != 0) {
			DownloadManagerFactory.getInstance(getApplicationContext(), itemList.get(0)).startList(itemList);
		}
	}

	private void pauseList(List<DownloadItem> itemList) {
		if (itemList != null && itemList.size() != 0) {
			DownloadManagerFactory.getInstance(getApplicationContext(), itemList.get(0)).pauseList(itemList);
		}
	}

	private void deleteList(List<DownloadItem> itemList) {
		if (itemList != null && itemList.size() != 0) {
			DownloadManagerFactory.getInstance(getApplicationContext(), itemList.get(0)).deleteList(itemList);
		}
	}

}
