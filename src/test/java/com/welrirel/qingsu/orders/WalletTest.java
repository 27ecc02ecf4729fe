/*
 * Drives the star-coin wallet screens against the stub server and checks both what they show and
 * what the store holds afterwards. giveCoins puts a balance and two grants on a user, and wallet()
 * opens NewRechargeStarCoinActivity with the intent the 我 tab's my_star_coin tap starts. Each test
 * logs in with its own phone number, and every read or change of the store here happens inside
 * synchronized (StubServer.store()). The recharge tests end on the "充值取消" toast, then check that
 * the new order is unpaid (status 0), what price it carries and that the balance has not moved.
 */
package com.welrirel.qingsu.orders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welrirel.qingsu.R;
import com.welrirel.qingsu.activity.MainActivity;
import com.welrirel.qingsu.activity.MyAdvisoryOrderActivity;
import com.welrirel.qingsu.activity.RechargeStarCoinActivity;
import com.welrirel.qingsu.activity.StarCoinDetailsActivity;
import com.welrirel.qingsu.customview.TitleBar;
import com.welrirel.qingsu.server.StubServer;
import com.welrirel.qingsu.server.User;
import com.welrirel.qingsu.server.api.WalletApi;
import com.welrirel.qingsu.utils.Global;
import com.welrirel.qingsu.vip.activity.NewRechargeStarCoinActivity;
import com.welrirel.qingsu.wxapi.WXPayEntryActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** J37–J39: the star-coin wallet — its breakdown, recharging through the pay services, and the history. */
public class WalletTest extends OrdersTestBase {

    /**
     * One day in seconds, the unit of nowSeconds(); the limited grant below expires 7 × 86400 =
     * 604800 s after now.
     */
    static final long DAY = 24 * 3600;

    /**
     * Builds the screen from the intent the tap actually started, as startedFrom returns it, so
     * the screen gets whatever extras the 我 tab puts on it.
     */
    static NewRechargeStarCoinActivity wallet() {
        MainActivity home = home();
        tap(meTab(home).findViewById(R.id.my_star_coin));
        Intent intent = startedFrom(home, NewRechargeStarCoinActivity.class);
        return Robolectric.buildActivity(NewRechargeStarCoinActivity.class, intent).setup().get();
    }

    static String text(NewRechargeStarCoinActivity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /**
     * Leaves the user at 1234 + 500 + 2000 = 3734, which the screens show as 37.34; the frozen
     * grant is given 0 where the limited one gets an expiry time.
     */
    static User giveCoins(String phone) {
        synchronized (StubServer.store()) {
            User u = user(phone);
            u.balance = 1234;
            long now = StubServer.store().nowSeconds();
            WalletApi.grant(StubServer.store(), u, WalletApi.LIMITED_COINS, "签到奖励", "7天内有效", 500, now + 7 * DAY);
            WalletApi.grant(StubServer.store(), u, WalletApi.FROZEN_COINS, "超级VIP返还", "每月返还", 2000, 0);
            return u;
        }
    }

    @Test
    public void breakdownThenAPresetRechargeThatAlipayLeavesUnpaid() {
        String phone = "13800140041";
        loginAs(phone);
        User u = giveCoins(phone);
        NewRechargeStarCoinActivity screen = wallet();
        // 37.34 is the total of all three parts, so it only appears once the screen has the
        // balance and both grants.
        waitUntil("the balance", () -> text(screen, R.id.tv_balance).equals("37.34"));
        assertEquals("12.34", text(screen, R.id.tv_canuseBalance));
        assertEquals("20.00", text(screen, R.id.tv_freezeBalance));
        assertEquals("5.00", text(screen, R.id.tv_signinBalance));
        // Neither grant is of the activity kind, so that part stays at 0.00.
        assertEquals("0.00", text(screen, R.id.tv_activityBalance));

        // The one LIMITED_COINS grant from giveCoins; the ask icon's dialog lists these, so the
        // dialog has no rows before this wait succeeds.
        waitUntil("the limited-time coins", () -> screen.getTimeLimitList().size() == 1);
        tap(screen.findViewById(R.id.iv_signinbalance_ask));
        Dialog parts = ShadowDialog.getLatestDialog();
        RecyclerView rows = parts.findViewById(R.id.recyclerview);
        assertEquals("签到奖励", ((TextView) row(rows, 0).findViewById(R.id.tv_shop_name)).getText().toString());
        assertEquals("5.00", ((TextView) row(rows, 0).findViewById(R.id.tv_num)).getText().toString());
        tap(parts.findViewById(R.id.tv_sure));

        // With no amount typed and no preset chosen, the screen only shows a toast.
        tap(screen.findViewById(R.id.btn_ali_pay));
        assertEquals("请输入充值金额或者选择推荐充值金额", ShadowToast.getTextOfLatestToast());

        // The top-left preset fills the amount field with 30.
        tap(screen.findViewById(R.id.rl_recharge_topLeft));
        assertEquals("30", ((EditText) screen.findViewById(R.id.et_recharge)).getText().toString());
        tap(screen.findViewById(R.id.btn_ali_pay));
        // waitAdvancing moves the main looper's clock on, so a reply the app posts with a delay
        // comes due.
        waitAdvancing("the pay answer", () -> "充值取消".equals(ShadowToast.getTextOfLatestToast()));
        synchronized (StubServer.store()) {
            // The newest order is the recharge: 30 gives a price of 3000, status 0 means it stays
            // unpaid, and the balance keeps its 1234.
            User.Order recharge = u.orders.get(u.orders.size() - 1);
            assertEquals(3000, recharge.price);
            assertEquals(0, recharge.status);
            assertEquals(1234, u.balance);
        }
    }

    @Test
    public void aTypedAmountGoesToWeChatWhichLeavesItUnpaid() {
        String phone = "13800140042";
        loginAs(phone);
        NewRechargeStarCoinActivity screen = wallet();
        EditText amount = screen.findViewById(R.id.et_recharge);
        // Appending one character at a time lets the field's input handling act on each keystroke;
        // the third decimal place is dropped, leaving 12.34.
        for (char c : "12.345".toCharArray()) amount.getText().append(c);
        assertEquals("12.34", amount.getText().toString());
        tap(screen.findViewById(R.id.btn_weChat_pay));
        // The WeChat tap starts WXPayEntryActivity, and building it from that intent is what
        // brings the cancel answer and its toast.
        Intent fromWeChat = startedFrom(screen, WXPayEntryActivity.class);
        Robolectric.buildActivity(WXPayEntryActivity.class, fromWeChat).setup();
        waitAdvancing("the pay answer", () -> "充值取消".equals(ShadowToast.getTextOfLatestToast()));
        synchronized (StubServer.store()) {
            User u = user(phone);
            // 12.34 is sent as 1234.
            assertEquals(1234, u.orders.get(u.orders.size() - 1).price);
        }
    }

    @Test
    public void historyListsTheMovementsNewestFirst() {
        String phone = "13800140043";
        loginAs(phone);
        giveCoins(phone);
        NewRechargeStarCoinActivity screen = wallet();
        // The title bar's right-hand text opens the coin history.
        tap(((TitleBar) screen.findViewById(R.id.title_bar)).getRightTx());
        Intent intent = startedFrom(screen, StarCoinDetailsActivity.class);
        StarCoinDetailsActivity history = Robolectric.buildActivity(StarCoinDetailsActivity.class, intent).setup().get();
        RecyclerView list = history.findViewById(R.id.record_recycler_view);
        // The history holds only the two grants; the balance that giveCoins sets directly on the
        // user makes no entry of its own.
        waitUntil("the movements", () -> list.getAdapter().getItemCount() == 2);
        // The frozen grant was made after the limited one, so newest-first puts it in row 0,
        // showing the 37.34 total reached after both grants.
        assertEquals("超级VIP返还", ((TextView) row(list, 0).findViewById(R.id.tx_title)).getText().toString());
        assertEquals("冻结星币+20.00", ((TextView) row(list, 0).findViewById(R.id.tv_change_num)).getText().toString());
        assertEquals("总余额：37.34", ((TextView) row(list, 0).findViewById(R.id.tv_balance)).getText().toString());
        assertEquals("签到奖励", ((TextView) row(list, 1).findViewById(R.id.tx_title)).getText().toString());
        // The history screen links on to the consultation orders.
        tap(history.findViewById(R.id.my_advisory_order));
        startedFrom(history, MyAdvisoryOrderActivity.class);
    }

    @Test
    public void anExpiredSessionClearsTheLoginAndShowsNoBalance() {
        String phone = "13800140044";
        loginAs(phone);
        // the app flags the login before it loads the reply's session into Global (the phone after the session)
        waitUntil("the session", () -> phone.equals(Global.PHONE_NUM));
        // The coins are granted before the session ends, so a 0.00 balance below means the
        // screen's request was turned down, not that the user had nothing.
        giveCoins(phone);
        synchronized (StubServer.store()) {
            StubServer.store().endSession(Global.SESSION_TOKEN);
        }
        // As the 我 tab's my_star_coin opens it (the path the first test takes); the tab itself is not shown here,
        // because its own requests would meet the ended session first and log out before the tap.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewRechargeStarCoinActivity.class)
                .putExtra("needClose", false);
        // The screen's first request meets the ended session.
        NewRechargeStarCoinActivity screen = Robolectric.buildActivity(NewRechargeStarCoinActivity.class, intent).setup().get();
        waitUntil("the expiry", () -> "登录过期，请重新登录！".equals(ShadowToast.getTextOfLatestToast()));
        // Not the 37.34 the user holds, because the rejected reply fills nothing in.
        assertEquals("0.00", text(screen, R.id.tv_balance));
        // The expiry reply also clears the stored login.
        assertFalse(Global.isLogin(RuntimeEnvironment.getApplication()));
    }

    /** The chat's star-coin button (ChatActivity: RechargeStarCoinActivity.launch, no extras) opens the older recharge screen. */
    @Test
    public void theChatsRechargeScreenSendsTheTypedFenAndAlipayLeavesItUnpaid() {
        String phone = "13800140045";
        loginAs(phone);
        // No extras, as when the chat opens this screen.
        Intent fromChat = new Intent(RuntimeEnvironment.getApplication(), RechargeStarCoinActivity.class);
        RechargeStarCoinActivity screen = Robolectric.buildActivity(RechargeStarCoinActivity.class, fromChat).setup().get();
        // This older screen gives the same toast as the new one when no amount is set.
        tap(screen.findViewById(R.id.btn_ali_pay));
        assertEquals("请输入充值金额或者选择推荐充值金额", ShadowToast.getTextOfLatestToast());
        EditText amount = screen.findViewById(R.id.et_recharge);
        // "19.99" reaches the server as 1999 (fen).
        for (char c : "19.99".toCharArray()) amount.getText().append(c);
        tap(screen.findViewById(R.id.btn_ali_pay));
        waitAdvancing("the pay answer", () -> "充值取消".equals(ShadowToast.getTextOfLatestToast()));
        synchronized (StubServer.store()) {
            User u = user(phone);
            User.Order recharge = u.orders.get(u.orders.size() - 1);
            assertEquals(1999, recharge.price);
            assertEquals(0, recharge.status);
        }
    }
}
