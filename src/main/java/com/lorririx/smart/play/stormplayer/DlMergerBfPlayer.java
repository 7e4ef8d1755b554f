package com.lorririx.smart.play.stormplayer;

import android.content.Context;

import com.lorririx.smart.play.view.StormSurface;

/**
 * Plays a downloaded web item as one file.
 */
public class DlMergerBfPlayer extends MergerBfPlayer {

    public DlMergerBfPlayer(Context context, StormSurface stormSurface, int defBasePlayerType) {
        super(context, stormSurface, defBasePlayerType);
        TAG = "DlMergerBfPlayer";
    }
}
