package com.cyveto.mj.ui.view;

import android.content.Context;

import java.util.List;

/**
 * The picture banner of a topic: a DetailBanner whose dots the caller places.
 */
public class PicBannerView extends DetailBanner {

    /** showTitle: whether the pictures' titles show; the topic banner shows none. */
    public PicBannerView(Context context, List<String> data, boolean showTitle) {
        super(context, data);
    }
}
