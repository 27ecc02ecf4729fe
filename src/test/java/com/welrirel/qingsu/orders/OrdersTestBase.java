package com.welrirel.qingsu.orders;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.welrirel.qingsu.AppTestBase;
import com.welrirel.qingsu.R;
import com.welrirel.qingsu.activity.MainActivity;
import com.welrirel.qingsu.fragment.NewPersonFragment;
import com.welrirel.qingsu.server.StubServer;
import com.welrirel.qingsu.server.User;
import com.welrirel.qingsu.server.api.OrderApi;

import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/** Steps the order, community and wallet runs share: the 我 tab, lists, screens started, and the server's state. */
public abstract class OrdersTestBase extends AppTestBase {

    /** The home screen; its 我 tab (NewPersonFragment) is laid out by tapping it. */
    static MainActivity home() {
        MainActivity home = Robolectric.buildActivity(MainActivity.class, new Intent()).setup().get();
        tap(home.findViewById(R.id.layout_person));
        waitUntil("the me tab", () -> meTab(home) != null);
        return home;
    }

    static View meTab(MainActivity home) {
        return home.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof NewPersonFragment && f.getView() != null)
                .map(f -> f.getView()).findFirst().orElse(null);
    }

    /** waitUntil, with the main looper's clock moving on as well, so that delayed posts come due (checkOrder waits 1 s). */
    static void waitAdvancing(String what, BooleanSupplier condition) {
        waitUntil(what, () -> {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            return condition.getAsBoolean();
        });
    }

    /** A tap the app's fast-click guards (Global.isFastClick, up to 1 s) let through. */
    static void tap(View view) {
        pause(1100);
        view.performClick();
    }

    static void pause(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    /** The row view at position, laid out as on a screen. */
    static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 5000);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        if (holder == null) throw new AssertionError("no row " + position);
        return holder.itemView;
    }

    static User user(String phone) {
        return StubServer.store().userByPhone(phone);
    }

    /** Items of seed.json the tests order: id → item_type, voice_num, gross (fen). */
    static final java.util.Map<String, int[]> ITEMS = java.util.Map.of(
            "1", new int[]{1, 1, 990}, "2", new int[]{1, 3, 2490}, "3", new int[]{2, 1, 990}, "17", new int[]{19, 1, 1990},
            "8", new int[]{7, 1, 1990}, "16", new int[]{16, 1, 1990});

    /** An order of the item as the user placed it (status 0 unpaid; 1 once paid, as the pay endpoints leave it). */
    static User.Order placeOrder(String phone, String itemId, String question, String cards, int status) {
        synchronized (StubServer.store()) {
            int[] item = ITEMS.get(itemId);
            User.Order o = new User.Order();
            o.orderId = "T" + System.nanoTime();
            o.itemId = itemId;
            o.itemType = item[0];
            o.voiceNum = item[1];
            o.price = item[2];
            o.questionDes = question;
            o.cardStr = cards;
            o.createdTime = "2026-12-15 20:00:00";
            o.status = status;
            user(phone).orders.add(o);
            return o;
        }
    }

    /** The expert answers the order with a voice (the expert's side of the service). */
    static User.Answer answer(User.Order o, String expertId) {
        synchronized (StubServer.store()) {
            return OrderApi.answer(StubServer.store(), o, expertId, 45);
        }
    }

    static User.Order orderById(String phone, String orderId) {
        synchronized (StubServer.store()) {
            return user(phone).orders.stream().filter(o -> o.orderId.equals(orderId)).findFirst().orElse(null);
        }
    }
}
