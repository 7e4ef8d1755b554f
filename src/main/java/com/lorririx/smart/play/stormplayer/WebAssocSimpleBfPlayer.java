package com.lorririx.smart.play.stormplayer;

import android.content.Context;

import com.lorririx.smart.play.view.StormSurface;

/**
 * Plays an online url that plays with its neighbours (an associated FileListItem).
 */
public class WebAssocSimpleBfPlayer extends LocalSimpleBfPlayer {

    public WebAssocSimpleBfPlayer(Context context, StormSurface stormSurface, int defBasePlayerType) {
        super(context, stormSurface, defBasePlayerType);
        TAG = "WebAssocSimpleBfPlayer";
    }

    @Override
    public boolean isLocalVideoPath() {
        return false;
    }
}
