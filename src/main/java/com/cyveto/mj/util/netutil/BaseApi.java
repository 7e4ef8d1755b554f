/*
 * Runs each request on OkHttp's background threads through one shared client. It parses the body
 * into the caller's generic type with fastjson's TypeReference and posts the result to the main
 * looper. Only a successful HTTP status with a parseable body reaches the callback. Network
 * errors, other statuses and unparseable bodies are logged and dropped, and the callback then
 * hears nothing.
 */
package com.cyveto.mj.util.netutil;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.TypeReference;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * GETs JSON from the content server and hands it, parsed, to the callback on the main thread.
 */
class BaseApi {

    static final String HOST = "http://api.content.example";
    private static final String TAG = "BaseApi";
    /**
     * One client serves all subclasses, so they share its connection pool and threads.
     */
    private static final OkHttpClient client = new OkHttpClient();
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    <T> void get(String url, final TypeReference<T> type, final ApiCallBack<T> callBack) {
        client.newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.w(TAG, call.request().url() + " failed: " + e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The whole body is read before the status check, and reading it also closes it on
                // every path below.
                String body = response.body().string();
                if (!response.isSuccessful()) {
                    Log.w(TAG, call.request().url() + " answered " + response.code());
                    return;
                }
                final T result;
                try {
                    result = JSON.parseObject(body, type);
                } catch (JSONException e) {
                    Log.w(TAG, call.request().url() + " returned unparseable body: " + e);
                    return;
                }
                // Posting moves delivery to the main thread, where the callback may touch views.
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callBack.onSuccess(result);
                    }
                });
            }
        });
    }
}
