package com.cyveto.mj.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.cyveto.mj.R;

/**
 * The title bar of the main pages: search, enter VR, account.
 */
public class AppTitleView extends RelativeLayout {

    private final View app_title_search;

    public AppTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_app_title, this);
        app_title_search = findViewById(R.id.app_title_search);
    }

    public View getApp_title_search() {
        return app_title_search;
    }
}
