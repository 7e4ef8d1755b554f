/*
 * Copies battery level, scale and temperature from battery-changed broadcasts into the
 * BaseApplication singleton, then forwards the level to the IAndroidCallback if one is set.
 */
package com.cyveto.mj.business.brbusiness;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.cyveto.mj.business.publicbusiness.BaseApplication;
import com.cyveto.mj.unity.IAndroidCallback;

public class BatteryStateReceiver extends BroadcastReceiver{

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // Other actions are ignored. A missing extra falls back to 0 for level, 100 for scale and
        // 0 for temperature.
        if(action.equals(Intent.ACTION_BATTERY_CHANGED)) {
            BaseApplication.INSTANCE.setBatteryLevel(intent.getIntExtra("level", 0));
            BaseApplication.INSTANCE.setBatteryScale(intent.getIntExtra("scale", 100));
            BaseApplication.INSTANCE.setBatteryTemperature(intent.getIntExtra("temperature", 0));
            IAndroidCallback iAndroidCallback = BaseApplication.INSTANCE.getIAndroidCallback();
            // The level stays stored even when no callback is set.
            if(null != iAndroidCallback){
                iAndroidCallback.sendBatteryLevel(BaseApplication.INSTANCE.getBatteryLevel());
            }
        }
    }
}
