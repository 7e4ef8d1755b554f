/*
 * Serves a cloud play object through the local proxy: the inherited path becomes a loopback http
 * url for the base player, and stop ends the proxy's play first.
 */
package com.lorririx.smart.play.stormplayer;

import android.content.Context;

import com.lorririx.smart.core.URlHandleProxyFactory;
import com.lorririx.smart.play.view.StormSurface;

/**
 * Plays a cloud url ("yun://", "yunlive://"): the cloud proxy streams it on a local port, which
 * the base player opens.
 */
public class CyvetoCloudPlayer extends LocalSimpleBfPlayer {

    public CyvetoCloudPlayer(Context context, StormSurface stormSurface, int defBasePlayerType) {
        super(context, stormSurface, defBasePlayerType);
        TAG = "CyvetoCloudPlayer";
    }

    @Override
    protected String getPlayPath(Object playObject) {
        String url = super.getPlayPath(playObject);
        int port = URlHandleProxyFactory.getIProxy(getContext(), url);
        return port < 0 ? null : "http://127.0.0.1:" + port + "/";
    }

    @Override
    protected void checkPlayObjectChange(Object playObject) {
        // Every new object counts as changed: the parent's path comparison would call getPlayPath,
        // and so the proxy, for both objects.
        onPlayObjectChanged(playObject);
    }

    @Override
    public void stop() {
        URlHandleProxyFactory.p2pStopPlay();
        super.stop();
    }

    @Override
    public int getYunPlayDownloadSpeed() {
        return URlHandleProxyFactory.p2pGetSpeed(0);
    }
}
