package com.lorririx.smart.domain;

import android.content.Context;

/**
 * A file or stream to play by its path: a local file, an http url, "qstp:" (P2P), "yun:" (cloud),
 * or a remote STP share ("stp:"). An associated item plays with its neighbours.
 */
public class FileListItem {

    private String path;
    private boolean associate;

    public String getPath(Context context) {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public boolean isSTPPlay() {
        return path != null && path.startsWith("stp:");
    }

    public boolean isAssociate() {
        return associate;
    }

    public void setAssociate(boolean associate) {
        this.associate = associate;
    }
}
