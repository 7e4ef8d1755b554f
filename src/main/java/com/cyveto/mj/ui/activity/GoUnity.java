/*
 * Each onResume rereads the stored glasses key and control mode, so changes made in the settings
 * screen show on return. It then starts a fresh 5-second TimeCount that ticks once a second into
 * the seconds text. onPause cancels it, so the countdown never runs while another screen covers
 * this one, and it restarts from five after returning.
 */
package com.cyveto.mj.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.cyveto.mj.R;
import com.cyveto.mj.bean.GlassesBean;
import com.cyveto.mj.business.glassesbusiness.GlassesManager;
import com.cyveto.mj.business.spbusiness.SettingSpBusiness;
import com.cyveto.mj.util.viewutil.TimeCount;

/**
 * Before VR: shows the chosen glasses and control and counts down into UnityActivity. Its
 * settings button opens the glasses settings.
 */
public class GoUnity extends BaseActivity implements View.OnClickListener {

    private static final long COUNT_DOWN = 5000;
    private TimeCount timeCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gounity);
        findViewById(R.id.go_unity_setting).setOnClickListener(this);
        findViewById(R.id.go_unity_back).setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        ((TextView) findViewById(R.id.go_unity_glass)).setText(glassesName());
        ((TextView) findViewById(R.id.go_unity_control)).setText(
                SettingSpBusiness.getInstance().getControlMode() == 1 ? "手柄控制" : "头控");
        timeCount = new TimeCount(this, COUNT_DOWN, 1000, (TextView) findViewById(R.id.go_unity_second));
        timeCount.start();
    }

    @Override
    protected void onPause() {
        timeCount.cancel();
        super.onPause();
    }

    private static String glassesName() {
        // Finds the display name by rebuilding each shown model's key from its company, product
        // and lens ids and comparing it with the stored key. The first match wins.
        String key = SettingSpBusiness.getInstance().getGlassesModeKey();
        GlassesManager glasses = GlassesManager.getInstance();
        for (GlassesBean.DataBean model : glasses.getShowList()) {
            if (glasses.getKeyFromIds(model.getCompany_id(), model.getProduct_id(), model.getLens_id()).equals(key)) {
                return model.getGlass_name();
            }
        }
        // Reached when no shown model's rebuilt key equals the stored key.
        return "未选择眼镜";
    }

    @Override
    public void onClick(View v) {
        // Any other clicked view closes the screen; only the back button is registered besides
        // settings.
        if (v.getId() == R.id.go_unity_setting) {
            startActivity(new Intent(this, ControlSettingActivity.class));
        } else {
            finish();
        }
    }
}
