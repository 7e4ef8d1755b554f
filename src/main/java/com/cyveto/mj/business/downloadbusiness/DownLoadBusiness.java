package com.cyveto.mj.business.downloadbusiness;

import android.app.Activity;
import android.app.Dialog;

import com.cyveto.mj.R;
import com.cyveto.mj.business.publicbusiness.BaseApplication;
import com.cyveto.mj.util.publicutil.DemoUtils;
import com.zenralia.dl.domain.DownloadItem;

/**
 * Starts downloads, and tells the user why one can't start.
 */
public class DownLoadBusiness {

    private static void showDialog(Activity activity, int layout) {
        Dialog dialog = new Dialog(activity);
        dialog.setContentView(layout);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    public static void showLoginForDownloadDialog(Activity activity) {
        showDialog(activity, R.layout.dialog_login_for_download);
    }

    public static void showNetworkErrorDialog(Activity activity) {
        showDialog(activity, R.layout.dialog_network_error);
    }

    public static void showOpenGprsDialog(Activity activity) {
        showDialog(activity, R.layout.dialog_open_gprs);
    }

    public static void downloadStart(DownloadItem item) {
        DemoUtils.sendCommand(BaseApplication.INSTANCE, 1, item);
    }
}
