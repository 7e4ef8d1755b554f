package com.cyveto.mj.util.publicutil;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.cyveto.mj.business.downloadbusiness.DownloadService;
import com.zenralia.dl.domain.DownloadItem;

import java.io.Serializable;

/**
 * Sends download commands to DownloadService.
 */
public class DemoUtils {

    /** Whether downloads may use mobile data; set with each start command. */
    public static boolean canGprsDownload;

    /** Command 1 starts, 2 pauses the item. */
    public static void sendCommand(Context context, int command, DownloadItem item) {
        context.startService(new Intent(context, DownloadService.class).putExtra("download_command", command)
                .putExtra("downloadItem", (Serializable) item).putExtra("gprs", canGprsDownload));
    }

    public static void startDownload(Activity activity, DownloadItem item) {
        sendCommand(activity, 1, item);
    }

    public static void pauseDownload(Activity activity, DownloadItem item) {
        sendCommand(activity, 2, item);
    }
}
