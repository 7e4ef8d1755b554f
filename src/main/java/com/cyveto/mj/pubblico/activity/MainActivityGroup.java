/*
 * Runs the main screen. onCreate requests any missing permissions, handles a download link carried
 * by the launching intent, and shows the guide on the very first start. It then wires the pager to
 * the tab bar and asks ChoicenessApi for the video sub-tabs. Only a successful reply reaches
 * showTabs, which saves each sub-tab's urls, builds the three pages and sets the adapter. Until
 * then the pager has no pages. selectMainTab keeps the saved main tab, the tab bar and
 * VideoFragment's sub-tab in step on every page change.
 */
package com.cyveto.mj.pubblico.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.view.ViewPager;

import com.cyveto.mj.R;
import com.cyveto.mj.bean.MainSubTabBean;
import com.cyveto.mj.bean.ResponseBaseBean;
import com.cyveto.mj.business.downloadbusiness.DownLoadBusinessForScheme;
import com.cyveto.mj.business.permissionbusiness.PermissionUtil;
import com.cyveto.mj.business.spbusiness.SettingSpBusiness;
import com.cyveto.mj.ui.activity.BaseActivity;
import com.cyveto.mj.ui.activity.GuideActivity;
import com.cyveto.mj.ui.adapter.LocalAdapter;
import com.cyveto.mj.ui.fragment.AppStoreFragment;
import com.cyveto.mj.ui.fragment.BaseFragment;
import com.cyveto.mj.ui.fragment.ChoicenessFragment;
import com.cyveto.mj.ui.fragment.VideoFragment;
import com.cyveto.mj.ui.view.TabContainer;
import com.cyveto.mj.util.netutil.ApiCallBack;
import com.cyveto.mj.util.netutil.ChoicenessApi;

import java.util.ArrayList;
import java.util.List;

/**
 * The main screen: the choice, video and app-store tabs. The video tab's sub-tabs come from the
 * content server.
 */
public class MainActivityGroup extends BaseActivity {

    /** Resource ids of the main tabs, by position. */
    private static final int[] MAIN_TAB_RES_IDS = {1, 2, 3};
    /**
     * Position of the video page, both in the pager and in MAIN_TAB_RES_IDS, where it maps to
     * resource id 2.
     */
    private static final int VIDEO_TAB = 1;

    /** The sub-tab shown, with its contents and nav urls; VideoFragment sets them. */
    public int currentNavId;
    public String contents;
    public String nav;
    public String currentMenuName;

    private ViewPager viewPager;
    private TabContainer tabContainer;
    private VideoFragment video;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        List<String> denied = PermissionUtil.findDeniedPermissions(this, PermissionUtil.ALL_PERMISSIONS);
        if (!denied.isEmpty()) {
            // The request uses code 1 and does not block; onCreate carries on at once whatever the
            // user answers.
            ActivityCompat.requestPermissions(this, denied.toArray(new String[denied.size()]), 1);
        }
        // Only the launching intent is checked here.
        downloadFromScheme(getIntent());
        if (SettingSpBusiness.getInstance().isFirstStart()) {
            // The flag is cleared before the guide starts, so the guide is shown only once even if
            // the user leaves it.
            SettingSpBusiness.getInstance().setFirstStart(false);
            startActivity(new Intent(this, GuideActivity.class));
        }
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        tabContainer = (TabContainer) findViewById(R.id.tabContainer);
        tabContainer.setViewPager(viewPager);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectMainTab(position);
            }
        });
        new ChoicenessApi().getMainTabs(new ApiCallBack<ResponseBaseBean<ArrayList<MainSubTabBean>>>() {
            @Override
            public void onSuccess(ResponseBaseBean<ArrayList<MainSubTabBean>> result) {
                // Needs status 0, non-null data and a screen still alive. Any other reply leaves
                // the pager without an adapter.
                if (result.getStatus() == 0 && result.getData() != null && !isFinishing()) {
                    showTabs(result.getData());
                }
            }
        });
    }

    private void showTabs(ArrayList<MainSubTabBean> videoSubTabs) {
        for (MainSubTabBean subTab : videoSubTabs) {
            // Saved by resource id so that a sub-tab's contents and nav urls can later be read
            // from settings by that id alone.
            SettingSpBusiness.getInstance().setlandscapeUrl(subTab.getRes_id(), subTab.getLandscape_url_contents(), subTab.getLandscape_url_nav());
        }
        video = new VideoFragment();
        Bundle args = new Bundle();
        // Passes as Serializable because both ArrayList and MainSubTabBean implement it.
        args.putSerializable("videosubListInfo", videoSubTabs);
        args.putInt("currentTab", VIDEO_TAB);
        video.setArguments(args);
        List<BaseFragment> pages = new ArrayList<BaseFragment>();
        pages.add(new ChoicenessFragment().setTitle("精选"));
        pages.add(video);
        pages.add(new AppStoreFragment());
        // Runs before the adapter is set, while the video fragment has no view yet, so it only
        // saves tab 0 and moves the tab bar.
        selectMainTab(0);
        viewPager.setAdapter(new LocalAdapter(getSupportFragmentManager(), pages));
    }

    private void selectMainTab(int position) {
        // Position must be 0 to 2 to index MAIN_TAB_RES_IDS; position 1 saves resource id 2.
        SettingSpBusiness.getInstance().setMainTab(position, MAIN_TAB_RES_IDS[position]);
        tabContainer.setCurrentTab(position);
        // VideoFragment records and reports its sub-tab only while it is the current main tab
        if (position == VIDEO_TAB && video.getView() != null) {
            // Passes the current item of the video fragment's own inner pager, so the sub-tab
            // already on screen is recorded again.
            video.onPageSelected(((ViewPager) video.getView().findViewById(R.id.video_viewpager)).getCurrentItem());
        }
    }

    /** A VIEW intent of the app's scheme, e.g. cyvetomj://download?res_type=6&res_id=102. */
    private void downloadFromScheme(Intent intent) {
        Uri uri = intent.getData();
        // Needs a VIEW action, a data uri and a res_id parameter; any other intent is ignored.
        if (Intent.ACTION_VIEW.equals(intent.getAction()) && uri != null && uri.getQueryParameter("res_id") != null) {
            try {
                // For res_type=6 and res_id=102 this calls requestDetailInfo(this, 6, "102"). A
                // missing or non-numeric res_type makes parseInt throw, and then no request is
                // made.
                DownLoadBusinessForScheme.requestDetailInfo(this, Integer.parseInt(uri.getQueryParameter("res_type")), uri.getQueryParameter("res_id"));
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
    }
}
