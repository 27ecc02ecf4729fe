package com.welrirel.qingsu.engage;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.welrirel.qingsu.AppTestBase;
import com.welrirel.qingsu.R;
import com.welrirel.qingsu.activity.SmsLoginActivity;

import com.welrirel.qingsu.activity.MainActivity;
import com.welrirel.qingsu.fragment.TalkFragment;
import com.welrirel.qingsu.server.StubServer;
import com.welrirel.qingsu.server.Store;
import com.welrirel.qingsu.server.User;
import com.welrirel.qingsu.utils.Global;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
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
}
