/*
 * Returns the device model name reported by Build.MODEL, unchanged.
 */
package com.cyveto.mj.business.publicbusiness;

import android.os.Build;

public class WhiteCheckBusiness {

    public static String getMobileModel() {
        return Build.MODEL;
    }
}
