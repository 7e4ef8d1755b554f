/*
 * Sends a form request on a background thread and reports the outcome through a Handler. A
 * response code of 1 yields a success message carrying the parsed list of update items. Any other
 * code, or any exception while reading the response, yields a failure message carrying an error
 * string. Parsing builds one DownloadItem per element of the data array.
 */
package com.cyveto.mj.business.downloadbusiness;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.zenralia.dl.domain.DownloadItem;
import com.zenralia.dl.utils.DownloadLogHelper;
import com.zenralia.dl.utils.HttpUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class CheckGameAppUpdateThread extends Thread {

	public static final int GET_GAME_UPDATES_SUCCESS = 1001;
	public static final int GET_GAME_UPDATES_FAIL = 1002;

	private Context context;
	private Handler handler;
	private String url;
	private List<NameValuePair> params;

	public CheckGameAppUpdateThread(Context context,Handler handler,String url,List<NameValuePair> params){
		this.context = context;
		this.handler = handler;
		this.url = url;
		this.params = params;
	}
	
	@Override
	public void run() {
		// If this returns null, the getInt call below throws and the catch reports a failure.
		JSONObject retObj = HttpUtils.getJsonResponseForPost(context, url, params);
		try {
			int retCode = retObj.getInt("code");
			if (retCode == 1) {
				Message msg = Message.obtain();
				msg.what = GET_GAME_UPDATES_SUCCESS;
				msg.obj = parseUpdateList(retObj);
				handler.sendMessage(msg);
			} else {
				String errMsg = retObj.getString("msg");
				Message msg = Message.obtain();
				msg.what = GET_GAME_UPDATES_FAIL;
				msg.obj = errMsg;
				handler.sendMessage(msg);
			}
		} catch (Exception e) {
			DownloadLogHelper.d("", "下载更新出错"+e);
			e.printStackTrace();
			Message msg = Message.obtain();
			msg.what = GET_GAME_UPDATES_FAIL;
			msg.obj = "解析出错！";
			handler.sendMessage(msg);
		}
	}

	private ArrayList<DownloadItem> parseUpdateList(JSONObject retObj){
		ArrayList<DownloadItem> updateList = new ArrayList<DownloadItem>();
		// An empty data array yields an empty list. A missing array or field stops parsing and
		// returns the items built so far, so a success message can carry a partial list.
		try{
			JSONArray dataArray = retObj.getJSONArray("data");
			if(dataArray.length()>0){
				for (int i =0;i<dataArray.length();i++){
					JSONObject dataObj = dataArray.getJSONObject(i);
					DownloadItem item = new DownloadItem(5);
					item.setAppId(dataObj.getInt("id"));
					item.setPackageName(dataObj.getString("packageName"));
					item.setTitle(dataObj.getString("name"));
					// The numeric version code is stored as its decimal string; for example, 12
					// becomes "12".
					item.setApkVersionCode(dataObj.getInt("versionCode")+"");
					item.setApkVersionName(dataObj.getString("versionName"));
					item.setImageUrl(dataObj.getString("icon"));
					item.setApkDownloadNum(dataObj.getString("downloadCount"));
					item.setHttpUrl(dataObj.getString("downloadUri"));
					updateList.add(item);
				}
			}
		}catch (Exception e){
			e.printStackTrace();
		}
		return updateList;
	}
	
}
