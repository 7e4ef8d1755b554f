/*
 * Drives DownloadService inside Robolectric and checks results through three channels: files under
 * cyveto/download on external storage, rows from DownloadDao, and the appId:state pairs broadcast
 * on bfgame.download. setUp resets statics, marks storage mounted, starts the StandInServer and
 * starts recording broadcasts. Each test binds the service through BaseApplication, sends work as
 * a broadcast, a binder call or a start command, and polls with await until the expected state
 * appears. As the assertions read them, state 3 means finished, 2 means running, and 1 is what a
 * paused task shows.
 */
package com.cyveto.mj.business.downloadbusiness;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.os.Environment;
import android.os.Looper;

import com.cyveto.mj.business.publicbusiness.BaseApplication;
import com.cyveto.standin.StandInServer;
import com.zenralia.dl.FreshStatics;
import com.zenralia.dl.db.DownloadDao;
import com.zenralia.dl.domain.DownloadItem;
import com.zenralia.dl.manager.IBfDlService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class GameDownloadTest {

    /**
     * Base of every download URL. item appends the file name, so item(1, "one", "game1.apk")
     * downloads CENTER + "game1.apk".
     */
    private static final String CENTER = "http://api.gamecenter.example/files/";

    private StandInServer server;
    private ServiceController<DownloadService> service;
    private BaseApplication app;
    /** The bfgame.download broadcasts, as "appId:state". */
    private final List<String> states = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        FreshStatics.reset();
        // The downloaded files are looked for on external storage, which is marked mounted before
        // anything starts.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        server = StandInServer.start().asProxy();
        app = BaseApplication.INSTANCE;
        // Stays registered for the whole test, and states keeps every broadcast in arrival order,
        // which the concurrency check later replays.
        app.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                states.add(intent.getIntExtra("appId", -1) + ":" + intent.getIntExtra("downloadState", -1));
            }
        }, new IntentFilter("com.lorririx.smart.bfgame.download"));
    }

    /** Starts the service as the program does: bound by BaseApplication. */
    private void startService() {
        service = Robolectric.buildService(DownloadService.class).create();
        // The service's binder is registered for its component before bindDownloadService runs, so
        // the application's bind reaches the service created here. The idle then delivers the
        // connection to the application.
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, DownloadService.class), service.get().onBind(null));
        app.bindDownloadService();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void tearDown() {
        if (service != null) {
            service.destroy();
        }
        server.stop();
    }

    private static void await(Callable<Boolean> done) throws Exception {
        // Polls up to 2000 times with 10 ms sleeps, about 20 seconds in all, idling the main
        // looper each round so posted work and broadcasts arrive. The final assert re-checks, so
        // running out of rounds fails the test.
        for (int i = 0; i < 2000 && !done.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue("timed out", done.call());
    }

    private static File downloaded(String name) {
        return new File(Environment.getExternalStorageDirectory(), "cyveto/download/" + name);
    }

    private static DownloadItem item(int appId, String name, String file) {
        DownloadItem item = new DownloadItem(3);
        item.setAppId(appId);
        item.setTitle(name);
        item.setHttpUrl(CENTER + file);
        item.setPackageName("com.example." + name);
        item.setApkVersionCode("1");
        return item;
    }

    private void command(int command, DownloadItem item, int appId) {
        Intent intent = new Intent(app, DownloadService.class).putExtra("download_command", command).putExtra("appId", appId);
        if (item != null) {
            intent.putExtra("downloadItem", (java.io.Serializable) item);
        }
        // Delivers the intent through onStartCommand with flags 0 and start id 1.
        service.withIntent(intent).startCommand(0, 1);
    }

    @Test
    public void newTaskBroadcastDownloadsTheApk() throws Exception {
        startService();
        app.sendBroadcast(new Intent("com.lorririx.smart.bfgame.newtask").putExtra("appId", 101)
                .putExtra("packageName", "com.example.game1").putExtra("downloadUrl", CENTER + "game1.apk")
                .putExtra("appName", "Game One").putExtra("appVersionCode", 2).putExtra("appSize", "0.01M"));

        // Waits for app 101 to reach state 3 in the application's records. It then requires the
        // saved file to have exactly the length of the server's game1.apk, and the last broadcast
        // to be 101:3.
        await(() -> app.getDownloadItem("101") != null && app.getDownloadItem("101").getDownloadState() == 3);
        assertTrue(downloaded("Game One.apk").isFile());
        assertEquals(new File("stubs/server/data/files/game1.apk").length(), downloaded("Game One.apk").length());
        assertEquals("101:3", states.get(states.size() - 1));

        // the same broadcast from another installed app starts nothing
        PackageInfo other = new PackageInfo();
        other.packageName = "com.example.other";
        shadowOf(app.getPackageManager()).installPackage(other);
        // The same action, sent from another installed package's context, must leave the row count
        // at one.
        app.createPackageContext(other.packageName, 0).sendBroadcast(new Intent("com.lorririx.smart.bfgame.newtask")
                .putExtra("appId", 102).putExtra("downloadUrl", CENTER + "game2.apk").putExtra("appName", "Other"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, DownloadDao.getInstance(app).getAllDownloads(3).size());
    }

    @Test
    public void binderPausesResumesDeletesAndQueuesTheFourth() throws Exception {
        startService();
        IBfDlService binder = IBfDlService.Stub.asInterface(service.get().onBind(null));
        DownloadItem first = item(1, "one", "game1.apk");
        // paused while the file is still on its way
        server.holdFiles(true);
        binder.start(first);
        binder.pause(first);
        shadowOf(Looper.getMainLooper()).idle();
        server.holdFiles(false);
        assertEquals(1, DownloadDao.getInstance(app).getAllDownloads(3).get(0).getDownloadState());
        binder.start(first);
        await(() -> app.getDownloadItem("1") != null && app.getDownloadItem("1").getDownloadState() == 3);
        assertTrue(downloaded("one.apk").isFile());

        // deleting the file (command 20), then the task
        command(20, first, -1);
        assertFalse(downloaded("one.apk").exists());
        binder.delete(first);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(DownloadDao.getInstance(app).getAllDownloads(3).isEmpty());

        // three run at once, the fourth waits for one of them
        binder.startList(Arrays.asList(item(2, "a", "game1.apk?a"), item(3, "b", "game1.apk?b"),
                item(4, "c", "game1.apk?c"), item(5, "d", "game1.apk?d")));
        for (String id : new String[] {"2", "3", "4", "5"}) {
            await(() -> app.getDownloadItem(id) != null && app.getDownloadItem(id).getDownloadState() == 3);
        }
        Set<String> running = new HashSet<>();
        // Replays the broadcasts in order: an appId:2 adds that id to the running set and an
        // appId:3 removes it, so most ends as the largest number running at once. With four items,
        // a result of 3 means one of them had to wait.
        int most = 0;
        for (String state : states) {
            if (state.endsWith(":2")) {
                running.add(state);
            } else if (state.endsWith(":3")) {
                running.remove(state.replace(":3", ":2"));
            }
            most = Math.max(most, running.size());
        }
        assertEquals(3, most);

        // deleting a running task stops it and lets a waiting one take its place
        server.holdFiles(true);
        List<DownloadItem> queued = Arrays.asList(item(6, "e", "game1.apk?e"), item(7, "f", "game1.apk?f"),
                item(8, "g", "game1.apk?g"), item(9, "h", "game1.apk?h"));
        binder.startList(queued);
        // With files held, three of the four reach state 2 and stay there. Deleting one must let
        // the fourth reach state 2 before any file is released.
        await(() -> queued.stream().filter(q -> states.contains(q.getAppId() + ":2")).count() == 3);
        DownloadItem deleted = queued.stream().filter(q -> states.contains(q.getAppId() + ":2")).findFirst().get();
        binder.delete(deleted);
        await(() -> queued.stream().allMatch(q -> states.contains(q.getAppId() + ":2")));
        server.holdFiles(false);
        for (DownloadItem q : queued) {
            String id = String.valueOf(q.getAppId());
            // The deleted item is skipped because it will never finish; the other three must reach
            // state 3.
            await(() -> q == deleted || app.getDownloadItem(id) != null && app.getDownloadItem(id).getDownloadState() == 3);
        }
        assertFalse(downloaded(deleted.getTitle() + ".apk").exists());
    }

    @Test
    public void updateCheckDownloadsTheNewerApp() throws Exception {
        // Installs game1 at version 1 and game2 at version 3. Both rows are then stored as
        // finished, with game2 recorded at version 3.
        for (String pkg : new String[] {"com.example.game1", "com.example.game2"}) {
            PackageInfo info = new PackageInfo();
            info.packageName = pkg;
            info.versionCode = pkg.endsWith("1") ? 1 : 3;
            shadowOf(app.getPackageManager()).installPackage(info);
        }
        DownloadItem one = item(101, "game1", "game1.apk");
        one.setPackageName("com.example.game1");
        DownloadItem two = item(102, "game2", "game2.apk");
        two.setPackageName("com.example.game2");
        two.setApkVersionCode("3");
        for (DownloadItem done : new DownloadItem[] {one, two}) {
            done.setDownloadState(3);
            DownloadDao.getInstance(app).addDownloadItem(done);
        }
        startService();

        // After command 19, the test expects only app 101 to be downloaded again, ending finished
        // with version code 2 recorded, and no file for game2.
        command(19, null, -1);
        await(() -> downloaded("Game One.apk").isFile());
        await(() -> app.getDownloadItem("101") != null && "2".equals(app.getDownloadItem("101").getApkVersionCode())
                && app.getDownloadItem("101").getDownloadState() == 3);
        assertFalse(downloaded("Game Two.apk").exists());
    }

    @Test
    public void preDownloadStartsSilentlyAndDropsTheOlderSilentOne() throws Exception {
        DownloadItem older = item(101, "old", "game1.apk");
        // An older row for app 101 with download type 5 and state 1, stored before the service
        // starts.
        older.setApkDownloadType(5);
        older.setDownloadState(1);
        DownloadDao.getInstance(app).addDownloadItem(older);
        startService();

        // After command 25 with appId 102, the test expects the file for 102 on disk, no row for
        // 101, and no notification posted.
        command(25, null, 102);
        await(() -> downloaded("Game Two.apk").isFile());
        List<DownloadItem> rows = DownloadDao.getInstance(app).getAllDownloads(3);
        for (DownloadItem row : rows) {
            assertFalse(row.getTitle(), row.getAppId() == 101);
        }
        assertTrue(shadowOf((android.app.NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
                .getAllNotifications().isEmpty());
        // Also requires the application's own record of 101 to go, not only the database row.
        await(() -> app.getDownloadItem("101") == null);
    }
}
