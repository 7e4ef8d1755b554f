/*
 * An IProxy over P2pImp. p2pInit must run before p2pStartPlay, because starting uses the engine
 * that init creates. The player then reads from the local port that start returns, and stop and
 * uninit tear down in that order. The speed comes from the engine's download speed and is 0 before
 * init.
 */
package com.lorririx.smart.core;

import android.content.Context;

import com.lorririx.smart.common.utils.NetUtils;
import com.lorririx.smart.play.utils.LibraryUtils;

import bf.cloud.android.modules.p2p.P2pImp;

/**
 * Streams "yun://" and "yunlive://" urls through the cloud media engine (P2pImp).
 */
public class BFCloudProxy implements IProxy {

    private final Context context;
    private P2pImp p2p;

    private BFCloudProxy(Context context) {
        // Holds the application context so that the proxy does not keep an activity alive.
        this.context = context.getApplicationContext();
    }

    public static BFCloudProxy createInstance(Context context) {
        return new BFCloudProxy(context);
    }

    @Override
    public void p2pInit() {
        // Builds the engine with the library init path and the network state at init time (-1, 0
        // or 1).
        p2p = P2pImp.getInstance(LibraryUtils.getP2PPlayInitPath(context), NetUtils.getNetWorkState(context));
        p2p.init();
    }

    @Override
    public void p2pUninit() {
        if (p2p != null) {
            p2p.uninit();
        }
    }

    /** The local port that streams url, or below 0. */
    @Override
    public int p2pStartPlay(String url) {
        p2p.setIsLive(url.startsWith("yunlive://"));
        int ret = p2p.startVodTask(url, "");
        // A negative start result is passed on unchanged; otherwise the caller gets the local
        // stream port.
        return ret < 0 ? ret : p2p.getStreamPort();
    }

    @Override
    public void p2pStopPlay() {
        if (p2p != null) {
            p2p.stopVodTask();
        }
    }

    @Override
    public int p2pGetSpeed(int type) {
        return p2p == null ? 0 : p2p.getDownloadSpeed();
    }
}
