/*
 * Drives the category list on the home screen's TalkFragment tab under Robolectric. The first test
 * waits for the categories, taps the first one, and catches the intent the home screen starts. It
 * builds the expert list from that intent, then checks the rows, a load-more page that comes back
 * empty, and the tap into an expert's page. The second test opens the list directly with hand-made
 * extras: once for a category with no experts, and once with a session token the server refuses.
 */
package com.welrirel.qingsu.experts;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.classic.common.MultipleStatusView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.welrirel.qingsu.R;
import com.welrirel.qingsu.activity.EmotionExpertListActivity;
import com.welrirel.qingsu.activity.LoginActivity;
import com.welrirel.qingsu.activity.MainActivity;
import com.welrirel.qingsu.activity.voice.ExpertDetailActivity;
import com.welrirel.qingsu.fragment.TalkFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/** J12: the categories on the 倾 tab open the experts of that category. */
public class BrowseByCategoryTest extends ExpertsTestBase {

    static String name(View row) {
        return ((TextView) row.findViewById(R.id.tv_talent_nickname)).getText().toString();
    }

    @Test
    public void aCategoryListsItsExpertsAndOpensOne() {
        login("13800100001");
        MainActivity home = home();
        TalkFragment talk = tab(home, TalkFragment.class);
        RecyclerView types = talk.getView().findViewById(R.id.emotionExpertTypeRecyclerview);
        // Categories arrive asynchronously, so the test polls until the adapter holds all four
        // before it lays out row 0.
        waitUntil("the categories", () -> types.getAdapter().getItemCount() == 4);
        View love = row(types, 0);
        assertEquals("恋爱挽回", ((TextView) love.findViewById(R.id.tv_type_name)).getText().toString());

        tap(love.findViewById(R.id.ll_emotion_root));
        // Robolectric records started activities instead of launching them, so the captured intent
        // is used to build the list by hand, with its extras intact.
        Intent open = nextStarted(home);
        assertEquals(EmotionExpertListActivity.class.getName(), open.getComponent().getClassName());
        EmotionExpertListActivity list = Robolectric.buildActivity(EmotionExpertListActivity.class, open).setup().get();
        assertEquals("恋爱挽回", ((TextView) list.findViewById(R.id.tv_title_bar_center)).getText().toString());
        RecyclerView experts = list.findViewById(R.id.communityRecyclerView);
        // The list loads asynchronously after setup; this category's first page holds exactly two
        // experts, and their order and price text come from the server's data.
        waitUntil("the category's experts", () -> experts.getAdapter().getItemCount() == 2);
        assertEquals("林深", name(row(experts, 0)));
        assertEquals("清禾", name(row(experts, 1)));
        assertEquals("3.0/分钟", ((TextView) row(experts, 0).findViewById(R.id.tv_chat_price)).getText().toString());

        // Pulling up asks for the next page; it is empty, so the two experts stay.
        SmartRefreshLayout refresh = list.findViewById(R.id.refreshLayout);
        // A negative dy drags upward, which the layout treats as load more; the state must already
        // be Loading right after the gesture.
        pull(refresh, -800);
        assertEquals(RefreshState.Loading, refresh.getState());
        waitUntil("the next page", () -> {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS); // the footer's closing animation
            return refresh.getState() == RefreshState.None;
        });
        // The empty next page must add no rows and must leave the status view showing content
        // rather than the empty status.
        assertEquals(2, experts.getAdapter().getItemCount());
        assertEquals(MultipleStatusView.STATUS_CONTENT, ((MultipleStatusView) list.findViewById(R.id.communityStatusView)).getViewStatus());

        tap(row(experts, 1).findViewById(R.id.rl_user_info));
        Intent detail = nextStarted(list);
        assertEquals(ExpertDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The second row's expert is id 2005, and the detail page receives it only through this
        // extra.
        assertEquals("2005", detail.getStringExtra(ExpertDetailActivity.Companion.getEXPERT_ID_KEY()));
    }

    @Test
    public void aCategoryWithoutExpertsShowsEmptyAndALostSessionAsksToLogIn() {
        // Category type 9 has no experts on the server, so the first load ends in the empty status
        // instead of content.
        EmotionExpertListActivity empty = Robolectric.buildActivity(EmotionExpertListActivity.class,
                new Intent().putExtra(EmotionExpertListActivity.Companion.getEXPERT_TYPE_KEY(), 9)
                        .putExtra(EmotionExpertListActivity.Companion.getTYPE_NAME_KEY(), "其他")).setup().get();
        MultipleStatusView status = empty.findViewById(R.id.communityStatusView);
        waitUntil("the empty list", () -> status.getViewStatus() == MultipleStatusView.STATUS_EMPTY);

        // Global.SESSION_TOKEN is shared static state; a token the server never issued makes the
        // next list request fail as a lost session.
        com.welrirel.qingsu.utils.Global.SESSION_TOKEN = "a-session-the-server-never-gave";
        EmotionExpertListActivity expired = Robolectric.buildActivity(EmotionExpertListActivity.class,
                new Intent().putExtra(EmotionExpertListActivity.Companion.getEXPERT_TYPE_KEY(), 1)
                        .putExtra(EmotionExpertListActivity.Companion.getTYPE_NAME_KEY(), "恋爱挽回")).setup().get();
        MultipleStatusView lost = expired.findViewById(R.id.communityStatusView);
        // For a lost session, the list reuses the no-network status view as its login prompt.
        waitUntil("the login view", () -> lost.getViewStatus() == MultipleStatusView.STATUS_NO_NETWORK);
        // The app clears the rejected token itself, so later requests in the same process go out
        // as a guest.
        assertEquals("", com.welrirel.qingsu.utils.Global.SESSION_TOKEN);
        tap(lost.findViewById(R.id.no_network_retry_view));
        assertEquals(LoginActivity.class.getName(), nextStarted(expired).getComponent().getClassName());
    }
}
