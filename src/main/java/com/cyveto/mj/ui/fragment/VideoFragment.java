/*
 * Shows a video page whose sub-categories come from the fragment arguments: one underlined tab is
 * added per entry to a TabContainer, and a ViewPager backed by VideoAdapter pages through the
 * matching child fragments. The tab container is linked to the pager, and onPageSelected is where
 * the current index and the highlighted tab are updated. When this page's main-tab index equals
 * the stored main tab, that method also saves the sub-tab position, fills the host activity's
 * navigation fields and reports a page view. onCreateView must run first, since getData builds the
 * views and adapter the other callbacks use.
 */
package com.cyveto.mj.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.cyveto.mj.R;
import com.cyveto.mj.bean.MainSubTabBean;
import com.cyveto.mj.business.publicbusiness.ReportBusiness;
import com.cyveto.mj.business.spbusiness.SettingSpBusiness;
import com.cyveto.mj.pubblico.activity.MainActivityGroup;
import com.cyveto.mj.ui.activity.SearchActivity;
import com.cyveto.mj.ui.adapter.VideoAdapter;
import com.cyveto.mj.ui.view.AppTitleView;
import com.cyveto.mj.ui.view.TabContainer;
import com.cyveto.mj.ui.view.UnderLineRadioButton;

import java.util.ArrayList;

/**
 * 视频页面
 *
 */
public class VideoFragment extends BaseFragment implements ViewPager.OnPageChangeListener, TabContainer.OnTabChangeListener {

    private AppTitleView video_title_icon_layout;
    /**
     * 子分类页面的ViewPager
     */
    private ViewPager viewPager;
    /**
     * 子分类
     */
    private ArrayList<MainSubTabBean> videoSubTabInfo;

    private VideoAdapter adapter;

    /**
     * group 容器
     **/
    private TabContainer liveGroup;

    /**
     * Index of the page last selected in the pager, used to find the child that receives
     * visibility changes.
     */
    private int currentTab;
    /**
     * Main-tab index passed in the arguments under "currentTab", compared with the stored main-tab
     * position on each page selection.
     */
    private int currentTabData;

    private ChoicenessFragment fragment;
    

    public VideoFragment() {

    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Visibility is forwarded only once getData has built the adapter, and only to a child
        // that already has a view; the cast expects every adapter item to be a ChoicenessFragment.
        if(viewPager != null && adapter != null) {
            fragment = (ChoicenessFragment) adapter.getItem(currentTab);
            if(fragment != null && fragment.getView()!=null) {
            	fragment.setUserVisibleHint(isVisibleToUser);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        super.onCreateView(inflater, container, savedInstanceState);
        // An already inflated rootView is reused, so the lookups below return the same views when
        // the fragment is re-created.
        if (rootView == null) {

            rootView = inflater.inflate(R.layout.frag_video, null);
        }
        video_title_icon_layout =(AppTitleView) rootView.findViewById(R.id.video_title_icon_layout);
        video_title_icon_layout.getApp_title_search().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getActivity(), SearchActivity.class);
				// The extra is added only when arguments exist, and its value is the stored
				// main-tab resource id, not the selected sub-tab's.
				if(getArguments()!=null){
					intent.putExtra("res_id", "" + SettingSpBusiness.getInstance().getMainTabResId());
				}
		        startActivity(intent);
			}
		});
        getData();
        return rootView;


    }

    private void getData() {
        viewPager = (ViewPager) rootView.findViewById(R.id.video_viewpager);

        // Without "videosubListInfo" no tabs, adapter or listeners are set up, so the pager stays
        // empty.
        if (getArguments() != null && getArguments().get("videosubListInfo") != null) {
            currentTabData = getArguments().getInt("currentTab");
            videoSubTabInfo = (ArrayList<MainSubTabBean>) getArguments().get("videosubListInfo");

            liveGroup = (TabContainer) rootView.findViewById(R.id.video_radiogroup);
            liveGroup.setOnTabChangeListener(this);
            liveGroup.setViewPager(viewPager);

            // Clearing first keeps a reused rootView from gaining a second set of tabs.
            liveGroup.removeAllViews();
            int subTabCount = videoSubTabInfo.size();
            for (int i = 0; i < subTabCount; i++) {
                UnderLineRadioButton itemView = new UnderLineRadioButton(getActivity());
                itemView.getTextView().setText(videoSubTabInfo.get(i).getTitle());
                // Zero-basis weight 1 with wrap_content splits spare row width evenly, e.g. three
                // tabs each take a third of it.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.MATCH_PARENT,1);
                itemView.setLayoutParams(params);

                liveGroup.addView(itemView);
            }

            FragmentManager fm = getChildFragmentManager();
            adapter = new VideoAdapter(fm, videoSubTabInfo,currentTabData);
            viewPager.setAdapter(adapter);
            viewPager.setOnPageChangeListener(this);
    		// Selecting the first page by hand runs its save and report steps as soon as the tabs
    		// are built.
    		onPageSelected(0);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset,
                               int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        int mTabPosition = SettingSpBusiness.getInstance().getMainTabPosition();
        // 仅当本页是当前主分类时才记录子分类并上报
        if (currentTabData==mTabPosition) {
        	SettingSpBusiness.getInstance().getSubTabPosition(mTabPosition);
        	SettingSpBusiness.getInstance().setSubTabPosition(mTabPosition, position);
    		
    		// The selected sub-tab's resource id keys the landscape contents and nav lookups; the
    		// casts require the host to be a MainActivityGroup.
    		int resID = videoSubTabInfo.get(position).getRes_id();
    		((MainActivityGroup)getActivity()).currentNavId = resID;
            ((MainActivityGroup)getActivity()).contents = SettingSpBusiness.getInstance().getlandscapeUrlContents(resID);
            ((MainActivityGroup)getActivity()).nav = SettingSpBusiness.getInstance().getlandscapeUrlNav(resID);
            ((MainActivityGroup)getActivity()).currentMenuName = videoSubTabInfo.get(position).getTitle();
            
            initHierarchy();
            
            // The report uses the main-tab position with the sub-tab id and title just stored on
            // the activity.
            ReportBusiness.getInstance().reportPV(mTabPosition, resID,((MainActivityGroup)getActivity()).currentMenuName);
        }

        // These steps run on every selection, whether or not this page is the current main tab,
        // keeping pager and tab highlight in step.
        currentTab = position;
        viewPager.setCurrentItem(position);// 设置当前显示的页
        liveGroup.setCurrentTab(position);// 设置当前选中的group
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public boolean preTabChange(int position) {
        return false;
    }

    @Override
    public void onTabChanged(int position) {

    }

}
