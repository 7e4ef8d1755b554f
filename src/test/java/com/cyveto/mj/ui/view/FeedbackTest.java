/*
 * Opens the Umeng feedback conversation from the title bar's account button. It checks how replies
 * are sent, when a contact dialog is shown, and what the screen's other buttons open.
 * openFromTitleBar() skips other started activities until it reaches the ConversationActivity
 * intent, then builds that activity. awaitFeedback() idles the main looper while polling the
 * server's recorded requests for a /feedback entry containing a fragment. Once a contact has been
 * entered and stored, a second conversation sends its reply without showing the dialog.
 */
package com.cyveto.mj.ui.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.cyveto.mj.R;
import com.cyveto.mj.business.spbusiness.SettingSpBusiness;
import com.cyveto.mj.pubblico.activity.MainActivityGroup;
import com.cyveto.mj.ui.activity.QuestionsActivity;
import com.cyveto.standin.StandInServer;
import com.umeng.fb.ConversationActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class FeedbackTest {

    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = StandInServer.start().asProxy();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static ConversationActivity openFromTitleBar() {
        Activity host = Robolectric.buildActivity(MainActivityGroup.class).setup().get();
        new AppTitleView(host, null).findViewById(R.id.app_title_account).performClick();
        // Reads started activities from the application shadow, because the title bar may start
        // others before the conversation screen.
        Intent opened = shadowOf(host.getApplication()).getNextStartedActivity();
        while (opened != null && !ConversationActivity.class.getName().equals(opened.getComponent().getClassName())) {
            opened = shadowOf(host.getApplication()).getNextStartedActivity();
        }
        return Robolectric.buildActivity(ConversationActivity.class, opened).setup().get();
    }

    private void awaitFeedback(String fragment) throws InterruptedException {
        // Up to 500 rounds of 10 ms (about 5 seconds). On failure the message is the list of
        // recorded requests, to show what did arrive.
        for (int i = 0; i < 500 && server.reports().stream().noneMatch(r -> r.startsWith("/feedback") && r.contains(fragment)); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(server.reports().toString(), server.reports().stream().anyMatch(r -> r.startsWith("/feedback") && r.contains(fragment)));
    }

    @Test
    public void withoutAContactTheDialogAsksOnceAndTheReplyIsSent() throws Exception {
        ConversationActivity screen = openFromTitleBar();
        EditText reply = (EditText) screen.findViewById(R.id.umeng_fb_reply_content);
        reply.setText("画面有点暗");
        screen.findViewById(R.id.umeng_fb_send).performClick();

        // Sending without a saved contact shows a dialog. Confirming stores the entered number
        // under the contact key and sends the reply with it as phone.
        Dialog ask = ShadowDialog.getLatestDialog();
        assertNotNull(ask);
        ((EditText) ask.findViewById(R.id.umeng_fb_conversation_contact_entry)).setText("13800000000");
        ask.findViewById(R.id.tv_confirm).performClick();
        assertEquals("13800000000", SettingSpBusiness.getInstance().getString("umeng_feedback_conversations_contact"));
        awaitFeedback("\"replies\":[\"画面有点暗\"]");
        assertTrue(server.reports().stream().anyMatch(r -> r.contains("画面有点暗") && r.contains("\"phone\":\"13800000000\"")));
        // The sent reply appears as a single row in the reply list.
        assertEquals(1, ((ViewGroup) screen.findViewById(R.id.umeng_fb_reply_list)).getChildCount());

        // Clears the recorded dialogs, so the null check below only sees dialogs from the second
        // conversation.
        ShadowDialog.reset();
        ConversationActivity again = openFromTitleBar();
        ((EditText) again.findViewById(R.id.umeng_fb_reply_content)).setText("声音正常了");
        again.findViewById(R.id.umeng_fb_send).performClick();
        assertNull(ShadowDialog.getLatestDialog());
        awaitFeedback("声音正常了");
    }

    @Test
    public void blankReplySendsNothingBackClosesAndProblemsOpen() throws Exception {
        ConversationActivity screen = openFromTitleBar();
        ((EditText) screen.findViewById(R.id.umeng_fb_reply_content)).setText("   ");
        screen.findViewById(R.id.umeng_fb_send).performClick();
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(0, ((ViewGroup) screen.findViewById(R.id.umeng_fb_reply_list)).getChildCount());

        ((ViewGroup) screen.findViewById(R.id.umeng_fb_reply_list).getParent().getParent()).getChildAt(1).performClick();
        Intent questions = shadowOf(screen).getNextStartedActivity();
        assertEquals(QuestionsActivity.class.getName(), questions.getComponent().getClassName());
        QuestionsActivity faq = Robolectric.buildActivity(QuestionsActivity.class, questions).setup().get();
        ListView list = (ListView) faq.findViewById(R.id.normalquestion);
        assertEquals(4, list.getAdapter().getCount());
        assertTrue(((String) list.getAdapter().getItem(0)).startsWith("问：如何选择我的 VR 眼镜？\n答："));

        // The back button finishes the conversation screen.
        screen.findViewById(R.id.umeng_fb_back).performClick();
        assertTrue(screen.isFinishing());
    }
}
