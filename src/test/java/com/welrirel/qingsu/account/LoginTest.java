/*
 * Tests the three ways through the login screen. One-key login is resolved from the device's
 * ANDROID_ID after the test registers a SIM phone for that id through /stub/simPhone. SMS-code
 * login goes through SmsLoginActivity, with the code read back from the server. A guest can also
 * browse without logging in. The intents from fromGuide and fromNewUserEntry decide where the app
 * routes after a login, so each test's expected next screen follows from the intent it used. Each
 * test uses its own phone and device id, because the server and its store are shared by every test
 * in the JVM.
 */
package com.welrirel.qingsu.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.welrirel.qingsu.R;
import com.welrirel.qingsu.activity.LoginActivity;
import com.welrirel.qingsu.activity.MainActivity;
import com.welrirel.qingsu.activity.SmsLoginActivity;
import com.welrirel.qingsu.fragment.NewPersonFragment;
import com.welrirel.qingsu.newUser.NewcomerWelfareActivity;
import com.welrirel.qingsu.server.Store;
import com.welrirel.qingsu.server.StubServer;
import com.welrirel.qingsu.utils.Global;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** J03 one-key login, J04 SMS-code login, J05 browsing as a guest. */
public class LoginTest extends AccountTestBase {

    /** LoginActivity as the guide's last page opens it (SplashActivity: first run, channel goto_MainActivity). */
    private static Intent fromGuide() {
        // With this channel the tests expect MainActivity to be started after a successful login.
        return new Intent().putExtra(LoginActivity.IS_FIRST, true).putExtra(LoginActivity.IS_FINISH_LOGIN, true)
                .putExtra(LoginActivity.CHANNEL, "goto_MainActivity");
    }

    /** LoginActivity as AskFragment's new-user entry opens it. */
    private static Intent fromNewUserEntry() {
        // With this channel and target page, a new user is routed to NewcomerWelfareActivity. An
        // older account only gets a toast, and no screen is started.
        return new Intent().putExtra(LoginActivity.IS_FINISH_LOGIN, true)
                .putExtra(LoginActivity.CHANNEL, "showNewUserDialog").putExtra(LoginActivity.TO_PAGE, "newUser");
    }

    private static void device(String androidId) {
        // Writes ANDROID_ID into Settings.Secure through the content resolver; each one-key test
        // sets it before logging in, so the phone registered for that id is the one found.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, androidId);
    }

    /**
     * Logs in by SMS code from the login screen as the app opens it after logging off (the plain route), and
     * returns the MainActivity the app then starts.
     */
    static ActivityController<MainActivity> smsLogin(String phone) {
        // Both flags are false: the plain route, with no channel and no first-run handling.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class,
                new Intent().putExtra(LoginActivity.IS_FIRST, false).putExtra(LoginActivity.IS_FINISH_LOGIN, false)).setup().get();
        login.findViewById(R.id.tv_login_sms).performClick();
        SmsLoginActivity sms = Robolectric.buildActivity(SmsLoginActivity.class, nextStarted(login)).setup().get();
        ((EditText) sms.findViewById(R.id.et_phone)).setText(phone);
        sms.findViewById(R.id.tv_get_captcha).performClick();
        // Polls until the server holds a code for the phone, then reads it again to fill the
        // field.
        waitUntil("the code sent", () -> sentCode(phone) != null);
        ((EditText) sms.findViewById(R.id.et_captcha)).setText(sentCode(phone));
        sms.findViewById(R.id.btn_login_sms).performClick();
        // Waits until the SMS screen finishes, which follows the login's routing. It then builds
        // MainActivity from the intent that screen started and returns the controller, so callers
        // can pause and resume it.
        waitUntil("the routing after login", sms::isFinishing);
        return Robolectric.buildActivity(MainActivity.class, nextStarted(sms)).setup();
    }

    static NewPersonFragment personTab(MainActivity home) {
        // tapGuarded first sleeps past the app's fast-click window, or the tap would be ignored.
        tapGuarded(home.findViewById(R.id.layout_person));
        NewPersonFragment[] found = new NewPersonFragment[1];
        // A fragment can be listed before its view exists, so only a NewPersonFragment that
        // already has a view counts.
        waitUntil("the person tab", () -> (found[0] = (NewPersonFragment) home.getSupportFragmentManager().getFragments()
                .stream().filter(f -> f instanceof NewPersonFragment && f.getView() != null).findFirst().orElse(null)) != null);
        return found[0];
    }

    private static boolean isLoggedIn() {
        return Global.isLogin(RuntimeEnvironment.getApplication());
    }

    @Test
    public void oneKeyLoginFromTheGuideOpensMain() {
        device("device-0101");
        // Tells the server which phone the one-key login should resolve for this device id.
        stubGet("/stub/simPhone?android_id=device-0101&phone=13800090101");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, fromGuide()).setup().get();

        login.findViewById(R.id.btn_login_phone).performClick();
        // Finishing the login screen marks the end of the routing after a login.
        waitUntil("the routing after login", login::isFinishing);

        assertTrue(isLoggedIn());
        assertEquals("13800090101", Global.PHONE_NUM);
        // A non-null profile shows that the session token the app stored is live on the server.
        assertNotNull(profile(Global.SESSION_TOKEN));
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        assertEquals(MainActivity.class.getName(), nextStarted(login).getComponent().getClassName());
    }

    @Test
    public void oneKeyLoginRoutesANewUserToTheWelfarePageAndFailsForAnUnknownDevice() {
        // The same intent is used for both the failing and the succeeding attempt, so only the
        // device id differs between them.
        Intent fromNewUserEntry = fromNewUserEntry();

        // No SIM phone is registered for this id, so the one-key login fails. The login screen
        // stays open, and the user is pointed to SMS login.
        device("device-0102-unknown");
        LoginActivity failed = Robolectric.buildActivity(LoginActivity.class, fromNewUserEntry).setup().get();
        failed.findViewById(R.id.btn_login_phone).performClick();
        waitUntil("the failure", () -> "一键登录失败，请使用短信登录".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(isLoggedIn());
        assertFalse(failed.isFinishing());

        device("device-0102");
        stubGet("/stub/simPhone?android_id=device-0102&phone=13800090102");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, fromNewUserEntry).setup().get();
        login.findViewById(R.id.btn_login_phone).performClick();
        waitUntil("the routing after login", login::isFinishing);
        // The server reports the fresh account as new (1), so the app opens the welfare page.
        assertEquals(1, Global.isNewUser);
        assertEquals(NewcomerWelfareActivity.class.getName(), nextStarted(login).getComponent().getClassName());
    }

    @Test
    public void anAccountPastTheNewUserWindowIsToldTheWelfareIsForNewUsers() {
        Store store = StubServer.store();
        // The store is locked while its fields change. Registration is set an hour past the
        // window: now − (windowSeconds + 3600) × 1000 ms. With windowSeconds at 86400, for
        // example, that is 90,000,000 ms before now.
        synchronized (store) {
            store.userForLogin("13800090105").registered = store.now() - (store.seed.newUser.windowSeconds + 3600) * 1000;
        }
        device("device-0105");
        stubGet("/stub/simPhone?android_id=device-0105&phone=13800090105");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, fromNewUserEntry()).setup().get();
        login.findViewById(R.id.btn_login_phone).performClick();
        waitUntil("the routing after login", login::isFinishing);
        // Past the window the account is not new (0); startedScreens drains the started intents
        // and finds none.
        assertEquals(0, Global.isNewUser);
        assertEquals("抱歉，新人福利仅限新用户领取", ShadowToast.getTextOfLatestToast());
        assertEquals(List.of(), startedScreens(login));
    }

    @Test
    public void smsLoginOpensMain() {
        // As LogOffAccountActivity opens the login screen: not first, not finishing, no channel.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class,
                new Intent().putExtra(LoginActivity.IS_FIRST, false).putExtra(LoginActivity.IS_FINISH_LOGIN, false)).setup().get();
        login.findViewById(R.id.tv_login_sms).performClick();
        SmsLoginActivity sms = Robolectric.buildActivity(SmsLoginActivity.class, nextStarted(login)).setup().get();

        ((EditText) sms.findViewById(R.id.et_phone)).setText("13800090103");
        sms.findViewById(R.id.tv_get_captcha).performClick();
        // The success toast shows the code has been sent before the test reads it back.
        waitUntil("the code sent", () -> "发送验证码成功".equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) sms.findViewById(R.id.et_captcha)).setText(sentCode("13800090103"));
        sms.findViewById(R.id.btn_login_sms).performClick();
        waitUntil("the routing after login", sms::isFinishing);

        assertTrue(isLoggedIn());
        assertEquals("13800090103", Global.PHONE_NUM);
        // The login screen closes together with the SMS screen once the login succeeds.
        assertTrue(login.isFinishing());
        assertEquals(MainActivity.class.getName(), nextStarted(sms).getComponent().getClassName());
    }

    @Test
    public void smsLoginRejectsBadPhonesShortInputAndAWrongCode() {
        // Built with no intent: only the input checks are exercised, with no routing.
        SmsLoginActivity sms = Robolectric.buildActivity(SmsLoginActivity.class).setup().get();
        EditText phone = sms.findViewById(R.id.et_phone);
        EditText code = sms.findViewById(R.id.et_captcha);

        // With an empty phone field, asking for a code raises the phone-number toast.
        sms.findViewById(R.id.tv_get_captcha).performClick();
        assertEquals("请输入正确手机号码", ShadowToast.getTextOfLatestToast());
        // This number has 11 digits and is still refused, so the phone check is about more than
        // length.
        phone.setText("12345678901");
        sms.findViewById(R.id.tv_get_captcha).performClick();
        assertEquals("请输入正确手机号码", ShadowToast.getTextOfLatestToast());

        // The login button checks the phone's digit count.
        phone.setText("1380009");
        sms.findViewById(R.id.btn_login_sms).performClick();
        assertEquals("请输入正确位数的手机号", ShadowToast.getTextOfLatestToast());
        // With this phone and a 3-digit code, the toast is about the code's length, not the
        // phone's.
        phone.setText("+86 13800090104");
        code.setText("123");
        sms.findViewById(R.id.btn_login_sms).performClick();
        assertEquals("请输入正确位数的验证码", ShadowToast.getTextOfLatestToast());

        phone.setText("13800090104");
        sms.findViewById(R.id.tv_get_captcha).performClick();
        waitUntil("the code sent", () -> "发送验证码成功".equals(ShadowToast.getTextOfLatestToast()));
        String sent = sentCode("13800090104");
        // wrong() moves the first digit to the end and raises it by one, wrapping 9 to 0: "123456"
        // becomes "234562" and "999999" becomes "999990".
        code.setText(wrong(sent));
        sms.findViewById(R.id.btn_login_sms).performClick();
        // A wrong code leaves the user logged out, and the SMS screen stays open for another try.
        waitUntil("the failure", () -> "登录失败，请重新登录".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(isLoggedIn());
        assertFalse(sms.isFinishing());
    }

    @Test
    public void aGuestBrowsesMainAndIsSentToLoginForHisOrders() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, fromGuide()).setup().get();
        View look = login.findViewById(R.id.tv_look);
        // The guest entry is shown when the screen is opened from the guide.
        assertEquals(View.VISIBLE, look.getVisibility());
        look.performClick();
        Intent main = nextStarted(login);
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());

        MainActivity home = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        NewPersonFragment person = personTab(home);
        // With no session, the name field shows the prompt to log in.
        assertEquals("点击登录", ((TextView) person.getView().findViewById(R.id.tv_name)).getText().toString());
        // The orders entry sends a guest to LoginActivity with IS_FINISH_LOGIN set.
        tapGuarded(person.getView().findViewById(R.id.my_ask_order));
        Intent next = nextStarted(home);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra(LoginActivity.IS_FINISH_LOGIN, false));
    }
}
