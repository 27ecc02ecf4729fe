/*
 * Robolectric tests for logging out, logging off the account, and the pages opened from settings,
 * the person tab and the tarotist pact screen. Each test logs in by SMS through LoginTest, then
 * checks the app's stored state (Global) and the server's view of the old token. Robolectric only
 * records the Intent a tap starts, so settings() and loadedUrl() read that Intent with
 * nextStarted, check its target class and build the next activity from it with setup().
 * Asynchronous steps such as the logout request or a code being sent are awaited with waitUntil
 * before anything is asserted.
 */
package com.welrirel.qingsu.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;

import com.welrirel.qingsu.R;
import com.welrirel.qingsu.activity.LogOffAccountActivity;
import com.welrirel.qingsu.activity.LoginActivity;
import com.welrirel.qingsu.activity.MainActivity;
import com.welrirel.qingsu.activity.QuestionnaireActivity;
import com.welrirel.qingsu.activity.SettingActivity;
import com.welrirel.qingsu.activity.TarotistPactActivity;
import com.welrirel.qingsu.fragment.NewPersonFragment;
import com.welrirel.qingsu.utils.Global;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** J08 log out, J09 log off the account, J10 settings, legal pages, customer service, apply as tarotist. */
public class SettingsTest extends AccountTestBase {

    /**
     * Reads the login flag the app stored, not the server's view; the tests pair it with
     * profile(token) to cover both sides.
     */
    private static boolean isLoggedIn() {
        return Global.isLogin(RuntimeEnvironment.getApplication());
    }

    private static String name(NewPersonFragment person) {
        // The person tab's name label shows "用户" plus the user id when logged in and the guest
        // label otherwise, so the tests use it to tell the two states apart.
        return ((TextView) person.getView().findViewById(R.id.tv_name)).getText().toString();
    }

    /** Opens SettingActivity from the person tab's gear. */
    static SettingActivity settings(MainActivity home) {
        // The gear tap only records an Intent; the class check below catches a tap that opened
        // some other screen before the Intent is built into an activity.
        tapGuarded(LoginTest.personTab(home).getView().findViewById(R.id.iv_setting));
        Intent next = nextStarted(home);
        assertEquals(SettingActivity.class.getName(), next.getComponent().getClassName());
        // setup() runs the activity through create, start and resume, so its views and click
        // listeners are ready when the method returns.
        return Robolectric.buildActivity(SettingActivity.class, next).setup().get();
    }

    /**
     * Contact, legal and apply pages all go through QuestionnaireActivity, so this builds it and
     * returns the URL its WebView was told to load, as recorded by the Robolectric shadow.
     */
    private static String loadedUrl(Intent questionnaire) {
        assertEquals(QuestionnaireActivity.class.getName(), questionnaire.getComponent().getClassName());
        QuestionnaireActivity page = Robolectric.buildActivity(QuestionnaireActivity.class, questionnaire).setup().get();
        return Shadows.shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl();
    }

    @Test
    public void logoutEndsTheSessionAndThePersonTabShowsTheGuest() {
        ActivityController<MainActivity> home = LoginTest.smsLogin("13800090201");
        NewPersonFragment person = LoginTest.personTab(home.get());
        assertEquals("用户" + Global.USER_ID, name(person));
        // Kept before logging out because the app clears its token afterwards; the old value is
        // what shows the server no longer accepts it.
        String token = Global.SESSION_TOKEN;

        SettingActivity setting = settings(home.get());
        View logout = setting.findViewById(R.id.logout);
        assertEquals(View.VISIBLE, logout.getVisibility());
        tapGuarded(logout);
        // The logout finishes the settings screen only once its request returns, so the test polls
        // for that instead of asserting right after the tap.
        waitUntil("the logout", setting::isFinishing);

        assertFalse(isLoggedIn());
        assertNull(profile(token));
        // Pausing and resuming the home screen makes the person tab redraw its header; without it
        // the name label would still show the old user.
        home.pause().resume();
        assertEquals("点击登录", name(person));
        assertEquals(View.GONE, person.getView().findViewById(R.id.iv_edit_info).getVisibility());
    }

    @Test
    public void anExpiredSessionClearsTheUserOnThePersonTab() {
        ActivityController<MainActivity> home = LoginTest.smsLogin("13800090202");
        NewPersonFragment person = LoginTest.personTab(home.get());
        // Ends the session on the server behind the app's back, with reply code 0 meaning it
        // worked, so only the app's own check on resume can notice it.
        assertEquals(0, code(post("/api/app/logout", Global.SESSION_TOKEN, "{}")));
        home.pause().resume();
        waitUntil("the guest state", () -> !isLoggedIn() && "点击登录".equals(name(person)));
        // The app resets the token to the empty string, not null.
        assertEquals("", Global.SESSION_TOKEN);
    }

    @Test
    public void loggingOffDeletesTheAccountAndOpensLogin() {
        ActivityController<MainActivity> home = LoginTest.smsLogin("13800090203");
        String token = Global.SESSION_TOKEN;
        String userId = Global.USER_ID;
        SettingActivity setting = settings(home.get());
        tapGuarded(setting.findViewById(R.id.rl_cancel_account));
        // The tap on the cancel-account row records an Intent, and the log-off screen is built
        // from it.
        LogOffAccountActivity off = Robolectric.buildActivity(LogOffAccountActivity.class, nextStarted(setting)).setup().get();
        // The phone number is shown with its middle four digits masked.
        assertEquals("138****0203", ((TextView) off.findViewById(R.id.tv_phone_num)).getText().toString());

        off.findViewById(R.id.tv_get_captcha).performClick();
        // The code is read with sentCode only after the success toast, since it exists only once
        // the send request has returned.
        waitUntil("the code sent", () -> "发送验证码成功".equals(ShadowToast.getTextOfLatestToast()));
        // All four consent boxes must be ticked; the next test shows that three are refused.
        for (int id : new int[]{R.id.checkbox_agree_to_untie, R.id.checkbox_agree_close_wallet, R.id.checkbox_agree_delete_data,
                R.id.checkbox_agree_delete_all}) {
            ((CheckBox) off.findViewById(id)).setChecked(true);
        }
        ((EditText) off.findViewById(R.id.et_captcha_log_off)).setText(sentCode("13800090203"));
        off.findViewById(R.id.btn_log_off).performClick();
        waitUntil("the log-off", off::isFinishing);

        assertEquals("注销成功", ShadowToast.getTextOfLatestToast());
        // A successful log-off also closes the settings screen underneath and starts the login
        // screen.
        assertTrue(setting.isFinishing());
        assertEquals(LoginActivity.class.getName(), nextStarted(off).getComponent().getClassName());
        assertFalse(isLoggedIn());
        assertNull(profile(token));
        // The phone registers anew: a login now makes another account.
        post("/api/app/sendVerifyCode", "", "{\"phone_num\":\"13800090203\"}");
        JsonObject again = post("/api/app/loginQingsuApp", "", "{\"login_type\":1,\"phone_num\":\"13800090203\",\"verify_code\":\""
                + sentCode("13800090203") + "\"}");
        assertNotEquals(userId, again.getAsJsonObject("data").get("user_id").getAsString());
    }

    @Test
    public void loggingOffNeedsAllFourBoxesAndTheRightCode() {
        // The log-off screen is built here without an Intent, skipping the settings screen; only
        // the login before it matters.
        LoginTest.smsLogin("13800090204");
        LogOffAccountActivity off = Robolectric.buildActivity(LogOffAccountActivity.class).setup().get();
        off.findViewById(R.id.tv_get_captcha).performClick();
        waitUntil("the code sent", () -> "发送验证码成功".equals(ShadowToast.getTextOfLatestToast()));
        String sent = sentCode("13800090204");
        EditText code = off.findViewById(R.id.et_captcha_log_off);
        code.setText(sent);
        ((CheckBox) off.findViewById(R.id.checkbox_agree_to_untie)).setChecked(true);
        ((CheckBox) off.findViewById(R.id.checkbox_agree_close_wallet)).setChecked(true);
        ((CheckBox) off.findViewById(R.id.checkbox_agree_delete_data)).setChecked(true);
        // With only three boxes ticked, the refusal toast is checked without waiting, so the app
        // rejects this before sending any request.
        off.findViewById(R.id.btn_log_off).performClick();
        assertEquals("请勾选全部协议并填写验证码才可注销", ShadowToast.getTextOfLatestToast());

        ((CheckBox) off.findViewById(R.id.checkbox_agree_delete_all)).setChecked(true);
        // A three-character code fails the length check, again before any request.
        code.setText("123");
        off.findViewById(R.id.btn_log_off).performClick();
        assertEquals("请输入正确位数的验证码", ShadowToast.getTextOfLatestToast());

        // A code of valid form but not the one sent reaches the server, whose refusal arrives
        // asynchronously, hence the wait.
        code.setText(wrong(sent));
        off.findViewById(R.id.btn_log_off).performClick();
        waitUntil("the refusal", () -> "验证码错误，请重新输入。".equals(ShadowToast.getTextOfLatestToast()));
        // After the refusal the account must be untouched: the screen stays open, the app is still
        // logged in and the server still knows the token.
        assertFalse(off.isFinishing());
        assertTrue(isLoggedIn());
        assertNotNull(profile(Global.SESSION_TOKEN));
    }

    @Test
    public void settingsPersonTabAndPactOpenTheirPages() {
        // No login here, so the settings screen must hide the logout entry for a guest.
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class, new Intent()).setup();
        SettingActivity setting = settings(home.get());
        assertEquals(View.GONE, setting.findViewById(R.id.logout).getVisibility());
        tapGuarded(setting.findViewById(R.id.ll_terms_of_service));
        // The terms and privacy rows each load a fixed page address.
        assertEquals("http://static.host.example/zhunzhun/tmpl/terms.html", loadedUrl(nextStarted(setting)));
        tapGuarded(setting.findViewById(R.id.ll_privacy_agreement));
        assertEquals("http://static.host.example/zhunzhun/tmpl/policy.html", loadedUrl(nextStarted(setting)));

        // Contact-us and apply-as-tarotist are started from the home activity, so their Intents
        // are read from it rather than from settings.
        NewPersonFragment person = LoginTest.personTab(home.get());
        tapGuarded(person.getView().findViewById(R.id.rl_contact_us));
        assertEquals("https://yzf.qq.com/xv/web/static/chat/index.html?sign=YOUR_CHAT_SIGN", loadedUrl(nextStarted(home.get())));
        tapGuarded(person.getView().findViewById(R.id.rl_apply_tarotist));
        assertEquals("http://apply-form.example/form", loadedUrl(nextStarted(home.get())));

        // The pact screen is built on its own, with no Intent, and its apply button opens a form
        // page of its own.
        Activity pact = Robolectric.buildActivity(TarotistPactActivity.class).setup().get();
        tapGuarded(pact.findViewById(R.id.tv_apply));
        assertEquals("http://form.example/apply", loadedUrl(nextStarted(pact)));
    }
}
