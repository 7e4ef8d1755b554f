package com.lorririx.smart.play.stormplayer;

import android.content.Context;

import com.lorririx.smart.domain.FileListItem;
import com.lorririx.smart.play.call.SegmentInfo;
import com.lorririx.smart.play.view.StormSurface;

/**
 * Plays one file or url (a String or a FileListItem) on its base player, as one segment.
 */
public class LocalSimpleBfPlayer extends CyvetoPlayer {

    public LocalSimpleBfPlayer(Context context, StormSurface stormSurface, int defBasePlayerType) {
        super(context, stormSurface, defBasePlayerType);
        TAG = "LocalSimpleBfPlayer";
    }

    /** The path the base player opens for a play object; none for another kind (a web item played before). */
    protected String getPlayPath(Object playObject) {
        if (playObject instanceof FileListItem) {
            return ((FileListItem) playObject).getPath(getContext());
        }
        return playObject instanceof String ? (String) playObject : null;
    }

    @Override
    protected boolean _play(Object playObject, int playTime) {
        if (!super._play(playObject, playTime)) {
            return false;
        }
        String path = getPlayPath(playObject);
        return path != null && getBasePlayer().play(path, getUserAgent(), playTime);
    }

    @Override
    protected boolean _switchBasePlayer(int newBasePlayerType) {
        int curBasePlayer = getBasePlayer().getBasePlayerType();
        if (onSwitchPlayer(getLastPlayObject(), getSwitchPosition())) {
            onInfoSwitchBasePlayer(curBasePlayer);
            return true;
        }
        return false;
    }

    /** A file has one definition, one format and no sites. */
    @Override
    protected boolean _switchDefinition(int definition) {
        return false;
    }

    @Override
    protected boolean _switchMediaType() {
        return false;
    }

    @Override
    protected boolean _switchSite(String site) {
        return false;
    }

    @Override
    protected void checkPlayObjectChange(Object playObject) {
        Object last = getLastPlayObject();
        String lastPath = last == null ? null : getPlayPath(last);
        if (lastPath == null || !lastPath.equals(getPlayPath(playObject))) {
            onPlayObjectChanged(playObject);
        }
    }

    @Override
    public SegmentInfo getCurrentSegmentInfo() {
        return getSegmentInfo(getCurrentPosition());
    }

    @Override
    public SegmentInfo getSegmentInfo(int position) {
        return setSegmentInfo(0, 1, position, 0, getDuration(), null);
    }
}
