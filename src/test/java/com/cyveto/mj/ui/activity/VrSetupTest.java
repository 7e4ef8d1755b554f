/*
 * Follows the VR setup flows across several activities under Robolectric: the first-start guide,
 * the VR button's guide and countdown into Unity, glasses chosen from a list, a scanned QR code,
 * and the settings screen. Each step builds the next activity from the intent the previous one
 * started. Along the way the tests check the glasses mode key stored in SettingSpBusiness and the
 * component and extras each screen passes on. frame() renders a real QR code into a camera preview
 * buffer for CodeScanActivity.onPreviewFrame. A StandInServer runs around each test; one test
 * reads its recorded reports and another opens a connection to the shop URL.
 */
package com.cyveto.mj.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.cyveto.mj.R;
import com.cyveto.mj.business.permissionbusiness.PermissionUtil;
import com.cyveto.mj.business.spbusiness.SettingSpBusiness;
import com.cyveto.mj.pubblico.activity.MainActivityGroup;
import com.cyveto.mj.ui.view.AppTitleView;
import com.cyveto.mj.unity.UnityActivity;
import com.cyveto.standin.StandInServer;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class VrSetupTest {

    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = StandInServer.start().asProxy();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void tapRow(ListView list, int position) {
        // Builds the row view from the adapter and reports a click at position, with id equal to
        // position. This makes the list's item listener run without any layout.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    @Test
    public void firstStartGuidesThroughTheGlasses() throws Exception {
        // With every permission granted, the first launch starts GuideActivity and a second launch
        // starts nothing.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PermissionUtil.ALL_PERMISSIONS);
        MainActivityGroup main = Robolectric.buildActivity(MainActivityGroup.class).setup().get();
        Intent guide = shadowOf(main).getNextStartedActivity();
        assertEquals(GuideActivity.class.getName(), guide.getComponent().getClassName());
        assertEquals(null, shadowOf(Robolectric.buildActivity(MainActivityGroup.class).setup().get()).getNextStartedActivity());

        GuideActivity activity = Robolectric.buildActivity(GuideActivity.class, guide).setup().get();
        ViewPager pages = (ViewPager) activity.findViewById(R.id.guide_viewPager);
        // The begin button moves the guide pager to page 1.
        activity.findViewById(R.id.guide_begin_btn).performClick();
        idle();
        assertEquals(1, pages.getCurrentItem());

        // The no-glasses button shows a popup whose shop link opens ShopWebActivity. The URL its
        // WebView loaded must answer HTTP 200 when fetched directly.
        activity.findViewById(R.id.guide_no_glasses).performClick();
        PopupWindow noGlasses = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(noGlasses.isShowing());
        noGlasses.getContentView().findViewById(R.id.guide_noglas_shop_textview).performClick();
        ShopWebActivity shop = Robolectric.buildActivity(ShopWebActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        String shopUrl = shadowOf((WebView) shop.findViewById(R.id.shopweb_webView)).getLastLoadedUrl();
        assertEquals(200, ((HttpURLConnection) new URL(shopUrl).openConnection()).getResponseCode());

        // Choosing row 1 and pressing next stores key 1-2-1 and moves to page 2. Each back press
        // then steps the pager back one page.
        tapRow((ListView) activity.findViewById(R.id.guide_glasses_listview), 1);
        activity.findViewById(R.id.guide_glasses_next).performClick();
        idle();
        assertEquals("1-2-1", SettingSpBusiness.getInstance().getGlassesModeKey());
        assertEquals(2, pages.getCurrentItem());

        activity.onBackPressed();
        assertEquals(1, pages.getCurrentItem());
        activity.onBackPressed();
        assertEquals(0, pages.getCurrentItem());
    }

    @Test
    public void vrButtonGoesThroughTheVrGuideIntoUnity() {
        Activity host = Robolectric.buildActivity(MainActivityGroup.class).setup().get();
        // Discards the guide intent the launch started, so the next read sees only the VR button's
        // intent.
        shadowOf(host).getNextStartedActivity();
        new AppTitleView(host, null).findViewById(R.id.app_title_in_vr).performClick();
        Intent vrGuide = shadowOf(host).getNextStartedActivity();
        assertEquals(VRGuideActivity.class.getName(), vrGuide.getComponent().getClassName());

        VRGuideActivity guide = Robolectric.buildActivity(VRGuideActivity.class, vrGuide.putExtra("from", "title")).setup().get();
        // Skipping clears the first-VR-setting flag and starts GoUnity, passing the from extra
        // through unchanged.
        guide.findViewById(R.id.vr_guide_skip).performClick();
        assertTrue(!SettingSpBusiness.getInstance().isFirstVRSetting());
        Intent goUnity = shadowOf(guide).getNextStartedActivity();
        assertEquals(GoUnity.class.getName(), goUnity.getComponent().getClassName());
        assertEquals("title", goUnity.getStringExtra("from"));

        GoUnity countdown = Robolectric.buildActivity(GoUnity.class, goUnity).setup().get();
        // Six seconds of looper time run out the countdown. It then starts UnityActivity with a
        // hierarchy extra and finishes itself.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        Intent unity = shadowOf(countdown).getNextStartedActivity();
        assertEquals(UnityActivity.class.getName(), unity.getComponent().getClassName());
        assertNotNull(unity.getStringExtra("hierarchy"));
        assertTrue(countdown.isFinishing());

        // With the first-setting flag now cleared, the VR button goes straight to GoUnity.
        new AppTitleView(host, null).findViewById(R.id.app_title_in_vr).performClick();
        assertEquals(GoUnity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void choosingGlassesSavesReportsAndGoesToControl() throws Exception {
        Intent start = new Intent(RuntimeEnvironment.getApplication(), GlasseChooseActivity.class).putExtra("from", "vr");
        GlasseChooseActivity activity = Robolectric.buildActivity(GlasseChooseActivity.class, start).setup().get();
        // Tapping row 0 stores 1-1-1 and opens ControlActivity with the same from extra.
        tapRow((ListView) activity.findViewById(R.id.glasses_listview), 0);

        assertEquals("1-1-1", SettingSpBusiness.getInstance().getGlassesModeKey());
        Intent control = shadowOf(activity).getNextStartedActivity();
        assertEquals(ControlActivity.class.getName(), control.getComponent().getClassName());
        assertEquals("vr", control.getStringExtra("from"));
        // Polls the server's reports for up to about 3 seconds without idling the looper. The
        // first recorded report must be the glasses report containing gc_first.
        for (int i = 0; i < 300 && server.reports().isEmpty(); i++) {
            Thread.sleep(10);
        }
        assertTrue(server.reports().get(0).startsWith("/report/glasses") && server.reports().get(0).contains("gc_first"));
    }

    /** A preview frame (NV21) showing the QR code of text. */
    private static byte[] frame(String text, int width, int height) throws Exception {
        // An NV21 frame holds width*height luminance bytes followed by width*height/2 interleaved
        // chroma bytes; for example, 640x480 gives 307200 + 153600 = 460800 bytes. Set QR modules
        // become luminance 0 and the rest 255. Every chroma byte is 128, the neutral value, so the
        // image is pure grey-scale.
        BitMatrix qr = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, width, height);
        byte[] nv21 = new byte[width * height * 3 / 2];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                nv21[y * width + x] = (byte) (qr.get(x, y) ? 0 : 255);
            }
        }
        for (int i = width * height; i < nv21.length; i++) {
            nv21[i] = (byte) 128;
        }
        return nv21;
    }

    @Test
    public void scannedGlassesCodeSetsTheKeyOnTheBoundScreen() throws Exception {
        GlasseChooseActivity bound = Robolectric.buildActivity(GlasseChooseActivity.class).setup().get();
        // The shadow camera's preview size sets the dimensions of every frame fed to the scanner.
        Camera.Size size = Camera.open().getParameters().getPreviewSize();

        CodeScanActivity unknown = Robolectric.buildActivity(CodeScanActivity.class).setup().get();
        // A code with unknown numbers shows the data-error toast and leaves the stored key empty.
        unknown.onPreviewFrame(frame("glasses://9/9/9", size.width, size.height), null);
        assertEquals("扫描数据错误！", ShadowToast.getTextOfLatestToast());
        assertEquals("", SettingSpBusiness.getInstance().getGlassesModeKey());

        CodeScanActivity scan = Robolectric.buildActivity(CodeScanActivity.class).setup().get();
        // A blank frame holds no code, so the scanner keeps running. A valid code then stores
        // 1-2-2, finishes the activity, and returns the code text as the "code" result extra.
        scan.onPreviewFrame(new byte[size.width * size.height * 3 / 2], null);
        assertTrue(!scan.isFinishing());
        scan.onPreviewFrame(frame("glasses://1/2/2", size.width, size.height), null);
        assertEquals("1-2-2", SettingSpBusiness.getInstance().getGlassesModeKey());
        assertTrue(scan.isFinishing());
        assertEquals("glasses://1/2/2", shadowOf(scan).getResultIntent().getStringExtra("code"));
    }

    @Test
    public void glassesSettingsSaveTheTappedOrThenScannedModel() {
        ControlSettingActivity activity = Robolectric.buildActivity(ControlSettingActivity.class).setup().get();
        // idle() lets the official list fill before row 3 is tapped. Saving then stores 2-1-1,
        // shows the saved toast and finishes.
        idle();
        tapRow((ListView) activity.findViewById(R.id.glasses_official_listview), 3);
        activity.findViewById(R.id.glasses_setting_save).performClick();
        assertEquals("2-1-1", SettingSpBusiness.getInstance().getGlassesModeKey());
        assertEquals("设置已保存", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());

        ControlSettingActivity again = Robolectric.buildActivity(ControlSettingActivity.class).setup().get();
        idle();
        tapRow((ListView) again.findViewById(R.id.glasses_official_listview), 0);
        // A scan result arriving after tapping row 0 takes precedence, so saving stores the
        // scanned 1-2-2.
        again.onScanResult("glasses://1/2/2");
        again.findViewById(R.id.glasses_setting_save).performClick();
        assertEquals("1-2-2", SettingSpBusiness.getInstance().getGlassesModeKey());
    }
}
