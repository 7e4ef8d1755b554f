package com.lorririx.smart.core;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

public class URlHandleProxyFactory {

	private Context context;
	private static IProxy mProxy = null;

	private String mUrl;
	public static int getIProxy(Context context, String mUrl) {
		// An empty or null URL returns -1 and leaves the current proxy untouched.
		if (TextUtils.isEmpty(mUrl)) {
			return -1;
		}
		// The previous proxy is uninitialized and cleared before the new one is chosen.
		p2pUninit();
		if (mUrl != null && (mUrl.startsWith("yun://") || mUrl.startsWith("yunlive://"))) {
			mProxy = BFCloudProxy.createInstance(context);
			mProxy.p2pInit();
			return mProxy.p2pStartPlay(mUrl);
		} else {
			mProxy = P2PProxy.createInstance(context);
			mProxy.p2pInit();
			return mProxy.p2pStartPlay(mUrl);
		}
	}

	public static IProxy getInstance() {
		return mProxy;
	}
	
	public static void p2pInit() {
		if (null != mProxy) {
			mProxy.p2pInit();
		}
	}
	
	public static void p2pUninit() {
		if (null != mProxy) {
			mProxy.p2pUninit();
			mProxy = null;
		}
	}
	public static void p2pStopPlay() {
		if (null != mProxy) {
			mProxy.p2pStopPlay();
		}
	}

	public static int p2pStartPlay(String mUrl) {
		// Returns 0 when no proxy is set, so that result alone does not show whether a proxy
		// handled the call.
		return null == mProxy ? 0 : mProxy.p2pStartPlay(mUrl);
	}

	public static int p2pGetSpeed(int dwType) {
		int speed = 0;
		if (null != mProxy) {
			speed = mProxy.p2pGetSpeed(dwType);
			Log.d("login", "---URLHandleProxyFactory = " + speed);
		}
		return speed;
	}
}
