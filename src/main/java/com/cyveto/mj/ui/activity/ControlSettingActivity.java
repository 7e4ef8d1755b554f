/*
 * Hosts a one-page pager with the glasses list and, for its whole lifetime, listens for scanned
 * codes sent through GlassesScanResultListener. GlassesManager turns a scanned code into a glasses
 * key. A usable key is stored as the chosen glasses and handed to the fragment's callBackUpdate.
 */
package com.cyveto.mj.ui.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.widget.Toast;

import com.cyveto.mj.R;
import com.cyveto.mj.business.glassesbusiness.GlassesManager;
import com.cyveto.mj.business.spbusiness.SettingSpBusiness;
import com.cyveto.mj.ui.adapter.LocalAdapter;
import com.cyveto.mj.ui.fragment.BaseFragment;
import com.cyveto.mj.ui.fragment.GlassesFragment;
import com.cyveto.mj.ui.listeners.GlassesScanResultListener;

import java.util.ArrayList;
import java.util.List;

/**
 * The VR settings: the glasses (GlassesFragment). A scanned glasses code becomes the chosen
 * glasses.
 */
public class ControlSettingActivity extends BaseActivity implements GlassesScanResultListener.ScanResultListener {

    private GlassesFragment glassesFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_control_setting);
        glassesFragment = new GlassesFragment();
        List<BaseFragment> pages = new ArrayList<BaseFragment>();
        pages.add(glassesFragment);
        ((ViewPager) findViewById(R.id.control_viewpager)).setAdapter(new LocalAdapter(getSupportFragmentManager(), pages));
        // Bound in onCreate and unbound in onDestroy, so codes arrive even while another screen,
        // such as the scanner, is on top.
        GlassesScanResultListener.getInstance().onBind(this);
    }

    @Override
    protected void onDestroy() {
        // The singleton holds its listeners in a list; unbinding here keeps it from calling a
        // destroyed activity.
        GlassesScanResultListener.getInstance().unBind(this);
        super.onDestroy();
    }

    @Override
    public void onScanResult(String code) {
        String key = GlassesManager.getInstance().getGenerationGlassKey(this, code);
        // A code that GlassesManager cannot map gives an empty or null key. An error toast shows
        // and the stored choice is left unchanged.
        if (TextUtils.isEmpty(key)) {
            Toast.makeText(this, "扫描数据错误！", Toast.LENGTH_LONG).show();
            return;
        }
        SettingSpBusiness.getInstance().setGlassesModeKey(key);
        glassesFragment.callBackUpdate(key);
    }
}
