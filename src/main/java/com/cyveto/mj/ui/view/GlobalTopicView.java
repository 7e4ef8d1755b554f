/*
 * Inflates a topic layout that holds a banner container and name and description labels.
 * setBannerData fills the container with a PicBannerView sized to the screen width at about 16:9.
 * The labels are returned through getters for callers to fill.
 */
package com.cyveto.mj.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyveto.mj.R;
import com.cyveto.mj.util.publicutil.PixelsUtil;

import java.util.List;

/**
 * 首页Banner布局
 */
public class GlobalTopicView extends FrameLayout {

    private Context mContext;
    private View rootView;
    private TextView specialName;
    private TextView specialDesTV;
    private LinearLayout bannerLayout;

    public GlobalTopicView(Context mContext) {
        super(mContext);
        this.mContext = mContext;
        initView();
    }

    public GlobalTopicView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        initView();
    }

    private void initView() {
        // Inflating with a null parent drops the XML root's layout_ attributes. addView then gives
        // the root this FrameLayout's default params.
        rootView = LayoutInflater.from(mContext).inflate(R.layout.global_topic_item, null);
        addView(rootView);
        bannerLayout = (LinearLayout) findViewById(R.id.global_topic_banner_layout);

        specialName = (TextView) findViewById(R.id.special_name);

        specialDesTV = (TextView) findViewById(R.id.special_des);

    }

    public void setBannerData(List<String> data) {
        // Clears the previous banner so that repeated calls replace it instead of stacking
        // banners.
        bannerLayout.removeAllViews();

        int screenWidth = PixelsUtil.getWidthPixels();
        int width = screenWidth;
        // 1.777 is roughly 16/9. A 1080 px screen gives 1080 / 1.777 = 607.76, which is truncated
        // to 607 px.
        int height = (int) (width / 1.777F);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, height);
        // The container gets new LinearLayout params with the computed pixel size, replacing the
        // params it had before.
        bannerLayout.setLayoutParams(layoutParams);
        PicBannerView picBannerView=new PicBannerView(mContext, data,false);
        // Centers the indicator dots under the banner.
        picBannerView.setLLPointGravity(Gravity.CENTER);
        bannerLayout.addView(picBannerView);


    }

    /**
     * The getters return the inflated labels so callers can set the topic name and description
     * directly.
     */
    public TextView getSpecialName(){

        return specialName;

    }
    public TextView getSpecialDesTV(){

        return specialDesTV;

    }
}
