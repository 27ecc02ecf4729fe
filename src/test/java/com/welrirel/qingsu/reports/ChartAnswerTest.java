/*
 * Checks the natal chart and couple chart readings against the stub astrology service, starting
 * from users set up by AstrologyTest.loginWithBirthData and addPartner. The natal test goes from
 * the new-user offer to the chart, its planet-by-planet reading and one planet's detail, checking
 * signs, element percentages and the request passed on. The couple test picks a partner, opens the
 * reading, and follows the saved record through reopening and deletion, checking the record count
 * held by the server. CoupleReading opens the couple answer screen, waits for its score, and keeps
 * the record flag and score so two openings can be compared.
 */
package com.welrirel.qingsu.reports;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.welrirel.qingsu.AppTestBase;
import com.welrirel.qingsu.R;
import com.welrirel.qingsu.activity.NewUserDiscountActivity;
import com.welrirel.qingsu.activity.astrolabe.AstrolabeCoupleActivity;
import com.welrirel.qingsu.activity.astrolabe.AstrolabeCoupleAnswerActivity;
import com.welrirel.qingsu.activity.astrolabe.AstrolabeCoupleAnswerDetailActivity;
import com.welrirel.qingsu.activity.astrolabe.AstrolabeCoupleInfoManagerActivity;
import com.welrirel.qingsu.activity.astrolabe.AstrolabeSingleActivity;
import com.welrirel.qingsu.activity.astrolabe.AstrolabeSingleAnswerActivity;
import com.welrirel.qingsu.activity.astrolabe.AstrolabeSingleAnswerDetailActivity;
import com.welrirel.qingsu.bean.AstrolabeDrawInfoReq;
import com.welrirel.qingsu.customview.RealAstrolabeView;
import com.welrirel.qingsu.fragment.ConstellationFragment;
import com.welrirel.qingsu.utils.HttpUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** J44 natal chart and J45 couple chart readings, computed by the stand-in astrology service. */
public class ChartAnswerTest extends AppTestBase {

    /**
     * Casts the view to TextView, so an id that is not a TextView throws ClassCastException.
     */
    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void natalChartFromNewcomerOfferIsReadPlanetByPlanet() {
        AstrologyTest.loginWithBirthData("13800150071");
        // As the new-user dialog's click listener opens it, with the seconds left of the offer.
        Intent offer = new Intent(RuntimeEnvironment.getApplication(), NewUserDiscountActivity.class)
                .putExtra(NewUserDiscountActivity.Companion.getREMAIN_TIME_KEY(), 600L);
        NewUserDiscountActivity page = Robolectric.buildActivity(NewUserDiscountActivity.class, offer).setup().get();
        tapGuarded(page.findViewById(R.id.btn_go_astro));
        Intent next = nextStarted(page);
        assertEquals(AstrolabeSingleActivity.class.getName(), next.getComponent().getClassName());

        AstrolabeSingleActivity chart = Robolectric.buildActivity(AstrolabeSingleActivity.class, next).setup().get();
        RealAstrolabeView view = chart.findViewById(R.id.realAstrolabeView_single);
        waitUntil("the chart", () -> view.getHouse_data().size() == 12);
        // Back from a profile list that could not load, the chart keeps its profile: its reading opens below
        AstrologyTest.backFromAProfileListThatCouldNotLoad(chart, R.id.tv_switch_file);
        tapGuarded(chart.findViewById(R.id.btn_answer_astrolabe));
        next = nextStarted(chart);
        AstrolabeSingleAnswerActivity answer = Robolectric.buildActivity(AstrolabeSingleAnswerActivity.class, next).setup().get();
        RecyclerView planets = answer.findViewById(R.id.natal_recycler_view);
        // The reading is complete when its adapter holds 10 planet rows.
        waitUntil("the reading", () -> planets.getAdapter().getItemCount() == 10);
        // 1995-06-15 08:30: Sun in Gemini (the first of the eight labels), Moon in Capricorn
        assertEquals("太阳双子座", text(answer, R.id.tv_left_top));
        assertEquals("月亮摩羯座", text(answer, R.id.tv_top));
        int sum = 0;
        // Each element text is a percentage such as 40%. The percent sign is stripped before
        // parsing, and the four values must add up to 100.
        for (int id : new int[]{R.id.tv_fire, R.id.tv_soil, R.id.tv_wind, R.id.tv_water}) sum += Integer.parseInt(text(answer, id).replace("%", ""));
        assertEquals(100, sum);
        assertTrue(text(answer, R.id.tv_element_name).endsWith("元素"));

        tapGuarded(AstrologyTest.row(planets, 0));
        next = nextStarted(answer);
        // the detail (and the ask screen after it) gets the request with the user_str the reading came back with
        String request = next.getStringExtra(AstrolabeSingleAnswerDetailActivity.Companion.getASTRO_DREW_INFO_REQ_KEY());
        // The request extra is JSON, parsed here into AstrolabeDrawInfoReq. Its user_str must
        // carry this user's nickname, 星0071.
        assertTrue(new Gson().fromJson(request, AstrolabeDrawInfoReq.class).getUser_str().contains("星0071"));
        AstrolabeSingleAnswerDetailActivity detail = Robolectric.buildActivity(AstrolabeSingleAnswerDetailActivity.class, next).setup().get();
        assertEquals("太阳主自我与生命力", text(detail, R.id.tv_title));
        assertTrue(text(detail, R.id.tv_desc).startsWith("太阳落在双子座第"));
        RecyclerView questions = detail.findViewById(R.id.answer_detail_recycler_view);
        // The planet detail must list exactly one suggested question.
        waitUntil("the suggested questions", () -> questions.getAdapter().getItemCount() == 1);
    }

    @Test
    public void coupleChartNeedsTwoProfilesAndItsRecordIsKeptUntilDeleted() {
        AstrologyTest.loginWithBirthData("13800150072");
        AstrologyTest.addPartner("伴0072");

        ConstellationFragment home = HoroscopeTest.hostConstellation();
        tapGuarded(home.requireView().findViewById(R.id.layout_astrolabe_fate));
        Intent next = nextStarted(home.requireActivity());
        assertEquals(AstrolabeCoupleActivity.class.getName(), next.getComponent().getClassName());
        ActivityController<AstrolabeCoupleActivity> controller = Robolectric.buildActivity(AstrolabeCoupleActivity.class, next).setup();
        AstrolabeCoupleActivity couple = controller.get();
        tapGuarded(couple.findViewById(R.id.btn_goto_fate_astro));
        // With only one profile chosen, starting the couple chart is refused with a toast.
        assertEquals("请选择档案后进行合盘~", ShadowToast.getTextOfLatestToast());

        // pick the partner on the profile list the right avatar opens
        tapGuarded(couple.findViewById(R.id.iv_avatar_right));
        ShadowActivity.IntentForResult pick = Shadows.shadowOf(couple).getNextStartedActivityForResult();
        AstrolabeCoupleInfoManagerActivity manager = Robolectric.buildActivity(AstrolabeCoupleInfoManagerActivity.class, pick.intent).setup().get();
        RecyclerView profiles = manager.findViewById(R.id.info_recyclerView);
        waitUntil("the profiles", () -> profiles.getAdapter().getItemCount() == 2);
        // Row 1 is the partner, since row 0 is the user's own profile.
        tapGuarded(AstrologyTest.row(profiles, 1).findViewById(R.id.content));
        tapGuarded(manager.findViewById(R.id.btn_sure));
        // Confirming the choice finishes the profile list, and its result is then handed back to
        // the couple screen by hand.
        assertTrue(manager.isFinishing());
        Shadows.shadowOf(couple).receiveResult(pick.intent, Shadows.shadowOf(manager).getResultCode(), Shadows.shadowOf(manager).getResultIntent());
        assertEquals("伴0072", text(couple, R.id.tv_nick_name_right));

        tapGuarded(couple.findViewById(R.id.btn_goto_fate_astro));
        CoupleReading reading = CoupleReading.open(nextStarted(couple));
        // A new reading is opened with a create-record flag of 1.
        assertEquals(1, reading.createRecord);
        tapGuarded(AstrologyTest.row(reading.screen.findViewById(R.id.details_recycler_view), 0));
        AstrolabeCoupleAnswerDetailActivity aspect =
                Robolectric.buildActivity(AstrolabeCoupleAnswerDetailActivity.class, nextStarted(reading.screen)).setup().get();
        // Each side of the aspect detail starts with that person's nickname: the user's on the
        // from side and the partner's on the to side.
        assertTrue(text(aspect, R.id.tv_from_content).startsWith("星0072的"));
        assertTrue(text(aspect, R.id.tv_to_content).startsWith("伴0072的"));
        RecyclerView questions = aspect.findViewById(R.id.answer_detail_recycler_view);
        waitUntil("the couple questions", () -> questions.getAdapter().getItemCount() == 1);

        RecyclerView records = couple.findViewById(R.id.couple_record_recycler_view);
        // Pausing and resuming the couple screen makes it fetch the records again, so the saved
        // record appears.
        controller.pause().resume();
        waitUntil("the kept record", () -> records.getAdapter().getItemCount() == 1);
        View row = AstrologyTest.row(records, 0);
        assertEquals("星0072", ((TextView) row.findViewById(R.id.tv_left_labels)).getText().toString());
        assertEquals("伴0072", ((TextView) row.findViewById(R.id.tv_right_labels)).getText().toString());
        assertEquals(reading.score, ((TextView) row.findViewById(R.id.tv_score)).getText().toString());

        // opening a record shows it again without keeping it twice
        tapGuarded(row.findViewById(R.id.content));
        CoupleReading again = CoupleReading.open(nextStarted(couple));
        // Reopening a saved record passes a create-record flag of 0, and the server still holds a
        // single record.
        assertEquals(0, again.createRecord);
        assertEquals(reading.score, again.score);
        assertEquals(1, recordsOnServer());

        // The row's right view deletes the record. After that the empty-state view shows and both
        // the list and the server count are 0.
        tapGuarded(AstrologyTest.row(records, 0).findViewById(R.id.right));
        waitUntil("the deletion", () -> "合盘记录删除成功~".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.VISIBLE, couple.findViewById(R.id.no_record).getVisibility());
        assertEquals(0, records.getAdapter().getItemCount());
        assertEquals(0, recordsOnServer());
    }

    /** The user's couple records the server holds, fetched as AstrolabeCoupleActivity fetches them. */
    static int recordsOnServer() {
        // -1 means no reply has arrived. onSuccess sets the count to the size of the list, which
        // is 0 or more. A failure leaves -1, so the wait does not succeed.
        int[] count = {-1};
        HttpUtils.getCoupleRecord(RuntimeEnvironment.getApplication(), new HttpUtils.HttpCallback() {
            public void onSuccess(Object data) { count[0] = ((java.util.List<?>) data).size(); }
            public void onFail() { }
            public void onLoginExpired() { }
        });
        waitUntil("the records", () -> count[0] >= 0);
        return count[0];
    }

    /** The couple answer screen opened with the app's intent, once its reading has arrived. */
    static class CoupleReading {
        AstrolabeCoupleAnswerActivity screen;
        /**
         * The create-record flag from the intent, or -1 if the intent does not carry it.
         */
        int createRecord;
        String score;

        static CoupleReading open(Intent intent) {
            assertEquals(AstrolabeCoupleAnswerActivity.class.getName(), intent.getComponent().getClassName());
            AstrolabeCoupleAnswerActivity screen = Robolectric.buildActivity(AstrolabeCoupleAnswerActivity.class, intent).setup().get();
            // The wait ends once the score text reads "合盘契合度：" followed by one or more digits and
            // "分".
            waitUntil("the couple reading", () -> text(screen, R.id.tv_couple_score).matches("合盘契合度：\\d+分"));
            RecyclerView details = screen.findViewById(R.id.details_recycler_view);
            assertTrue(details.getAdapter().getItemCount() > 0);
            CoupleReading a = new CoupleReading();
            a.screen = screen;
            a.createRecord = intent.getIntExtra(AstrolabeCoupleAnswerActivity.Companion.getASTRO_DREW_CREATE_RECORD_KEY(), -1);
            // The centre score text is kept so the record row and a second opening can be compared
            // with it.
            a.score = text(screen, R.id.tv_center_score);
            return a;
        }
    }
}
