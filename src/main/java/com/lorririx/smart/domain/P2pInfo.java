package com.lorririx.smart.domain;

/**
 * What the P2P engine needs to play a resource: its qstp url and the bytes it may use.
 */
public class P2pInfo {
    private String qstpUrl;
    private long availableSize;

    public String getQstpUrl() {
        return qstpUrl;
    }

    public void setQstpUrl(String qstpUrl) {
        this.qstpUrl = qstpUrl;
    }

    public long getAvailableSize() {
        return availableSize;
    }

    public void setAvailableSize(long availableSize) {
        this.availableSize = availableSize;
    }
}
