/*
 * Tests the newcomer offer and its pages. guestTapsNewcomerBadge clears the app's login so the
 * talk tab shows the guest badge. It then follows the badge to LoginActivity, taps the SMS entry,
 * and logs in with smsLogin, waiting until the app reports a login. The returned SMS screen is
 * then checked for what it starts: the welfare page for a new user, or a refusal toast and no
 * welfare page for a paid one. The discount page is opened directly with a remaining time and
 * reacts to the coupon's server state.
 */
package com.welrirel.qingsu.engage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.welrirel.qingsu.R;
import com.welrirel.qingsu.activity.LoginActivity;
import com.welrirel.qingsu.activity.MainActivity;
import com.welrirel.qingsu.activity.NewUserDiscountActivity;
import com.welrirel.qingsu.activity.SmsLoginActivity;
import com.welrirel.qingsu.newUser.NewcomerWelfareActivity;
import com.welrirel.qingsu.newUser.TarotSortActivity;
import com.welrirel.qingsu.utils.Global;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** J52: the newcomer offer. A guest taps the newcomer badge on the 心语 tab, logs in, and lands on the newcomer welfare page. */
public class NewcomerTest extends EngageTestBase {

    /** The guest's tap on the badge opens the login screen; its SMS login is returned, done with this phone. */
    static SmsLoginActivity guestTapsNewcomerBadge(String phone) {
        // Tests that call loginAs first can set that user's server state; clearing the app's user
        // data then makes the app a guest again.
        Global.clearUserData(RuntimeEnvironment.getApplication());
        MainActivity home = home();
        tap(home.findViewById(R.id.iv_new_user));
        Intent toLogin = nextStarted(home);
        assertEquals(LoginActivity.class.getName(), toLogin.getComponent().getClassName());
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, toLogin).setup().get();
        tap(login.findViewById(R.id.tv_login_sms));
        // smsLogin fills the phone, fetches the stub server's code and submits it, starting from
        // the intent the SMS entry started.
        SmsLoginActivity sms = smsLogin(nextStarted(login), phone);
        waitUntil("the login", () -> Global.isLogin(RuntimeEnvironment.getApplication()));
        return sms;
    }

    @Test
    public void newUserGoesFromTheBadgeToTheWelfarePageAndItsTarot() {
        SmsLoginActivity sms = guestTapsNewcomerBadge("13800160004");
        Intent[] next = new Intent[1];
        // The welfare page is started only after the login response arrives, so the test waits and
        // scans the SMS screen's started intents.
        waitUntil("the welfare page", () -> (next[0] = started(sms, NewcomerWelfareActivity.class)) != null);

        NewcomerWelfareActivity welfare = Robolectric.buildActivity(NewcomerWelfareActivity.class, next[0]).setup().get();
        tap(welfare.findViewById(R.id.new_comer_tarot));
        assertEquals(TarotSortActivity.class.getName(), nextStarted(welfare).getComponent().getClassName());
    }

    @Test
    public void aUserPastTheNewcomerOfferIsToldSo() {
        String phone = "13800160005";
        loginAs(phone);
        onServer(phone, u -> {
            // A paid user whose first purchase was an hour (3600 s) ago is past the newcomer
            // offer.
            u.isPaid = 1;
            u.firstConsumeTime = now() - 3600;
        });
        SmsLoginActivity sms = guestTapsNewcomerBadge(phone);
        waitUntil("the refusal", () -> ShadowToast.showedToast(RuntimeEnvironment.getApplication().getString(R.string.new_user_sorry)));
        // No welfare page may have been started for this user.
        assertEquals(null, started(sms, NewcomerWelfareActivity.class));
    }

    @Test
    public void discountPageCountsDownAndShowsWhetherTheNewUserCouponIsLeft() {
        String phone = "13800160014";
        loginAs(phone);
        // the free question a new user gets at registration
        // As the new-user dialog's click listener opens it, with the seconds left of the offer.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewUserDiscountActivity.class)
                .putExtra(NewUserDiscountActivity.Companion.getREMAIN_TIME_KEY(), 600L);
        // 600L is the offer's remaining seconds, ten minutes.
        NewUserDiscountActivity page = Robolectric.buildActivity(NewUserDiscountActivity.class, intent).setup().get();
        TextView use = page.findViewById(R.id.tarot_goto_use_btn);
        waitUntil("the coupon", () -> "去使用".equals(use.getText().toString()));
        // Two seconds of main-looper time let the countdown tick, so the time label carries its
        // prefix.
        org.robolectric.shadows.ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS);
        assertTrue(((TextView) page.findViewById(R.id.new_user_time_btn)).getText().toString().startsWith("距结束 "));

        // Marking the first resource as status 1 on the server and re-fetching coupons must switch
        // the button to its used label.
        onServer(phone, u -> u.resources.get(0).status = 1);
        page.getMyAskCoupons(0);
        waitUntil("the used coupon", () -> "已使用".equals(use.getText().toString()));
    }
}
