/*
 * Wraps the resolved online URL with ad data when ads are enabled, and restarts the real video
 * after an ad finishes. Each URL fetch copies the web item's m3u8 mode and time into the base
 * player. After an ad, m3u8 URLs make the base player stop and reopen the fresh URL at the play
 * time; other URLs only go through the parent's completion handling.
 */
package com.lorririx.smart.play.stormplayer;

import android.content.Context;
import android.text.TextUtils;

import com.lorririx.smart.common.utils.LogHelper;
import com.lorririx.smart.play.baseplayer.BasePlayer;
import com.lorririx.smart.play.view.StormSurface;

public class OnlineMergerBfPlayer extends MergerBfPlayer{
	private boolean onAdCompletion;
	
	public OnlineMergerBfPlayer(Context context, StormSurface mSurfaceView,
			int defBasePlayerType) {
		super(context, mSurfaceView, defBasePlayerType);
		TAG = "OnlineMergerBfPlayer";
	}

	@Override
	protected void notifyPrepare() {
		if (onAdCompletion) {
			LogHelper.w(TAG, "AdPlayComplete,cann't call start");
			getBasePlayer().setIsReady(false);
			super.notifyPrepare();
			getBasePlayer().setIsReady(true);
		} else {
			super.notifyPrepare();
		}
	}
	
	@Override
	protected String getOnlinePlayUrl() {
		// Every fetch clears the ad-completion flag first.
		onAdCompletion = false;
		String playPath = super.getOnlinePlayUrl();
		getBasePlayer().setM3u8Mode(getWebItem().getM3u8Mode());
		getBasePlayer().setM3u8Time(getWebItem().getM3u8Time());
		if (isPlayAd()) {
			String adJson = null;
			String path = null;
			if (TextUtils.isEmpty(adJson)) {
				setPlayAd(false);
			} else {
				// The result is a JSON object with a VIDEOURL field and the ad entries; for m3u8
				// URLs, the video-play flag stays off while the ad plays.
				path = "{\"VIDEOURL\":\"" + playPath + "\"," + adJson + "}";
				getBasePlayer().setIsPlayAd(true);
				getBasePlayer().setIsPlayVideo(true);
				if (!onAdCompletion && playPath.indexOf("m3u8") != -1) {
					getBasePlayer().setIsPlayVideo(false);
				}
				getBasePlayer().setBasePlayerAdListener(this);
				setCurrentAdSegIndex(0);
				setFakeCurrentPosition(0);
				return path;
			}
		}
		return playPath;
	}
	
	@Override
	public void onAdCompletion(BasePlayer IBasePlayer) {
		onAdCompletion = true;
		String playPath = getOnlinePlayUrl();
		if (!TextUtils.isEmpty(playPath) && playPath.indexOf("m3u8") != -1) {
			stopBasePlayer();
			super.onAdCompletion(IBasePlayer);
			if(!getBasePlayer().play(getOnlinePlayUrl(), getUserAgent(), getPlayTime())){
				onError(10311);
			}
		} else {
			super.onAdCompletion(IBasePlayer);
		}
	}
}
