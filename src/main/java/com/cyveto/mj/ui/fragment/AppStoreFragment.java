/*
 * Builds the pager with AppStoreAdapter's pages on the child fragment manager, links it to the
 * TabContainer, and starts on tab 0.
 */
package com.cyveto.mj.ui.fragment;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cyveto.mj.R;
import com.cyveto.mj.ui.adapter.AppStoreAdapter;
import com.cyveto.mj.ui.view.TabContainer;

/**
 * The app-store tab: AppStoreAdapter's five pages under their tabs.
 */
public class AppStoreFragment extends BaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // rootView survives view re-creation, so the pager and its adapter are built only the
        // first time; after that the same view is returned.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.frag_appstore, container, false);
            ViewPager pager = (ViewPager) rootView.findViewById(R.id.appstore_viewpager);
            final TabContainer tabs = (TabContainer) rootView.findViewById(R.id.appstore_radiogroup);
            pager.setAdapter(new AppStoreAdapter(getChildFragmentManager()));
            tabs.setViewPager(pager);
            tabs.setCurrentTab(0);
            // Swiping changes the page, and this listener keeps the highlighted tab in step with
            // it.
            pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
                @Override
                public void onPageSelected(int position) {
                    tabs.setCurrentTab(position);
                }
            });
        }
        return rootView;
    }
}
