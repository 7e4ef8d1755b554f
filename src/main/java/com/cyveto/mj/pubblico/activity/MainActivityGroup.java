package com.cyveto.mj.pubblico.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;

import com.cyveto.mj.R;
import com.cyveto.mj.business.downloadbusiness.DownLoadBusinessForScheme;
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
        downloadFromScheme(getIntent());
    }

    /** A VIEW intent of the app's scheme, e.g. cyvetomj://download?res_type=6&res_id=102. */
    private void downloadFromScheme(Intent intent) {
        Uri uri = intent.getData();
        if (Intent.ACTION_VIEW.equals(intent.getAction()) && uri != null && uri.getQueryParameter("res_id") != null) {
            try {
                DownLoadBusinessForScheme.requestDetailInfo(this, Integer.parseInt(uri.getQueryParameter("res_type")), uri.getQueryParameter("res_id"));
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
    }
}
