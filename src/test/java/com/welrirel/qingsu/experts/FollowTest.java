/*
 * Follows expert 2002 from its page, then checks the server's follow list, the followed preview on
 * the person tab and the full followed list. It then unfollows from the page menu and checks that
 * a fresh list comes up empty. The detail page stays alive while the home screen and lists are
 * built, so the later menu tap acts on the same page and follow label. A second test follows from
 * the recommended list and checks that the fan count rises by one. A third test shows that a
 * guest's followed list leads to login.
 */
package com.welrirel.qingsu.experts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.classic.common.MultipleStatusView;
import com.welrirel.qingsu.R;
import com.welrirel.qingsu.activity.LoginActivity;
import com.welrirel.qingsu.activity.MainActivity;
import com.welrirel.qingsu.activity.MyFollowExpertListActivity;
import com.welrirel.qingsu.activity.RecommendTalentListActivity;
import com.welrirel.qingsu.activity.voice.ExpertDetailActivity;
import com.welrirel.qingsu.fragment.NewPersonFragment;
import com.welrirel.qingsu.utils.Global;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** J15: follow an expert from the page, see them in 我 and the followed list, unfollow from the menu. */
public class FollowTest extends ExpertsTestBase {

    @Test
    public void followingShowsInTheFollowedListAndTheMenuUnfollows() {
        String phone = "13800100301";
        login(phone);
        ExpertDetailActivity page = detail(page("2002"));
        TextView follow = page.findViewById(R.id.tv_follow);
        waitUntil("the follow state", () -> "关注".equals(follow.getText().toString()));
        tap(follow);
        waitUntil("following", () -> "已关注".equals(follow.getText().toString()));
        assertTrue(follows(phone, "2002"));
        // A second tap on the label while followed must not unfollow; both the label and the
        // server stay followed, and unfollowing goes through the menu below.
        tap(follow);
        waitUntil("the follow button left as it is", () -> "已关注".equals(follow.getText().toString()));
        assertTrue(follows(phone, "2002"));

        MainActivity home = home();
        NewPersonFragment me = me(home);
        RecyclerView preview = me.getView().findViewById(R.id.followListRecyclerView);
        // The person tab's preview shows just the one followed expert.
        waitUntil("the followed preview", () -> preview.getAdapter().getItemCount() == 1);
        tap(me.getView().findViewById(R.id.tv_checkAllFollowExpert));
        Intent all = nextStarted(home);
        assertEquals(MyFollowExpertListActivity.class.getName(), all.getComponent().getClassName());
        MyFollowExpertListActivity list = Robolectric.buildActivity(MyFollowExpertListActivity.class, all).setup().get();
        RecyclerView followed = list.findViewById(R.id.mRecyclerView);
        waitUntil("the followed list", () -> followed.getAdapter().getItemCount() == 1);
        assertEquals("苏晚", ((TextView) row(followed, 0).findViewById(R.id.tv_expert_name)).getText().toString());

        tap(page.findViewById(R.id.iv_menu));
        // The menu is a popup window exposed by the page; its item text follows the current follow
        // state, so here it offers to unfollow.
        TextView menuItem = page.getTarotistDetailMenuPopupWindow().getContentView().findViewById(R.id.tv_func_follow);
        assertEquals("取消关注", menuItem.getText().toString());
        tap(menuItem);
        waitUntil("unfollowed", () -> "关注".equals(follow.getText().toString()));
        assertFalse(follows(phone, "2002"));

        // The same intent builds a new list activity, which loads again from the server and, with
        // no follows left, shows the empty status.
        MyFollowExpertListActivity again = Robolectric.buildActivity(MyFollowExpertListActivity.class, all).setup().get();
        MultipleStatusView status = again.findViewById(R.id.mMultiStatusView);
        waitUntil("the empty list", () -> status.getViewStatus() == MultipleStatusView.STATUS_EMPTY);
    }

    /** RecommendTalentListActivity: nothing in the app opens it (jobs.md §2.3); its own launch() builds the intent. */
    @Test
    public void theRecommendedListFollowsAndCountsTheFollower() {
        String phone = "13800100302";
        login(phone);
        RecommendTalentListActivity list = Robolectric.buildActivity(RecommendTalentListActivity.class).setup().get();
        RecyclerView experts = list.findViewById(R.id.talent_recycler_view_test);
        waitUntil("the recommended experts", () -> experts.getAdapter().getItemCount() == 5);
        // Row 4 is expert 2005, the one checked on the server at the end.
        TextView fans = row(experts, 4).findViewById(R.id.tv_fans);
        // The fan label is a number followed by a suffix; stripping the suffix gives the count, so
        // 12 before means 13 expected after.
        int before = Integer.parseInt(fans.getText().toString().replace("粉丝", ""));
        assertEquals("关注", ((TextView) row(experts, 4).findViewById(R.id.tv_follow_talent)).getText().toString());

        tap(row(experts, 4).findViewById(R.id.ll_follow_talent));
        // The list reloads after a follow, so the row is looked up again on each poll instead of
        // keeping the old view.
        waitUntil("the list again", () -> ((TextView) row(experts, 4).findViewById(R.id.tv_fans)).getText().toString()
                .equals((before + 1) + "粉丝"));
        assertEquals("已关注", ((TextView) row(experts, 4).findViewById(R.id.tv_follow_talent)).getText().toString());
        assertTrue(follows(phone, "2005"));
    }

    @Test
    public void aGuestsFollowedListLeadsToLogin() {
        Global.clearUserData(RuntimeEnvironment.getApplication());
        MyFollowExpertListActivity list = Robolectric.buildActivity(MyFollowExpertListActivity.class).setup().get();
        MultipleStatusView status = list.findViewById(R.id.mMultiStatusView);
        // A guest gets the no-network status, used here as a login prompt, during setup itself, so
        // no poll is needed.
        assertEquals(MultipleStatusView.STATUS_NO_NETWORK, status.getViewStatus());
        tap(list.findViewById(R.id.no_network_retry_view));
        assertEquals(LoginActivity.class.getName(), nextStarted(list).getComponent().getClassName());
    }
}
