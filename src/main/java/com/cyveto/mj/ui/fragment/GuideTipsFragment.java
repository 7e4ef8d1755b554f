/*
 * Inflates the last guide page and fills its tip text from the stored glasses key. One text shows
 * when GlassesManager finds no glasses for the key, another when it does. The button finishes the
 * host activity, which ends the guide.
 */
package com.cyveto.mj.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyveto.mj.R;
import com.cyveto.mj.bean.GlassesItemMode;
import com.cyveto.mj.business.glassesbusiness.GlassesManager;
import com.cyveto.mj.business.spbusiness.SettingSpBusiness;

/**
 * Guide page 2: tips for the chosen glasses; its button ends the guide.
 */
public class GuideTipsFragment extends BaseFragment {

    private TextView tips;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_guide_help, container, false);
        tips = (TextView) view.findViewById(R.id.guide_startvr_tips);
        view.findViewById(R.id.guide_startvr_textview).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        initTips();
        return view;
    }

    /** Shows the tips for the glasses chosen now. */
    public void initTips() {
        GlassesItemMode chosen = GlassesManager.getInstance().getGlassesInfo(SettingSpBusiness.getInstance().getGlassesModeKey());
        tips.setText(chosen == null ? "未选择眼镜：可以随时在设置中选择" : "已选择眼镜，戴上眼镜即可进入 VR");
    }
}
