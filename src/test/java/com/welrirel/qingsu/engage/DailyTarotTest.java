/*
 * Robolectric tests of the daily tarot check-in page. Each test logs in its own phone and may seed
 * check-ins on the stub server through onServer, then opens the page directly with open(). Taps go
 * through tap(), which resets the app's click-time guard and idles the main looper. Screens the
 * page starts are read back with nextStarted and built from those intents. Results are checked
 * against the server user's checkIns map (ISO date to card index), its attendanceRun list, its
 * balance and its reward flag.
 */
package com.welrirel.qingsu.engage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welrirel.qingsu.R;
import com.welrirel.qingsu.activity.DailyAttendanceActivity;
import com.welrirel.qingsu.activity.DailyAttendanceRecordActivity;
import com.welrirel.qingsu.activity.DailyAttendanceResultActivity;
import com.welrirel.qingsu.server.StubServer;
import com.welrirel.qingsu.utils.SPUtils;
import com.welrirel.qingsu.wxapi.WXEntryActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.LocalDate;

/** J51: the daily tarot check-in page (only reached from screens the app no longer shows, so opened directly). */
public class DailyTarotTest extends EngageTestBase {

    /**
     * Builds the page with an empty intent and returns only once the streak hint has its prefix,
     * so no test taps before the check-in state has loaded from the server.
     */
    static DailyAttendanceActivity open() {
        DailyAttendanceActivity page = Robolectric.buildActivity(DailyAttendanceActivity.class, new Intent()).setup().get();
        waitUntil("the check-in state", () -> ((TextView) page.findViewById(R.id.tv_attendanceDaysHint)).getText().toString().startsWith("你已连续抽取"));
        return page;
    }

    @Test
    public void drawingTodaysCardShowsItsReading() {
        String phone = "13800160010";
        loginAs(phone);
        DailyAttendanceActivity page = open();
        // Today has no card yet, so tapping the first card slot only raises the not-checked-in
        // toast.
        tap(page.findViewById(R.id.iv_card1));
        assertEquals("该日还未签到", ShadowToast.getTextOfLatestToast());

        // The first tap on the function button draws today's card, which the server stores under
        // LocalDate.now().toString(), the yyyy-MM-dd key the test waits on.
        tap(page.findViewById(R.id.iv_func));
        String today = LocalDate.now().toString();
        waitUntil("today's card", () -> serverUser(phone).checkIns.containsKey(today));
        // Runs main-looper tasks due in the next two seconds so the drawn state settles before the
        // same button is tapped again, this time opening the reading.
        ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS);
        tap(page.findViewById(R.id.iv_func));
        Intent reading = nextStarted(page);
        assertEquals(DailyAttendanceResultActivity.class.getName(), reading.getComponent().getClassName());
        assertEquals(today, reading.getStringExtra("date"));

        DailyAttendanceResultActivity result = Robolectric.buildActivity(DailyAttendanceResultActivity.class, reading).setup().get();
        // The checkIns value is an index into the seed's dailyCards list, and that card's JSON
        // text holds the apothegm the reading page must show.
        Object card = ((java.util.List<?>) StubServer.store().seed.dailyCards).get(serverUser(phone).checkIns.get(today));
        String apothegm = com.google.gson.JsonParser.parseString(card.toString()).getAsJsonObject().get("apothegm").getAsString();
        waitUntil("the reading", () -> apothegm.equals(((TextView) result.findViewById(R.id.tv_apothegm)).getText().toString()));
    }

    @Test
    public void theSeventhDayGivesStarCoinsOnceAndRecordsThem() {
        String phone = "13800160011";
        loginAs(phone);
        onServer(phone, u -> {
            // Seeds seven consecutive days ending today (back 6 down to 0), with card indexes back
            // % 4, which gives 2,1,0,3,2,1,0; a full run makes the hint invite the star-coin
            // reward.
            for (int back = 6; back >= 0; back--) {
                String day = LocalDate.now().minusDays(back).toString();
                u.checkIns.put(day, back % 4);
                u.attendanceRun.add(day);
            }
        });
        DailyAttendanceActivity page = open();
        assertTrue(((TextView) page.findViewById(R.id.tv_attendanceDaysHint)).getText().toString().contains("快去领取星币奖励"));
        long before = serverUser(phone).balance;
        tap(page.findViewById(R.id.iv_sign7));
        waitUntil("the reward", () -> serverUser(phone).attendanceRewardTaken);
        long coin = serverUser(phone).balance - before;
        // Only the range of the reward is checked, not an exact amount.
        assertTrue(coin >= 100 && coin <= 2000);
        tap(page.findViewById(R.id.iv_sign7)); // taken: nothing more
        // The second tap must leave the balance unchanged, so the reward is paid once.
        assertEquals(before + coin, serverUser(phone).balance);

        tap(page.findViewById(R.id.tv_rewardRecord));
        Intent records = nextStarted(page);
        DailyAttendanceRecordActivity list = Robolectric.buildActivity(DailyAttendanceRecordActivity.class, records).setup().get();
        RecyclerView rv = list.findViewById(R.id.mRecyclerView);
        // The record list must hold exactly one entry, the reward just taken.
        waitUntil("the record", () -> rv.getAdapter().getItemCount() == 1);
    }

    @Test
    public void sharingTheReadingToWeChatThatIsCancelledSaysSo() {
        String phone = "13800160016";
        loginAs(phone);
        String today = LocalDate.now().toString();
        onServer(phone, u -> {
            // Seeding today's card (index 1) opens the page already drawn, so a single tap on the
            // function button opens the reading.
            u.checkIns.put(today, 1);
            u.attendanceRun.add(today);
        });
        DailyAttendanceActivity page = open();
        tap(page.findViewById(R.id.iv_func));
        DailyAttendanceResultActivity result = Robolectric.buildActivity(DailyAttendanceResultActivity.class, nextStarted(page)).setup().get();
        // The screenshot path is read once after setup from the preference key ending in today's
        // date; waiting for a non-empty file ensures the image exists before sharing.
        File shot = new File(SPUtils.getString(result, "SCREEN_SHOT_FILE_NAME_" + today, ""));
        waitUntil("the page's screenshot", () -> shot.length() > 0);

        tap(result.findViewById(R.id.iv_shareToWeixin));
        Intent[] answer = new Intent[1];
        // The array cell carries the intent out of the lambda; started() skips the other intents
        // until one for WXEntryActivity.
        waitUntil("WeChat's answer", () -> (answer[0] = started(result, WXEntryActivity.class)) != null);
        // Building WXEntryActivity from that intent plays WeChat's callback, and idling the looper
        // lets its cancellation toast appear.
        Robolectric.buildActivity(WXEntryActivity.class, answer[0]).setup();
        ShadowLooper.idleMainLooper();
        assertEquals("分享已被取消！", ShadowToast.getTextOfLatestToast());
    }
}
