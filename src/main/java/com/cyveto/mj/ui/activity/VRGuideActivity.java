/*
 * Shows a full-screen guide with a scaled background bitmap and three buttons, all routed to one
 * click handler. Continue and skip forward the launching intent's extras to the next screen and
 * close this one. Shop opens a web page and keeps the guide on the back stack. The bitmap is held
 * in a field so onDestroy can free it.
 */
package com.cyveto.mj.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyveto.mj.R;
import com.cyveto.mj.business.spbusiness.SettingSpBusiness;
import com.cyveto.mj.util.publicutil.MinifyImageUtil;

/**
 * VR使用引导
 */
public class VRGuideActivity extends BaseActivity implements View.OnClickListener {
    /** 引导页面的根布局 */
    private RelativeLayout mBgLayout;

    /** 引导页面根布局的背景位图对象 */
    private Bitmap mBackgroundBitmap;

    /** 继续使用SDK的控件 */
    private TextView mContinueTV;

    /** 前往购买的控件 */
    private TextView mShopTV;

    /** 跳过VR配置的控件 */
    private TextView mSkipTV;

    /**
     * Extras of the launching intent, possibly null; kept only to pass on when leaving.
     */
    private Bundle bundleData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vr_guide);
        initView();
        bundleData = getIntent().getExtras();
    }

    /**
     * 初始化相关布局对象
     */
    private void initView() {
        mBgLayout = (RelativeLayout)findViewById(R.id.vr_guide_bg);
        // The bitmap is kept in a field, not only in the drawable, so it can be recycled later.
        mBackgroundBitmap = MinifyImageUtil.getInstance().zoomBitmap(this);
        mBgLayout.setBackground(new BitmapDrawable(getResources(), mBackgroundBitmap));
        mContinueTV = (TextView)findViewById(R.id.vr_guide_continue);
        mShopTV = (TextView)findViewById(R.id.vr_guide_shop);
        mSkipTV = (TextView)findViewById(R.id.vr_guide_skip);
        mContinueTV.setOnClickListener(this);
        mShopTV.setOnClickListener(this);
        mSkipTV.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int resId = v.getId();
        if(resId == R.id.vr_guide_continue){
            //继续使用SDK
            Intent intent = new Intent(this, GlasseChooseActivity.class);
            // Extras are copied only when present, so the next screen gets what this one was
            // started with.
            if(bundleData!=null){
                intent.putExtras(bundleData);
            }
            startActivity(intent);
            // Finishing removes the guide, so back from the next screen does not return here.
            finish();

        }else if(resId == R.id.vr_guide_shop){
            //前往购买眼镜
            Intent intent = new Intent(this, ShopWebActivity.class);
            // No finish here, so back from the shop page returns to this guide.
            startActivity(intent);

        }else if(resId == R.id.vr_guide_skip){
            //不进行VR设置，直接跳转到播放页面
            SettingSpBusiness.getInstance().setFirstVRSetting(false);
            Intent intent = new Intent(this, GoUnity.class);
            if(bundleData!=null){
                intent.putExtras(bundleData);
            }
            startActivity(intent);
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The recycled check avoids recycling a bitmap that was already freed.
        if(mBackgroundBitmap != null && !mBackgroundBitmap.isRecycled()){
            mBackgroundBitmap.recycle();
        }
    }
}
