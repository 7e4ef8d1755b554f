/*
 * A multi-segment player for downloaded web items whose base player switch replays the same web
 * item.
 */
package com.lorririx.smart.play.stormplayer;

import android.content.Context;

import com.lorririx.smart.play.view.StormSurface;

/**
 * Plays a downloaded web item segment after segment from its files.
 */
public class DlMultiSegBfPlayer extends MutilSegBfPlayer {

    public DlMultiSegBfPlayer(Context context, StormSurface stormSurface, int defBasePlayerType) {
        super(context, stormSurface, defBasePlayerType);
        TAG = "DlMultiSegBfPlayer";
    }

    @Override
    protected boolean _switchBasePlayer(int basePlayerType) {
        // Read before the switch, so onInfoSwitchBasePlayer is told which base player was
        // replaced.
        int curBasePlayer = getBasePlayer().getBasePlayerType();
        // Replays the web item from getSwitchPosition; on false no switch notice is sent.
        if (onSwitchPlayer(getWebItem(), getSwitchPosition())) {
            onInfoSwitchBasePlayer(curBasePlayer);
            return true;
        }
        return false;
    }
}
