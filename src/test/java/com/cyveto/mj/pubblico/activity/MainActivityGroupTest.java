/*
 * Launches MainActivityGroup under Robolectric against a StandInServer started as a proxy, whose
 * recorded requests the tests read. It checks the video tab's sub-tabs and what choosing one
 * stores and reports, the content page's sections, the app store pager and search, state after
 * recreation, and which runtime permissions are requested. launch() waits until the main ViewPager
 * has an adapter before any test touches the screen. Helpers search for a view by class within the
 * video pager's first page, and bind one section of a RecyclerView directly through its adapter,
 * so a section can be inspected whether or not the list has laid it out.
 */
package com.cyveto.mj.pubblico.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.cyveto.mj.R;
import com.cyveto.mj.business.permissionbusiness.PermissionUtil;
import com.cyveto.mj.business.publicbusiness.BaseApplication;
import com.cyveto.mj.business.spbusiness.SettingSpBusiness;
import com.cyveto.mj.ui.activity.AppListActivity;
import com.cyveto.mj.ui.activity.SearchActivity;
import com.cyveto.mj.ui.view.DetailBanner;
import com.cyveto.mj.ui.view.GlobalTopicView;
import com.cyveto.mj.ui.view.TabContainer;
import com.cyveto.standin.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;
import java.util.Collections;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class MainActivityGroupTest {

    /**
     * Started before and stopped after each test; reports() gives the recorded request strings,
     * which tests filter by path prefix and JSON fragment.
     */
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = StandInServer.start().asProxy();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static void await(Callable<Boolean> done) throws Exception {
        // Up to 1000 rounds of draining the main looper and sleeping 10 ms (about 10 seconds of
        // sleep) before a final check fails with "timed out".
        for (int i = 0; i < 1000 && !done.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue("timed out", done.call());
    }

    private MainActivityGroup launch() throws Exception {
        // Uses the package's launch intent, so the activity starts as it would from the launcher.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("com.cyveto.mj");
        MainActivityGroup activity = (MainActivityGroup) Robolectric.buildActivity(MainActivityGroup.class, launch).setup().get();
        await(() -> ((ViewPager) activity.findViewById(R.id.viewpager)).getAdapter() != null);
        return activity;
    }

    @Test
    public void videoTabShowsSubTabsAndChoosingOneIsRecordedAndReported() throws Exception {
        MainActivityGroup activity = launch();
        activity.findViewById(R.id.tabViewVideo).performClick();
        // The wait needs both the sub-tab group and its two children, since they appear only after
        // the tab's data has loaded.
        await(() -> activity.findViewById(R.id.video_radiogroup) != null
                && ((ViewGroup) activity.findViewById(R.id.video_radiogroup)).getChildCount() == 2);
        TabContainer subTabs = (TabContainer) activity.findViewById(R.id.video_radiogroup);
        // Right after opening video, main tab position 1 is stored, nav id is 201, and the first
        // hierarchy entry carries the first sub-tab's menu name.
        assertEquals(1, SettingSpBusiness.getInstance().getMainTabPosition());
        assertEquals(201, activity.currentNavId);
        assertEquals("推荐", BaseApplication.INSTANCE.hierarchyBeanList.get(0).getString("menuName"));

        // Clicking the second sub-tab stores sub-tab position 1 for main tab 1. It also switches
        // the nav id to 202 with that tab's menu name and content URL, and rewrites navId in the
        // first hierarchy entry.
        subTabs.getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, SettingSpBusiness.getInstance().getSubTabPosition(1));
        assertEquals(202, activity.currentNavId);
        assertEquals("电影", activity.currentMenuName);
        assertEquals("http://api.content.example/content/page?id=202", activity.contents);
        assertEquals(202, BaseApplication.INSTANCE.hierarchyBeanList.get(0).getIntValue("navId"));
        // Waits for a page-view report with menu id 202, then requires exactly one report for 201,
        // so the switch does not report the earlier sub-tab again.
        await(() -> server.reports().stream().anyMatch(r -> r.startsWith("/report/pv") && r.contains("\"video_menu_id\":\"202\"")));
        assertEquals(1, server.reports().stream().filter(r -> r.startsWith("/report/pv") && r.contains("\"video_menu_id\":\"201\"")).count());
    }

    @Test
    // the start's graphics on a phone-tall screen, where the category grid is laid out at once
    @Config(qualifiers = "h640dp")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void contentPageShowsItsSectionsAndOpensCategories() throws Exception {
        MainActivityGroup activity = launch();
        activity.findViewById(R.id.tabViewVideo).performClick();
        // The wait needs the shown page's list adapter to hold four sections.
        await(() -> activity.findViewById(R.id.recyclerView) != null
                && ((RecyclerView) findShown(activity, RecyclerView.class)).getAdapter().getItemCount() == 4);
        RecyclerView page = (RecyclerView) findShown(activity, RecyclerView.class);
        // One more idle after loading; the list must then sit at its top, with its first child at
        // offset 0.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, page.getChildAt(0).getTop());

        DetailBanner banner = (DetailBanner) find(section(page, 0), DetailBanner.class);
        ViewPager bannerPager = (ViewPager) banner.findViewById(R.id.view_pager);
        // The banner starts on an even page. After 6 seconds of looper time it must be on a
        // different page, so it advances without any touch.
        int first = bannerPager.getCurrentItem();
        assertEquals(0, first % 2);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertNotEquals(first, bannerPager.getCurrentItem());

        // Section 1 is the topic view with its special name, and section 2 is the category grid
        // with two entries.
        GlobalTopicView topic = (GlobalTopicView) section(page, 1);
        assertEquals("本周专题", topic.getSpecialName().getText().toString());

        GridView categories = (GridView) section(page, 2);
        assertEquals(2, categories.getAdapter().getCount());
        // Builds the grid's first cell straight from the adapter and clicks its item view. The
        // started intent must target AppListActivity with that category's title and list URL.
        View racing = categories.getAdapter().getView(0, null, categories);
        racing.findViewById(R.id.two_class_item).performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(AppListActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("赛车", opened.getStringExtra("next_title"));
        assertEquals("http://api.content.example/app/list?category=racing", opened.getStringExtra("next_url"));
    }

    @Test
    public void aOneImageBannerKeepsItsDotOnAsItRotates() {
        // A plain Activity hosts a banner with a single image URL. After 6 seconds of rotation
        // time, its only dot in the point group must still be enabled.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        DetailBanner banner = new DetailBanner(host, Collections.singletonList("http://api.content.example/files/banner1.png"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertTrue(((ViewGroup) banner.findViewById(R.id.ll_point_group)).getChildAt(0).isEnabled());
    }

    /** The view that the page's list shows for its section at position. */
    private static View section(RecyclerView page, int position) {
        // Creates a holder of the position's view type and binds it directly, without layout or
        // scrolling. The returned view is not attached to the list.
        RecyclerView.Adapter adapter = page.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(page, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }

    private static View findShown(MainActivityGroup activity, Class<?> type) {
        // Searches only the first child of the video ViewPager, which the tests treat as the page
        // on screen.
        ViewPager video = (ViewPager) activity.findViewById(R.id.video_viewpager);
        return find(video.getChildAt(0), type);
    }

    private static View find(View view, Class<?> type) {
        // Depth-first search: it returns the view itself if it matches, otherwise the first match
        // among children in order, and null when nothing in the tree matches.
        if (type.isInstance(view)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void appStoreHasFivePagesAndSearchListsResults() throws Exception {
        MainActivityGroup activity = launch();
        activity.findViewById(R.id.tabViewAppStore).performClick();
        await(() -> activity.findViewById(R.id.appstore_viewpager) != null);
        // The app store tab must build a pager with five pages.
        assertEquals(5, ((ViewPager) activity.findViewById(R.id.appstore_viewpager)).getAdapter().getCount());

        activity.findViewById(R.id.tabViewVideo).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Back on the video tab, the title bar's search button starts an intent with res_id "2",
        // which then builds SearchActivity.
        activity.findViewById(R.id.app_title_search).performClick();
        Intent search = shadowOf(activity).getNextStartedActivity();
        assertEquals("2", search.getStringExtra("res_id"));

        SearchActivity searchActivity = Robolectric.buildActivity(SearchActivity.class, search).setup().get();
        EditText keyword = (EditText) searchActivity.findViewById(R.id.search_title);
        // Entering a keyword and sending the IME search action must list exactly one matching
        // result.
        keyword.setText("深海");
        keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        ListView results = (ListView) searchActivity.findViewById(R.id.search_result_recyle);
        await(() -> results.getAdapter().getCount() == 1);
        assertEquals("深海探险", results.getAdapter().getItem(0));
    }

    @Test
    public void homePageKeepsItsTitleWhenTheScreenIsRecreated() throws Exception {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("com.cyveto.mj");
        ActivityController<MainActivityGroup> controller = Robolectric.buildActivity(MainActivityGroup.class, launch).setup();
        await(() -> ((ViewPager) controller.get().findViewById(R.id.viewpager)).getAdapter() != null);
        // recreate() tears down and rebuilds the activity through the controller. get() then
        // returns the new instance, which must load again before the check.
        controller.recreate();
        MainActivityGroup again = controller.get();
        await(() -> ((ViewPager) again.findViewById(R.id.viewpager)).getAdapter() != null);
        // Finds the pager's first fragment by the tag FragmentPagerAdapter gives it,
        // "android:switcher:<pager id>:0", and checks its title after recreation.
        View home = again.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewpager + ":0").getView();
        assertEquals("精选", ((TextView) home.findViewById(R.id.title_text)).getText().toString());
    }

    @Test
    public void asksForTheDeniedPermissionsOnly() {
        // With only CAMERA granted, the request must list the other four permissions in exactly
        // this order. Once all of PermissionUtil.ALL_PERMISSIONS are granted, a fresh launch
        // requests none.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.CAMERA");
        MainActivityGroup activity = Robolectric.buildActivity(MainActivityGroup.class).setup().get();
        assertArrayEquals(new String[] {"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_PHONE_STATE",
                "android.permission.RECORD_AUDIO", "android.permission.ACCESS_COARSE_LOCATION"},
                shadowOf(activity).getLastRequestedPermission().requestedPermissions);

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PermissionUtil.ALL_PERMISSIONS);
        assertNull(shadowOf(Robolectric.buildActivity(MainActivityGroup.class).setup().get()).getLastRequestedPermission());
    }
}
