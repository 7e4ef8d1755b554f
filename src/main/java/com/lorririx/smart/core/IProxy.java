package com.lorririx.smart.core;

/**
 * A local proxy that streams a P2P or cloud url to the player.
 */
public interface IProxy {

    void p2pInit();

    void p2pUninit();

    /** Starts streaming url; below 0 when it can't. */
    int p2pStartPlay(String url);

    void p2pStopPlay();

    int p2pGetSpeed(int type);
}
