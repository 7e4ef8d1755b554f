package com.cyveto.mj.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.cyveto.mj.R;
import com.cyveto.mj.business.spbusiness.SettingSpBusiness;

/**
 * The last step of the first VR setting: control by head or by joystick, then on to GoUnity with
 * the extras this screen got.
 */
public class ControlActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_control);
        findViewById(R.id.control_mode_head_layout).setOnClickListener(this);
        findViewById(R.id.control_mode_stick_layout).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        SettingSpBusiness.getInstance().setControlMode(v.getId() == R.id.control_mode_stick_layout ? 1 : 0);
        SettingSpBusiness.getInstance().setFirstVRSetting(false);
        Intent intent = new Intent(this, GoUnity.class);
        if (getIntent().getExtras() != null) {
            intent.putExtras(getIntent().getExtras());
        }
        startActivity(intent);
        finish();
    }
}
