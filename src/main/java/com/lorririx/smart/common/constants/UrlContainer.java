/*
 * Holds the service base URLs; HOST_URL is mutable so the two static methods can switch it between
 * a test host and the official host.
 */
package com.lorririx.smart.common.constants;

public class UrlContainer {
    public static String HOST_URL = "http://search.app.example";
    public static final String IMG_URL = "http://img.app.example/img/";
    public static final String HOUYI_AD_URL = "http://ads.vendor.example/Consultation/index.php";

	/**
	 * Computed once when the class initializes, so later calls to useTestUrl or useOfficalUrl do
	 * not change it.
	 */
	public static final String M_INFO_URL = UrlContainer.HOST_URL + "/minfo.php";
	
	
	
	
	/** 使用测试地址 */
	public static void useTestUrl() {
		HOST_URL = "http://192.168.90.43";
	}
	
	/** 使用官网地址 */
	public static void useOfficalUrl() {
		HOST_URL = "http://search.app.example";
	}
}
