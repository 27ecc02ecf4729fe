/*
 * Runs the chart features of the app against the astrology service the stub server provides.
 * loginWithBirthData sets up a user whose profile has birth data, and addPartner adds a second
 * profile. The shared helpers (tap, openPaySheet, askAnAstrologer, pickPartner, row, newestOrder)
 * move through dialogs, pay sheets and profile lists, then read orders directly from the stub
 * store. The tests cover opening the user's own chart and asking an astrologer about it and about
 * a couple chart, the six-profile limit and the rule that the user's own profile cannot be
 * deleted, and the luck-of-transit pages, including locked rows and unpaid WeChat asks.
 * ChartAnswerTest reuses several of these helpers.
 */
package com.welrirel.qingsu.reports;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.pritevo.tarottalent.bean.GetAstrolabeDataBeanResp;
import com.classic.common.MultipleStatusView;
import com.welrirel.qingsu.AppTestBase;
import com.welrirel.qingsu.R;
import com.welrirel.qingsu.activity.LuckOfTransitDetailActivity;
import com.welrirel.qingsu.activity.LuckofTransitActivity;
import com.welrirel.qingsu.activity.MainActivity;
import com.welrirel.qingsu.activity.astrolabe.AstrolabeAddInfoActivity;
import com.welrirel.qingsu.activity.astrolabe.AstrolabeAskActivity;
import com.welrirel.qingsu.activity.astrolabe.AstrolabeAskMainActivity;
import com.welrirel.qingsu.activity.astrolabe.AstrolabeCoupleInfoManagerActivity;
import com.welrirel.qingsu.activity.astrolabe.AstrolabeSingleInfoManagerActivity;
import com.welrirel.qingsu.bean.UpdateArchiveReq;
import com.welrirel.qingsu.customview.DirectPayPopupWindow;
import com.welrirel.qingsu.customview.RealAstrolabeView;
import com.welrirel.qingsu.fragment.AskFragment;
import com.welrirel.qingsu.newUser.NewcomerWelfareActivity;
import com.welrirel.qingsu.server.Store;
import com.welrirel.qingsu.server.StubServer;
import com.welrirel.qingsu.server.User;
import com.welrirel.qingsu.utils.Global;
import com.welrirel.qingsu.utils.HttpUtils;
import com.welrirel.qingsu.vip.activity.MemberCenterActivity;
import com.welrirel.qingsu.wxapi.WXPayEntryActivity;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** Chart jobs (J44–J48, J47 asking an astrologer) against the stand-in astrology service, which computes the charts from the birth data. */
public class AstrologyTest extends AppTestBase {

    /** A user whose profile has the birth data the chart screens need (sent as the app's profile editing sends it). */
    static void loginWithBirthData(String phone) {
        // Logs in, saves the birth profile through the app's own updateUser call, waits for it to
        // succeed, then logs in again so the login reply carries the profile.
        loginAs(phone);
        JSONObject profile = new JSONObject();
        try {
            // For an 11-digit phone, substring(7) keeps the last four digits, so 13800150001 gets
            // the nickname 星0001. Later checks look for that nickname in card_str.
            profile.put("nickname", "星" + phone.substring(7));
            profile.put("sex", 1);
            profile.put("birthday", "1995-06-15-08:30");
            profile.put("star_sign", "双子座");
            profile.put("birth_place", "广东省 深圳市");
            profile.put("address", "广东省 深圳市");
        } catch (JSONException e) {
            throw new AssertionError(e);
        }
        // A one-element array lets the anonymous callback set the flag. onFail and onLoginExpired
        // do nothing, so a failed save leaves the flag false and the wait below never succeeds.
        boolean[] saved = {false};
        HttpUtils.updateUser(RuntimeEnvironment.getApplication(), profile, new HttpUtils.HttpCallback() {
            public void onSuccess(Object data) { saved[0] = true; }
            public void onFail() { }
            public void onLoginExpired() { }
        });
        waitUntil("the profile", () -> saved[0]);
        String firstSession = com.welrirel.qingsu.utils.Global.SESSION_TOKEN;
        loginAs(phone); // the login reply carries the profile, as at the next start
        // loginAs returns once logged in, which the first login already is: wait for the new session, or a request
        // sent with the old one (which the server ended) gets 1302 and the app clears the user; the profile's fields are
        // loaded after the token, star sign last
        waitUntil("the new session", () -> !firstSession.equals(com.welrirel.qingsu.utils.Global.SESSION_TOKEN)
                && "双子座".equals(com.welrirel.qingsu.utils.Global.STAR_SIGN));
    }

    /** Clicks as a user does: the app drops a click within up to 1 s of the one before (Global.isFastClick). */
    static void tap(View v) {
        try {
            // This is a real sleep, so every tap adds about a second to the test. The extra 50 ms
            // keeps the tap outside the window in which a click is dropped.
            Thread.sleep(1050);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        v.performClick();
    }

    @Test
    public void askTabOpensOwnChartAndAsksAnAstrologerAboutItAndACoupleChart() {
        loginWithBirthData("13800150001");
        addPartner("伴0001");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AskFragment ask = null;
        // Looks through the fragments attached to MainActivity for the AskFragment. If there is
        // more than one, the last one found is kept.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) if (f instanceof AskFragment) ask = (AskFragment) f;
        assertNotNull(ask);
        tap(ask.requireView().findViewById(R.id.rl_astro));
        Intent next = nextStarted(main);
        assertEquals(AstrolabeAskMainActivity.class.getName(), next.getComponent().getClassName());

        AstrolabeAskMainActivity screen = Robolectric.buildActivity(AstrolabeAskMainActivity.class, next).setup().get();
        RealAstrolabeView chart = screen.findViewById(R.id.realAstrolabeView_single);
        // Once the chart view holds 12 houses, its data has arrived.
        waitUntil("the chart", () -> chart.getHouse_data().size() == 12);
        // 1995-06-15 08:30 in Guangdong: Sun in Gemini (24°), Ascendant in early Leo
        String sun = null, asc = null;
        // 日 is the Sun and 升 is the Ascendant. Each value is a one-character sign label, checked
        // below against the existing comment's Gemini and Leo.
        for (GetAstrolabeDataBeanResp.DataBean.PlanetData p : chart.getPlanet_data()) {
            if (p.getKey().equals("日")) sun = p.getValue();
            if (p.getKey().equals("升")) asc = p.getValue();
        }
        assertEquals("双", sun);
        assertEquals("狮", asc);
        assertTrue(AstrolabeAskMainActivity.Companion.getCard_str().contains("星0001"));

        tap(screen.findViewById(R.id.btn_astro_ask_expert));
        // With no question typed, the ask button only shows a toast.
        assertEquals("请输入咨询问题后咨询~", ShadowToast.getTextOfLatestToast());
        ((EditText) screen.findViewById(R.id.et_question)).setText("我适合什么职业？");
        assertEquals("20", askAnAstrologer(screen, "13800150001")); // the second single-chart item, as the dialog chooses
        // tv_fate switches the screen to the couple chart. Until a partner is picked, asking shows
        // the toast that asks for a couple profile to be chosen.
        tap(screen.findViewById(R.id.tv_fate));
        ((EditText) screen.findViewById(R.id.et_question)).setText("我们会在一起吗？");
        tap(screen.findViewById(R.id.btn_astro_ask_expert));
        assertEquals("请选择合盘档案后咨询~", ShadowToast.getTextOfLatestToast());

        pickPartner(screen);
        waitUntil("the couple chart", () -> AstrolabeAskMainActivity.Companion.getCard_str().contains("伴0001"));
        assertEquals("21", askAnAstrologer(screen, "13800150001")); // the second couple-chart item

        // The balance is set to exactly the price, so the wallet payment that follows tests a
        // balance equal to the price.
        setBalance("13800150001", 6990); // exactly its price, ¥69.9, which times 100 is a hair over 6990 as a double
        openPaySheet(screen);
        tap(DirectPayPopupWindow.instance.getContentView().findViewById(R.id.rl_wallet_pay));
        // The payment finishes asynchronously, so the test polls the store until the newest
        // order's paidBy becomes WALLET.
        waitUntil("the couple ask paid from the wallet", () -> "WALLET".equals(newestOrder("13800150001").paidBy));
        assertEquals("21", newestOrder("13800150001").itemId);
    }

    /** A second profile, added as the profile screen adds it. */
    static void addPartner(String name) {
        // Creates the profile through the app's createArchive call and waits for success. As with
        // the profile save, a failure leaves the flag unset.
        UpdateArchiveReq.DataBean partner = new UpdateArchiveReq.DataBean();
        partner.setNickname(name);
        partner.setSex(2);
        partner.setBirthday("1996-11-03-21:15");
        partner.setBirth_place("浙江省 杭州市");
        partner.setAddress("浙江省 杭州市");
        partner.setAvatar("");
        partner.setLabels(1);
        boolean[] saved = {false};
        HttpUtils.createArchive(RuntimeEnvironment.getApplication(), partner, new HttpUtils.HttpCallback() {
            public void onSuccess(Object data) { saved[0] = true; }
            public void onFail() { }
            public void onLoginExpired() { }
        });
        waitUntil("the partner's profile", () -> saved[0]);
    }

    /**
     * Asks with the question typed: the choice of astrologers opens with the chart type's two prices, and its button
     * orders the default one and opens the pay sheet (closed again here). Returns the item the order was made for.
     */
    static String askAnAstrologer(AstrolabeAskMainActivity screen, String phone) {
        // openPaySheet's button creates the order before the sheet appears, so after the sheet is
        // dismissed the store's newest order is that order.
        openPaySheet(screen);
        DirectPayPopupWindow.instance.dismiss();
        return newestOrder(phone).itemId;
    }

    /** 咨询达人: the choice of astrologers opens with the chart type's two prices, and its button opens the pay sheet. */
    static void openPaySheet(Activity screen) {
        // The test keeps the earlier instance so the wait below needs a new pay sheet object, not
        // one left open by an earlier ask.
        DirectPayPopupWindow before = DirectPayPopupWindow.instance; // an earlier sheet may still be up
        tap(screen.findViewById(R.id.btn_astro_ask_expert));
        waitUntil("the choice of astrologers", () -> latestDialog() != null && latestDialog().isShowing()
                && latestDialog().findViewById(R.id.dialog_bounty_close) != null);
        Dialog choice = latestDialog();
        // The dialog must list the two prices for the chart type.
        assertEquals(2, ((RecyclerView) choice.findViewById(R.id.recyclerview)).getAdapter().getItemCount());
        tap(choice.findViewById(R.id.btn_tarot_ask));
        waitUntil("the pay sheet", () -> DirectPayPopupWindow.instance != before && DirectPayPopupWindow.instance.isShowing());
    }

    /**
     * Reads the user's orders from the stub store while holding the store's lock, then returns the
     * last one in the list. If the user has no orders, get(-1) throws IndexOutOfBoundsException.
     */
    static User.Order newestOrder(String phone) {
        Store store = StubServer.store();
        synchronized (store) {
            List<User.Order> orders = store.userByPhone(phone).orders;
            return orders.get(orders.size() - 1);
        }
    }

    /** The partner picked on the profile list the right avatar opens. */
    static void pickPartner(Activity screen) {
        tap(screen.findViewById(R.id.layout_couple_select).findViewById(R.id.iv_avatar_right));
        // The right avatar opens the profile list for a result, and the shadow captures that
        // intent so the list can be built with it.
        ShadowActivity.IntentForResult pick = Shadows.shadowOf(screen).getNextStartedActivityForResult();
        AstrolabeCoupleInfoManagerActivity manager = Robolectric.buildActivity(AstrolabeCoupleInfoManagerActivity.class, pick.intent).setup().get();
        RecyclerView profiles = manager.findViewById(R.id.info_recyclerView);
        // The list shows two profiles: the user's own and the partner added by addPartner.
        waitUntil("the profiles", () -> profiles.getAdapter().getItemCount() == 2);
        tap(row(profiles, 1).findViewById(R.id.content));
        tap(manager.findViewById(R.id.btn_sure));
        // The two activities are built separately, so the manager's result code and intent are
        // handed back to the screen by hand.
        Shadows.shadowOf(screen).receiveResult(pick.intent, Shadows.shadowOf(manager).getResultCode(), Shadows.shadowOf(manager).getResultIntent());
    }

    /** Opens the profile list from the screen, which the server refuses, and leaves it by its back icon. */
    static void backFromAProfileListThatCouldNotLoad(Activity screen, int opener) {
        String session = Global.SESSION_TOKEN;
        // A token the server never issued makes the list request fail. The real token is restored
        // before the back tap, so later requests use a valid session.
        Global.SESSION_TOKEN = "a-session-the-server-never-gave";
        tap(screen.findViewById(opener));
        ShadowActivity.IntentForResult pick = Shadows.shadowOf(screen).getNextStartedActivityForResult();
        AstrolabeSingleInfoManagerActivity manager = Robolectric.buildActivity(AstrolabeSingleInfoManagerActivity.class, pick.intent).setup().get();
        MultipleStatusView status = manager.findViewById(R.id.multiple_status_view);
        waitUntil("the list refused", () -> status.getViewStatus() == MultipleStatusView.STATUS_NO_NETWORK);
        Global.SESSION_TOKEN = session;
        tap(manager.findViewById(R.id.iv_back_manager));
        Shadows.shadowOf(screen).receiveResult(pick.intent, Shadows.shadowOf(manager).getResultCode(), Shadows.shadowOf(manager).getResultIntent());
    }

    static View row(RecyclerView list, int index) {
        // Measures at 1080 px wide and up to 10000 px tall, then lays out, so the adapter's rows
        // exist. If the index is not laid out, findViewHolderForAdapterPosition returns null and
        // .itemView throws.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(10000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, 10000);
        return list.findViewHolderForAdapterPosition(index).itemView;
    }

    @Test
    public void profilesAreAddedUpToSixAndOwnProfileIsNotDeleted() {
        loginWithBirthData("13800150002");
        ActivityController<AstrolabeSingleInfoManagerActivity> controller =
                Robolectric.buildActivity(AstrolabeSingleInfoManagerActivity.class).setup();
        AstrolabeSingleInfoManagerActivity manager = controller.get();
        RecyclerView list = manager.findViewById(R.id.info_recyclerView);
        // At the start the only profile is the user's own, and deleting it is refused with a
        // toast.
        waitUntil("the own profile", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
        tap(row(list, 0).findViewById(R.id.iv_item_delete));
        assertEquals("不能删除自身档案~", ShadowToast.getTextOfLatestToast());

        // Adds five profiles to the user's own, for six in total, which the later tap shows is the
        // limit.
        for (int n = 1; n <= 5; n++) {
            tap(manager.findViewById(R.id.tv_add_info));
            Intent next = nextStarted(manager);
            AstrolabeAddInfoActivity add = Robolectric.buildActivity(AstrolabeAddInfoActivity.class, next).setup().get();
            ((EditText) add.findViewById(R.id.et_nick_name)).setText("友" + n);
            // n runs from 1 to 5, so the month runs from 01 to 05. For example, n = 3 gives
            // 1998-03-02-10:20.
            add.setBirthday("1998-0" + n + "-02-10:20");
            if (n == 1) { // no place chosen: the form shows none, so the archive is refused
                tap(add.findViewById(R.id.btn_save_info));
                assertEquals("请选择出生地", ShadowToast.getTextOfLatestToast());
            }
            ((TextView) add.findViewById(R.id.tv_place_of_birth)).setText("浙江省 杭州市");
            add.setLabel_id(n);
            tap(add.findViewById(R.id.btn_save_info));
            waitUntil("the saved profile", add::isFinishing);
            assertEquals("档案添加成功~", ShadowToast.getTextOfLatestToast());
            // The list is refilled on resume, so the test pauses and resumes the activity after
            // each save, then waits for n + 1 rows.
            controller.pause().resume();
            int expected = n + 1;
            waitUntil("the list of " + expected, () -> list.getAdapter().getItemCount() == expected);
        }
        tap(manager.findViewById(R.id.tv_add_info));
        assertEquals("只能添加6份档案~", ShadowToast.getTextOfLatestToast());

        // Row 1 is 友1, the first profile added. After it is deleted, row 1 becomes 友2.
        tap(row(list, 1).findViewById(R.id.iv_item_delete));
        waitUntil("the deletion", () -> "档案删除成功~".equals(ShadowToast.getTextOfLatestToast()));
        controller.pause().resume();
        waitUntil("the list of 5", () -> list.getAdapter().getItemCount() == 5);
        assertEquals("友2", ((TextView) row(list, 1).findViewById(R.id.tv_nick_name)).getText().toString());
    }

    @Test
    public void luckOfTransitFromNewcomerPageOpensFreeItemAndSendsLockedOnesToVip() {
        loginWithBirthData("13800150003");
        NewcomerWelfareActivity welfare = Robolectric.buildActivity(NewcomerWelfareActivity.class).setup().get();
        tap(welfare.findViewById(R.id.new_comer_constellation));
        Intent next = nextStarted(welfare);
        assertEquals(LuckofTransitActivity.class.getName(), next.getComponent().getClassName());

        LuckofTransitActivity luck = Robolectric.buildActivity(LuckofTransitActivity.class, next).setup().get();
        View today = luck.getTodayFragment().requireView();
        TextView desc = today.findViewById(R.id.layout_luck_of_astrolabe).findViewById(R.id.tv_desc);
        waitUntil("the day's luck", () -> desc.getText().toString().contains("运势最佳"));
        // Back from a profile list that could not load, the page keeps the profile it shows
        TextView who = luck.findViewById(R.id.tv_username);
        String shown = who.getText().toString();
        backFromAProfileListThatCouldNotLoad(luck, R.id.iv_changeFile);
        assertEquals(shown, who.getText().toString());
        RecyclerView items = today.findViewById(R.id.luckRecyclerView);
        // Row 0 is the free item and row 1 is a locked one, so at least two rows are required.
        assertTrue(items.getAdapter().getItemCount() >= 2);
        // A locked row offers the VIP button in words
        assertEquals("成为VIP", ((TextView) row(items, 1).findViewById(R.id.btn_vip)).getText().toString());

        View locked = row(items, 1);
        for (int id : new int[] {R.id.tv_title, R.id.tv_tittle, R.id.tv_describe, R.id.tv_day}) {
            assertFalse(locked.findViewById(id).isShown()); // the row's texts go with its hidden content
        }
        assertTrue(locked.findViewById(R.id.iv_lock).isShown());
        // Tapping a locked row opens the member centre, and tapping the free row opens the transit
        // detail.
        tap(locked.findViewById(R.id.fl_root));
        assertEquals(MemberCenterActivity.class.getName(), nextStarted(luck).getComponent().getClassName());
        tap(row(items, 0).findViewById(R.id.fl_root));
        Intent detailIntent = nextStarted(luck);
        assertEquals(LuckOfTransitDetailActivity.class.getName(), detailIntent.getComponent().getClassName());

        LuckOfTransitDetailActivity detail = Robolectric.buildActivity(LuckOfTransitDetailActivity.class, detailIntent).setup().get();
        RecyclerView questions = detail.findViewById(R.id.layout_question).findViewById(R.id.answer_detail_recycler_view);
        waitUntil("the questions", () -> questions.getAdapter().getItemCount() > 0);
        View question = row(questions, 0);
        tap(question);
        Intent askIntent = startedFrom(detail, AstrolabeAskActivity.class);
        // The detail passes the tapped question's explain text to the ask screen under
        // ASTRO_SINGLE_QUESTION_DES_KEY.
        assertEquals(((TextView) question.findViewById(R.id.tv_explain)).getText().toString(),
                askIntent.getStringExtra("ASTRO_SINGLE_QUESTION_DES_KEY"));

        // The question goes to an astrologer once the chart's answer is in; WeChat's stand-in cancels the payment.
        addPartner("伴0003");
        AstrolabeAskActivity ask = Robolectric.buildActivity(AstrolabeAskActivity.class, askIntent).setup().get();
        // card_str can be null before the chart arrives, and String.valueOf turns a null into
        // "null" so the contains check does not throw.
        waitUntil("the chart", () -> String.valueOf(AstrolabeAskActivity.Companion.getCard_str()).contains("星0003"));
        User.Order order = askAndPayByWeChat(ask, "13800150003");
        // Item type 7 is the single-chart ask and 8 the couple-chart ask. Status 0 shows that the
        // cancelled WeChat payment left each order unpaid.
        assertEquals(7, order.itemType);
        assertEquals(0, order.status);
        tap(ask.findViewById(R.id.tv_fate));
        pickPartner(ask);
        waitUntil("the couple chart", () -> AstrolabeAskActivity.Companion.getCard_str().contains("伴0003"));
        order = askAndPayByWeChat(ask, "13800150003");
        assertEquals(8, order.itemType);
        assertEquals(0, order.status);
    }

    /** The pay sheet, then WeChat on it: the user's newest order. */
    static User.Order askAndPayByWeChat(AstrolabeAskActivity ask, String phone) {
        openPaySheet(ask);
        tap(DirectPayPopupWindow.instance.getContentView().findViewById(R.id.rl_we_chat_pay));
        // WeChat's reply comes back through the app's WXPayEntryActivity, which is built here from
        // the intent the pay sheet started. The failure toast marks the end of the attempt.
        Intent back = FastTestTest.started(ask, WXPayEntryActivity.class);
        ShadowToast.reset();
        Robolectric.buildActivity(WXPayEntryActivity.class, back).setup();
        FastTestTest.waitWithClock("the failure toast", () -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        return newestOrder(phone);
    }
}
