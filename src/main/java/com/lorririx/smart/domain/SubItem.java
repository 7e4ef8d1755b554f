package com.lorririx.smart.domain;

/**
 * One segment of a video: where it plays from and how long it is (seconds).
 */
public class SubItem implements java.io.Serializable {
    private String path;
    private String subUri;
    private double subDuration;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getSubUri() {
        return subUri;
    }

    public void setSubUri(String subUri) {
        this.subUri = subUri;
    }

    public double getSubDuration() {
        return subDuration;
    }

    public void setSubDuration(double subDuration) {
        this.subDuration = subDuration;
    }
}
