/*
 * Stand-in for the feedback service's conversation screen (the service can't be had here). It
 * shows the app's own layout umeng_fb_activity_conversation: the user's replies as FeedBackDateText
 * bubbles, the reply field, and the app's send button, which hands a new reply to the agent and
 * syncs it.
 */
package com.umeng.fb;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.alibaba.fastjson.JSONArray;
import com.cyveto.mj.R;
import com.cyveto.mj.ui.view.FeedBackDateText;

public class ConversationActivity extends Activity {

    private FeedbackAgent agent;
    private ViewGroup replyList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.umeng_fb_activity_conversation);
        agent = new FeedbackAgent(this);
        replyList = (ViewGroup) findViewById(R.id.umeng_fb_reply_list);
        JSONArray replies = agent.getReplies();
        for (int i = 0; i < replies.size(); i++) {
            showReply(replies.getJSONObject(i).getString("content"));
        }
        findViewById(R.id.umeng_fb_back).setOnClickListener(null);
        findViewById(R.id.umeng_fb_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EditText field = (EditText) findViewById(R.id.umeng_fb_reply_content);
                String reply = field.getText().toString().trim();
                if (TextUtils.isEmpty(reply)) {
                    return;
                }
                agent.addReply(reply);
                agent.sync();
                showReply(reply);
                field.setText("");
            }
        });
    }

    private void showReply(String content) {
        FeedBackDateText bubble = new FeedBackDateText(this);
        bubble.setText(content);
        bubble.setBackgroundResource(R.drawable.umeng_fb_reply_right_bg);
        replyList.addView(bubble);
    }
}
