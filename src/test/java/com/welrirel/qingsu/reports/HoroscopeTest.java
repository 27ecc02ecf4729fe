/*
 * Checks the sign horoscope page in a bare host activity. After logging in with birth data, it
 * waits for today's text, then taps the tomorrow, week and month tabs and waits for each tab
 * fragment's text to carry its period's prefix.
 */
package com.welrirel.qingsu.reports;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.welrirel.qingsu.AppTestBase;
import com.welrirel.qingsu.R;
import com.welrirel.qingsu.fragment.ConstellationFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

/** J49: the horoscope by sign (ConstellationFragment's four tabs) from the stand-in of the juhe service. */
public class HoroscopeTest extends AppTestBase {

    /** ConstellationFragment is only created by MainActivity, never shown: it is hosted in a plain activity. */
    static ConstellationFragment hostConstellation() {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        ConstellationFragment page = new ConstellationFragment();
        // commitNow attaches the page at once; idling the looper then runs what the page posted
        // while it was being created.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        ShadowLooper.idleMainLooper();
        return page;
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Taps a tab of the inline tab bar; its fragment comes in with the next run of the main looper. */
    static void tab(View root, int id) {
        // The tab is looked up inside layout_tab, so a view with the same id elsewhere in the page
        // can't be the one tapped.
        tapGuarded(root.findViewById(R.id.layout_tab).findViewById(id));
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void fourTabsShowTheSignsHoroscope() {
        AstrologyTest.loginWithBirthData("13800150081");
        ConstellationFragment page = hostConstellation();
        View root = page.requireView();
        View today = page.getConstellationTodayFragment().requireView();
        waitUntil("today's horoscope", () -> text(today, R.id.tv_todays_you).startsWith("今日"));
        assertEquals("双子座", text(root, R.id.tv_constellation));
        // The expected name ends in the last four digits of the login phone.
        assertEquals("星0081", text(root, R.id.tv_username));
        // Only the range 40 to 99 is checked, not an exact value.
        int all = Integer.parseInt(text(today, R.id.tv_lucky_num));
        assertTrue(all >= 40 && all <= 99);

        tab(root, R.id.layout_tomorrow);
        View tomorrow = page.getConstellationTomorrowFragment().requireView();
        waitUntil("tomorrow's horoscope", () -> text(tomorrow, R.id.tv_todays_you).startsWith("明日"));

        tab(root, R.id.layout_week);
        View week = page.getConstellationWeekFragment().requireView();
        waitUntil("the week's horoscope", () -> text(week, R.id.tv_love).startsWith("本周"));
        for (int id : new int[]{R.id.tv_money, R.id.tv_career, R.id.tv_job}) assertTrue(text(week, id).startsWith("本周"));

        tab(root, R.id.layout_month);
        View month = page.getConstellationMonthFragment().requireView();
        waitUntil("the month's horoscope", () -> text(month, R.id.tv_all).startsWith("本月"));
        for (int id : new int[]{R.id.tv_love, R.id.tv_money, R.id.tv_work, R.id.tv_health}) assertTrue(text(month, id).startsWith("本月"));
    }
}
