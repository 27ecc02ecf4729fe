/*
 * Opens a chat with an expert whose RTM client is not logged in, then checks three send rules in
 * order. Empty input is refused with a toast and adds no row. Five texts succeed and are delivered
 * once the expert's client logs in. A sixth is refused by the daily quota, adding neither a row
 * nor a kept message on the server.
 */
package com.welrirel.qingsu.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import com.welrirel.qingsu.im.activity.ChatActivity;
import com.welrirel.qingsu.im.bean.MessageBean;
import com.welrirel.qingsu.utils.Global;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

/** J22's rules: an offline expert gets the message when logging in; the daily quota per expert stops sending; empty input is refused. */
public class ChatRulesTest extends ImTestBase {

    @Test
    public void offlineExpertGetsMessageLaterAndQuotaStopsTheSixth() throws Exception {
        agreeAtFirstStart();
        loginAs("13800120002");
        Global.is_count = 1; // no voice call going on
        Application app = RuntimeEnvironment.getApplication();
        ChatActivity.Companion.launch(app, "2002", "", 0);
        Intent open = Shadows.shadowOf(app).getNextStartedActivity();
        ChatActivity chat = openChat(open).get();

        type(chat, "");
        waitUntil("the empty-input toast", () -> "输入内容不可为空！".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, chat.getMessages().size()); // only the platform's reminder
        for (int i = 1; i <= 5; i++) {
            String text = "第" + i + "条";
            type(chat, text);
            waitUntil(text, () -> text.equals(last(chat).getMessage().getMessage_content())
                    && last(chat).getSendingState() == MessageBean.Companion.getSENDING_SUCCESS());
        }
        // The expert's client is created only after all five sends succeed, so the five it
        // receives must have been held for it while it was offline.
        ExpertSide expert = new ExpertSide("2002");
        waitUntil("the kept messages", () -> expert.received.size() == 5);
        assertTrue(expert.received.get(0).contains("第1条"));

        // The row count taken before the sixth send lets the check below show that the refused
        // message added nothing to the list.
        int rows = chat.getMessages().size();
        type(chat, "第6条");
        waitUntil("the quota toast", () -> "今日与该咨询师发送条数已用完！".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(rows, chat.getMessages().size());
        assertEquals(5, stored(Global.USER_ID, "2002").size());
        expert.logout();
    }
}
