package com.cyveto.mj.business.publicbusiness;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import com.alibaba.fastjson.JSONObject;
import com.cyveto.mj.business.downloadbusiness.DownloadService;
import com.cyveto.mj.util.publicutil.ImageLoaderUtils;
import com.zenralia.dl.domain.DownloadItem;
import com.zenralia.dl.downloader.listener.IDownloadServiceCallback;
import com.zenralia.dl.manager.IBfDlService;

import java.util.ArrayList;
import java.util.List;

public class BaseApplication extends Application {

    public static BaseApplication INSTANCE;

    /** Where the user is in the app, sent to Unity when VR starts. */
    public List<JSONObject> hierarchyBeanList = new ArrayList<JSONObject>();

    private IBfDlService downloadService;
    /** The game downloads as the download service last published them. */
    private final List<DownloadItem> downloadItems = new ArrayList<DownloadItem>();

    private final IDownloadServiceCallback downloadCallback = new IDownloadServiceCallback.Stub() {
        @Override
        public void publishDownloadStatus(List<DownloadItem> itemList, int downItemType) {
            synchronized (downloadItems) {
                downloadItems.clear();
                downloadItems.addAll(itemList);
            }
        }
    };

    private final ServiceConnection downloadConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            downloadService = IBfDlService.Stub.asInterface(service);
            try {
                downloadService.registerDownloadCallback(downloadCallback, 3);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            downloadService = null;
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        INSTANCE = this;
        ImageLoaderUtils.getInstance();
    }

    public void bindDownloadService() {
        if (downloadService == null) {
            bindService(new Intent(this, DownloadService.class), downloadConnection, BIND_AUTO_CREATE);
        }
    }

    /** The published item of a resource id: its aid, or for a game its app id. */
    public DownloadItem getDownloadItem(String aid) {
        synchronized (downloadItems) {
            for (DownloadItem item : downloadItems) {
                if (aid != null && (aid.equals(item.getAid()) || aid.equals(String.valueOf(item.getAppId())))) {
                    return item;
                }
            }
        }
        return null;
    }
}
