/*
 * Tests text chat with an expert through ChatActivity against StubServer, whose shared store is
 * read under its own lock. The first test sends a message, checks that an ExpertSide for expert
 * 2001 received it and that the server kept exactly one message, has the expert reply, then
 * destroys and reopens the chat to read the stored history. The second test opens chats with two
 * experts in turn and checks that resuming the first one, after the second was destroyed, restores
 * its own header and its expert id in ChatActivity's companion.
 */
package com.welrirel.qingsu.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.welrirel.qingsu.R;
import com.welrirel.qingsu.im.activity.ChatActivity;
import com.welrirel.qingsu.im.bean.MessageBean;
import com.welrirel.qingsu.server.StubServer;
import com.welrirel.qingsu.server.User;
import com.welrirel.qingsu.utils.Global;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

/** J22: text chat with an expert, from the expert's page through the chat screen to the server and the expert. */
public class TextChatTest extends ImTestBase {

    @Test
    public void sentTextReachesExpertIsStoredAndShowsAgainWithTheAnswer() throws Exception {
        // Consent, login and the restart that opens the socket all come before the chat is built,
        // since the room check below needs the chat already logged in to IM.
        agreeAtFirstStart();
        loginAs("13800120001");
        appRestartOpensTheSocket();
        ExpertSide expert = new ExpertSide("2001");
        // The same Intent is used again for the reopening, so both chats are with expert 2001.
        Intent open = chatFromExpertPage("2001");

        ActivityController<ChatActivity> first = openChat(open);
        ChatActivity chat = first.get();
        // Logged in to IM, the chat tells the server the user is in the expert's chat room
        waitUntil("the user in the chat room", () -> chat.getHadLoginRTMServer() && "2001".equals(inChatRoomOf("13800120001")));
        type(chat, "最近感情不顺");
        waitUntil("the message sent", () -> "最近感情不顺".equals(last(chat).getMessage().getMessage_content())
                && last(chat).getSendingState() == MessageBean.Companion.getSENDING_SUCCESS());
        assertTrue(expert.received.get(0).contains("最近感情不顺"));
        // Stored messages are looked up by the logged-in user's Global.USER_ID and the expert id;
        // a size of one means the send was kept once.
        List<User.ImMessage> kept = stored(Global.USER_ID, "2001");
        assertEquals(1, kept.size());
        assertEquals("最近感情不顺", kept.get(0).message_content);

        expert.say(Global.USER_ID, "别担心，说说看");
        waitUntil("the expert's answer", () -> "别担心，说说看".equals(last(chat).getMessage().getMessage_content()));
        // The live answer row must have type 0, while the same conversation read back from history
        // gives the sent text type 5.
        assertEquals(Integer.valueOf(0), last(chat).getType());

        first.pause().stop().destroy();
        // Destroying the chat must clear the user's room on the server, which then reads as an
        // empty string.
        waitUntil("the user out of the chat room", () -> "".equals(inChatRoomOf("13800120001")));
        ChatActivity again = openChat(open).get();
        waitUntil("the history", () -> !again.getMessages().isEmpty());
        // The sent text is expected at index 1 of the history, so one row comes before it.
        assertEquals("最近感情不顺", again.getMessages().get(1).getMessage().getMessage_content());
        assertEquals(Integer.valueOf(5), again.getMessages().get(1).getType());
        expert.logout();
    }

    @Test
    public void aChatShowsItsOwnExpertAgainAfterASecondChatClosed() {
        agreeAtFirstStart();
        loginAs("13800120004");
        ActivityController<ChatActivity> first = openChat(chatFromExpertPage("2001"));
        TextView peer = first.get().findViewById(R.id.tv_peer_username);
        waitUntil("the first expert's name", () -> "林深".equals(peer.getText().toString()));
        first.pause().stop();
        ActivityController<ChatActivity> second = openChat(chatFromExpertPage("2002"));
        TextView secondPeer = second.get().findViewById(R.id.tv_peer_username);
        waitUntil("the second expert's name", () -> "苏晚".equals(secondPeer.getText().toString()));
        second.pause().stop().destroy();

        // The header is blanked so that any text seen after resuming can only come from the first
        // chat filling it again.
        peer.setText("");
        // restart() then resume() brings the stopped first chat back without creating it anew.
        first.restart().resume();
        waitUntil("the chat's header again", () -> peer.length() > 0);
        assertEquals("林深", peer.getText().toString());
        assertEquals("2001", ChatActivity.Companion.getExpert_id()); // what gifts and reports of this chat name
    }

    /**
     * Returns the expert whose room the user with that phone is in, or an empty string when none,
     * read while holding the store's monitor like every other access to it.
     */
    static String inChatRoomOf(String phone) {
        synchronized (StubServer.store()) {
            return StubServer.store().userByPhone(phone).chatRoomExpert;
        }
    }
}
