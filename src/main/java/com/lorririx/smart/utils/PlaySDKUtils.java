/*
 * Reads device details. getCPUType joins the text of /proc/cpuinfo and sorts it into an
 * architecture label by matching substrings, returning null when the text is empty or cannot be
 * read. getHardwareInfo reads Build's declared fields by reflection into a map from field name to
 * string value. The two methods share only the log tag.
 */
package com.lorririx.smart.utils;

import android.os.Build;
import android.text.TextUtils;

import com.lorririx.smart.common.utils.LogHelper;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.HashMap;

public class PlaySDKUtils {

    private static final String TAG = "MainActivity";
    private static final String ISX86 = "intel";
    private static final String ISA_NEON = "neon";
    private static final String ISA_ARMV7 = "armv7";
    private static final String ISA_ARMV6 = "armv6";
    private static final String ISA_ARMV5 = "(v5";
    
    public static String getCPUType() {
        String cpuType = null;
        BufferedReader in = null;
        try {
            in = new BufferedReader(new FileReader("/proc/cpuinfo"));
            String line;
            String cpuInfo = "";
            while ((line = in.readLine()) != null) {
                // Lines are joined with no separator, so a match can span the end of one line and
                // the start of the next.
                cpuInfo += line;
            }

            if (TextUtils.isEmpty(cpuInfo)) {
                LogHelper.d(TAG, "getCpuType, cpu info is null.");
                return cpuType;
            }

            LogHelper.d(TAG, "cpuType cpuInfo=" + cpuInfo);
            String cpuInfoLowerCase = cpuInfo.toLowerCase();
            // The checks run in order and the first match wins. For example, lowercased text
            // containing "armv7" and "neon", but not "(v5", "armv6" or "intel", skips the armv7
            // branch and ends as arm_v7_neon. Any text that matches none of the substrings also
            // ends there.
            if (cpuInfoLowerCase.indexOf(ISA_ARMV5) != -1) {
                LogHelper.i(TAG, "getCpuType, ARmV5");
                cpuType = "arm_v5";
            } else if (cpuInfoLowerCase.indexOf(ISA_ARMV6) != -1) {
                LogHelper.i(TAG, "getCpuType, ARmV6");
                cpuType = "arm_v6";
            } else if (cpuInfoLowerCase.indexOf(ISA_ARMV7) != -1 && cpuInfoLowerCase.indexOf(ISA_NEON) == -1) {
                LogHelper.i(TAG, "getCpuType, ARmV7");
                cpuType = "arm_v7";
            } else if (cpuInfoLowerCase.indexOf(ISX86) != -1) {
                LogHelper.i(TAG, "getCpuType, x86");
                cpuType = "x86";
            } else {
                LogHelper.i(TAG, "getCpuType, ARmV7-neon");
                cpuType = "arm_v7_neon";
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return cpuType;
    }
    
    /**
     * collects the fields of Build as name/value strings
     */
	public static HashMap<String, String> getHardwareInfo() {
	    HashMap<String, String> hardwareInfos = new HashMap<String, String>();
	    try {
	        Field[] fields = Build.class.getDeclaredFields();
	        for (Field field : fields) {
	            field.setAccessible(true);
	            String name = field.getName();
	            // Passing null as the target reads static fields. The catch sits outside the loop,
	            // so any exception ends the scan and returns only the entries gathered so far.
	            Object object = field.get(null);
	            // Fields whose value is null are left out of the map.
	            if (name != null && object != null)
	                hardwareInfos.put(name, object.toString());
	        }
	    } catch (Exception e) {
	        e.printStackTrace();
	    }
	    return hardwareInfos;
	}
}
