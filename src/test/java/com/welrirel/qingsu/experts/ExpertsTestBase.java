package com.welrirel.qingsu.experts;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.welrirel.qingsu.AppTestBase;
import com.welrirel.qingsu.activity.MainActivity;
import com.welrirel.qingsu.activity.voice.ExpertDetailActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

/** What the expert tests share: the home screen, rows of lists, taps a user makes one after another. */
public abstract class ExpertsTestBase extends AppTestBase {

    private static long lastTap;

    static MainActivity home() {
        return Robolectric.buildActivity(MainActivity.class, new Intent()).setup().get();
    }

    /** The 我 tab, as the user opens it. */
    static com.welrirel.qingsu.fragment.NewPersonFragment me(MainActivity home) {
        tap(home.findViewById(com.welrirel.qingsu.R.id.layout_person));
        return tab(home, com.welrirel.qingsu.fragment.NewPersonFragment.class);
    }

    /** The intent the expert lists put together for an expert's page. */
    static Intent page(String expertId) {
        return new Intent(RuntimeEnvironment.getApplication(), ExpertDetailActivity.class)
                .putExtra(ExpertDetailActivity.Companion.getEXPERT_ID_KEY(), expertId)
                .putExtra(ExpertDetailActivity.Companion.getEXPERT_AVATAR_KEY(),
                        "http://res.example/tarot/tarot-app/images/avatar/expert_" + expertId + ".png")
                .putExtra(ExpertDetailActivity.Companion.getCHAT_OPEN_KEY(), 1)
                .putExtra(ExpertDetailActivity.Companion.getFROM_KEY(), 0);
    }

    @SuppressWarnings("unchecked")
    static <F extends Fragment> F tab(MainActivity home, Class<F> type) {
        Fragment[] found = new Fragment[1];
        waitUntil(type.getSimpleName(), () -> {
            for (Fragment f : home.getSupportFragmentManager().getFragments()) {
                if (type.isInstance(f) && f.getView() != null) found[0] = f;
            }
            return found[0] != null;
        });
        return (F) found[0];
    }

    /** The row at position, after the list has been laid out as the screen shows it. */
    static View row(RecyclerView list, int position) {
        ShadowLooper.idleMainLooper();
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        if (holder == null) throw new AssertionError("no row " + position);
        return holder.itemView;
    }

    /** Logs in through the SMS screen, up to its jump to the home screen; its taps count as the last ones. */
    static void login(String phone) {
        loginAs(phone);
        waitUntil("the login's jump home", () -> {
            Intent next = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            return next != null && next.getComponent() != null
                    && MainActivity.class.getName().equals(next.getComponent().getClassName());
        });
        lastTap = System.currentTimeMillis();
    }

    /** A tap, a moment after the previous one (the app drops taps closer than 0.5–1.5 s). */
    static void tap(View view) {
        long wait = lastTap + 1600 - System.currentTimeMillis();
        if (wait > 0) {
            try {
                Thread.sleep(wait);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        ShadowLooper.idleMainLooper();
        while (Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // screens started before this tap
        }
        view.performClick();
        lastTap = System.currentTimeMillis();
        ShadowLooper.idleMainLooper();
    }

    /** A finger pulling the list by dy pixels (negative: up, to load more). */
    static void pull(View layout, float dy) {
        long t = android.os.SystemClock.uptimeMillis();
        float x = layout.getWidth() / 2f, y = layout.getHeight() / 2f;
        layout.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            layout.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + i * 16, android.view.MotionEvent.ACTION_MOVE, x, y + dy * i / 10, 0));
        }
        layout.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 200, android.view.MotionEvent.ACTION_UP, x, y + dy, 0));
        ShadowLooper.idleMainLooper();
    }

    /** The account as the server keeps it (read over HTTP: the server's classes live outside the app's sandbox). */
    static JsonObject serverUser(String phone) {
        return JsonParser.parseString(stubGet("/stub/user?phone=" + phone)).getAsJsonObject().getAsJsonObject("data");
    }

    static long balance(String phone) {
        return serverUser(phone).get("balance").getAsLong();
    }

    static boolean follows(String phone, String expertId) {
        return serverUser(phone).getAsJsonArray("follows").toString().contains("\"" + expertId + "\"");
    }

    /** The expert's page as the lists open it, once the server's details have arrived. */
    static ExpertDetailActivity detail(Intent open) {
        ExpertDetailActivity page = Robolectric.buildActivity(ExpertDetailActivity.class, open).setup().get();
        waitUntil("the expert's details", () -> page.getTalentDetailDataBean() != null);
        return page;
    }
}
