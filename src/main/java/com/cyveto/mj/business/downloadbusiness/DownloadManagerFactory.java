/*
 * Hands out download managers by type. It creates the single type-3 manager lazily and records it
 * in a shared list that the service walks for progress updates and teardown. Any other type logs
 * an error and returns null.
 */
package com.cyveto.mj.business.downloadbusiness;

import android.content.Context;

import com.zenralia.dl.common.utils.LogHelper;
import com.zenralia.dl.domain.DownloadItem;

import java.util.ArrayList;

class DownloadManagerFactory {
	private static final String TAG = "DownloadManagerFactory";

	private static SimpleAppDownloadManager bfSimpleDownloadManager;
	/**
	 * Every manager created so far; it holds at most the one type-3 manager.
	 */
	private static ArrayList<BaseDownloadManager> managerList = new ArrayList<BaseDownloadManager>();

	public static ArrayList<BaseDownloadManager> getDownloadManagerList() {
		return managerList;
	}

	public static BaseDownloadManager getInstance(Context ctx, DownloadItem item) {
		return getInstance(ctx, item.getItemType());
	}

	public static BaseDownloadManager getInstance(Context ctx, int type) {
		switch (type) {
		case 3:
			if (bfSimpleDownloadManager == null) {
				bfSimpleDownloadManager = new SimpleAppDownloadManager(ctx);
				managerList.add(bfSimpleDownloadManager);
			}
			return bfSimpleDownloadManager;
		default:
			LogHelper.e(TAG, "下载模块暂不支持该类型文件!!!");
			break;
		}
		return null;
	}
}
