package com.cyveto.mj.util.netutil;

import android.content.Context;

import com.alibaba.fastjson.TypeReference;
import com.cyveto.mj.bean.PanoramaVideoBean;
import com.cyveto.mj.bean.ResponseBaseBean;

public class ChoicenessApi extends BaseApi {

    public void getPanoramaDetailInfo(Context context, String id, ApiCallBack<ResponseBaseBean<PanoramaVideoBean>> callBack) {
        get(HOST + "/panorama/detail?id=" + id, new TypeReference<ResponseBaseBean<PanoramaVideoBean>>() {
        }, callBack);
    }
}
