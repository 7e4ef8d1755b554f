/*
 * Stand-in for the P2P engine behind the player SDK (its native library can't be had here). It
 * keeps the task it is given and answers plainly: nothing is downloaded, no play time or gcid is
 * known, and a started task reports prepared with no duration, which sends playback online.
 */
package com.lorririx.smart.core;

import android.content.Context;

public class P2P {

    public interface P2PDownloadStateListener {
        void p2pDownloadIdle(int httpStartErrNo);

        void onP2PPrepared(P2P p2p, int duration);

        void onP2PError(int errCode, P2P p2p, int duration);

        void onP2PComplete(P2P p2p, int duration);
    }

    private static P2P instance;
    private P2PDownloadStateListener listener;
    private String workPath;
    private String playing;
    private int netStatus;
    private int playPos;

    public static synchronized P2P getInstance(Context context) {
        if (instance == null) {
            instance = new P2P();
        }
        return instance;
    }

    public void init(Context context, String path) {
        workPath = path;
    }

    public void uninit() {
        stopPlay();
        workPath = null;
    }

    public void setP2pStateListener(P2PDownloadStateListener listener) {
        this.listener = listener;
    }

    public void setNetStatus(int status) {
        netStatus = status;
    }

    public void setPlayPos(int position) {
        playPos = position;
    }

    public int getDownloadSizeNoTask(String path) {
        return 0;
    }

    public int getFileSize(String path) {
        return 0;
    }

    public boolean startPlay(String qstpUrl, String destPath, long availableSize, int online) {
        playing = qstpUrl;
        if (listener != null) {
            listener.onP2PPrepared(this, 0);
        }
        return true;
    }

    public void stopPlay() {
        playing = null;
    }

    /** {"startp2p", "startp2ptm", "starthttp", "starthttptm"}: none of them happened. */
    public String p2pGetPlayTimeInfo() {
        return "{\"startp2p\":0,\"startp2ptm\":0,\"starthttp\":0,\"starthttptm\":0}";
    }

    public String p2pQstpGetGcid(String qstpUrl) {
        return "";
    }

    public int getErrorCode() {
        return 0;
    }
}
