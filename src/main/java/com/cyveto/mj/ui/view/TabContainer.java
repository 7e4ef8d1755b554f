/*
 * Gives every child added, from XML or from code, a click listener that turns the tap into a tab
 * position by the child's current index. A tap runs preTabChange first and stops if it returns
 * true. Otherwise it moves the optional ViewPager, marks only that child selected, then reports
 * onTabChanged. The pager and the listener are each optional and may be set or replaced at any
 * time.
 */
package com.cyveto.mj.ui.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * A row of tabs, one a child view, kept in step with a ViewPager: tapping a tab shows its page
 * and selects it, unless the listener's preTabChange returns true.
 */
public class TabContainer extends LinearLayout {

    public interface OnTabChangeListener {
        /** true keeps the current tab. */
        boolean preTabChange(int position);

        void onTabChanged(int position);
    }

    private OnTabChangeListener listener;
    private ViewPager viewPager;

    public TabContainer(Context context) {
        super(context);
    }

    public TabContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnTabChangeListener(OnTabChangeListener listener) {
        this.listener = listener;
    }

    public void setViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
    }

    /**
     * All of ViewGroup's addView forms, inflation included, end here, so no child escapes getting
     * the listener.
     */
    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        super.addView(child, index, params);
        child.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The index is read at tap time, so removing or reordering children shifts the
                // position a tab reports.
                int position = indexOfChild(v);
                if (listener != null && listener.preTabChange(position)) {
                    return;
                }
                if (viewPager != null) {
                    viewPager.setCurrentItem(position);
                }
                setCurrentTab(position);
                if (listener != null) {
                    listener.onTabChanged(position);
                }
            }
        });
    }

    /**
     * Selects the child at position and deselects the rest; a position outside 0 to count-1
     * deselects them all.
     */
    public void setCurrentTab(int position) {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(i == position);
        }
    }
}
