/*
 * Feeds a pager from a list of fragments given by the caller; the list is held, not copied, so its
 * order defines the pages.
 */
package com.cyveto.mj.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.cyveto.mj.ui.fragment.BaseFragment;

import java.util.List;

public class LocalAdapter extends FragmentPagerAdapter {
    private List<BaseFragment> mAbsBaseFragments;

    public LocalAdapter(FragmentManager fm, List<BaseFragment> absBaseFragments) {
        super(fm);
        mAbsBaseFragments = absBaseFragments;
    }

    /**
     * An out-of-range index returns null instead of throwing.
     */
    @Override
    public Fragment getItem(int index) {
        if (index >= 0 && index < mAbsBaseFragments.size())
            return mAbsBaseFragments.get(index);
        else
            return null;
    }

    /**
     * A null list counts as zero pages.
     */
    @Override
    public int getCount() {

        return mAbsBaseFragments == null ? 0 : mAbsBaseFragments.size();
    }

}
