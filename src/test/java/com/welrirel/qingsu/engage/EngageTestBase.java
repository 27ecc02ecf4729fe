package com.welrirel.qingsu.engage;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.welrirel.qingsu.AppTestBase;
import com.welrirel.qingsu.R;
import com.welrirel.qingsu.activity.SmsLoginActivity;

import com.welrirel.qingsu.TarotApplication;
import com.welrirel.qingsu.activity.MainActivity;
import com.welrirel.qingsu.activity.SplashActivity;
import com.welrirel.qingsu.fragment.TalkFragment;
import com.welrirel.qingsu.server.StubServer;
import com.welrirel.qingsu.server.Store;
import com.welrirel.qingsu.server.User;
import com.welrirel.qingsu.utils.Global;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.List;
import java.util.function.Consumer;

/** What the engage tests share: the SMS login of a screen the app opened, the home screen, taps past the app's double-tap guard, the server's user. */
public abstract class EngageTestBase extends AppTestBase {

    /** The main screen, once its first tab (心语) is up. */
    static MainActivity home() {
        MainActivity home = Robolectric.buildActivity(MainActivity.class, new Intent()).setup().get();
        waitUntil("the talk tab", () -> home.getSupportFragmentManager().getFragments().stream()
                .anyMatch(f -> f instanceof TalkFragment && f.getView() != null));
        return home;
    }

    /** A user's tap: the app drops taps that come within a second of the previous one (Global.isFastClick). */
    static void tap(View v) {
        try {
            Field f = Global.class.getDeclaredField("lastClickTime");
            f.setAccessible(true);
            f.setLong(null, 0L);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        v.performClick();
        ShadowLooper.idleMainLooper();
    }

    /** The SMS-code login of a screen the app opened (as AppTestBase.loginAs, but from that intent). */
    static SmsLoginActivity smsLogin(Intent intent, String phone) {
        SmsLoginActivity login = Robolectric.buildActivity(SmsLoginActivity.class, intent).setup().get();
        ((EditText) login.findViewById(R.id.et_phone)).setText(phone);
        tap(login.findViewById(R.id.tv_get_captcha));
        String[] code = new String[1];
        waitUntil("the verification code", () -> (code[0] = StubServer.lastCode(phone)) != null);
        ((EditText) login.findViewById(R.id.et_captcha)).setText(code[0]);
        tap(login.findViewById(R.id.btn_login_sms));
        return login;
    }

    /** The screen of this class among those the activity started (others, such as system intents, are passed over). */
    static Intent started(android.app.Activity activity, Class<?> screen) {
        Intent i;
        while ((i = nextStarted(activity)) != null) {
            if (i.getComponent() != null && i.getComponent().getClassName().equals(screen.getName())) return i;
        }
        return null;
    }

    /** Changes the server's state of the user with this phone. */
    static void onServer(String phone, Consumer<User> change) {
        Store store = StubServer.store();
        synchronized (store) {
            change.accept(store.userByPhone(phone));
        }
    }

    static User serverUser(String phone) {
        return StubServer.store().userByPhone(phone);
    }

    static long now() {
        return StubServer.store().nowSeconds();
    }

    /**
     * A campaign (getAppActivityConfig entry, as JSON) on the server, besides the seed's, while the app fetches its
     * config at the first launch (firstLaunch). The campaign leaves the server's config again once fetched.
     */
    static void campaignAtFirstLaunch(String campaign) throws ReflectiveOperationException {
        // The server's classes have their own Gson (EngageRunner leaves them outside the sandbox).
        Class<?> parser = StubServer.class.getClassLoader().loadClass("com.google.gson.JsonParser");
        Object parsed = parser.getMethod("parseString", String.class).invoke(null, campaign);
        Object entry = parsed.getClass().getMethod("getAsJsonObject").invoke(parsed);
        @SuppressWarnings("unchecked")
        List<Object> config = (List<Object>) (List<?>) StubServer.store().seed.activities;
        synchronized (StubServer.store()) {
            config.add(entry);
        }
        try {
            firstLaunch();
        } finally {
            synchronized (StubServer.store()) {
                config.remove(entry);
            }
        }
    }

    /**
     * The first launch: its consent (同意) has the app fetch the campaign config. The config lists are static and only
     * ever appended to, so they are emptied first, as in a new process.
     */
    static void firstLaunch() {
        TarotApplication.ZCCBannerList.clear();
        TarotApplication.ZCCDialogList.clear();
        TarotApplication.ZCCScreenList.clear();
        TarotApplication.getZCCActivityConfigBeanResp = null;
        Robolectric.buildActivity(SplashActivity.class).setup();
        Dialog consent = latestDialog();
        ((CheckBox) consent.findViewById(R.id.cb_privacy)).setChecked(true);
        consent.findViewById(R.id.tv_agree).performClick();
        waitUntil("the campaign config", () -> TarotApplication.getZCCActivityConfigBeanResp != null
                && !TarotApplication.getZCCActivityConfigBeanResp.getData().isEmpty());
    }
}
