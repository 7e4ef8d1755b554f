package com.cyveto.mj.business.downloadbusiness;

import com.zenralia.dl.utils.SdcardUtil;

public class DownloadResBusiness {

    /** The folder that downloads of a resource type are saved to. */
    public static String getDownloadResFolder(int downloadType) {
        return SdcardUtil.getDefaultDownLoadPath();
    }
}
