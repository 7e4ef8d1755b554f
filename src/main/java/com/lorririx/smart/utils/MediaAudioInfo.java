package com.lorririx.smart.utils;

/**
 * An audio stream of the media, as the codec library reports it.
 */
public class MediaAudioInfo {
    private int index;
    private String language;

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }
}
