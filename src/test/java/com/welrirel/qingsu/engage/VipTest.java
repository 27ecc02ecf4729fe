/*
 * Tests the member centre. memberCenter logs in, applies a server state, waits for the splash
 * price list, opens home, switches to the 我 page (index 3), taps the VIP area, and builds the
 * started MemberCenterActivity once its hint is filled. The tests then pay for VIP from the
 * wallet, check upgrade months against both the page and the server, and check that an ended
 * session closes the loading dialog.
 */
package com.welrirel.qingsu.engage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.welrirel.qingsu.R;
import com.welrirel.qingsu.activity.MainActivity;
import com.welrirel.qingsu.activity.SplashActivity;
import com.welrirel.qingsu.customview.DirectPayPopupWindow;
import com.welrirel.qingsu.server.StubServer;
import com.welrirel.qingsu.utils.Global;
import com.welrirel.qingsu.vip.activity.MemberCenterActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** J57: the member centre — VIP bought from the wallet, and the VIP→SVIP upgrade months. */
public class VipTest extends EngageTestBase {
    /**
     * Seconds in a day, matching now(), which is in seconds.
     */
    static final long DAY = 24 * 3600;

    /** Logs in, sets the user's state on the server, and opens the member centre from the 我 tab. */
    static MemberCenterActivity memberCenter(String phone, java.util.function.Consumer<com.welrirel.qingsu.server.User> state) {
        loginAs(phone);
        onServer(phone, state);
        // The member centre reads the static price list, so the test waits until it has loaded.
        waitUntil("the price list", () -> SplashActivity.payItemListBean != null);
        MainActivity home = home();
        home.mainBinding.viewPager.setCurrentItem(3);
        tap(home.findViewById(R.id.rl_vip_area));
        Intent started = nextStarted(home);
        assertEquals(MemberCenterActivity.class.getName(), started.getComponent().getClassName());
        MemberCenterActivity center = Robolectric.buildActivity(MemberCenterActivity.class, started).setup().get();
        waitUntil("the VIP state", () -> !((TextView) center.findViewById(R.id.tv_user_vip_hint)).getText().toString().isEmpty());
        return center;
    }

    @Test
    public void vipPaidFromTheWalletShowsTheMembership() {
        String phone = "13800160002";
        // A balance of 5000 covers the VIP price; the test expects 2000 left after paying.
        MemberCenterActivity center = memberCenter(phone, u -> u.balance = 5000);
        TextView hint = center.findViewById(R.id.tv_user_vip_hint);
        tap(center.findViewById(R.id.ll_vip_tab));
        assertEquals("暂未开通会员", hint.getText().toString());
        // The page's own bottom button (its VIP tab holds another one under the same id).
        assertEquals("立即开通", center.getBinding().btnBottom.getText().toString());

        tap(center.getBinding().btnBottom);
        waitUntil("the pay sheet", () -> DirectPayPopupWindow.instance != null && DirectPayPopupWindow.instance.isShowing());
        tap(DirectPayPopupWindow.instance.getContentView().findViewById(R.id.rl_wallet_pay));
        waitUntil("the membership", () -> "会员VIP".equals(hint.getText().toString()));
        assertEquals("支付成功！", ShadowToast.getTextOfLatestToast());
        assertEquals(2000, serverUser(phone).balance);
        // The new membership must run more than 29 days from now.
        assertTrue(serverUser(phone).vipExpiredTime > now() + 29 * DAY);
    }

    @Test
    public void upgradeMonthsAreCheckedHereAndOnTheServer() {
        String phone = "13800160012";
        // 75 days of VIP left make the page offer 2 upgrade months; 40 days later give 1.
        MemberCenterActivity center = memberCenter(phone, u -> u.vipExpiredTime = now() + 75 * DAY);
        assertEquals("会员VIP", ((TextView) center.findViewById(R.id.tv_user_vip_hint)).getText().toString());
        tap(center.findViewById(R.id.ll_svip_tab));
        EditText months = center.findViewById(R.id.et_upgrade_month);
        waitUntil("the upgrade offer", () -> "2".equals(months.getText().toString()));
        assertEquals("立即升级", ((TextView) center.findViewById(R.id.btn_upgrade)).getText().toString());

        // A month count above the offer is cleared at once with a toast, and tapping with the
        // field empty gets the other invalid-month toast.
        months.setText("3");
        assertEquals("", months.getText().toString());
        assertEquals("请输入有效月份", ShadowToast.getTextOfLatestToast());
        tap(center.findViewById(R.id.btn_upgrade));
        assertEquals("请输入有效月份！", ShadowToast.getTextOfLatestToast());

        // Shortening the VIP on the server makes it refuse 2 months, and the page updates the
        // field to 1.
        onServer(phone, u -> u.vipExpiredTime = now() + 40 * DAY);
        months.setText("2");
        tap(center.findViewById(R.id.btn_upgrade));
        waitUntil("the server's refusal", () -> "会员信息已更新，请重新输入可升级月份！".equals(ShadowToast.getTextOfLatestToast()));
        waitUntil("the months left", () -> "1".equals(months.getText().toString()));

        // An expired VIP makes the server refuse, the page shows no SVIP, and svipExpiredTime
        // stays 0.
        onServer(phone, u -> u.vipExpiredTime = now() - 10);
        tap(center.findViewById(R.id.btn_upgrade));
        waitUntil("the lapsed VIP", () -> "普通会员已到期，请重新支付！".equals(ShadowToast.getTextOfLatestToast()));
        waitUntil("the state", () -> "暂未开通超级会员".equals(((TextView) center.findViewById(R.id.tv_user_vip_hint)).getText().toString()));
        assertEquals(0, serverUser(phone).svipExpiredTime);
    }

    @Test
    public void anUpgradeOrderMetByAnEndedSessionClosesItsLoading() {
        MemberCenterActivity center = memberCenter("13800160017", u -> u.vipExpiredTime = now() + 75 * DAY);
        tap(center.findViewById(R.id.ll_svip_tab));
        EditText months = center.findViewById(R.id.et_upgrade_month);
        waitUntil("the upgrade offer", () -> "2".equals(months.getText().toString()));
        // Ends the app's session under the store's lock, as onServer does.
        synchronized (StubServer.store()) {
            StubServer.store().endSession(Global.SESSION_TOKEN);
        }
        tap(center.findViewById(R.id.btn_upgrade));
        waitUntil("the expiry", () -> "登录过期，请退出后重新登录！".equals(ShadowToast.getTextOfLatestToast()));
        // After the expiry toast, the loading dialog must have been closed.
        assertFalse(center.getLoadingDialog().isShowing());
    }
}
