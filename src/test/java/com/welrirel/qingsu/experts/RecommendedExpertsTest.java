/*
 * Drives the talk tab's recommended-expert list and the settings screen's test list, and checks
 * which screen each row's tap starts. The first test runs as a guest. The same row tap first leads
 * to login, and after logging in it leads to the expert's page carrying that expert's id. The
 * second test logs in first, goes from the profile tab's settings icon to the test list, and
 * checks that its single row opens the detail page with its id.
 */
package com.welrirel.qingsu.experts;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welrirel.qingsu.R;
import com.welrirel.qingsu.activity.LoginActivity;
import com.welrirel.qingsu.activity.MainActivity;
import com.welrirel.qingsu.activity.SettingActivity;
import com.welrirel.qingsu.activity.voice.ExpertDetailActivity;
import com.welrirel.qingsu.activity.voice.RecommendTalentListTestActivity;
import com.welrirel.qingsu.fragment.NewPersonFragment;
import com.welrirel.qingsu.fragment.TalkFragment;
import com.welrirel.qingsu.utils.Global;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** J13: the recommended experts on the 倾 tab, and the test list behind the settings. */
public class RecommendedExpertsTest extends ExpertsTestBase {

    @Test
    public void aGuestSeesTheExpertsButLogsInToOpenOne() {
        // Clearing the stored user makes the first tap below count as a guest's, which is what
        // sends it to the login screen instead of the expert's page.
        Global.clearUserData(RuntimeEnvironment.getApplication());
        MainActivity home = home();
        TalkFragment talk = tab(home, TalkFragment.class);
        RecyclerView experts = talk.getView().findViewById(R.id.talentRecyclerView);
        // The list fills asynchronously, so rows are read only after the adapter reports five
        // items; reading earlier would find no view holders to inspect.
        waitUntil("the recommended experts", () -> experts.getAdapter().getItemCount() == 5);
        assertEquals("林深", BrowseByCategoryTest.name(row(experts, 0)));
        assertEquals("沐阳", BrowseByCategoryTest.name(row(experts, 3)));
        assertEquals("离线", ((TextView) row(experts, 1).findViewById(R.id.tv_online_status)).getText().toString());

        tap(row(experts, 2).findViewById(R.id.rl_user_info));
        assertEquals(LoginActivity.class.getName(), nextStarted(home).getComponent().getClassName());

        login("13800100101");
        // The same row's tap, now logged in, must open the detail page with the expert id as a
        // string extra rather than ask for login again.
        tap(row(experts, 2).findViewById(R.id.rl_user_info));
        Intent open = nextStarted(home);
        assertEquals(ExpertDetailActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("2003", open.getStringExtra(ExpertDetailActivity.Companion.getEXPERT_ID_KEY()));
    }

    @Test
    public void theSettingsTestRowListsTheTestExperts() {
        login("13800100102");
        MainActivity home = home();
        NewPersonFragment me = me(home);
        tap(me.getView().findViewById(R.id.iv_setting));
        Intent settings = nextStarted(home);
        assertEquals(SettingActivity.class.getName(), settings.getComponent().getClassName());
        // Robolectric only records the started intent, so the settings screen is built from it by
        // hand, and the test list below is built the same way.
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class, settings).setup().get();
        tap(setting.findViewById(R.id.rl_talent_list_test));
        Intent open = nextStarted(setting);
        RecommendTalentListTestActivity list = Robolectric.buildActivity(RecommendTalentListTestActivity.class, open).setup().get();
        RecyclerView experts = list.findViewById(R.id.talent_recycler_view_test);
        waitUntil("the test experts", () -> experts.getAdapter().getItemCount() == 1);
        assertEquals("清禾", ((TextView) row(experts, 0).findViewById(R.id.tv_name)).getText().toString());
        tap(row(experts, 0).findViewById(R.id.ll_talent_info));
        assertEquals("2005", nextStarted(list).getStringExtra(ExpertDetailActivity.Companion.getEXPERT_ID_KEY()));
    }
}
