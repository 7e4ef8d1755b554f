package com.lorririx.smart.play.baseplayer;

/**
 * Called from the codec library when a plug-in subtitle has been opened.
 */
public interface SubtitleListener {

    void OpenSubtitlehCallback(int result, int type, int count);
}
