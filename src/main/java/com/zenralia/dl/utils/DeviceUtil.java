/*
 * Classifies the device as high end from kernel-exposed CPU data. isHighEnd reads /proc/cpuinfo
 * into one lowercase string, picks an ARM level by substring, and for ARMv7-class results asks
 * getMaxCpuFreq, which reads cpu0's maximum frequency from sysfs and converts it to GHz through
 * getCpuFreqGHZ.
 */
package com.zenralia.dl.utils;

import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

public class DeviceUtil {

	/**
	 * The sysfs value is in kHz, so dividing by a million yields GHz.
	 */
	private static final double SIZE_GHZ = 1000D * 1000D;
	private static final String FILE_CPUINFO_MAX_FREQ= "/sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_max_freq";

	/**
	 * These are substrings matched against the lowercased cpuinfo text.
	 */
	private static final String ISA_ARMV5 = "(v5";
	private static final String ISA_ARMV6 = "armv6";
	private static final String ISA_ARMV7 = "armv7";
	private static final String ISA_NEON = "neon";

	private static final String CPU_ARMV5 = "arm_v5";
	private static final String CPU_ARMV6 = "arm_v6";
	private static final String CPU_ARMV7 = "arm_v7";
	private static final String CPU_ARMV7_NEON = "arm_v7_neon";

	/**
	 * 是否为高端设备
	 *
	 * @return boolean
	 */
	public static boolean isHighEnd() {
		boolean result = false;
		String cpuInfo = "";
		BufferedReader bufferedReader = null;
		try {
			FileReader fr = new FileReader("/proc/cpuinfo");
			bufferedReader = new BufferedReader(fr);
			String text;
			while ((text = bufferedReader.readLine()) != null) {
				// If the file cannot be read, cpuInfo stays empty and isHighEnd returns false.
				cpuInfo = cpuInfo + "\n" + text;
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (bufferedReader != null) {
				try {
					bufferedReader.close();
				} catch (IOException e) {
				}
			}
		}

		if (!TextUtils.isEmpty(cpuInfo)) {
			cpuInfo = cpuInfo.toLowerCase();
			String cpuType = CPU_ARMV7_NEON;
			// Checks run oldest first, and text matching none of them falls through to
			// arm_v7_neon, so such a CPU is judged by its frequency alone.
			if (cpuInfo.contains(ISA_ARMV5)) {
				cpuType = CPU_ARMV5;
			} else if (cpuInfo.contains(ISA_ARMV6)) {
				cpuType = CPU_ARMV6;
			} else if (cpuInfo.contains(ISA_ARMV7) && !cpuInfo.contains(ISA_NEON)) {
				cpuType = CPU_ARMV7;
			} else {
				cpuType = CPU_ARMV7_NEON;
			}
			if (CPU_ARMV7.equalsIgnoreCase(cpuType) || CPU_ARMV7_NEON.equalsIgnoreCase(cpuType)) {
				// A CPU at or above 1.0 GHz counts as high end; a frequency read failure yields
				// 0.0 and so false.
				if (getMaxCpuFreq() >= 1.0) {
					result = true;
				}
			}
		}
		return result;
	}

	/**
	 * 获取cpu最大频率
	 * @return  double
	 */
	public static double getMaxCpuFreq() {
		String filePath = FILE_CPUINFO_MAX_FREQ;
		String result = "";
		BufferedReader br = null;
		FileReader fileReader = null;
		try {
			fileReader = new FileReader(filePath);
			br = new BufferedReader(fileReader);
			String temp;
			while ((temp = br.readLine()) != null) {
				result += temp;
			}
			br.close();
		} catch (IOException e) {
			e.printStackTrace();
			// "N/A" cannot be parsed, so getCpuFreqGHZ turns a read failure into 0.0.
			result = "N/A";
		}finally {
			try {
				if (fileReader != null){
					fileReader.close();
				}
				if (br != null){
					br.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		return getCpuFreqGHZ(result);
	}

	/**
	 * 获取系统频率最大值
	 *
	 * @param cpuMaxFreq  频率
	 * @return double
	 */
	private static double getCpuFreqGHZ(String cpuMaxFreq) {
		double maxFreq = 0.0;
		if (!TextUtils.isEmpty(cpuMaxFreq)) {
			try {
				// Example: "1800000" parses to 1800000 / 1e6 = 1.8 GHz; an empty or non-numeric
				// value leaves 0.0.
				maxFreq = (double)Long.parseLong(cpuMaxFreq.trim()) / SIZE_GHZ;
			} catch (NumberFormatException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return maxFreq;
	}
}
