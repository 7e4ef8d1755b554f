/*
 * Sends usage reports to the report server. Each report method builds its payload, either as a
 * bean or as a loose JSONObject, and send serializes it with fastjson. The payload is then posted
 * asynchronously through one shared OkHttpClient to the base url plus a type path. A failure is
 * only logged and not retried; a reply is closed without being read.
 */
package com.cyveto.mj.business.publicbusiness;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.cyveto.mj.bean.GlassesBean;
import com.cyveto.mj.bean.ReportPVBean;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Sends the app's usage reports to the report server.
 */
public class ReportBusiness {

    private static final String TAG = "ReportBusiness";
    private static final String REPORT_URL = "http://api.report.example/report/";
    private static final MediaType JSON_TYPE = MediaType.parse("application/json; charset=utf-8");
    private static ReportBusiness instance;
    /**
     * One client for every report, so all requests share its connection pool and dispatcher
     * threads.
     */
    private final OkHttpClient client = new OkHttpClient();

    public static synchronized ReportBusiness getInstance() {
        if (instance == null) {
            instance = new ReportBusiness();
        }
        return instance;
    }

    private void send(String type, Object bean) {
        // The type is appended to REPORT_URL as the last path segment, so reportPV posts to
        // REPORT_URL + "pv".
        Request request = new Request.Builder().url(REPORT_URL + type)
                .post(RequestBody.create(JSON_TYPE, JSON.toJSONString(bean))).build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.w(TAG, "report failed: " + e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                // OkHttp requires a response body to be closed to release its connection, even
                // when it is not read.
                response.close();
            }
        });
    }

    /** A page view of the sub-tab resId of the main tab at mainTabPosition. */
    public void reportPV(int mainTabPosition, int resId, String menuName) {
        ReportPVBean bean = new ReportPVBean();
        bean.setLtype("pv");
        bean.setEtype("view");
        // Position and resource id are sent as text. Main tab 1 with sub-tab resId 7 sends tpos
        // "1" and video_menu_id "7".
        bean.setTpos(String.valueOf(mainTabPosition));
        bean.setPagetype("video");
        bean.setVideo_menu_id(String.valueOf(resId));
        bean.setVideo_menu_name(menuName);
        send("pv", bean);
    }

    /** A choice of glasses on a screen ("gc_first": the first VR setting, "gc_alter": the settings). */
    public void reportGlassesClick(GlassesBean.DataBean glasses, String type) {
        // Built as a loose JSONObject rather than a bean. The glasses must not be null, because
        // its three ids are read straight away.
        JSONObject bean = new JSONObject();
        bean.put("ltype", type);
        bean.put("company_id", glasses.getCompany_id());
        bean.put("product_id", glasses.getProduct_id());
        bean.put("lens_id", glasses.getLens_id());
        send("glasses", bean);
    }
}
