package com.lorririx.smart.utils;

/**
 * An audio stream of the media, as the codec library reports it.
 */
public class MediaAudioInfo {
}
