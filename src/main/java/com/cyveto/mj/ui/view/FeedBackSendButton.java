/*
 * The feedback send button makes sure a contact is attached to the Umeng feedback agent before the
 * caller's click listener runs. When a listener is set, a logged-in user's mobile number, or else
 * a locally saved contact, is pushed to the agent at once and the listener is used as is.
 * Otherwise clicks are wrapped. The wrapper checks the reply box, reuses a contact saved since
 * then, or opens a dialog that asks for one before calling the listener.
 */
package com.cyveto.mj.ui.view;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.cyveto.mj.R;
import com.cyveto.mj.business.spbusiness.SettingSpBusiness;
import com.cyveto.mj.business.spbusiness.UserSpBusiness;
import com.cyveto.mj.ui.dialog.Umeng_contact_dialog;
import com.umeng.fb.FeedbackAgent;
import com.umeng.fb.model.UserInfo;

import java.util.Map;

/**
 * 反馈按钮
 *
 */
public class FeedBackSendButton extends Button {
    /**
     * Cached when the listener is set and read by newClick.
     */
    private boolean isLogin;



    public FeedBackSendButton(Context context) {
        super(context);
    }

    public FeedBackSendButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnClickListener(OnClickListener l) {

        // Login state is read only here, so a later login or logout takes effect only when a
        // listener is set again.
        isLogin = UserSpBusiness.getInstance().isUserLogin();

        if (isLogin) {
            setUserInfo(UserSpBusiness.getInstance().getMobile());
            super.setOnClickListener(l);

        } else {

            String t = getContactLocal();

            if (!TextUtils.isEmpty(t)) {

                setUserInfo(t);
                super.setOnClickListener(l);

            } else {

                super.setOnClickListener(newClick(l));

            }

        }

    }

    /**
     * 设置反馈的联系方式（手机号或QQ）
     *
     * @param mobile
     */
    private void setUserInfo(String mobile) {
        FeedbackAgent feedbackAgent = new FeedbackAgent(getContext());
        UserInfo info = feedbackAgent.getUserInfo();
        if (info == null)
            info = new UserInfo();
        Map<String, String> map = info.getContact();
        // Eleven-character values are stored under phone and any other length under qq. For
        // example, an 11-digit mobile number goes to phone and a 9-digit number goes to qq.
        map.put(mobile.length() == 11 ? "phone" : "qq", mobile);
        info.setContact(map);
        feedbackAgent.setUserInfo(info);
        // The contact is pushed to the agent at once rather than when the message is sent.
        feedbackAgent.sync();
    }

    private OnClickListener newClick(final OnClickListener l) {
        if (isLogin)
            return l;
        else
            return new OnClickListener() {
                public void onClick(View v) {
                    Activity activity = (Activity) getContext();
                    TextView editText = (TextView) activity
                            .findViewById(R.id.umeng_fb_reply_content);
                    // A blank reply box makes the click do nothing. If the view is missing or is
                    // not an EditText, the check is skipped and the send goes ahead.
                    if (editText != null && editText instanceof EditText
                            && TextUtils.isEmpty(editText.getText().toString().trim()))
                        return;

                    // Checked again on each click, because a contact may have been saved through
                    // the dialog after the listener was set.
                    String t = getContactLocal();

                    if (!TextUtils.isEmpty(t)) {
                        setUserInfo(t);
                        l.onClick(FeedBackSendButton.this);
                    } else {

                        toShowContact(l);
                    }


                }
            };

    }

    private void toShowContact(final OnClickListener l) {
        Umeng_contact_dialog umeng_contact_dialog = new Umeng_contact_dialog(getContext());
        umeng_contact_dialog.setSeConvastion(new Umeng_contact_dialog.sendConvastion() {
            @Override
            public void send(String phone) {

                // Only non-empty input is saved and sent to the agent. The listener still runs
                // either way, so feedback can go out with no contact.
                if (!TextUtils.isEmpty(phone)) {

                    saveContactLocal(phone);
                    setUserInfo(phone);
                }

                l.onClick(FeedBackSendButton.this);
            }
        });

        umeng_contact_dialog.show();
    }

    /**
     * 保存输入的手机号或QQ
     */
    private void saveContactLocal(String contact) {

        // Same key that getContactLocal reads.
        SettingSpBusiness.getInstance().setString("umeng_feedback_conversations_contact", contact);

    }

    private String getContactLocal() {

        return SettingSpBusiness.getInstance().getString("umeng_feedback_conversations_contact");
    }

}
