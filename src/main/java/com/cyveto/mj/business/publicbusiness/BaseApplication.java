/*
 * Holds process-wide state under the static INSTANCE, which is set in onCreate. This covers the
 * Unity bridge callback, joystick and battery values, and the user's place in the app. It
 * registers the battery receiver only while at least one tracked activity exists. After
 * bindDownloadService, the connection registers a callback that replaces a local copy of the
 * download list on every publish. getDownloadItem searches that copy under the same lock, so it
 * finds nothing until the service has published at least once.
 */
package com.cyveto.mj.business.publicbusiness;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.os.IBinder;
import android.os.RemoteException;

import com.alibaba.fastjson.JSONObject;
import com.cyveto.mj.business.brbusiness.BatteryStateReceiver;
import com.cyveto.mj.business.downloadbusiness.DownloadService;
import com.cyveto.mj.unity.IAndroidCallback;
import com.cyveto.mj.util.publicutil.ImageLoaderUtils;
import com.zenralia.dl.domain.DownloadItem;
import com.zenralia.dl.downloader.listener.IDownloadServiceCallback;
import com.zenralia.dl.manager.IBfDlService;

import java.util.ArrayList;
import java.util.List;

public class BaseApplication extends Application {

    /**
     * Null until onCreate runs; other classes reach the application and its preferences through
     * it.
     */
    public static BaseApplication INSTANCE;

    /** Where the user is in the app, sent to Unity when VR starts. */
    public List<JSONObject> hierarchyBeanList = new ArrayList<JSONObject>();

    /** The headset's USB tracker (vendor id, product id), as ZenraliaSDKService knows it. */
    private static final int[][] BFMJ5_TRACKER_IDS = {{11561, 4097}, {44113, 4417}};

    /**
     * Its change from empty to non-empty, and back, is what registers and unregisters the battery
     * receiver.
     */
    private final List<Activity> activities = new ArrayList<Activity>();
    private final BatteryStateReceiver batteryReceiver = new BatteryStateReceiver();
    private IAndroidCallback iAndroidCallback;
    private String joystickName = "";
    private int sendTracker;
    private int batteryLevel;
    private int batteryScale;
    private int batteryTemperature;

    /**
     * Null until the service connects and again after it disconnects; bindDownloadService binds
     * only while it is null.
     */
    private IBfDlService downloadService;
    /** The game downloads as the download service last published them. */
    private final List<DownloadItem> downloadItems = new ArrayList<DownloadItem>();

    private final IDownloadServiceCallback downloadCallback = new IDownloadServiceCallback.Stub() {
        @Override
        public void publishDownloadStatus(List<DownloadItem> itemList, int downItemType) {
            // Publishes arrive on a binder thread, so the clear and refill happen under the lock
            // that getDownloadItem also takes. A lookup then sees either the old list or the new
            // one, never half of each.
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
                // Registers the callback as soon as the binder arrives, passing 3 as the second
                // argument. A RemoteException is only printed, and no list is published after
                // that.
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
        // Set at the start so that code run from here on can reach the application through it.
        INSTANCE = this;
        ImageLoaderUtils.getInstance();
    }

    /** Unity's activities: while one runs, the battery state goes to Unity. */
    public void addActivity(Activity activity) {
        if (activities.isEmpty()) {
            // Registers only for the first activity; the sticky battery broadcast then reaches the
            // receiver straight away.
            registerReceiver(batteryReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        }
        activities.add(activity);
    }

    public void removeActivty(Activity activity) {
        // Unregisters only when this call really removed the activity and left none. Removing an
        // activity that was never added therefore does not unregister twice, which would throw
        // IllegalArgumentException.
        if (activities.remove(activity) && activities.isEmpty()) {
            unregisterReceiver(batteryReceiver);
        }
    }

    /** Whether the headset's own tracker is plugged in. */
    public boolean isBFMJ5Connection() {
        UsbManager usb = (UsbManager) getSystemService(USB_SERVICE);
        // Checks every attached USB device against each vendor and product pair and stops at the
        // first match. A device with vendor 11561 and product 4097 matches the first pair. With no
        // devices attached the result is false.
        for (UsbDevice device : usb.getDeviceList().values()) {
            for (int[] ids : BFMJ5_TRACKER_IDS) {
                if (device.getVendorId() == ids[0] && device.getProductId() == ids[1]) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Whether the app sends the phone's head tracking to Unity (0: no). */
    public void setSendTracker(int sendTracker) {
        this.sendTracker = sendTracker;
    }

    public String getJoystickName() {
        return joystickName;
    }

    public void setJoystickName(String joystickName) {
        this.joystickName = joystickName;
    }

    public IAndroidCallback getIAndroidCallback() {
        return iAndroidCallback;
    }

    /** Unity hands over its side of the bridge. */
    public void setIAndroidCallback(IAndroidCallback iAndroidCallback) {
        this.iAndroidCallback = iAndroidCallback;
    }

    public int getBatteryLevel() {
        return batteryLevel;
    }

    public void setBatteryLevel(int batteryLevel) {
        this.batteryLevel = batteryLevel;
    }

    public void setBatteryScale(int batteryScale) {
        this.batteryScale = batteryScale;
    }

    public void setBatteryTemperature(int batteryTemperature) {
        this.batteryTemperature = batteryTemperature;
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
                // A null aid matches nothing. Otherwise "102" matches an item whose aid is "102"
                // or whose app id is 102, and the first such item in published order wins.
                if (aid != null && (aid.equals(item.getAid()) || aid.equals(String.valueOf(item.getAppId())))) {
                    return item;
                }
            }
        }
        return null;
    }
}
