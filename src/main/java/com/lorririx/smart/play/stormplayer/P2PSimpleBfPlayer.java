/*
 * Starts the P2P engine on the play path before the inherited play opens that path on the base
 * player, and stops the engine before the inherited stop.
 */
package com.lorririx.smart.play.stormplayer;

import android.content.Context;

import com.lorririx.smart.core.P2P;
import com.lorririx.smart.play.utils.LibraryUtils;
import com.lorririx.smart.play.view.StormSurface;

/**
 * Plays a "qstp:" url: the P2P engine fetches it and the base player reads what it fetches.
 */
public class P2PSimpleBfPlayer extends LocalSimpleBfPlayer {

    public P2PSimpleBfPlayer(Context context, StormSurface stormSurface, int defBasePlayerType) {
        super(context, stormSurface, defBasePlayerType);
        TAG = "P2PSimpleBfPlayer";
    }

    @Override
    protected boolean _play(Object playObject, int playTime) {
        String path = getPlayPath(playObject);
        // The engine must be started first; a null path or a failed start returns false before the
        // parent or the base player is touched.
        if (path == null || !P2P.getInstance(getContext()).startPlay(path, LibraryUtils.getP2pDownloadPath(getContext()), 0, 1)) {
            return false;
        }
        return super._play(playObject, playTime);
    }

    @Override
    public void stop() {
        P2P.getInstance(getContext()).stopPlay();
        super.stop();
    }
}
