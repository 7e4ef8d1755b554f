/*
 * Builds one ChoicenessFragment per sub-tab on first request. Each is titled by its sub-tab, given
 * the sub-tab's resource id as the "res_id" argument, and cached by position.
 */
package com.cyveto.mj.ui.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.cyveto.mj.bean.MainSubTabBean;
import com.cyveto.mj.ui.fragment.ChoicenessFragment;

import java.util.ArrayList;

/**
 * The content pages of the video tab's sub-tabs. It keeps each page it hands out, so getItem
 * gives the page that shows.
 */
public class VideoAdapter extends FragmentPagerAdapter {

    private final ArrayList<MainSubTabBean> subTabs;
    private final ChoicenessFragment[] pages;

    public VideoAdapter(FragmentManager fm, ArrayList<MainSubTabBean> subTabs, int currentTab) {
        super(fm);
        this.subTabs = subTabs;
        // Sized once from the sub-tab list; getItem and getCount both read that same list by
        // position.
        pages = new ChoicenessFragment[subTabs.size()];
    }

    @Override
    public Fragment getItem(int position) {
        // Because of the cache, repeated getItem calls for a position return the same instance.
        // For example, position 2 is built once from subTabs.get(2) and returned unchanged
        // afterwards.
        if (pages[position] == null) {
            ChoicenessFragment page = new ChoicenessFragment().setTitle(subTabs.get(position).getTitle());
            Bundle args = new Bundle();
            args.putInt("res_id", subTabs.get(position).getRes_id());
            page.setArguments(args);
            pages[position] = page;
        }
        return pages[position];
    }

    @Override
    public int getCount() {
        return subTabs.size();
    }
}
