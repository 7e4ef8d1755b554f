/*
 * Shows the dialogs that stop a download from starting, and hands a download item to DemoUtils to
 * start it. Every dialog is built by one helper and shown at once; only the mobile-data dialog
 * wires a button.
 */
package com.cyveto.mj.business.downloadbusiness;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import com.cyveto.mj.R;
import com.cyveto.mj.business.publicbusiness.BaseApplication;
import com.cyveto.mj.util.publicutil.DemoUtils;
import com.zenralia.dl.domain.DownloadItem;

/**
 * Starts downloads, and tells the user why one can't start.
 */
public class DownLoadBusiness {

    /**
     * Builds the dialog on the given activity, lets a touch outside close it and shows it before
     * returning it, so callers can still find views in it and attach listeners.
     */
    private static Dialog showDialog(Activity activity, int layout) {
        Dialog dialog = new Dialog(activity);
        dialog.setContentView(layout);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        return dialog;
    }

    public static void showLoginForDownloadDialog(Activity activity) {
        showDialog(activity, R.layout.dialog_login_for_download);
    }

    public static void showNetworkErrorDialog(Activity activity) {
        showDialog(activity, R.layout.dialog_network_error);
    }

    /** Its button lets downloads use mobile data; the download goes ahead when asked again. */
    public static void showOpenGprsDialog(Activity activity) {
        final Dialog dialog = showDialog(activity, R.layout.dialog_open_gprs);
        dialog.findViewById(R.id.tv_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is a static field of DemoUtils rather than state of this dialog, so it
                // still holds after the dialog is gone.
                DemoUtils.canGprsDownload = true;
                dialog.dismiss();
            }
        });
    }

    public static void downloadStart(DownloadItem item) {
        // Uses the application instance as context instead of the calling activity, and passes the
        // item to DemoUtils.sendCommand with command 1.
        DemoUtils.sendCommand(BaseApplication.INSTANCE, 1, item);
    }
}
