package com.lorririx.smart.play.soft;

/**
 * Called from the codec library: player notifications, errors and raw frames.
 */
public interface PlayerInterface {

    void PlayerNotify(int msgId, int msgValue);

    void ErrorNotify(String error);

    void NotifyRawData(int ySize, int uSize, int vSize, int stride, int width, int height, int imgSizeInByte);
}
