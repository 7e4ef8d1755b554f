/*
 * The caller registers a sendConvastion callback with setSeConvastion before showing the dialog.
 * The confirm button closes the dialog and passes the trimmed text of the contact field to that
 * callback.
 */
package com.cyveto.mj.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.cyveto.mj.R;

/**
 * Asks a feedback sender for a contact (a mobile number or QQ) and hands it on.
 */
public class Umeng_contact_dialog extends Dialog {

    public interface sendConvastion {
        void send(String phone);
    }

    private sendConvastion convastion;

    public Umeng_contact_dialog(Context context) {
        super(context);
    }

    public void setSeConvastion(sendConvastion convastion) {
        this.convastion = convastion;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.umeng_feedback_convation_dialog);
        findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // Without a registered callback the text is dropped. An empty field still sends an
                // empty string.
                if (convastion != null) {
                    convastion.send(((EditText) findViewById(R.id.umeng_fb_conversation_contact_entry)).getText().toString().trim());
                }
            }
        });
    }
}
