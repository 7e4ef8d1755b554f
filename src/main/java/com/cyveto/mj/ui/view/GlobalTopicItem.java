/*
 * A topic item view built on BaseView. Both constructors only forward their arguments, so any
 * inflation and setup happen in BaseView.
 */
package com.cyveto.mj.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

import com.cyveto.mj.ui.adapter.GlobalTopicAdapter;

/**
 * 首页专题见面布局
 */
public class GlobalTopicItem extends BaseView {

    private GlobalTopicAdapter globalTopicAdapter;

    private GridView topic_grid_view;

    private View rootView;

    /**
     * isResId is passed to BaseView unchanged.
     */
    public GlobalTopicItem(Context mContext, boolean isResId) {
        super(mContext,isResId);

    }

    public GlobalTopicItem(Context mContext, AttributeSet attrs) {
        super(mContext, attrs);
    }
}
