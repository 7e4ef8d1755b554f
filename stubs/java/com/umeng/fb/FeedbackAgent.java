/*
 * Stand-in for the feedback service's agent (the service can't be had here). It keeps the user
 * info and the user's replies on the device, sends the unsent ones with the contact to the
 * feedback server on sync(), and opens the conversation screen.
 */
package com.umeng.fb;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.umeng.fb.model.UserInfo;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Keeps the contact and replies as JSON strings in the private umeng_fb preferences. addReply
 * appends an entry marked unsent, and sync posts the contact with the unsent contents through
 * OkHttp's async queue. A failed post is only logged.
 */
public class FeedbackAgent {

    static final String FEEDBACK_URL = "http://fb.umeng.example/feedback";
    private static final String TAG = "FeedbackAgent";
    private static final OkHttpClient client = new OkHttpClient();

    private final Context context;

    public FeedbackAgent(Context context) {
        this.context = context.getApplicationContext();
    }

    private SharedPreferences store() {
        return context.getSharedPreferences("umeng_fb", Context.MODE_PRIVATE);
    }

    public UserInfo getUserInfo() {
        String contact = store().getString("contact", null);
        if (contact == null) {
            return null;
        }
        UserInfo info = new UserInfo();
        for (String kind : JSON.parseObject(contact).keySet()) {
            info.getContact().put(kind, JSON.parseObject(contact).getString(kind));
        }
        return info;
    }

    public void setUserInfo(UserInfo info) {
        store().edit().putString("contact", JSON.toJSONString(info.getContact())).apply();
    }

    public void startFeedbackActivity() {
        context.startActivity(new Intent(context, ConversationActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    /** The user's replies, oldest first: {"content", "time", "sent"}. */
    JSONArray getReplies() {
        return JSON.parseArray(store().getString("replies", "[]"));
    }

    void addReply(String content) {
        JSONArray replies = getReplies();
        JSONObject reply = new JSONObject();
        reply.put("content", content);
        reply.put("time", System.currentTimeMillis());
        reply.put("sent", false);
        replies.add(reply);
        store().edit().putString("replies", replies.toJSONString()).apply();
    }

    /** Sends the contact and the unsent replies; they count as sent once the server has them. */
    public void sync() {
        final JSONArray replies = getReplies();
        JSONArray unsent = new JSONArray();
        for (int i = 0; i < replies.size(); i++) {
            if (!replies.getJSONObject(i).getBooleanValue("sent")) {
                unsent.add(replies.getJSONObject(i).getString("content"));
            }
        }
        JSONObject body = new JSONObject();
        body.put("contact", JSON.parse(store().getString("contact", "{}")));
        body.put("replies", unsent);
        Request request = new Request.Builder().url(FEEDBACK_URL)
                .post(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), body.toJSONString())).build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.w(TAG, "sync failed: " + e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                if (response.isSuccessful()) {
                    // Marks the first N stored replies sent, where N is the list size read when
                    // sync began. With 3 replies at sync, a 4th added before the response stays
                    // unsent for the next sync.
                    markSent(replies.size());
                }
                response.close();
            }
        });
    }

    private synchronized void markSent(int count) {
        JSONArray replies = getReplies();
        for (int i = 0; i < count && i < replies.size(); i++) {
            replies.getJSONObject(i).put("sent", true);
        }
        store().edit().putString("replies", replies.toJSONString()).apply();
    }
}
