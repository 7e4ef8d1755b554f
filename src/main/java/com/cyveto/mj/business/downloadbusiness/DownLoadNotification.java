/*
 * Keeps one status-bar notification for each download item, keyed by the item's hash code, so each
 * later state replaces the one before. A single shared instance bound to the application context
 * creates the low-importance channel once on API 26 and later. Waiting and downloading states are
 * ongoing and show a progress bar. Paused also has a bar but can be swiped away. Complete and
 * failed show text only.
 */
package com.cyveto.mj.business.downloadbusiness;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import com.zenralia.dl.domain.DownloadItem;

/**
 * One status-bar notification a download: progress while it runs, then paused, complete or
 * failed.
 */
public class DownLoadNotification {

    private static final String CHANNEL = "download";
    private static DownLoadNotification instance;

    private final Context context;
    private final NotificationManager manager;

    /**
     * Uses the application context so the shared instance holds no activity.
     */
    private DownLoadNotification(Context context) {
        this.context = context.getApplicationContext();
        manager = (NotificationManager) this.context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= 26) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL, "下载", NotificationManager.IMPORTANCE_LOW));
        }
    }

    public static synchronized DownLoadNotification getInstance(Context context) {
        if (instance == null) {
            instance = new DownLoadNotification(context);
        }
        return instance;
    }

    /**
     * Uses the item's hash code as the notification id. An item only maps to the same notification
     * while its hash code stays the same.
     */
    private static int id(DownloadItem item) {
        return item.hashCode();
    }

    private void show(DownloadItem item, String text, int icon, boolean progress, boolean ongoing) {
        // Channel builders exist only from API 26 on, so older systems use the builder without a
        // channel.
        Notification.Builder builder = Build.VERSION.SDK_INT >= 26
                ? new Notification.Builder(context, CHANNEL) : new Notification.Builder(context);
        builder.setSmallIcon(icon).setContentTitle(item.getTitle()).setContentText(text).setOngoing(ongoing);
        if (progress) {
            // An unknown total (0 or below) gives an indeterminate bar with max 0. A total of 2048
            // with 512 downloaded draws a quarter-filled bar.
            builder.setProgress(Math.max(item.getTotalSize(), 0), Math.max(item.getDownloadedSize(), 0), item.getTotalSize() <= 0);
        }
        manager.notify(id(item), builder.build());
    }

    private static String percent(DownloadItem item) {
        // Multiplies in long to avoid int overflow on large files. 512 downloaded of 2048 gives
        // 51200 / 2048 = 25, so "25%". A total of 0 or below gives "0%" and no division by zero.
        return item.getTotalSize() > 0 ? (int) (item.getDownloadedSize() * 100L / item.getTotalSize()) + "%" : "0%";
    }

    public void createNewDownloadNotification(DownloadItem item) {
        show(item, "等待下载", android.R.drawable.stat_sys_download, true, true);
    }

    public boolean isNotificationExist(DownloadItem item) {
        // Looks for this item's id among the app's currently shown notifications; if none is shown
        // the answer is false.
        for (android.service.notification.StatusBarNotification shown : manager.getActiveNotifications()) {
            if (shown.getId() == id(item)) {
                return true;
            }
        }
        return false;
    }

    public void updateNotification(DownloadItem item) {
        show(item, "正在下载 " + percent(item) + " " + item.getDownloadRate(), android.R.drawable.stat_sys_download, true, true);
    }

    public void setApkNotificationDownloadPauseView(DownloadItem item) {
        // Keeps the bar at the paused position but is not ongoing, so the user can dismiss it.
        show(item, "已暂停 " + percent(item), android.R.drawable.stat_sys_download_done, true, false);
    }

    public void setApkNotificationDownloadCompleteView(DownloadItem item) {
        show(item, "下载完成", android.R.drawable.stat_sys_download_done, false, false);
    }

    public void setApkNotificationDownloadFailView(DownloadItem item) {
        show(item, "下载失败", android.R.drawable.stat_notify_error, false, false);
    }

    public void clearNotification(DownloadItem item) {
        manager.cancel(id(item));
    }
}
