/*
 * Keeps one process-wide factory tied to a single StormSurface and hands out cached players: a
 * system player for type 1 and a soft player for types 2 and 3, which differ only in the surface
 * view index the soft player switches to. getInstance reuses the factory for the same surface,
 * otherwise destroys the old players and builds a new one. The screen diagonal is measured at most
 * once per process, and only for an Activity context, then passed to each new player. Callers
 * check isSwitchPlayerSupported, then switchPlayer creates the new player and stops the old one.
 */
package com.lorririx.smart.play.baseplayer;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.widget.Toast;

import com.lorririx.smart.common.utils.LogHelper;
import com.lorririx.smart.common.utils.ScreenSize;
import com.lorririx.smart.common.utils.ScreenSizeUtil;
import com.lorririx.smart.play.call.CyvetoPlayerFactory;
import com.lorririx.smart.play.view.StormSurface;

public class BasePlayerFactory {
	private static final String TAG = "BasePlayerFactory";
	private static BasePlayerFactory factory = null;
	private Context context;
	private StormSurface surfaceFlipper;
	private SoftPlayer softPlayer = null;
	private SystemPlayer sysPlayer = null;
	/**
	 * Static, so it is shared by every factory instance; it stays 0 if no Activity context was
	 * ever supplied.
	 */
	private static double mPhysicalSize;

	private BasePlayerFactory(Context context, StormSurface stormSurface) {
		this.context = context;
		this.surfaceFlipper = stormSurface;
		getPhysicalResolution();
	}

	private String getBasePlayerName(int basePlayerType) {
		return CyvetoPlayerFactory.getBasePlayerName(basePlayerType);
	}

	public final BasePlayer createBasePlayer(int basePlayerType) {
		BasePlayer basePlayer = null;
		switch (basePlayerType) {
		case 1:
			basePlayer = getSysPlayer();
			break;
		case 2:
			basePlayer = getSoftPlayer();
			if (basePlayer != null) {
				((SoftPlayer) basePlayer)
						.switchSurfaceView(0);
			}
			break;
		case 3:
			basePlayer = getSoftPlayer();
			if (basePlayer != null) {
				((SoftPlayer) basePlayer)
						.switchSurfaceView(1);
			}
			break;
		default:
			LogHelper.e(TAG, "unkown basePlayerType:" + basePlayerType);
			break;
		}
		return basePlayer;
	}

	/**
	 * Reuses the cached instance but stops it first, so the caller always gets a stopped player; a
	 * call from isSwitchPlayerSupported therefore also stops it.
	 */
	private synchronized BasePlayer getSysPlayer() {
		if (sysPlayer == null) {
			sysPlayer = new SystemPlayer(context, surfaceFlipper);
			sysPlayer.setPhysicalSize(mPhysicalSize);
		} else {
			sysPlayer.stop();
		}
		return sysPlayer;
	}

	private synchronized BasePlayer getSoftPlayer() {
		if (softPlayer == null) {
			softPlayer = new SoftPlayer(context, surfaceFlipper);
			softPlayer.setPhysicalSize(mPhysicalSize);
		} else {
			softPlayer.stop();
		}
		return softPlayer;
	}

	/**
	 * Returns null when basePlayer is null or already has the requested type.
	 */
	private BasePlayer getSwitchPlayer(BasePlayer basePlayer,
			int newBasePlayerType) {

		BasePlayer newPlayer = null;

		if (basePlayer != null
				&& basePlayer.getBasePlayerType() != newBasePlayerType) {

			newPlayer = createBasePlayer(newBasePlayerType);
		}

		return newPlayer;
	}

	public synchronized static BasePlayerFactory getInstance(Context context,
			StormSurface stormSurface) {

		if (factory != null) {
			// A different surface, including null, tears down the previous players before a new
			// factory is built.
			if (factory.surfaceFlipper == stormSurface) {
				return factory;
			} else {
				factory.destory();
				factory = null;
			}
		}

		if (context == null) {
			LogHelper.e(TAG, "context = null");
			return null;
		}
		
		if (stormSurface == null) {
			LogHelper.w(TAG, "stormSurface is null, play music only!!");
		}
		
		BasePlayer.reset();
		factory = new BasePlayerFactory(context, stormSurface);

		return factory;
	}

	public void destory() {
		if (softPlayer != null) {
			softPlayer.stop();
			softPlayer.removeSurfaceHolderCallback();
			softPlayer = null;
		}

		if (sysPlayer != null) {
			sysPlayer.stop();
			sysPlayer.removeSurfaceHolderCallback();
			sysPlayer = null;
		}
	}

	public boolean isSwitchPlayerSupported(BasePlayer basePlayer,
			int newBasePlayerType, String path) {

		boolean isSwitchSupport = false;
		if (basePlayer == null) {
			return false;
		}
		// Only a switch to type 1 while the current player has a local video path is checked;
		// every other case counts as supported.
		if (newBasePlayerType == 1
				&& basePlayer.isLocalVideoPath()
				&& !getSysPlayer().isSupported(path)) {
			LogHelper.toast(context, "硬解不支持:" + path, Toast.LENGTH_SHORT);
		} else {
			isSwitchSupport = true;
		}
		return isSwitchSupport;
	}

	public BasePlayer switchPlayer(BasePlayer basePlayer,
			int newBasePlayerType) {

		// basePlayer must be non-null because it is dereferenced here before any check.
		int oldBasePlayerType = basePlayer.getBasePlayerType();
		LogHelper.d(TAG, "基本播放器切换为" + getBasePlayerName(oldBasePlayerType)
				+ " -> " + getBasePlayerName(newBasePlayerType));

		BasePlayer newPlayer = getSwitchPlayer(basePlayer, newBasePlayerType);
		// The old player is stopped only if a new one was created; a null result means the type
		// was unchanged.
		if (newPlayer != null) {
			basePlayer.stop();
		}

		return newPlayer;
	}
	
	public void getPhysicalResolution() {
		if (context instanceof Activity) {
			// Any value above the threshold means the size was already measured, so later
			// factories skip the measurement.
			if (mPhysicalSize > 0.001f) {
				return;
			}
			DisplayMetrics dm = new DisplayMetrics();
			((Activity) context).getWindowManager().getDefaultDisplay()
					.getMetrics(dm);
			int mDensityDpi = dm.densityDpi;
			ScreenSize screenSize = new ScreenSize();
			ScreenSizeUtil.getScreenSize((Activity) context, screenSize);
			int width = screenSize.getScreenWidth();
			int height = screenSize.getScreenHeight();
			if (mDensityDpi > 0) {
				// Diagonal in pixels divided by dots per inch gives inches, e.g. 1080x1920 at 480
				// dpi gives sqrt(4852800) ≈ 2202.9, so about 4.59.
				mPhysicalSize = Math.sqrt(width * width + height * height)
						/ mDensityDpi;
			} else {
				mPhysicalSize = 4.5;// 默认4.5寸，这个应该不可能吧？！
			}
			LogHelper.i(TAG, "mPhysicalSize = " + mPhysicalSize);
		}
	}

}
