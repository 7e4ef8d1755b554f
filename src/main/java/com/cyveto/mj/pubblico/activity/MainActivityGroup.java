package com.cyveto.mj.pubblico.activity;

import android.os.Bundle;
import android.support.v4.app.ActivityCompat;

import com.cyveto.mj.R;
import com.cyveto.mj.business.permissionbusiness.PermissionUtil;
import com.cyveto.mj.ui.activity.BaseActivity;

import java.util.List;

public class MainActivityGroup extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        List<String> denied = PermissionUtil.findDeniedPermissions(this, PermissionUtil.ALL_PERMISSIONS);
        if (!denied.isEmpty()) {
            ActivityCompat.requestPermissions(this, denied.toArray(new String[denied.size()]), 1);
        }
    }
}
