package com.lorririx.smart.play.call;

/**
 * Tells a caller about the ads a player plays before its video.
 */
public interface CyvetoPlayerAdListener {

    void onGetAdInfoTry();

    void onGetAdInfoComplete(int adCount, long adDuration);

    void onAdPrepared(ICyvetoPlayer player);

    void onAdCompletion(ICyvetoPlayer player);

    void onAdInfo(ICyvetoPlayer player, int what, Object obj);

    void onAdError(ICyvetoPlayer player, int what);
}
