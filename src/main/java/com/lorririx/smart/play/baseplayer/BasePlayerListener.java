/*
 * The callback contract from a base player to the player above it. The first four methods are
 * questions it asks, and the rest report events. Every event except onRawVideoDataUpdate passes
 * the reporting BasePlayer, so one listener can tell several players apart.
 */
package com.lorririx.smart.play.baseplayer;

/**
 * What a base player asks and tells the player above it.
 */
public interface BasePlayerListener {

    boolean canStart();

    boolean isLocalVideoPath();

    String getSite();

    boolean isRemotePlay();

    void onPrepared(BasePlayer basePlayer);

    void onCompletion(BasePlayer basePlayer);

    void onError(BasePlayer basePlayer, int what);

    void onSeekToComplete(BasePlayer basePlayer);

    void onInfo(BasePlayer basePlayer, int what, Object obj);

    void onRawVideoDataUpdate(int ySize, int uSize, int vSize, int stride, int width, int height, int imgSizeInByte);
}
