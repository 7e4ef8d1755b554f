/*
 * Shows a countdown in whole seconds on a TextView. When it runs out, it opens the Unity screen
 * with the application's hierarchy list as JSON, disconnects the stick and closes the current
 * screen. Counting begins only once the caller starts the timer.
 */
package com.cyveto.mj.util.viewutil;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.CountDownTimer;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.cyveto.mj.business.publicbusiness.BaseApplication;
import com.cyveto.mj.unity.UnityActivity;
import com.cyveto.mj.util.stickutil.StickUtil;

/**
 * 倒计时类，计时结束后进入Unity页面
 */

public class TimeCount extends CountDownTimer {

    //TextView控件
    public TextView view;
    public Context context;

    /**
     * The context must be an Activity, since onFinish casts it to one to finish it.
     */
    public TimeCount(Context context, long millisInFuture,
                     long countDownInterval, TextView item) {
        super(millisInFuture, countDownInterval);
        this.view = item;
        this.context = context;
    }

    @Override
    public void onFinish() {
        view.setText("0");

        //进入Unity页面
        Intent intent = new Intent(context, UnityActivity.class);
        intent.putExtra("hierarchy", JSON.toJSONString(BaseApplication.INSTANCE.hierarchyBeanList, SerializerFeature.DisableCircularReferenceDetect));
        context.startActivity(intent);
        //断开手柄连接
        StickUtil.disconnect();
        ((Activity)context).finish();
    }

    @Override
    public void onTick(long millisUntilFinished) {//计时过程显示
        // Integer division drops the remainder, so 2999 ms left shows 2.
        view.setText(millisUntilFinished / 1000 + "");
    }

}
