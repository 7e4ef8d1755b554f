package com.lorririx.smart.common.utils;

import android.content.Context;

import com.lorririx.smart.domain.P2pInfo;

public class P2pUtils {

    /** What the P2P engine needs for path: its qstp url and the bytes left to fetch. */
    public static P2pInfo getP2pInfo(Context context, String path, int availableSize) {
        P2pInfo info = new P2pInfo();
        info.setQstpUrl(path.startsWith("qstp://") ? path : "qstp://" + path);
        info.setAvailableSize(Math.max(availableSize, 0));
        return info;
    }
}
