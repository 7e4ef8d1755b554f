/*
 * Robolectric tests of UnityActivity and UnityGameBusiness, seen from the Unity side: the callback
 * records everything the activity pushes to Unity as strings in sent. setUp first creates the
 * DownloadService and registers its binder with the shadow application, so the activity's bind
 * gets that binder. It then enables the Bluetooth adapter and builds the activity through setup().
 * The IAndroidCallback is installed only after that, so nothing the activity sends during startup
 * lands in sent. The tests drive attach and detach events, battery broadcasts and package lookups,
 * then compare the recorded lines.
 */
package com.cyveto.mj.unity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.BatteryManager;
import android.os.Looper;
import android.view.KeyEvent;

import com.cyveto.mj.business.downloadbusiness.DownloadService;
import com.cyveto.mj.business.publicbusiness.BaseApplication;
import com.cyveto.mj.util.stickutil.StickUtil;
import com.zenralia.dl.FreshStatics;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowBuild;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class UnityActivityTest {

    /**
     * Each callback appends one line, "joystick <json>" or "battery <level>", in arrival order, so
     * tests read it from index 0 or from the end.
     */
    private final List<String> sent = new ArrayList<>();
    private ActivityController<UnityActivity> controller;
    private UnityActivity activity;
    /**
     * Kept so tearDown can destroy the service that setUp created.
     */
    private ServiceController<DownloadService> downloads;

    @After
    public void tearDown() {
        downloads.destroy();
    }

    @Before
    public void setUp() throws Exception {
        // UnityActivity binds the download service on resume
        FreshStatics.reset();
        // The service is created before the activity, so its onBind binder exists when
        // setComponentNameAndServiceForBindService registers it.
        downloads = Robolectric.buildService(DownloadService.class).create();
        shadowOf(BaseApplication.INSTANCE).setComponentNameAndServiceForBindService(
                new ComponentName(BaseApplication.INSTANCE, DownloadService.class), downloads.get().onBind(null));
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        // setup() runs create, start and resume, so the activity is already resumed when each test
        // begins.
        controller = Robolectric.buildActivity(UnityActivity.class).setup();
        activity = controller.get();
        // Unity's side of the bridge, as the engine hands it over
        BaseApplication.INSTANCE.setIAndroidCallback(new IAndroidCallback() {
            public void sendJoystickStatus(String status) {
                sent.add("joystick " + status);
            }

            public void sendBatteryLevel(int level) {
                sent.add("battery " + level);
            }
        });
    }

    @Test
    public void joystickAttachIsReportedButNotADetachAfterPause() {
        // The first attach under the default build model is reported as JSON with connected true
        // and the given name, and it sets StickUtil.isConnected.
        activity.onZenraliaDeviceAttached("Cyveto Gamepad");
        assertEquals("joystick {\"connected\":true,\"name\":\"Cyveto Gamepad\"}", sent.get(0));
        assertTrue(StickUtil.isConnected);

        // With the build model set to this handset, attaching a device with this name sends
        // nothing, so sent still holds one line.
        ShadowBuild.setModel("vivo Xplay3S");
        activity.onZenraliaDeviceAttached("msm8974-taiko-mtp-snd-card Button Jack");
        assertEquals(1, sent.size());

        // After a pause, a detach clears StickUtil.isConnected but is not passed to Unity, so sent
        // stays at one line.
        controller.pause();
        activity.onZenraliaDeviceDetached("Cyveto Gamepad");
        assertEquals(1, sent.size());
        assertFalse(StickUtil.isConnected);

        // after a pause and resume, a real detach is reported
        activity.onZenraliaDeviceAttached("Cyveto Gamepad");
        // Resume, pause, resume leaves the activity resumed, and the detach that follows is
        // reported with connected false and an empty name rather than the device name.
        controller.resume().pause().resume();
        activity.onZenraliaDeviceDetached("Cyveto Gamepad");
        assertEquals("joystick {\"connected\":false,\"name\":\"\"}", sent.get(sent.size() - 1));

        // onKeyDown returns true for both volume keys, so the activity consumes them.
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_VOLUME_DOWN, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN)));
    }

    @Test
    public void batteryLevelReachesUnityWhileItRuns() {
        // A level of 45 on a scale of 100 is broadcast through the application, and idling the
        // main looper delivers it, so the last line becomes "battery 45".
        BaseApplication.INSTANCE.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 45).putExtra(BatteryManager.EXTRA_SCALE, 100));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("battery 45", sent.get(sent.size() - 1));

        // After pause, stop and destroy, a broadcast with level 30 must not be forwarded, so the
        // last line is still "battery 45".
        controller.pause().stop().destroy();
        BaseApplication.INSTANCE.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, 30));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("battery 45", sent.get(sent.size() - 1));
    }

    @Test
    public void unityChecksAndStartsGames() {
        // Registers an installed package whose main activity has a MAIN/LAUNCHER filter, which is
        // what the launch lookup resolves against.
        PackageManager pm = BaseApplication.INSTANCE.getPackageManager();
        PackageInfo game = new PackageInfo();
        game.packageName = "com.example.game2";
        shadowOf(pm).installPackage(game);
        ComponentName main = new ComponentName("com.example.game2", "com.example.game2.Main");
        shadowOf(pm).addActivityIfNotPresent(main);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(pm).addIntentFilterForActivity(main, launcher);

        // apkHasInstalled is true only for the package registered above.
        assertTrue(UnityGameBusiness.apkHasInstalled("com.example.game2"));
        assertFalse(UnityGameBusiness.apkHasInstalled("com.example.none"));
        UnityGameBusiness.startPlayApk("com.example.game2");
        // The launch is recorded on this activity's shadow, so UnityGameBusiness starts it from
        // the running activity, and it targets the launcher component.
        assertEquals(main, shadowOf(activity).getNextStartedActivity().getComponent());

        UnityGameBusiness.installApk("/sdcard/cyveto/download/Game Two.apk");
        // installApk on a path that contains a space starts an intent typed as a package archive.
        assertEquals("application/vnd.android.package-archive", shadowOf(activity).getNextStartedActivity().getType());
    }
}
