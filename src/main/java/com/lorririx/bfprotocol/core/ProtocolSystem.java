/*
 * Builds a one-line JSON-style description of the device and passes it to SystemCore.ContextInit,
 * caching success so the setup runs at most once until it is torn down. The string joins the
 * player library path (a runtime override wins over the stored preference), the external storage
 * root, a long set of android.os.Build fields and a baseband value read through reflection.
 * ProtocolSystem is a lazily created singleton, so the Context from the first getInstance call is
 * the one kept. contextDone must return 0 before contextInit will call ContextInit again.
 */
package com.lorririx.bfprotocol.core;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import com.lorririx.smart.core.PlayerCore;
import com.lorririx.smart.core.SystemCore;
import com.lorririx.smart.play.prefs.PlayerCorePreferences;
import com.lorririx.smart.play.utils.LibraryUtils;

import java.io.File;
import java.lang.reflect.Method;

public class ProtocolSystem {
	
	private Context context;
	private SystemCore systemCore;
	private static ProtocolSystem instance;
	
	private ProtocolSystem(Context context){
		this.context = context;
		systemCore = new SystemCore(context);
	}
	
	public static ProtocolSystem getInstance(Context context){
		if(instance == null){
			instance = new ProtocolSystem(context);
		}
		return instance;
	}
	
	/**
	 * True only after ContextInit returned 0 and no successful contextDone has followed;
	 * contextInit returns early on it.
	 */
	private boolean isSystemInit = false; 
	
	public boolean contextInit() {
		if (isSystemInit){
			return isSystemInit;
		}else{
			String params = getInitPrams();
			int result = -1;
			try {
				// An exception from ContextInit leaves result at -1, so the call counts as a
				// failure and the flag stays false.
				result = systemCore.ContextInit(params);
			} catch (Throwable e) {
				e.printStackTrace();
			}
			if (result == 0) {
				isSystemInit = true;
			}else{
				isSystemInit = false;
			}
			
			return isSystemInit;
		}
		
	}
	public boolean contextDone(){
		
		// The flag is cleared only on a 0 result; any other code leaves it true, so a later
		// contextInit still reports success without running ContextInit.
		int result = systemCore.ContextDone();
		if (0 == result) {
			isSystemInit = false;
		}
		
		return (0 == result);
	}
	
	@SuppressLint("NewApi")
	private String getInitPrams(){
		
		String brand = getBrand();
		
		PlayerCorePreferences playCorePreferences = PlayerCorePreferences
				.getInstance(context);
		String strLibPath = playCorePreferences.getLibPath();
		// A non-empty static PlayerCore.libSoPath overrides the path saved in
		// PlayerCorePreferences.
		if (!TextUtils.isEmpty(PlayerCore.libSoPath)) {
			strLibPath = PlayerCore.libSoPath;
		}
		File sdPath = Environment.getExternalStorageDirectory();
		String strWorkPath = sdPath.getAbsolutePath();
		StringBuilder init = new StringBuilder();
		init.append("{\"LIBPATH\":\"");
		init.append(strLibPath);
		init.append("\",\"stx work path\":\"");
		init.append(strWorkPath);
		init.append("\",");
		
		init.append("\"RELEASE\":\"").append(Build.VERSION.RELEASE).append("\",");
		init.append("\"SDKVER\":\"").append(LibraryUtils.getSDK_INT()).append("\",");
		init.append("\"SDKINT\":\"").append(LibraryUtils.getSDK_INT()).append("\",");
		init.append("\"BASEBAND\":\"").append(brand).append("\",");
		init.append("\"BOARD\":\"").append(Build.BOARD).append("\",");
		init.append("\"BRAND\":\"").append(Build.BRAND).append("\",");
		init.append("\"CPU_ABI\":\"").append(Build.CPU_ABI).append("\",");
		init.append("\"DEVICE\":\"").append(Build.DEVICE).append("\",");
		init.append("\"DISPLAY\":\"").append(Build.DISPLAY).append("\",");
		init.append("\"FINGERPRINT\":\"").append(Build.FINGERPRINT).append("\",");
		init.append("\"HOST\":\"").append(Build.HOST).append("\",");
		init.append("\"ID\":\"").append(Build.ID).append("\",");
		init.append("\"MANUFACTURER\":\"").append(Build.MANUFACTURER).append("\",");
		init.append("\"MODEL\":\"").append(Build.MODEL).append("\",");
		init.append("\"PRODUCT\":\"").append(Build.PRODUCT).append("\",");
		init.append("\"TAGS\":\"").append(Build.TAGS).append("\",");
		init.append("\"TYPE\":\"").append(Build.TYPE).append("\",");
		init.append("\"USER\":\"").append(Build.USER).append("\",");
		init.append("\"BOOTLOADER\":\"").append(Build.BOOTLOADER).append("\",");
		init.append("\"CPU_ABI2\":\"").append(Build.CPU_ABI2).append("\",");
		init.append("\"HARDWARE\":\"").append(Build.HARDWARE).append("\",");
		init.append("\"RADIO\":\"").append(Build.RADIO).append("\",");
		
		if(Build.VERSION.SDK_INT >= 9){
			init.append("\"SERIAL\":\"").append(Build.SERIAL).append("\",");
		}
		
		// Every field is appended with a trailing comma, so removing the last comma before the
		// closing brace keeps the object well formed; when SERIAL is added it is the comma after
		// SERIAL that goes.
		init.deleteCharAt(init.lastIndexOf(","));
		init.append("}");

		return init.toString();
		
	}
	private String getBrand(){
		String brand = "";
		try {
			// SystemProperties is reached by reflection; its get method is static, so invoke
			// receives a null target, and any failure leaves brand as the empty string.
			Class<?> cl = Class.forName("android.os.SystemProperties");
			Object invoker = null;
			Method m = cl.getMethod("get", new Class[] { String.class,
					String.class });
			brand = (String) m.invoke(invoker,
					new Object[] { "gsm.version.baseband", "no message" });
		} catch (Exception e) {
			e.printStackTrace();
		}
		return brand;
	}
}
