package com.cyveto.mj.business.publicbusiness;

import android.app.Application;

public class BaseApplication extends Application {

    public static BaseApplication INSTANCE;

    @Override
    public void onCreate() {
        super.onCreate();
        INSTANCE = this;
    }
}
