package com.cyveto.mj.util.netutil;

import android.content.Context;
import android.net.Uri;

import com.alibaba.fastjson.TypeReference;
import com.cyveto.mj.bean.ContentInfo;
import com.cyveto.mj.bean.MainSubTabBean;
import com.cyveto.mj.bean.PanoramaVideoBean;
import com.cyveto.mj.bean.ResponseBaseBean;

import java.util.ArrayList;

public class ChoicenessApi extends BaseApi {

    private static final TypeReference<ResponseBaseBean<ArrayList<ContentInfo>>> CONTENTS =
            new TypeReference<ResponseBaseBean<ArrayList<ContentInfo>>>() {
            };

    public void getPanoramaDetailInfo(Context context, String id, ApiCallBack<ResponseBaseBean<PanoramaVideoBean>> callBack) {
        get(HOST + "/panorama/detail?id=" + id, new TypeReference<ResponseBaseBean<PanoramaVideoBean>>() {
        }, callBack);
    }

    /** The sub-tabs of the video tab. */
    public void getMainTabs(ApiCallBack<ResponseBaseBean<ArrayList<MainSubTabBean>>> callBack) {
        get(HOST + "/main/tabs", new TypeReference<ResponseBaseBean<ArrayList<MainSubTabBean>>>() {
        }, callBack);
    }

    /** The sections of a content page, by its resource id or, for a page without one, its title. */
    public void getPageSections(String page, ApiCallBack<ResponseBaseBean<ArrayList<ContentInfo>>> callBack) {
        get(HOST + "/content/page?id=" + Uri.encode(page), CONTENTS, callBack);
    }

    public void search(String keyword, String resId, ApiCallBack<ResponseBaseBean<ArrayList<ContentInfo>>> callBack) {
        get(HOST + "/search?keyword=" + Uri.encode(keyword) + "&res_id=" + Uri.encode(resId == null ? "" : resId), CONTENTS, callBack);
    }

    /** The entries behind a list url, such as a category's. */
    public void getContentList(String url, ApiCallBack<ResponseBaseBean<ArrayList<ContentInfo>>> callBack) {
        get(url, CONTENTS, callBack);
    }
}
