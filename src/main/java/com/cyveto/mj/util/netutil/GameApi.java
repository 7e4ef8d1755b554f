/*
 * Asks the content server for one game's details by id, parsed as a ResponseBaseBean of
 * GameDetailBean and delivered on the main thread through BaseApi.get.
 */
package com.cyveto.mj.util.netutil;

import android.content.Context;

import com.alibaba.fastjson.TypeReference;
import com.cyveto.mj.bean.GameDetailBean;
import com.cyveto.mj.bean.ResponseBaseBean;

public class GameApi extends BaseApi {

    public void getGameDetailInfo(Context context, String id, ApiCallBack<ResponseBaseBean<GameDetailBean>> callBack) {
        get(HOST + "/game/detail?id=" + id, new TypeReference<ResponseBaseBean<GameDetailBean>>() {
        }, callBack);
    }
}
