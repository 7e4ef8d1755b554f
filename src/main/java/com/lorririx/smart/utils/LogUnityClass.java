/*
 * Writes an object's runtime class and its toString text to the debug log.
 */
package com.lorririx.smart.utils;

import android.util.Log;

public class LogUnityClass {
    public static void LogClass(Object _target){
    	Log.d("LogUnityClass ", _target.getClass() + " " + _target.toString());
    }
}
