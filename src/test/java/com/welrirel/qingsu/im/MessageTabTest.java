package com.welrirel.qingsu.im;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.welrirel.qingsu.R;
import com.welrirel.qingsu.activity.MainActivity;
import com.welrirel.qingsu.activity.OfficialNotifyListActivity;
import com.welrirel.qingsu.fragment.AdvisoryMessageFragment;
import com.welrirel.qingsu.im.activity.ChatActivity;
import com.welrirel.qingsu.utils.Global;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

/** J25: the message tab — the unread badge and notice dot from the polls, the chat list, the official notices. */
public class MessageTabTest extends ImTestBase {

    @Test
    public void answerShowsInChatListWithBadgeAndOfficialNoticeOpens() {
        agreeAtFirstStart();
        loginAs("13800120051");
        stubGet("/stub/imAnswer?user_id=" + Global.USER_ID + "&expert_id=2005&text=%E5%9C%A8%E7%9A%84");

        MainActivity home = Robolectric.buildActivity(MainActivity.class, new Intent()).setup().get();
        waitUntil("the chat list", () -> AdvisoryMessageFragment.Companion.getChatMessageList().size() == 1);
        waitUntil("the unread badge", () -> home.findViewById(R.id.rl_message_un_read).getVisibility() == View.VISIBLE);
        assertEquals("1", ((TextView) home.findViewById(R.id.tv_message_num)).getText().toString());

        tap(home.findViewById(R.id.layout_message));
        AdvisoryMessageFragment[] tab = new AdvisoryMessageFragment[1];
        waitUntil("the message tab", () -> {
            for (Fragment f : home.getSupportFragmentManager().getFragments()) {
                if (f instanceof AdvisoryMessageFragment && f.getView() != null) tab[0] = (AdvisoryMessageFragment) f;
            }
            return tab[0] != null;
        });
        View tabView = tab[0].requireView();
        waitUntil("the official notice dot", () -> tabView.findViewById(R.id.tv_official_red_dot).getVisibility() == View.VISIBLE);
        RecyclerView chats = tabView.findViewById(R.id.chatRecyclerView);
        waitUntil("the chat row", () -> chats.getAdapter().getItemCount() == 1);
        View row = row(chats, 0);
        assertEquals("清禾", ((TextView) row.findViewById(R.id.tv_peer_name)).getText().toString());
        assertEquals("在的", ((TextView) row.findViewById(R.id.tv_chat_content)).getText().toString());

        while (nextStarted(home) != null) { } // what the start and the login opened
        tap(row.findViewById(R.id.iv_info_item));
        Intent chat = nextStarted(home);
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("2005", chat.getStringExtra("EXPERT_ID_KEY"));

        tap(tabView.findViewById(R.id.rl_official_notify));
        assertEquals(View.GONE, tabView.findViewById(R.id.tv_official_red_dot).getVisibility());
        Intent notices = nextStarted(home);
        assertEquals(OfficialNotifyListActivity.class.getName(), notices.getComponent().getClassName());
        OfficialNotifyListActivity list = Robolectric.buildActivity(OfficialNotifyListActivity.class, notices).setup().get();
        waitUntil("the official notices", () -> list.getDataList().size() == 1);
        assertEquals("欢迎来到倾诉，新用户可领取免费连麦时长", list.getDataList().get(0).getIntro());
    }

    static View row(RecyclerView list, int position) {
        ShadowLooper.idleMainLooper();
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }
}
