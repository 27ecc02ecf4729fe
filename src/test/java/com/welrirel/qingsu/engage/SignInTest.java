/*
 * Tests the seven-day sign-in dialog the talk tab opens by itself. autoSignDialog waits for
 * TalkFragment's static dialog to show with its sign-in data loaded. The tests tap its regions,
 * then check its labels, TalkFragment's static reward dialog and the server balance. post() sends
 * a request with the app's current session token from outside the app, changing server state
 * behind the open dialog.
 */
package com.welrirel.qingsu.engage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welrirel.qingsu.R;
import com.welrirel.qingsu.activity.MainActivity;
import com.welrirel.qingsu.activity.StarCoinDetailsActivity;
import com.welrirel.qingsu.adapter.StarCoinDetailsAdapter;
import com.welrirel.qingsu.bean.RechargeDetailsBean;
import com.welrirel.qingsu.fragment.TalkFragment;
import com.welrirel.qingsu.server.StubServer;
import com.welrirel.qingsu.server.User;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** J50: the seven-day sign-in dialog (its reward listed in the wallet's history, J39) the 心语 tab shows by itself once a day, and its 每日一签 entry. */
public class SignInTest extends EngageTestBase {

    @Test
    public void signingTodayShowsTheRewardAndFillsTheWallet() {
        loginAs("13800160001");
        home();
        Dialog sign = autoSignDialog();
        // A fresh user sees the sign-now label on the dialog's button.
        assertEquals("立即签到", ((TextView) sign.findViewById(R.id.btn_signin)).getText().toString());

        tap(sign.findViewById(R.id.rl_sign));
        waitUntil("the reward dialog", () -> TalkFragment.Companion.getRewardDialog() != null
                && TalkFragment.Companion.getRewardDialog().isShowing());
        assertEquals("+10 星币", ((TextView) TalkFragment.Companion.getRewardDialog().findViewById(R.id.tv_coin)).getText().toString());
        assertEquals("已签到", ((TextView) sign.findViewById(R.id.tv_signin1)).getText().toString());
        assertEquals("成为VIP领取专属奖励", ((TextView) sign.findViewById(R.id.btn_signin)).getText().toString());
        User u = StubServer.store().userByPhone("13800160001");
        // The balance is kept in units 100 times smaller than the coins shown; in the second test,
        // +50 on screen adds 5000.
        assertEquals(1000, u.balance);

        // The reward is listed in the wallet's history (J39).
        StarCoinDetailsActivity history = Robolectric.buildActivity(StarCoinDetailsActivity.class).setup().get();
        RecyclerView list = history.findViewById(R.id.record_recycler_view);
        waitUntil("the reward in the history", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
        RechargeDetailsBean.DataBean reward = ((StarCoinDetailsAdapter) list.getAdapter()).getData().get(0);
        assertEquals("签到奖励", reward.getItem_name());
    }

    @Test
    public void signedElsewhereIsRefusedAndAVipTakesTheDayTwoReward() {
        String phone = "13800160013";
        loginAs(phone);
        onServer(phone, u -> {
            // Gives 30 days of VIP so the day-two reward can be taken.
            u.vipExpiredTime = now() + 30 * 24 * 3600;
            for (int no = 1; no <= 2; no++) {
                User.SignDay d = new User.SignDay();
                // Days 1 and 2 fall two days ago and yesterday (3 - no); only day 2 gets
                // rewardState 2, which shows its claim label.
                d.date = java.time.LocalDate.now().minusDays(3 - no).toString();
                d.no = no;
                d.rewardState = no == 2 ? 2 : 0;
                u.cycle.add(d);
                u.signedDates.add(d.date);
            }
        });
        home();
        Dialog sign = autoSignDialog();
        assertEquals("立即签到", ((TextView) sign.findViewById(R.id.btn_signin)).getText().toString());
        assertEquals("立即领取", ((TextView) sign.findViewById(R.id.tv_signin2)).getText().toString());

        // Today is signed from another phone while the dialog is open.
        String today = java.time.LocalDate.now().toString();
        // Signs today directly on the server with action 1; code 0 in the reply confirms it.
        assertTrue(post("/api/app/getAccumulativeSigninResult", "{\"date\":\"" + today + "\",\"action\":1}").contains("\"code\":0"));
        // The dialog still shows today unsigned, so its tap gets the already-signed refusal.
        tap(sign.findViewById(R.id.rl_sign));
        waitUntil("the refusal", () -> ShadowToast.showedToast("已签到或者已领取奖励，请退出重试！"));

        long before = StubServer.store().userByPhone(phone).balance;
        tap(sign.findViewById(R.id.rl_day2));
        waitUntil("the day-2 reward", () -> TalkFragment.Companion.getRewardDialog() != null
                && TalkFragment.Companion.getRewardDialog().isShowing()
                && "+50 星币".equals(((TextView) TalkFragment.Companion.getRewardDialog().findViewById(R.id.tv_coin)).getText().toString()));
        // Taking the day-2 reward must add exactly 5000 to the server balance.
        assertEquals(before + 5000, StubServer.store().userByPhone(phone).balance);
        assertEquals("已签到", ((TextView) sign.findViewById(R.id.tv_signin2)).getText().toString());
    }

    /** The dialog the 心语 tab opens by itself on the first start of the day when today is not signed. */
    static Dialog autoSignDialog() {
        // Also waits for getSigninData, since the dialog can show before its data arrives.
        waitUntil("the sign dialog", () -> TalkFragment.Companion.getSignDialog() != null
                && TalkFragment.Companion.getSignDialog().isShowing()
                && TalkFragment.Companion.getSignDialog().getSigninData() != null);
        return TalkFragment.Companion.getSignDialog();
    }

    /** The app's own request from another device of the same user. */
    static String post(String path, String json) {
        try {
            // SERVER is the stub server's base URL, and the session_token header is the app's own,
            // so the server treats this as the same user.
            java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(SERVER + path).openConnection();
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json");
            c.setRequestProperty("session_token", com.welrirel.qingsu.utils.Global.SESSION_TOKEN);
            // Writing the body and then reading the input stream sends the request; an error
            // status makes getInputStream throw, which fails the test.
            c.getOutputStream().write(json.getBytes(java.nio.charset.StandardCharsets.UTF_8));
            return new String(c.getInputStream().readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }
}
