/*
 * Turns a resource type and id into a download. It fetches the resource's detail info, converts it
 * to a DownloadItem, and decides whether a download is needed. Then it starts, pauses or gates
 * that download. Types 3 and 4 use the panorama detail request, types 6 and 7 the game detail
 * request, and any other type does nothing. downloadJudge inspects the local file, and
 * downloadHandler checks whether the application already tracks the item before applying login and
 * network checks.
 */
package com.cyveto.mj.business.downloadbusiness;

import android.app.Activity;

import com.cyveto.mj.bean.GameDetailBean;
import com.cyveto.mj.bean.PanoramaVideoBean;
import com.cyveto.mj.bean.ResponseBaseBean;
import com.cyveto.mj.business.publicbusiness.BaseApplication;
import com.cyveto.mj.business.spbusiness.UserSpBusiness;
import com.cyveto.mj.util.entityutil.DownloadItemUtil;
import com.cyveto.mj.util.netutil.ApiCallBack;
import com.cyveto.mj.util.netutil.ChoicenessApi;
import com.cyveto.mj.util.netutil.GameApi;
import com.cyveto.mj.util.publicutil.ApkUtil;
import com.cyveto.mj.util.publicutil.DemoUtils;
import com.cyveto.mj.util.publicutil.NetworkUtil;
import com.cyveto.mj.util.publicutil.ResTypeUtil;
import com.zenralia.dl.domain.DownloadItem;

import java.io.File;

public class DownLoadBusinessForScheme {

    public static void requestDetailInfo(final Activity activity, int resType, String id) {
        switch (resType) {
            case 3:
            case 4:
                ChoicenessApi choiceApi = new ChoicenessApi();
                choiceApi.getPanoramaDetailInfo(BaseApplication.INSTANCE, id, new ApiCallBack<ResponseBaseBean<PanoramaVideoBean>>() {
                    @Override
                    public void onSuccess(ResponseBaseBean<PanoramaVideoBean> result) {
                        // Only status 0 with data goes on; any other response ends here without a
                        // download.
                        if (result.getStatus() == 0 && result.getData() != null) {
                            DownloadItem downloadItem = DownloadItemUtil.createDownloadItem(result.getData());
                            downloadJudge(activity, downloadItem);
                        }
                    }
                });

                break;
            case 6:
            case 7:
                GameApi gameApi = new GameApi();
                gameApi.getGameDetailInfo(BaseApplication.INSTANCE, id, new ApiCallBack<ResponseBaseBean<GameDetailBean>>() {
                    @Override
                    public void onSuccess(ResponseBaseBean<GameDetailBean> result) {
                        if (result != null && result.getStatus() == 0 && result.getData() != null ) {
                            DownloadItem downloadItem = DownloadItemUtil.createDownloadItem(result.getData());
                            downloadJudge(activity, downloadItem);
                        }
                    }
                });
                break;
        }

    }

    public static void downloadJudge(Activity activity, DownloadItem downloadItem) {
        File file = DownloadResBusiness.getDownloadResFile(downloadItem);
        if(ResTypeUtil.isGameOrApp(downloadItem.getDownloadType())){
            String packageName = downloadItem.getPackageName();
            // Integer.valueOf throws NumberFormatException when the stored version code is not a
            // decimal integer.
            int versionCode = Integer.valueOf(downloadItem.getApkVersionCode());
            int checkApk = ApkUtil.checkApk(file,packageName,versionCode);
            // Results 0 and 1 both go to the handler; any other checkApk result leaves the item
            // untouched.
            switch (checkApk){
                case 0:
                    downloadHandler(activity,downloadItem);
                    break;
                case 1:
                    downloadHandler(activity,downloadItem);
                    break;
                default:
                    break;
            }
        }else {
            // Non-app resources download only when their target file is absent; an existing file
            // means nothing happens.
            if(!file.exists()){
                downloadHandler(activity,downloadItem);
            }
        }
    }

    public static void downloadHandler(Activity activity, DownloadItem downloadItem) {
        // Looks the item up by aid in the application's registry. A tracked item toggles: state 2
        // pauses it, and any other state calls startDownload.
        DownloadItem item = BaseApplication.INSTANCE.getDownloadItem(downloadItem.getAid());
        if(item != null){
            if(2 == item.getDownloadState()){
                DemoUtils.pauseDownload(activity, downloadItem);
            }else{
                DemoUtils.startDownload(activity, downloadItem);
            }
        }else{
            // A new download must pass three gates in order: logged in, network available, then
            // the current connection allowed to download. Each failing gate shows its own dialog
            // and stops.
            if (UserSpBusiness.getInstance().notLoginForDownload()) {
                DownLoadBusiness.showLoginForDownloadDialog(activity);
                return;
            }
            if (!NetworkUtil.networkEnable()) {
                DownLoadBusiness.showNetworkErrorDialog(activity);
                return;
            }
            if (!NetworkUtil.canPlayAndDownload()) {
                DownLoadBusiness.showOpenGprsDialog(activity);
                return;
            }
            DownLoadBusiness.downloadStart(downloadItem);
        }
    }



}
