/*
 * Inflates the title bar layout into itself and wires its buttons in the constructor. The VR
 * button starts VRGuideActivity while the setting still reports a first VR visit, and GoUnity
 * otherwise. The account button opens the feedback screen of the feedback library. The search view
 * gets no listener here: callers fetch it through getApp_title_search and attach their own.
 */
package com.cyveto.mj.ui.view;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.cyveto.mj.R;
import com.cyveto.mj.business.spbusiness.SettingSpBusiness;
import com.cyveto.mj.ui.activity.GoUnity;
import com.cyveto.mj.ui.activity.VRGuideActivity;
import com.umeng.fb.FeedbackAgent;

/**
 * The title bar of the main pages: search, enter VR, and the account button, which opens the
 * feedback conversation.
 */
public class AppTitleView extends RelativeLayout {

    /**
     * Looked up once after inflation, so it is null if the layout has no view with that id.
     */
    private final View app_title_search;

    public AppTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_app_title, this);
        app_title_search = findViewById(R.id.app_title_search);
        findViewById(R.id.app_title_in_vr).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // the first VR goes through the VR setting
                Class<?> next = SettingSpBusiness.getInstance().isFirstVRSetting() ? VRGuideActivity.class : GoUnity.class;
                getContext().startActivity(new Intent(getContext(), next));
            }
        });
        findViewById(R.id.app_title_account).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                new FeedbackAgent(getContext()).startFeedbackActivity();
            }
        });
    }

    public View getApp_title_search() {
        return app_title_search;
    }
}
