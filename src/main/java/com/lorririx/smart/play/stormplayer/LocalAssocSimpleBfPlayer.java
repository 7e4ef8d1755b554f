package com.lorririx.smart.play.stormplayer;

import android.content.Context;

import com.lorririx.smart.play.view.StormSurface;

/**
 * Plays a local file that plays with its neighbours (an associated FileListItem).
 */
public class LocalAssocSimpleBfPlayer extends LocalSimpleBfPlayer {

    public LocalAssocSimpleBfPlayer(Context context, StormSurface stormSurface, int defBasePlayerType) {
        super(context, stormSurface, defBasePlayerType);
        TAG = "LocalAssocSimpleBfPlayer";
    }
}
