package com.cyveto.mj.pubblico.activity;

import android.os.Bundle;

import com.cyveto.mj.R;
import com.cyveto.mj.ui.activity.BaseActivity;

public class MainActivityGroup extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
    }
}
