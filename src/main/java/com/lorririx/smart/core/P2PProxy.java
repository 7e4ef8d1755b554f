/*
 * An IProxy over the P2P engine that looks up P2P.getInstance(context) on every call and keeps no
 * engine reference of its own. Start plays into the P2P download directory, and p2pGetSpeed always
 * reports 0.
 */
package com.lorririx.smart.core;

import android.content.Context;

import com.lorririx.smart.play.utils.LibraryUtils;

/**
 * Streams "qstp://" urls through the P2P engine.
 */
public class P2PProxy implements IProxy {

    private final Context context;

    private P2PProxy(Context context) {
        // Holds the application context so that the proxy does not keep an activity alive.
        this.context = context.getApplicationContext();
    }

    public static P2PProxy createInstance(Context context) {
        return new P2PProxy(context);
    }

    @Override
    public void p2pInit() {
        P2P.getInstance(context).init(context, LibraryUtils.getP2PPlayInitPath(context));
    }

    @Override
    public void p2pUninit() {
        P2P.getInstance(context).uninit();
    }

    /** 0 once the engine plays url, -1 when it refuses. */
    @Override
    public int p2pStartPlay(String url) {
        // Turns the engine's boolean answer into 0 or -1 to meet IProxy's rule that a failure is
        // below 0.
        return P2P.getInstance(context).startPlay(url, LibraryUtils.getP2pDownloadPath(context), 0, 1) ? 0 : -1;
    }

    @Override
    public void p2pStopPlay() {
        P2P.getInstance(context).stopPlay();
    }

    /** The engine reports no speed. */
    @Override
    public int p2pGetSpeed(int type) {
        return 0;
    }
}
