/*
 * Declares what a caller can do with a player: start one of three kinds of play object, control
 * and query playback, switch the base player, definition or site, and set 3D, subtitle and audio
 * modes. Progress, errors and ads come back through the two listeners the caller registers. In the
 * file players shown, switching the base player replays getLastPlayObject from getSwitchPosition.
 */
package com.lorririx.smart.play.call;

import com.lorririx.smart.domain.FileListItem;
import com.lorririx.smart.domain.WebItem;
import com.lorririx.smart.play.domain.P2PExperienceItem;
import com.lorririx.smart.play.domain.P2PProcessItem;
import com.lorririx.smart.utils.MediaAudioInfo;
import com.lorririx.smart.utils.MediaVideoInfo;

/**
 * A player of the SDK, whatever it plays and on whichever base player.
 */
public interface ICyvetoPlayer {

    /**
     * The object given to the last play call; the file players compare its play path with a new
     * object's to decide whether the play object changed.
     */
    Object getLastPlayObject();

    void setUserAgent(String userAgent);

    String getUserAgent();

    int getBasePlayerType();

    int getBfPlayerType();

    void start();

    boolean isReady();

    boolean isPlaying();

    boolean isAlive();

    void pause();

    void stop();

    /**
     * Position in milliseconds, the same unit getDuration reports as the end of the whole segment.
     */
    void seekTo(int msec);

    int getCurrentPosition();

    int getDuration();

    boolean setScreenMode(int screenMode);

    int getScreenMode();

    boolean switchBasePlayer(int newBasePlayerType);

    /**
     * Returns false when the player can't switch; the file players shown never switch definition
     * or site.
     */
    boolean switchDefinition(int definition);

    boolean switchSite(String site);

    void setCyvetoPlayerListener(CyvetoPlayerListener listener);

    CyvetoPlayerListener getCyvetoPlayerListener();

    int getVideoWidth();

    int getVideoHeight();

    MediaVideoInfo[] getMediaVideoInfo();

    MediaAudioInfo[] getMediaAudioInfo();

    void release();

    boolean setLeftEyeMode(int mode);

    int getLeftEyeMode();

    boolean setRightEarMode(int mode);

    int getRightEarMode();

    boolean setSubTitleIndex(int index);

    int getSubTitleIndex();

    boolean setSubTitleFilePath(String filePath);

    String getSubTitleFilePath();

    int getThumbNail(String fileName);

    /**
     * File players report a single segment, index 0 of 1, spanning 0 to getDuration.
     */
    SegmentInfo getCurrentSegmentInfo();

    SegmentInfo getSegmentInfo(int segIndex);

    CyvetoPlayerAdListener getCyvetoPlayerAdListener();

    void setCyvetoPlayerAdListener(CyvetoPlayerAdListener adListener);

    boolean set3DModeAndSwitchPlayer(int layoutMode, int displayMode);

    boolean set3DMode(int layoutMode, int displayMode);

    int get3DMode();

    void skipCurrentAd();

    void skipAllAds();

    int getCurrentAdSegIndex();

    int getCurrentAdPosition();

    void setWindowWidth(int width);

    void setWindowHeight(int height);

    void setInit3DNormal();

    boolean set3DGlassesStatus(int status);

    /**
     * A WebItem, FileListItem or String source; the file players open only the last two, and an
     * object they can't turn into a path makes their _play return false.
     */
    boolean play(WebItem playObject, int playTime);

    boolean play(FileListItem playObject, int playTime);

    boolean play(String playObject, int playTime);

    P2PProcessItem getP2PPlayProcessCountInfo();

    P2PExperienceItem getP2PPlayExperienceCountInfo();

    void setReturnRawData(boolean setReturnRawData);

    String readSubInfo();

    int getSubTitleType();

    void setSubTitleType(int type);

    int getSubTitlePlugList(int subTitleType);

    void disableSub();

    int seekToSub(int subPosition);

    boolean isContainSubTitlePlugPostion(int subTitleType);

    boolean hasSubTitle();

    void setSubTitle(boolean isNeedSub);

    boolean reStartP2PMedia();

    /**
     * The cloud player reads this from the cloud proxy.
     */
    int getYunPlayDownloadSpeed();
}
