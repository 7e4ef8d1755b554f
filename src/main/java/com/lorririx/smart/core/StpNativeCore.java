/*
 * Loads two native libraries once, while the class is being initialized, and unpacks a compressed
 * library bundle shipped in the app assets. initialize(Context, String) maps a CPU name to one bit
 * flag held in stromCpuType; extractLibs then copies the matching asset archive into the app files
 * directory, passes it to the native InitNativeLibs with an output directory from LibraryUtils,
 * and deletes the copy. Calling either static initialize runs the static block first, so
 * System.loadLibrary has been called before InitNativeLibs. The one-argument initialize uses
 * whatever stromCpuType already holds, which is 0 if it was never set.
 */
package com.lorririx.smart.core;

import android.content.Context;
import android.util.Log;

import com.lorririx.smart.common.utils.LogHelper;
import com.lorririx.smart.play.utils.LibraryUtils;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

public class StpNativeCore {

	private static StpNativeCore sStpNativeCore;
	private static Object sLock = new Object();
    /**
     * True only after both System.loadLibrary calls succeeded for this instance.
     */
    private boolean isLoadingSuccessLoadLibrary = false;

    // Load the native libraries once when the class is first used
    static {
    	synchronized (sLock) {
    		if (sStpNativeCore == null) {
    			sStpNativeCore = new StpNativeCore();
    		}
    		// Called even when the instance already existed; loadLibrary itself returns early once
    		// loading has succeeded.
    		sStpNativeCore.loadLibrary();
    	}
    }
    
    public boolean isLoadingSuccessLoadLibrary() {
    	return isLoadingSuccessLoadLibrary;
    }
    
    public void loadLibrary()
    {    	
    	
    	// After a failure the flag stays false, so a later call tries both libraries again.
    	if(false==isLoadingSuccessLoadLibrary)
    	{
    		try 
    		{
    			System.loadLibrary("stpinit");
    			System.loadLibrary("ffwraper");
    			isLoadingSuccessLoadLibrary = true;
    		}
    		catch (UnsatisfiedLinkError e) 
    		{
    			// Only UnsatisfiedLinkError is caught, so a missing library leaves the flag false
    			// instead of failing class initialization.
    			isLoadingSuccessLoadLibrary = false;
    			e.printStackTrace();
    		}   		
    	}  	
    }

   
    private static final String[] LIBS_SCANNER = { "libbaofengmediascan.so" };

    private static final String TAG = "StpNativeCore";
    /**
     * One bit per CPU family; initialize stores exactly one of these flags, not a combination.
     */
    private static final int STP_NATIVE_LIBS_NONE = 0;
	private static final int STP_NATIVE_LIBS_ARMV5 = 1 << 0;
	private static final int STP_NATIVE_LIBS_ARMV6 = 1 << 1;
	private static final int STP_NATIVE_LIBS_ARMV7A = 1 << 2;
	private static final int STP_NATIVE_LIBS_NEON = 1 << 3;
	private static final int STP_NATIVE_LIBS_X86 = 1 << 4;	

	/**
	 * Names accepted by initialize(Context, String).
	 */
	public static final String CPU_ARMV5 = "arm_v5";
	public static final String CPU_ARMV6 = "arm_v6";
	public static final String CPU_ARMV7 = "arm_v7";
	public static final String CPU_ARMV7_NEON = "arm_v7_neon";
	public static final String CPU_x86 = "x86";
	
    private static String stormPackag;
    private static String cpuType;
    private static int stromCpuType;
    private static String stormPackagePath;
    
    /**
     * Maps cpuName to its flag; null or any unlisted name falls back to NEON, e.g. "arm64" gives
     * STP_NATIVE_LIBS_NEON and so the libstp.7z archive.
     */
    public static boolean initialize(Context context, String cpuName) {

        if (CPU_ARMV7_NEON.equals(cpuName)) {
        	stromCpuType = STP_NATIVE_LIBS_NEON;        	        	            
        } 
        else if (CPU_ARMV7.equals(cpuName)) {
        	stromCpuType = STP_NATIVE_LIBS_ARMV7A;
        } 
        else if (CPU_ARMV6.equals(cpuName)) {
        	stromCpuType = STP_NATIVE_LIBS_ARMV6;
        } 
        else if (CPU_ARMV5.equals(cpuName)) {
        	stromCpuType = STP_NATIVE_LIBS_ARMV5;        	
        }
        else if(CPU_x86.equals(cpuName)) {
        	stromCpuType = STP_NATIVE_LIBS_X86;
        }
        else{
        	stromCpuType = STP_NATIVE_LIBS_NEON;
        }
        
      return extractLibs(context);
    }
    
    public static boolean initialize(Context context) {
    	return extractLibs(context);
    }
    
    public static String getStormPackage() {
    	return stormPackag;
    }
    
    private static boolean extractLibs(Context context) {
    	LogHelper.d(TAG, "extractLibs");
    	long dTime = System.currentTimeMillis();
    	String compressPath = null;

		// Only the x86 flag selects libstp_x86.7z; every other value, including 0, selects
		// libstp.7z.
		if (stromCpuType == STP_NATIVE_LIBS_X86)
			compressPath = copyCompressedLib(context, "libstp_x86.7z");
		else
			compressPath = copyCompressedLib(context, "libstp.7z");
    	
    	
    	if (compressPath != null) {
        	// Elapsed milliseconds divided by 1000 as a double, e.g. 1530 ms logs 1.53.
        	LogHelper.d(TAG, "copyCompressedLib time: " + (double)(System.currentTimeMillis() - dTime) / 1000 + ":" + compressPath);
    	} else {
    		return false; 
    	}
    	// A native result of 0 means success; any other value makes this method return false.
    	int ret = InitNativeLibs(compressPath, LibraryUtils.getCompressLibPath(context), stromCpuType);
    	System.out.println("initt7z " + ret);
    	// The copied archive is deleted whatever the native call returned.
    	File file = new File(compressPath);
    	file.delete();
    	if (ret == 0) {
    		return true;
    	}
    	return false;
    }
    
    private static native int InitNativeLibs(String path, String outPath, int type);
    public native String GetNativeVersion();
    
    /**
     * Streams the named asset in 1024-byte chunks to filesDir + "/data/<package>/libs/<name>",
     * replacing any earlier copy, and returns that path, or null if any exception occurs, e.g. the
     * asset is missing. The streams are closed in finally even on failure, and close errors are
     * only logged.
     */
    private static String copyCompressedLib(Context context, String name) {
    	LogHelper.d(TAG, "copyCompressedLib");
		byte[] buffer = new byte[1024];
		InputStream inputStream = null;
		BufferedInputStream bufferedInputStream = null;
		FileOutputStream outputStream = null;
		String filesPath = context.getFilesDir().getPath() + "/data/" + context.getPackageName() + "/libs/";
		LogHelper.d(TAG, "copyCompressedLib destDir =" + filesPath);
		String filePathString = filesPath + name;
		// deleteFiles also creates the directory, which FileOutputStream needs because it does not
		// create parent directories.
		deleteFiles(filesPath, name);
		try {
			inputStream = context.getAssets().open(name);
			bufferedInputStream = new BufferedInputStream(inputStream);
			outputStream = new FileOutputStream(filePathString);
			int len;
			// read returns -1 at the end; only len bytes are written because the last chunk is
			// usually shorter than the buffer.
			while((len = bufferedInputStream.read(buffer)) != -1) {  
				outputStream.write(buffer, 0, len);  
			}
			LogHelper.d(TAG, "copyCompressedLib success");
		} catch (Exception e) {
			LogHelper.w(TAG, "copyCompressedLib failed");
			e.printStackTrace();
			return null;
		} finally {
	        if (outputStream != null) { 
	        	try { 
	        		outputStream.close();
	        	} catch (Throwable e) { 
	        		Log.w(TAG, "fail to close", e); 
	        	} 
	        }
	        if (bufferedInputStream != null) { 
	        	try { 
	        		bufferedInputStream.close();
	        	} catch (Throwable e) { 
	        		Log.w(TAG, "fail to close", e); 
	        	} 
	        }
	        if (inputStream != null) { 
	        	try { 
	        		inputStream.close();
	        	} catch (Throwable e) { 
	        		Log.w(TAG, "fail to close", e); 
	        	} 
	        }
		}
		return filePathString;
    }
    
    /**
     * Makes sure the directory exists, then removes any previous file; exceptions are printed and
     * swallowed, so the copy is still attempted.
     */
    private static void deleteFiles(String filesPath, String name) {
		try {
			File file2 = new File(filesPath);
			LogHelper.d(TAG, "deleteFiles dirFile = " + file2.getAbsolutePath());
			if (!file2.exists()) {
				boolean flag = file2.mkdirs();
				LogHelper.d(TAG, "deleteFiles create dir = " + flag);
			}        		
			// filesPath already ends in a slash, so this string holds a doubled separator, which
			// File collapses when it normalizes the path.
			File file = new File(filesPath + "/" + name);
			LogHelper.d(TAG, "deleteFiles destFile = " + file.getAbsolutePath());
			if (file.exists()) {
				file.delete();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
    }
}
