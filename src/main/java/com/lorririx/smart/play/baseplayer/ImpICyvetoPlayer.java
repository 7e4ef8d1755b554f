/*
 * A shared base for the surface players. It keeps the user agent and the two Cyveto listeners as
 * plain fields, set and read back unchanged, and takes its base player type from the subclass's
 * getDecoderType. Every other ICyvetoPlayer member gives a fixed answer: false for actions and
 * isAlive, null for objects, segment info and P2P counts, 0 for numbers, and nothing at all for
 * the skip calls. Callers that check these answers therefore see a surface player as having no web
 * item, P2P task or ads.
 */
package com.lorririx.smart.play.baseplayer;

import com.lorririx.smart.domain.FileListItem;
import com.lorririx.smart.domain.WebItem;
import com.lorririx.smart.play.call.CyvetoPlayerAdListener;
import com.lorririx.smart.play.call.CyvetoPlayerListener;
import com.lorririx.smart.play.call.ICyvetoPlayer;
import com.lorririx.smart.play.call.SegmentInfo;
import com.lorririx.smart.play.domain.P2PExperienceItem;
import com.lorririx.smart.play.domain.P2PProcessItem;

/**
 * Base of the surface players (BaseSoftPlayer, BaseSYSPLusPlayer), which play a path set with
 * setVideoPath on a given surface. The ICyvetoPlayer members of the web, P2P and ad players do
 * nothing here: they answer that nothing of the kind is there.
 */
public abstract class ImpICyvetoPlayer implements ICyvetoPlayer {

    private String userAgent;
    private CyvetoPlayerListener listener;
    private CyvetoPlayerAdListener adListener;

    /**
     * Each subclass returns its decoder kind here, and getBasePlayerType passes it on unchanged.
     */
    public abstract int getDecoderType();

    @Override
    public String getUserAgent() {
        return userAgent;
    }

    @Override
    public void setUserAgent(String userAgent) {
        this.userAgent = userAgent;
    }

    /** 2 for the soft decoder, 3 for the system codec on a surface. */
    @Override
    public int getBasePlayerType() {
        return getDecoderType();
    }

    @Override
    public void setCyvetoPlayerListener(CyvetoPlayerListener listener) {
        this.listener = listener;
    }

    @Override
    public CyvetoPlayerListener getCyvetoPlayerListener() {
        return listener;
    }

    @Override
    public void setCyvetoPlayerAdListener(CyvetoPlayerAdListener adListener) {
        this.adListener = adListener;
    }

    @Override
    public CyvetoPlayerAdListener getCyvetoPlayerAdListener() {
        return adListener;
    }

    @Override
    public Object getLastPlayObject() {
        return null;
    }

    @Override
    public int getBfPlayerType() {
        return 0;
    }

    @Override
    public boolean isAlive() {
        return false;
    }

    @Override
    public boolean switchBasePlayer(int newBasePlayerType) {
        // Each switch call reports false, meaning no switch took place, and leaves the current
        // playback as it is.
        return false;
    }

    @Override
    public boolean switchDefinition(int definition) {
        return false;
    }

    @Override
    public boolean switchSite(String site) {
        return false;
    }

    @Override
    public SegmentInfo getCurrentSegmentInfo() {
        return null;
    }

    @Override
    public SegmentInfo getSegmentInfo(int segIndex) {
        return null;
    }

    @Override
    public boolean set3DModeAndSwitchPlayer(int layoutMode, int displayMode) {
        return false;
    }

    /**
     * The skip calls do nothing, which matches the ad index and ad position below both reading 0.
     */
    @Override
    public void skipCurrentAd() {
    }

    @Override
    public void skipAllAds() {
    }

    @Override
    public int getCurrentAdSegIndex() {
        return 0;
    }

    @Override
    public int getCurrentAdPosition() {
        return 0;
    }

    /**
     * All three play overloads refuse with false, so callers must check the result rather than
     * assume playback began.
     */
    @Override
    public boolean play(WebItem playObject, int playTime) {
        return false;
    }

    @Override
    public boolean play(FileListItem playObject, int playTime) {
        return false;
    }

    @Override
    public boolean play(String playObject, int playTime) {
        return false;
    }

    /**
     * Callers must handle null here before reading P2P statistics from a surface player.
     */
    @Override
    public P2PProcessItem getP2PPlayProcessCountInfo() {
        return null;
    }

    @Override
    public P2PExperienceItem getP2PPlayExperienceCountInfo() {
        return null;
    }

    @Override
    public boolean reStartP2PMedia() {
        return false;
    }

    @Override
    public int getYunPlayDownloadSpeed() {
        return 0;
    }
}
