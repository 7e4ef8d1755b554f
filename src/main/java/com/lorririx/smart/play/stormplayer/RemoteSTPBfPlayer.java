/*
 * Turns a shared "stp:" path into an http url for the base player and reports itself as remote
 * play.
 */
package com.lorririx.smart.play.stormplayer;

import android.content.Context;

import com.lorririx.smart.play.view.StormSurface;

/**
 * Plays a file shared by another device ("stp://host/path"), which serves it over http.
 */
public class RemoteSTPBfPlayer extends LocalSimpleBfPlayer {

    public RemoteSTPBfPlayer(Context context, StormSurface stormSurface, int defBasePlayerType) {
        super(context, stormSurface, defBasePlayerType);
        TAG = "RemoteSTPBfPlayer";
    }

    @Override
    protected String getPlayPath(Object playObject) {
        String path = super.getPlayPath(playObject);
        return path != null && path.startsWith("stp:") ? "http:" + path.substring(4) : path;
    }

    @Override
    public boolean isRemotePlay() {
        return true;
    }
}
