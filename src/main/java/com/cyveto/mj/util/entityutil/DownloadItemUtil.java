package com.cyveto.mj.util.entityutil;

import com.cyveto.mj.bean.GameDetailBean;
import com.cyveto.mj.bean.PanoramaVideoBean;
import com.zenralia.dl.domain.DownloadItem;

/**
 * Turns a detail bean into a download of the app's download manager (item type 3), with the
 * resource type as its download type.
 */
public class DownloadItemUtil {

    public static DownloadItem createDownloadItem(PanoramaVideoBean bean) {
        DownloadItem item = new DownloadItem(3);
        item.setDownloadType(bean.getResType());
        item.setAid(bean.getId());
        item.setTitle(bean.getTitle());
        item.setHttpUrl(bean.getDownloadUrl());
        item.setImageUrl(bean.getThumb());
        return item;
    }

    public static DownloadItem createDownloadItem(GameDetailBean bean) {
        DownloadItem item = new DownloadItem(3);
        item.setDownloadType(bean.getResType());
        item.setAid(bean.getId());
        try {
            item.setAppId(Integer.parseInt(bean.getId()));
        } catch (NumberFormatException e) {
            // an id that is not a number is kept as the aid only
        }
        item.setTitle(bean.getTitle());
        item.setHttpUrl(bean.getDownloadUrl());
        item.setImageUrl(bean.getThumb());
        item.setPackageName(bean.getPackageName());
        item.setApkVersionCode(bean.getVersionCode());
        item.setApkVersionName(bean.getVersionName());
        return item;
    }
}
