/*
 * Reads the joystick flag from StickUtil and the joystick name from the application singleton, and
 * serialises both into one JSON string with fastjson, built fresh on each call.
 */
package com.cyveto.mj.unity;

import com.alibaba.fastjson.JSONObject;
import com.cyveto.mj.business.publicbusiness.BaseApplication;
import com.cyveto.mj.util.stickutil.StickUtil;

public class UnityPublicBusiness {

    /** {"connected": whether a joystick is attached, "name": its device name}. */
    public static String getJoystickStatus() {
        JSONObject status = new JSONObject();
        status.put("connected", StickUtil.isConnected);
        status.put("name", BaseApplication.INSTANCE.getJoystickName());
        return status.toJSONString();
    }
}
