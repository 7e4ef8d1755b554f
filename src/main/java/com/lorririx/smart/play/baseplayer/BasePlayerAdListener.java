package com.lorririx.smart.play.baseplayer;

/**
 * What a base player tells the player above it about the ads it plays.
 */
public interface BasePlayerAdListener {

    void onAdPrepared(BasePlayer basePlayer);

    void onAdCompletion(BasePlayer basePlayer);

    void onAdError(BasePlayer basePlayer, int what);

    void onAdInfo(BasePlayer basePlayer, int what, Object obj);

    void onAdDownloadComplete(BasePlayer basePlayer);

    void onAdSaveFail(BasePlayer basePlayer, int what);
}
