/*
 * Exercises the message tab on the main screen against the test server. Expert answers reported to
 * the server fill the shared chat list, the unread badge and the notice dots. Tapping a row or a
 * notice entry starts the chat, the official notice list or the answer notice list. The static
 * block restarts the server until its Kryonet push side runs or five minutes pass, because one
 * test needs an answer pushed over the socket to update a shown row in place. paidOrder writes an
 * order straight into the server's store so an answer notice can be produced without paying.
 */
package com.welrirel.qingsu.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.welrirel.qingsu.R;
import com.welrirel.qingsu.activity.AnswerNotifyListActivity;
import com.welrirel.qingsu.activity.ConsultDetailActivity;
import com.welrirel.qingsu.activity.MainActivity;
import com.welrirel.qingsu.activity.OfficialNotifyListActivity;
import com.welrirel.qingsu.activity.SplashActivity;
import com.welrirel.qingsu.fragment.AdvisoryMessageFragment;
import com.welrirel.qingsu.im.activity.ChatActivity;
import com.welrirel.qingsu.im.model.ChatMessageListBean;
import com.welrirel.qingsu.kryonet.KryonetManager;
import com.welrirel.qingsu.server.Store;
import com.welrirel.qingsu.server.StubServer;
import com.welrirel.qingsu.server.User;
import com.welrirel.qingsu.utils.Global;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import java.net.URI;
import java.util.List;

/** J25: the message tab — the unread badge and notice dots from the polls, the chat list and its socket push, the notices. */
public class MessageTabTest extends ImTestBase {

    static {
        // The chat-list push needs the server's Kryonet side: if another test JVM held its ports when the server
        // started, it is started again on the same HTTP port once they are free.
        try {
            // The restart keeps the same HTTP port, so SERVER stays valid for every test.
            int port = URI.create(SERVER).getPort();
            long end = System.currentTimeMillis() + 300_000;
            // A null voice.push means the server is running without its Kryonet side; the loop
            // ends when it is set or the deadline passes, and the tests run in either case.
            while (StubServer.store().voice.push == null && System.currentTimeMillis() < end) {
                try {
                    StubServer.start(port);
                } catch (RuntimeException portsTaken) {
                    // When the full start throws, the fallback start keeps the HTTP side serving,
                    // and the loop waits two seconds before trying the full start again.
                    StubServer.start(port, -1, -1);
                    Thread.sleep(2000);
                }
            }
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void answerShowsInChatListWithBadgeAndOfficialNoticeOpens() {
        // The chat list lives on the fragment's companion and is shared across screens, so the
        // test keeps the reference and watches it fill.
        List<ChatMessageListBean.DataBean> chatList = AdvisoryMessageFragment.Companion.getChatMessageList();
        agreeAtFirstStart();
        loginAs("13800120051");
        // expertSays puts the text straight into the query string, so it is passed already
        // URL-encoded; the row below shows it decoded.
        expertSays("2005", "%E5%9C%A8%E7%9A%84");

        MainActivity home = Robolectric.buildActivity(MainActivity.class, new Intent()).setup().get();
        // The main screen queries the chat list itself, before the message tab is ever shown.
        waitUntil("the chat list", () -> chatList.size() == 1 && "2005".equals(chatList.get(0).getPeer_id()));
        waitUntil("the unread badge", () -> home.findViewById(R.id.rl_message_un_read).getVisibility() == View.VISIBLE);
        assertEquals("1", ((TextView) home.findViewById(R.id.tv_message_num)).getText().toString());

        View tabView = messageTab(home);
        waitUntil("the official notice dot", () -> tabView.findViewById(R.id.tv_official_red_dot).getVisibility() == View.VISIBLE);
        RecyclerView chats = tabView.findViewById(R.id.chatRecyclerView);
        waitUntil("the chat row", () -> chats.getAdapter().getItemCount() == 1);
        View row = row(chats, 0);
        assertEquals("清禾", ((TextView) row.findViewById(R.id.tv_peer_name)).getText().toString());
        assertEquals("在的", ((TextView) row.findViewById(R.id.tv_chat_content)).getText().toString());

        // Emptying the queue of started activities makes the next nextStarted return the chat this
        // row's tap opens.
        while (nextStarted(home) != null) { } // what the start and the login opened
        tap(row.findViewById(R.id.iv_info_item));
        Intent chat = nextStarted(home);
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("2005", chat.getStringExtra("EXPERT_ID_KEY"));

        tap(tabView.findViewById(R.id.rl_official_notify));
        // The dot must hide on the tap itself, before the notice list screen is even built.
        assertEquals(View.GONE, tabView.findViewById(R.id.tv_official_red_dot).getVisibility());
        Intent notices = nextStarted(home);
        assertEquals(OfficialNotifyListActivity.class.getName(), notices.getComponent().getClassName());
        OfficialNotifyListActivity list = Robolectric.buildActivity(OfficialNotifyListActivity.class, notices).setup().get();
        waitUntil("the official notices", () -> list.getDataList().size() == 1);
        assertEquals("欢迎来到倾诉，新用户可领取免费连麦时长", list.getDataList().get(0).getIntro());
    }

    @Test
    public void anExpertsAnswerUpdatesTheShownChatRowOverTheSocket() {
        // Closing an earlier test's socket makes the next start open a fresh one for this test's
        // user, which the server must reach for the push.
        if (KryonetManager.Companion.getClient() != null) { // an earlier test's socket, of its user
            KryonetManager.Companion.closeConnection();
            waitUntil("the old socket closed", () -> KryonetManager.Companion.getClient() == null);
        }
        List<ChatMessageListBean.DataBean> chatList = AdvisoryMessageFragment.Companion.getChatMessageList();
        agreeAtFirstStart();
        loginAs("13800120052");
        expertSays("2003", "%E4%BD%A0%E5%A5%BD");

        // The next start opens the socket (SplashActivity.send_user_login_log) and goes on to the main screen.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent[] main = new Intent[1];
        // The one-slot array lets the lambda keep the intent it found; nextStarted is retried
        // until the splash screen has started the main screen.
        waitUntil("the main screen", () -> (main[0] = nextStarted(splash)) != null);
        MainActivity home = Robolectric.buildActivity(MainActivity.class, main[0]).setup().get();
        waitUntil("the chat list", () -> chatList.size() == 1 && "2003".equals(chatList.get(0).getPeer_id()));
        ChatMessageListBean.DataBean fetchedByMain = chatList.get(0);
        View tabView = messageTab(home);
        // Showing the tab queries the list again (AdvisoryMessageFragment.onResume), which replaces its rows.
        waitUntil("the tab's own query", () -> chatList.get(0) != fetchedByMain);
        ChatMessageListBean.DataBean shown = chatList.get(0);
        RecyclerView chats = tabView.findViewById(R.id.chatRecyclerView);
        assertEquals("你好", ((TextView) row(chats, 0).findViewById(R.id.tv_chat_content)).getText().toString());

        // The store is read under its own lock, as paidOrder also does, and the answer is sent
        // only once the server can reach this user's socket.
        waitUntil("the server knowing the app's socket", () -> {
            Store store = StubServer.store();
            synchronized (store) {
                return store.voice.reachable.test(Global.USER_ID);
            }
        });
        expertSays("2003", "%E8%AF%B7%E8%AE%B2");
        waitUntil("the pushed answer in the row", () ->
                "请讲".equals(((TextView) row(chats, 0).findViewById(R.id.tv_chat_content)).getText().toString()));
        assertSame(shown, chatList.get(0)); // changed in place (seedChatMessage), not fetched again
        assertEquals(1, chatList.size());
        // The badge counts both answers, the one sent before the tab opened and the pushed one.
        assertEquals("2", ((TextView) home.findViewById(R.id.tv_message_num)).getText().toString());
    }

    @Test
    public void anAnsweredOrderShowsInTheAnswerNoticesFromTheMessageTab() {
        agreeAtFirstStart();
        String phone = "13800120053";
        loginAs(phone);
        // The order is written into the store directly, then the test server's answer endpoint
        // answers it as expert 2001, which is what produces the answer notice.
        String orderId = paidOrder(phone);
        ok(stubGet("/stub/answer?phone=" + phone + "&order_id=" + orderId + "&expert_id=2001"));

        MainActivity home = Robolectric.buildActivity(MainActivity.class, new Intent()).setup().get();
        View tabView = messageTab(home);
        waitUntil("the answer notice dot", () -> tabView.findViewById(R.id.tv_answer_red_dot).getVisibility() == View.VISIBLE);
        assertEquals("林深解答了你的问题", ((TextView) tabView.findViewById(R.id.tv_answer_content)).getText().toString());

        // Emptying the queue again makes the next nextStarted return the notice list that the
        // answer entry's tap opens.
        while (nextStarted(home) != null) { } // what the start and the login opened
        tap(tabView.findViewById(R.id.rl_answer_notify));
        assertEquals(View.GONE, tabView.findViewById(R.id.tv_answer_red_dot).getVisibility());
        Intent notices = nextStarted(home);
        assertEquals(AnswerNotifyListActivity.class.getName(), notices.getComponent().getClassName());
        AnswerNotifyListActivity list = Robolectric.buildActivity(AnswerNotifyListActivity.class, notices).setup().get();
        waitUntil("the answer notices", () -> list.getDataList().size() == 1);
        View row = row(list.findViewById(R.id.recyclerView), 0);
        assertEquals("林深解答了你的问题", ((TextView) row.findViewById(R.id.tv_notify_intro)).getText().toString());

        tap(row);
        Intent detail = nextStarted(list);
        assertEquals(ConsultDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(orderId, detail.getStringExtra("order_id"));
    }

    /** The expert's answer (URL-encoded text) reaches the server as the expert's app would report it. */
    static void expertSays(String expertId, String text) {
        // The text goes into the query unescaped, so callers must pass it already URL-encoded.
        ok(stubGet("/stub/imAnswer?user_id=" + Global.USER_ID + "&expert_id=" + expertId + "&text=" + text));
    }

    static void ok(String reply) {
        // A reply without code 0 fails the test, with the whole reply as the failure message.
        assertTrue(reply, reply.contains("\"code\":0"));
    }

    /** A paid one-voice tarot question of the user's, as the pay screens leave it (paying is the paid area's test). */
    static String paidOrder(String phone) {
        Store store = StubServer.store();
        synchronized (store) {
            User.Order o = new User.Order();
            // nanoTime keeps order ids distinct across calls within the same JVM.
            o.orderId = "T" + System.nanoTime();
            o.itemId = "1";
            o.itemType = 1;
            o.voiceNum = 1;
            o.price = 990;
            o.questionDes = "他还会回来找我吗？";
            o.createdTime = "2026-12-16 02:00:00";
            // Status 1 is what this order must carry to count as paid here, so the answer endpoint
            // can act on it.
            o.status = 1;
            // The order is added while holding the store's lock, the same lock the socket check
            // above reads under.
            store.userByPhone(phone).orders.add(o);
            return o.orderId;
        }
    }

    /** Taps the message tab; its view once shown. */
    static View messageTab(MainActivity home) {
        tap(home.findViewById(R.id.layout_message));
        AdvisoryMessageFragment[] tab = new AdvisoryMessageFragment[1];
        waitUntil("the message tab", () -> {
            // Any AdvisoryMessageFragment counts only once its view exists, which keeps the
            // requireView call below from throwing.
            for (Fragment f : home.getSupportFragmentManager().getFragments()) {
                if (f instanceof AdvisoryMessageFragment && f.getView() != null) tab[0] = (AdvisoryMessageFragment) f;
            }
            return tab[0] != null;
        });
        return tab[0].requireView();
    }

    static View row(RecyclerView list, int position) {
        // Idling the main looper first lets pending adapter updates land; the fixed 4000-pixel
        // height bounds which positions get view holders.
        ShadowLooper.idleMainLooper();
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }
}
