/*
 * Supplies a pager with five tabs, each a new ChoicenessFragment that differs only in the title
 * passed to setTitle.
 */
package com.cyveto.mj.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.cyveto.mj.ui.fragment.ChoicenessFragment;

public class AppStoreAdapter extends FragmentStatePagerAdapter {

    public AppStoreAdapter(FragmentManager fm) {
        super(fm);
    }
    /**
     * Each call builds a fresh fragment, so the pager's fragment manager, not this adapter, keeps
     * pages alive; a position outside 0 to 4 matches no case and returns null.
     */
    @Override
    public Fragment getItem(int position) {

        Fragment baseFragment = null;
        switch (position) {
            case 0:
                baseFragment = new ChoicenessFragment().setTitle("精品");
                break;
            case 1:
                baseFragment = new ChoicenessFragment().setTitle("福利");
                break;
            case 2:
                baseFragment = new ChoicenessFragment().setTitle("应用");
                break;
            case 3:
                baseFragment = new ChoicenessFragment().setTitle("分类");
                break;
            case 4:
                baseFragment = new ChoicenessFragment().setTitle("排行");
                break;

        }

        return baseFragment;
    }


    /**
     * Must equal the number of cases in getItem; a larger count would make the pager ask for a
     * position that yields null.
     */
    @Override
    public int getCount() {
        return 5;
    }

    /**
     * A page view belongs to a page object exactly when it is that fragment's root view.
     */
    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == ((Fragment) object).getView();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        Fragment fragment = (Fragment) object;
    }

}
