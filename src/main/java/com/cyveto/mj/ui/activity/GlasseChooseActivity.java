/*
 * Lets the user pick a glasses model, either by tapping a row in a list or through a scanned code.
 * onCreate builds the views, loads the list from GlassesManager, keeps the launch extras and binds
 * itself to the shared GlassesScanResultListener; onDestroy unbinds it and recycles the background
 * bitmap. Tapping a row makes it the only selected entry, stores its key in the settings, reports
 * the click, then opens ControlActivity with the kept extras and closes this screen. A scan result
 * stores the key built from the scanned code and refreshes the list in place.
 */
package com.cyveto.mj.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cyveto.mj.R;
import com.cyveto.mj.bean.GlassesBean;
import com.cyveto.mj.business.glassesbusiness.GlassesManager;
import com.cyveto.mj.business.publicbusiness.ReportBusiness;
import com.cyveto.mj.business.spbusiness.SettingSpBusiness;
import com.cyveto.mj.ui.adapter.GlassesListAdapter;
import com.cyveto.mj.ui.listeners.GlassesScanResultListener;
import com.cyveto.mj.util.publicutil.MinifyImageUtil;

import java.util.List;

public class GlasseChooseActivity extends BaseActivity implements View.OnClickListener,
        GlassesScanResultListener.ScanResultListener {

    private RelativeLayout bgLayout;
    private ListView listView;
    private TextView scanTV;
    private GlassesListAdapter mAdapter;
    private Bitmap backgroundBitmap;
    private List<GlassesBean.DataBean> datas;
    private GlassesBean.DataBean model;
    /**
     * Extras passed on to ControlActivity after a glasses model is chosen
     */
    private Bundle bundleData;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before setContentView, so this comes first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_glasses_choose);
        initView();
        // May be null when the screen is started without extras; the click handler checks for that
        // before forwarding.
        bundleData = getIntent().getExtras();
        GlassesScanResultListener.getInstance().onBind(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        GlassesScanResultListener.getInstance().unBind(this);
        // The bitmap was created in initView and belongs to this activity; the isRecycled check
        // stops a second recycle.
        if (backgroundBitmap != null && !backgroundBitmap.isRecycled()) {
            backgroundBitmap.recycle();
        }
    }

    private void initView() {
        this.bgLayout = (RelativeLayout) this.findViewById(R.id.glasses_bg);
        // Scaled background made here and freed in onDestroy, so it must not be shared with other
        // views.
        this.backgroundBitmap = MinifyImageUtil.getInstance().zoomBitmap(this);
        bgLayout.setBackground(new BitmapDrawable(getResources(), backgroundBitmap));
        this.listView = (ListView) this.findViewById(R.id.glasses_listview);
        this.scanTV = (TextView) this.findViewById(R.id.glasses_choose_scan);
        scanTV.setOnClickListener(this);
        mAdapter = new GlassesListAdapter(this);
        datas = GlassesManager.getInstance().getShowList();
        this.initShowData();
    }

    private void initShowData() {
        mAdapter.setDatas(datas);
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // With an empty or null list a tap does nothing, and the screen stays open.
                if (datas != null && datas.size() > 0) {
                    // Clears every earlier selection so that exactly one entry is marked after the
                    // tap.
                    for (int i = 0; i < datas.size(); i++) {
                        GlassesBean.DataBean model = datas.get(i);
                        if (model.isSelected()) {
                            model.setIsSelected(false);
                        }
                    }
                    GlassesBean.DataBean model = datas.get(position);
                    model.setIsSelected(true);
                    // The persisted key is built from the company, product and lens ids of the
                    // tapped entry.
                    String key = GlassesManager.getInstance().getKeyFromIds(model.getCompany_id(), model.getProduct_id(), model.getLens_id());
                    SettingSpBusiness.getInstance().setGlassesModeKey(key);
                    mAdapter.updateDefault();
                    reportClick(model);
                    // The original launch extras are forwarded unchanged so ControlActivity
                    // receives what this screen was given.
                    Intent intent = new Intent(GlasseChooseActivity.this, ControlActivity.class);
                    if (bundleData != null) {
                        intent.putExtras(bundleData);
                    }
                    startActivity(intent);
                    // Finishing here means going back from ControlActivity does not return to this
                    // list.
                    finish();
                }

            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.glasses_choose_scan:
                Intent intent = new Intent(this, CodeScanActivity.class);
                intent.putExtra("from", "GlassesView");
                // Request code 100 is not handled in onActivityResult; the scanned code comes back
                // through onScanResult instead.
                startActivityForResult(intent, 100);
                break;
            default:
                break;
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = false;
        switch (keyCode) {
            // Back is consumed (returns true) and closes the screen with the fast fade, not the
            // default transition.
            case KeyEvent.KEYCODE_BACK:
                exit();
                result = true;
                break;
            default:
                result = super.onKeyDown(keyCode, event);
                break;
        }
        return result;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void updateAfterScan(String dataCode) {
        // An empty or null code is ignored silently; only a code that yields no key shows the
        // error toast.
        if (!TextUtils.isEmpty(dataCode)) {
            // The first argument is passed as null, so the key depends only on the scanned code.
            String key = GlassesManager.getInstance().getGenerationGlassKey(null, dataCode);
            if (!TextUtils.isEmpty(key)) {
                SettingSpBusiness.getInstance().setGlassesModeKey(key);
                mAdapter.updateDefault();
                // The list stays open after a scan, unlike a tap, so it is redrawn to show the new
                // default.
                mAdapter.notifyDataSetChanged();
            } else {
                Toast.makeText(this, "扫描数据错误！", Toast.LENGTH_LONG).show();
            }
        }
    }

    // Consume all generic motion events
    @Override
    public boolean onGenericMotionEvent(MotionEvent event) {
        return true;
    }

    public void exit() {
        finish();
        // Called right after finish so the fade replaces the default exit animation.
        overridePendingTransition(R.anim.fade_in_fast, R.anim.fade_out_fast);
    }

    @Override
    public void onScanResult(String dataCode) {
        updateAfterScan(dataCode);
    }

    private void reportClick(GlassesBean.DataBean glassBean) {
        ReportBusiness.getInstance().reportGlassesClick(glassBean, "gc_first");
    }
}
