/*
 * After the crack succeeds, takes entry 0 of the sub item map as the whole video and hands its
 * play path to the base player; subclasses supply the tag and the kind of source.
 */
package com.lorririx.smart.play.stormplayer;

import android.content.Context;
import android.widget.Toast;

import com.lorririx.smart.common.utils.LogHelper;
import com.lorririx.smart.domain.SubItem;
import com.lorririx.smart.play.view.StormSurface;

/**
 * Plays a web item as one url: the whole video, which the crack gives as its only segment.
 */
public abstract class MergerBfPlayer extends ComplexBfPlayer {

    public MergerBfPlayer(Context context, StormSurface stormSurface, int defBasePlayerType) {
        super(context, stormSurface, defBasePlayerType);
    }

    /** The url of the whole video. */
    protected String getOnlinePlayUrl() {
        // No map, or no entry at key 0, gives a null url.
        SubItem whole = getSubItemMap() == null ? null : getSubItemMap().get(0);
        return whole == null ? null : getSubItemPlayPath(whole);
    }

    @Override
    protected void playOnCrackSuccess() {
        // A null url is passed on to the base player as well; any false result is reported as
        // error 10311.
        if (!getBasePlayer().play(getOnlinePlayUrl(), getUserAgent(), getPlayTime())) {
            onError(10311);
        }
    }

    @Override
    protected boolean _switchBasePlayer(int type) {
        int curBasePlayer = getBasePlayer().getBasePlayerType();
        // Replays the web item from the switch position; the old type, read first, goes into the
        // switch notice, and a failure shows a long toast instead.
        if (onSwitchPlayer(getWebItem(), getSwitchPosition())) {
            onInfoSwitchBasePlayer(curBasePlayer);
            return true;
        }
        LogHelper.toast(getContext(), "切换播放器失败", Toast.LENGTH_LONG);
        return false;
    }
}
