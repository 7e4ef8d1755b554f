package com.cyveto.mj.business.downloadbusiness;

import com.cyveto.mj.util.fileutil.FileCommonUtil;
import com.zenralia.dl.domain.DownloadItem;
import com.zenralia.dl.utils.SdcardUtil;

import java.io.File;

public class DownloadResBusiness {

    /** The folder that downloads of a resource type are saved to. */
    public static String getDownloadResFolder(int downloadType) {
        return SdcardUtil.getDefaultDownLoadPath();
    }

    /** The finished file of a download: its title with the suffix of its url. */
    public static File getDownloadResFile(DownloadItem item) {
        return new File(getDownloadResFolder(item.getDownloadType()), item.getTitle() + FileCommonUtil.getFileSuffix(item.getHttpUrl()));
    }
}
