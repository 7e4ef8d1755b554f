/*
 * Posts the given parameters to a URL on a background thread and reports the result to the
 * caller's Handler as a message. The reply's "code" field decides the outcome: 1 sends
 * GET_PRE_GAME_SUCCESS with a DownloadItem built from "data". Any other code sends
 * GET_PRE_GAME_FAIL with the server's "msg" text. Any exception while reading the reply also sends
 * GET_PRE_GAME_FAIL, with a fixed error string.
 */
package com.cyveto.mj.business.downloadbusiness;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.zenralia.dl.common.utils.LogHelper;
import com.zenralia.dl.domain.DownloadItem;
import com.zenralia.dl.utils.HttpUtils;

import java.util.List;

import org.apache.http.NameValuePair;
import org.json.JSONObject;

public class GetPreGameAppThread  extends Thread{
	
	private Context context;
	private Handler handler;
	private String url;
	private List<NameValuePair> params;
	
	// 获取预热游戏成功和失败的消息
	public static final int GET_PRE_GAME_SUCCESS = 4001;
	public static final int GET_PRE_GAME_FAIL = 4002;
	
	public GetPreGameAppThread(Context context, Handler handler, String url, List<NameValuePair> params){
		this.context = context;
		this.handler = handler;
		this.url = url;
		this.params = params;
	}
	
	@Override
	public void run() {
		LogHelper.d("", "下载GetPreGameAppThread url:" + url);
		JSONObject item = HttpUtils.getJsonResponseForPost(context, url, params);
		try {
			int code = item.getInt("code");
			if (code == 1){
				Message msg = Message.obtain();
				msg.what = GET_PRE_GAME_SUCCESS;
				// parseUpdateList rethrows as a RuntimeException, so a malformed "data" object
				// reaches the catch below instead of sending a partly filled item.
				msg.obj = parseUpdateList(item);
				handler.sendMessage(msg);
			}else {
				String error=  item.getString("msg");
				Message msg = Message.obtain();
				msg.what = GET_PRE_GAME_FAIL;
				msg.obj = error;
				handler.sendMessage(msg);
			}
		} catch (Exception e) {
			e.printStackTrace();
			Message msg = Message.obtain();
			msg.what = GET_PRE_GAME_FAIL;
			msg.obj = "解析出错！";
			handler.sendMessage(msg);
		}
	}
	
	private DownloadItem parseUpdateList(JSONObject item) {
		DownloadItem dlItem = new DownloadItem(5);
		try{
			JSONObject obj = item.getJSONObject("data");
			dlItem.setAppId(obj.getInt("id"));
			dlItem.setPackageName(obj.getString("packageName"));
			dlItem.setTitle(obj.getString("name"));
			dlItem.setApkVersionCode("" + obj.getInt("versionCode"));
			dlItem.setApkVersionName(obj.getString("versionName"));
			dlItem.setImageUrl(obj.getString("icon"));
			dlItem.setApkDownloadNum(obj.getString("downloadCount"));
			dlItem.setHttpUrl(obj.getString("downloadUri"));
			String size = obj.getString("size");
			// This 200,000,000-byte default stays when "size" can't be parsed. For "12.5MB", the
			// text before the first "M" gives 12,500,000. With no "M", indexOf returns -1 and
			// substring throws.
			float totalSize = 200*1000*1000;
			try {
				int index = size.indexOf("M");
				String size_temp = size.substring(0, index);
				totalSize = Float.parseFloat(size_temp) * 1000000;
			} catch (Exception e) {
				e.printStackTrace();
			}
			dlItem.setTotalSize((int) totalSize);
			dlItem.setApkDownloadType(5);
		}catch(Exception e){
			e.printStackTrace();
			throw new RuntimeException(e);
		}
		return dlItem;
	}

}
