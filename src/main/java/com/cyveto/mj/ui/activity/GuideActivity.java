/*
 * Runs a three-page guide in a NoSwipeViewPager, with the pages supplied by three fragment
 * instances created once in initData. Pages change through the public changeFrag, which also
 * records the page in currentNum. Back moves one page toward the first and leaves the activity
 * only from page 0.
 */
package com.cyveto.mj.ui.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.cyveto.mj.R;
import com.cyveto.mj.ui.fragment.GuideFragment;
import com.cyveto.mj.ui.fragment.GuideGlasFragment;
import com.cyveto.mj.ui.fragment.GuideTipsFragment;
import com.cyveto.mj.ui.view.NoSwipeViewPager;

public class GuideActivity extends BaseActivity {

    private int currentNum;
    private GuideFragment fragment;
    private GuideAdapter adapter;
    private GuideGlasFragment glasFragment;
    private GuideTipsFragment tipsFragment;
    private NoSwipeViewPager viewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);
        initView();
        initData();

    }

    private void initView() {
        viewPager = (NoSwipeViewPager) findViewById(R.id.guide_viewPager);
        adapter = new GuideAdapter(getSupportFragmentManager());
        viewPager.setAdapter(adapter);
    }

    private void initData() {
        fragment = new GuideFragment();
        glasFragment = new GuideGlasFragment();
        tipsFragment = new GuideTipsFragment();
    }


    public void changeFrag(int num) {
        currentNum = num;
        viewPager.setCurrentItem(num);
        // Page 2 refreshes its tips only when that fragment is attached, so calling changeFrag(2)
        // before it is added skips initTips.
        if (num == 2 && tipsFragment != null && tipsFragment.isAdded()) {
            tipsFragment.initTips();
        }
    }

    @Override
    public void onBackPressed() {
        // currentNum changes only in changeFrag and here, so it matches the pager only when pages
        // are switched through changeFrag. For example, from page 2 a back press shows page 1.
        if (currentNum != 0) {
            --currentNum;
            viewPager.setCurrentItem(currentNum);
        } else {
            super.onBackPressed();
        }
    }

    private class GuideAdapter extends FragmentStatePagerAdapter {
        public GuideAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the stored instances for pages 0 to 2 instead of new ones, so changeFrag
            // works on the same tipsFragment the pager shows.
            Fragment result = null;
            switch (position) {
                case 0:
                    result = fragment;
                    break;
                case 1:
                    result = glasFragment;
                    break;
                case 2:
                    result = tipsFragment;
                    break;
                // Not reached through the pager, because getCount limits positions to 0, 1 and 2.
                default:
                    result = new GuideFragment();
                    break;
            }
            return result;
        }

        @Override
        public int getCount() {
            return 3;
        }
    }
}
