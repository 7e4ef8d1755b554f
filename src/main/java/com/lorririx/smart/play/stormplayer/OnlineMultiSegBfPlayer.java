/*
 * Multi-segment online player that is always built on base player type 1 and switches players by
 * reopening the current web item at the switch position.
 */
package com.lorririx.smart.play.stormplayer;

import android.content.Context;
import android.widget.Toast;

import com.lorririx.smart.common.utils.LogHelper;
import com.lorririx.smart.play.view.StormSurface;

public class OnlineMultiSegBfPlayer extends MutilSegBfPlayer{
	
	public OnlineMultiSegBfPlayer(Context context, StormSurface mSurfaceView, int defBasePlayerType) {
		super(context, mSurfaceView, getValidBasePlayerType(defBasePlayerType));
		TAG = "OnlineMultiSegBfPlayer";
	}
	
	/**
	 * Any other requested type is logged and replaced with 1.
	 */
	private static int getValidBasePlayerType(int defBasePlayerType) {
		// only the system player (type 1) is supported
		int ret = 1;
		if (defBasePlayerType != 1) {
			LogHelper.e("OnlineMultiSegBfPlayer", "OnlineMultiSegBfPlayer only support System Player");
		}
		return ret;
	}
	
	@Override
	protected boolean _play(Object bfVideoItemBase, int playTime) {
		return super._play(bfVideoItemBase, playTime);
	}

	@Override
	protected boolean _switchBasePlayer(int basePlayerType) {
		int curBasePlayer = getBasePlayer().getBasePlayerType();

        if (onSwitchPlayer(getWebItem(), getSwitchPosition())) {
	        // notify media info
	        onInfoSwitchBasePlayer(curBasePlayer);
			LogHelper.toast(getContext(), "切换到在线软解分段真拼接成功", Toast.LENGTH_LONG);
            return true;
        } else {
			LogHelper.toast(getContext(), "切换到在线软解分段真拼接失败", Toast.LENGTH_LONG);
        }
		return false;
	}
	
}
