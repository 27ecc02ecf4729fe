package com.welrirel.qingsu.paid;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.welrirel.qingsu.AppTestBase;
import com.welrirel.qingsu.Pay;
import com.welrirel.qingsu.R;
import com.welrirel.qingsu.activity.MainActivity;
import com.welrirel.qingsu.customview.DirectPayPopupWindow;
import com.welrirel.qingsu.fragment.AskFragment;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/** Steps the paid-question runs share: the 问 tab, the pay sheet, and what the server holds. */
public abstract class PaidTestBase extends AppTestBase {

    /** The home screen with the 问 tab (AskFragment) laid out. */
    static MainActivity home() {
        MainActivity home = Robolectric.buildActivity(MainActivity.class, new Intent()).setup().get();
        waitUntil("the ask tab", () -> askFragment(home) != null);
        return home;
    }

    static AskFragment askFragment(MainActivity home) {
        return (AskFragment) home.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof AskFragment && f.getView() != null).findFirst().orElse(null);
    }

    /** Taps a view of the 问 tab and returns the intent of the screen it started. */
    static Intent tapOnAskTab(MainActivity home, int id, Class<? extends Activity> expected) {
        askFragment(home).requireView().findViewById(id).performClick();
        Intent[] started = new Intent[1];
        waitUntil(expected.getSimpleName() + " started", () -> {
            Intent i = nextStarted(home);
            while (i != null && (i.getComponent() == null
                    || !i.getComponent().getClassName().equals(expected.getName()))) {
                i = nextStarted(home);
            }
            started[0] = i;
            return i != null;
        });
        return started[0];
    }

    /** As waitUntil, letting the app's clock run too (Pay.checkOrder asks the server one second after the SDK answers). */
    static void waitWithClock(String what, BooleanSupplier condition) {
        waitUntil(what, () -> {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            return condition.getAsBoolean();
        });
    }

    /**
     * Waits for the pay sheet that screen opened (the sheet and Pay's state are static, and an earlier test's sheet may
     * still be on record) and taps one of its rows; the sheet drops taps within 500 ms of the last one.
     */
    static void payWith(Activity screen, int row) {
        waitUntil("the pay sheet", () -> Pay.Companion.getActivity() == screen
                && DirectPayPopupWindow.instance != null && DirectPayPopupWindow.instance.isShowing());
        try {
            Thread.sleep(600);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        View sheet = DirectPayPopupWindow.instance.getContentView();
        sheet.findViewById(row).performClick();
    }

    /** What the server holds for the phone's user: {balance, orders[], coupons[]} (GET /stub/orders). */
    static JsonObject held(String phone) {
        return JsonParser.parseString(stubGet("/stub/orders?phone=" + phone)).getAsJsonObject().getAsJsonObject("data");
    }

    static long balance(String phone) {
        return held(phone).get("balance").getAsLong();
    }

    /** The user's first coupon of that kind (4 the new user's free question, 9 the new user's ask coupon). */
    static JsonObject coupon(String phone, int kind) {
        for (JsonElement c : held(phone).getAsJsonArray("coupons")) {
            if (c.getAsJsonObject().get("resource_kind").getAsInt() == kind) return c.getAsJsonObject();
        }
        return null;
    }

    static JsonObject lastOrder(String phone) {
        JsonArray orders = held(phone).getAsJsonArray("orders");
        return orders.size() == 0 ? null : orders.get(orders.size() - 1).getAsJsonObject();
    }

    static String str(JsonObject o, String name) {
        return o.get(name).getAsString();
    }

    static final int WALLET = R.id.rl_wallet_pay;
    static final int WECHAT = R.id.rl_we_chat_pay;
    static final int ALIPAY = R.id.rl_ali_pay;
}
