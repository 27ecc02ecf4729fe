package com.welrirel.qingsu.im;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.EditText;

import com.welrirel.qingsu.AppTestBase;
import com.welrirel.qingsu.R;
import com.welrirel.qingsu.activity.SplashActivity;
import com.welrirel.qingsu.activity.voice.ExpertDetailActivity;
import com.welrirel.qingsu.im.activity.ChatActivity;
import com.welrirel.qingsu.im.bean.MessageBean;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.welrirel.qingsu.server.User;
import com.welrirel.qingsu.utils.Global;
import com.welrirel.qingsu.utils.SPUtils;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import io.agora.rtm.ErrorInfo;
import io.agora.rtm.ResultCallback;
import io.agora.rtm.RtmClient;
import io.agora.rtm.RtmClientListener;
import io.agora.rtm.RtmFileMessage;
import io.agora.rtm.RtmImageMessage;
import io.agora.rtm.RtmMediaOperationProgress;
import io.agora.rtm.RtmMessage;
import io.agora.rtm.SendMessageOptions;

/** What the IM tests share: the expert's side of the RTM loopback, the chat screen as the expert page opens it. */
public abstract class ImTestBase extends AppTestBase {

    private static long lastTap;

    /** The expert's app: an RTM client logged in as "tarotist_" + id that keeps what it receives. */
    static class ExpertSide implements RtmClientListener {
        final List<String> received = new ArrayList<>();
        final RtmClient client;

        ExpertSide(String expertId) throws Exception {
            client = RtmClient.createInstance(RuntimeEnvironment.getApplication(), "expert", this);
            client.login(null, "tarotist_" + expertId, null);
            ShadowLooper.idleMainLooper();
        }

        /** Sends a text message as the expert's app writes it (the app's Message JSON). */
        void say(String userId, String text) {
            RtmMessage m = client.createMessage();
            m.setText("{\"username\":\"expert\",\"message_type\":0,\"message_content\":\"" + text + "\",\"date\":\"0\"}");
            client.sendMessageToPeer("tarot_" + userId, m, new SendMessageOptions(), null);
            ShadowLooper.idleMainLooper();
        }

        void logout() {
            client.logout(null);
            ShadowLooper.idleMainLooper();
        }

        @Override public void onConnectionStateChanged(int state, int reason) { }
        @Override public void onMessageReceived(RtmMessage message, String peerId) { received.add(message.getText()); }
        @Override public void onImageMessageReceivedFromPeer(RtmImageMessage message, String peerId) { }
        @Override public void onFileMessageReceivedFromPeer(RtmFileMessage message, String peerId) { }
        @Override public void onMediaUploadingProgress(RtmMediaOperationProgress progress, long id) { }
        @Override public void onMediaDownloadingProgress(RtmMediaOperationProgress progress, long id) { }
        @Override public void onTokenExpired() { }
        @Override public void onPeersOnlineStatusChanged(java.util.Map<String, Integer> status) { }
    }

    /** The first start: the launcher screen's consent dialog, agreed to (this starts the SDKs, RTM among them). */
    static void agreeAtFirstStart() {
        RtmClient.resetLoopback();
        Robolectric.buildActivity(SplashActivity.class).setup();
        Dialog consent = latestDialog();
        ((CheckBox) consent.findViewById(R.id.cb_privacy)).setChecked(true);
        consent.findViewById(R.id.tv_agree).performClick();
        ShadowLooper.idleMainLooper();
    }

    /**
     * AppTestBase.loginAs, and then until the login's reply is stored in full: the app flags the login on the reply's
     * thread before it sets Global's user and session and the socket's keys (Global.setUserInfo, setUserInfoToSocket).
     */
    protected static void loginAs(String phone) {
        AppTestBase.loginAs(phone);
        waitUntil("the login's user data", () ->
                !SPUtils.getString(RuntimeEnvironment.getApplication(), Global.USER_ID_TO_SOCKET_KEY, "").isEmpty());
    }

    /** The expert's page (as the expert lists open it), then its chat button: the intent it starts. */
    static Intent chatFromExpertPage(String expertId) {
        Intent open = new Intent(RuntimeEnvironment.getApplication(), ExpertDetailActivity.class);
        open.putExtra(ExpertDetailActivity.Companion.getEXPERT_ID_KEY(), expertId);
        open.putExtra(ExpertDetailActivity.Companion.getEXPERT_AVATAR_KEY(), "");
        open.putExtra(ExpertDetailActivity.Companion.getCHAT_OPEN_KEY(), 1);
        open.putExtra(ExpertDetailActivity.Companion.getFROM_KEY(), 0);
        ExpertDetailActivity page = Robolectric.buildActivity(ExpertDetailActivity.class, open).setup().get();
        waitUntil("the expert's details", () -> page.getTalentDetailDataBean() != null);
        tap(page.findViewById(R.id.rl_goToChat));
        Intent chat = nextStarted(page);
        if (chat == null || !ChatActivity.class.getName().equals(chat.getComponent().getClassName())) {
            throw new AssertionError("the chat button opened " + chat);
        }
        return chat;
    }

    static ActivityController<ChatActivity> openChat(Intent chat) {
        ActivityController<ChatActivity> c = Robolectric.buildActivity(ChatActivity.class, chat).setup();
        ShadowLooper.idleMainLooper();
        return c;
    }

    /** Types the text and presses the keyboard's send key, the way the chat screen sends. */
    static void type(ChatActivity chat, String text) {
        EditText input = chat.findViewById(R.id.et_input);
        input.setText(text);
        input.onEditorAction(EditorInfo.IME_ACTION_SEND);
        ShadowLooper.idleMainLooper();
    }

    static MessageBean last(ChatActivity chat) {
        return chat.getMessages().isEmpty() ? null : chat.getMessages().get(chat.getMessages().size() - 1);
    }

    /** What the server keeps of this user's chat with the expert. */
    static List<User.ImMessage> stored(String userId, String expertId) {
        String reply = stubGet("/stub/imMessages?user_id=" + userId + "&expert_id=" + expertId);
        JsonArray data = JsonParser.parseString(reply).getAsJsonObject().getAsJsonArray("data");
        return new Gson().fromJson(data, new TypeToken<List<User.ImMessage>>() { }.getType());
    }

    /** A tap, a moment after the previous one (the app drops taps closer than a second). */
    static void tap(View view) {
        long wait = lastTap + 1100 - System.currentTimeMillis();
        if (wait > 0) {
            try {
                Thread.sleep(wait);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        view.performClick();
        lastTap = System.currentTimeMillis();
        ShadowLooper.idleMainLooper();
    }
}
