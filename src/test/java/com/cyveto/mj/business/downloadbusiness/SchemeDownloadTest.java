package com.cyveto.mj.business.downloadbusiness;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyveto.mj.R;
import com.cyveto.mj.pubblico.activity.MainActivityGroup;
import com.cyveto.mj.util.publicutil.DemoUtils;
import com.cyveto.standin.StandInServer;
import com.zenralia.dl.FreshStatics;
import com.zenralia.dl.domain.DownloadItem;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class SchemeDownloadTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        FreshStatics.reset();
        // External storage is marked mounted before any activity runs, and the first test looks
        // for the apk under this storage directory.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        server = StandInServer.start().asProxy();
        // canGprsDownload is a static field, so it is set false in every setUp to keep a value
        // written in one test from carrying into the next.
        DemoUtils.canGprsDownload = false;
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private void network(NetworkInfo info) {
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(info);
    }

    /**
     * Polls done up to 2000 times, draining the main looper and sleeping 10 ms between polls
     * (about 20 seconds of sleep at most). It then checks once more, so a condition that never
     * holds fails with "timed out".
     */
    private static void await(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 2000 && !done.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue("timed out", done.call());
    }

    private static Intent scheme(String query) {
        return new Intent(Intent.ACTION_VIEW, Uri.parse("cyvetomj://download?" + query));
    }

    private void signIn() {
        // commit() writes synchronously, so the uid is already stored when the next launch
        // happens.
        app.getSharedPreferences("user", Context.MODE_PRIVATE).edit().putString("uid", "1001").commit();
    }

    /** The dialog that opening the game's scheme link ends at. */
    private static Dialog schemeDialog() throws Exception {
        // Remembers the latest dialog before the launch, so the wait ends only when this launch
        // shows a different one. Without it, a dialog left over from an earlier call would be
        // returned.
        Dialog before = ShadowDialog.getLatestDialog();
        Robolectric.buildActivity(MainActivityGroup.class, scheme("res_type=6&res_id=102")).setup();
        await(() -> ShadowDialog.getLatestDialog() != before);
        return ShadowDialog.getLatestDialog();
    }

    private static String message(Dialog dialog) {
        // Takes the first child of the dialog's content frame, which the tests expect to be a
        // TextView holding the message.
        return ((TextView) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0)).getText().toString();
    }

    @Test
    public void gameSchemeStartsItsDownload() throws Exception {
        network(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true,
                NetworkInfo.State.CONNECTED));
        signIn();
        Robolectric.buildActivity(MainActivityGroup.class, scheme("res_type=6&res_id=102")).setup();
        // A one-element array lets the lambda keep the intent it found, because a lambda can
        // capture only effectively final locals.
        final Intent[] started = new Intent[1];
        await(() -> (started[0] = shadowOf(app).peekNextStartedService()) != null);

        // The intent carries command 1 and a serialized DownloadItem whose aid and type match
        // res_id 102 and res_type 6 from the query.
        assertEquals(1, started[0].getIntExtra("download_command", 0));
        DownloadItem item = (DownloadItem) started[0].getSerializableExtra("downloadItem");
        assertEquals("102", item.getAid());
        assertEquals(6, item.getDownloadType());

        // Runs the service in-process on the captured intent; startCommand(0, 1) passes flags 0
        // and start id 1.
        Robolectric.buildService(DownloadService.class, started[0]).create().startCommand(0, 1);
        File apk = new File(Environment.getExternalStorageDirectory(), "cyveto/download/Game Two.apk");
        await(apk::isFile);
    }

    @Test
    public void aNewDownloadNeedsAUserANetworkAndLeaveForMobileData() throws Exception {
        // With no active network and no uid, the sign-in message comes first. After signing in,
        // the network failure message follows. Neither case starts a service.
        network(null);
        assertEquals("请先登录后再下载", message(schemeDialog()));
        signIn();
        assertEquals("网络连接失败，请检查网络设置", message(schemeDialog()));
        assertNull(shadowOf(app).peekNextStartedService());

        network(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_MOBILE, 0, true,
                NetworkInfo.State.CONNECTED));
        // On mobile data a confirmation dialog shows and still no service starts. Clicking OK
        // closes it, and opening the link again starts the service with the gprs extra set true.
        Dialog gprs = schemeDialog();
        assertNull(shadowOf(app).peekNextStartedService());
        gprs.findViewById(R.id.tv_ok).performClick();
        assertTrue(!gprs.isShowing());
        Robolectric.buildActivity(MainActivityGroup.class, scheme("res_type=6&res_id=102")).setup();
        await(() -> shadowOf(app).peekNextStartedService() != null);
        assertTrue(shadowOf(app).peekNextStartedService().getBooleanExtra("gprs", false));
    }
}
