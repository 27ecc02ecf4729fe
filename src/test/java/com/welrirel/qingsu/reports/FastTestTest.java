/*
 * Drives the fast tarot test end to end in Robolectric. lockedResultWithPaySheet logs in, follows
 * the talk-tab banner and starts a draw. It then calls the shuffle page's order method directly
 * and opens the pay sheet on the locked result. The two tests take that sheet down different pay
 * paths: in one, WeChat and Alipay both come back cancelled and the order stays unpaid on the
 * server; in the other, Alipay succeeds and the bought reading opens and is listed under the
 * reports. waitWithClock and started let the app's delayed posts run while polling, and the other
 * report tests reuse them.
 */
package com.welrirel.qingsu.reports;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.alipay.sdk.app.PayTask;
import com.welrirel.qingsu.AppTestBase;
import com.welrirel.qingsu.Pay;
import com.welrirel.qingsu.R;
import com.welrirel.qingsu.activity.FastTestActivity;
import com.welrirel.qingsu.activity.FastTestResultActivity;
import com.welrirel.qingsu.activity.MyTestReportActivity;
import com.welrirel.qingsu.activity.SplashActivity;
import com.welrirel.qingsu.customview.DirectPayPopupWindow;
import com.welrirel.qingsu.fragment.FastTestActivity.FTResultFragment;
import com.welrirel.qingsu.fragment.FastTestActivity.FTShuffleFragment;
import com.welrirel.qingsu.server.Store;
import com.welrirel.qingsu.server.StubServer;
import com.welrirel.qingsu.server.User;
import com.welrirel.qingsu.server.api.PayApi;
import com.welrirel.qingsu.wxapi.WXPayEntryActivity;

import org.json.JSONArray;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/** J40 fast test (快速测灵): 倾 tab banner → start → cards (the page's JS bridge) → locked result → pay sheet. */
public class FastTestTest extends AppTestBase {

    /**
     * Returns the fragment now in the activity's frame container. The page swaps the start,
     * shuffle and result fragments there, so each wait checks the class of what this returns.
     */
    static Fragment shown(FastTestActivity test) {
        return test.getSupportFragmentManager().findFragmentById(R.id.frameLayout);
    }

    /** As waitUntil, letting the app's clock run (Pay's order check asks the server one second after the pay SDK answers). */
    static void waitWithClock(String what, BooleanSupplier condition) {
        // Each poll first moves the main looper's clock on by 100 ms, so a post delayed by one
        // second runs after about ten polls.
        waitUntil(what, () -> {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            return condition.getAsBoolean();
        });
    }

    /** The next screen of that class started (the record of started screens is shared by all screens of the run). */
    static Intent started(android.app.Activity from, Class<?> expected) {
        // A one-element array lets the lambda hand the match back out.
        Intent[] found = new Intent[1];
        waitWithClock(expected.getSimpleName() + " started", () -> {
            // Drains the queue of started intents. Intents of other classes met before the match
            // are consumed and lost, so a caller that needs an earlier screen must take it first.
            for (Intent i = nextStarted(from); i != null; i = nextStarted(from)) {
                if (i.getComponent() != null && i.getComponent().getClassName().equals(expected.getName())) {
                    found[0] = i;
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    /** From the banner to the locked result of a fresh draw, with the result's pay sheet open. */
    static FastTestActivity lockedResultWithPaySheet(String phone) throws Exception {
        loginAs(phone);
        Intent open = ReportsTest.tapBanner("fasttest");
        assertEquals(FastTestActivity.class.getName(), open.getComponent().getClassName());
        FastTestActivity test = Robolectric.buildActivity(FastTestActivity.class, open).setup().get();
        // Waits until SplashActivity's static price list is filled before tapping start, so the
        // later steps run with the prices loaded.
        waitUntil("the price list", () -> !SplashActivity.payItemListBean.isEmpty());
        waitUntil("the start page", () -> test.findViewById(R.id.btn_go_ask_fast_test) != null);
        AstrologyTest.tap(test.findViewById(R.id.btn_go_ask_fast_test));
        waitUntil("the shuffle page", () -> shown(test) instanceof FTShuffleFragment);

        // The page reads the five drawn cards, lets the user flip them, then asks for the order.
        FTShuffleFragment shuffle = (FTShuffleFragment) shown(test);
        assertEquals(5, new JSONArray(shuffle.getCardsInfo()).length());
        // Calls the bridge method the web page would call, without going through the page. Its
        // answer fills createOrderBeanResp, which orderId reads, and switches the frame to the
        // result fragment.
        shuffle.createOrder();
        waitUntil("the locked result", () -> shown(test) instanceof FTResultFragment);
        // The result is still locked: its unlock label shows 9.9, the same price the unpaid test
        // later finds on the server order as 990.
        assertEquals("￥9.9解锁全部解析", ((TextView) test.findViewById(R.id.tv_gross_ft)).getText().toString());
        assertEquals("牌1：你们的现状", ((TextView) test.findViewById(R.id.tv_pai1)).getText().toString());

        AstrologyTest.tap(test.findViewById(R.id.layout_go_ask_fast_test));
        // Also checks that Pay's current activity is this one. The sheet's instance is static, so
        // a sheet left showing by an earlier screen would pass the other checks.
        waitUntil("the pay sheet", () -> Pay.Companion.getActivity() == test
                && DirectPayPopupWindow.instance != null && DirectPayPopupWindow.instance.isShowing());
        return test;
    }

    static String orderId(FastTestActivity test) {
        // Only set once createOrder has been answered, that is after lockedResultWithPaySheet
        // returns.
        return test.createOrderBeanResp.getData().getOrder_id();
    }

    @Test
    public void unpaidWeChatOrAlipayLeaveTheResultLocked() throws Exception {
        String phone = "13800150041";
        FastTestActivity test = lockedResultWithPaySheet(phone);
        String order = orderId(test);

        // WeChat answers through the app's WXPayEntryActivity, as the real WeChat does: cancelled.
        AstrologyTest.tap(DirectPayPopupWindow.instance.getContentView().findViewById(R.id.rl_we_chat_pay));
        Intent back = started(test, WXPayEntryActivity.class);
        // Cleared before each attempt so that a toast from an earlier step can't satisfy the wait.
        ShadowToast.reset();
        Robolectric.buildActivity(WXPayEntryActivity.class, back).setup();
        waitWithClock("the failure toast", () -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));

        // Alipay: the stand-in's user cancels.
        ShadowToast.reset();
        AstrologyTest.tap(DirectPayPopupWindow.instance.getContentView().findViewById(R.id.rl_ali_pay));
        waitWithClock("the failure toast", () -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));

        // Both cancelled attempts leave the same order open: the result fragment stays, the
        // activity doesn't finish, and the server keeps the order at status 0 with no payer.
        assertTrue(shown(test) instanceof FTResultFragment);
        assertFalse(test.isFinishing());
        String held = stubGet("/stub/orders?phone=" + phone);
        // These substring checks depend on the field order of the server's JSON output.
        assertTrue(held.contains("\"order_id\":\"" + order + "\",\"item_id\":\"7\",\"item_type\":6,\"price\":990"));
        assertTrue(held.contains("\"status\":0,\"paid_by\":\"\""));
    }

    @Test
    public void paidOnAlipaysNoticeOpensTheReading() throws Exception {
        String phone = "13800150042";
        FastTestActivity test = lockedResultWithPaySheet(phone);
        String order = orderId(test);
        // This static is read by PayTask. The finally block puts back the value the other tests
        // rely on, because the field lives on across the tests of the run.
        PayTask.nextResultStatus = "9000";
        try {
            AstrologyTest.tap(DirectPayPopupWindow.instance.getContentView().findViewById(R.id.rl_ali_pay));
            // Alipay would tell the backend of the payment while the app waits its second before checking; the test
            // marks the order paid in the server's state.
            Store store = StubServer.store();
            // Locks the store so the change isn't made while the server is reading it. This runs
            // before started() moves the clock, so the order check, due one second after the pay
            // answer, already finds the order paid.
            synchronized (store) {
                User.Order paid = PayApi.order(store.orderOwner(order), order);
                paid.status = 1;
                paid.paidBy = "ALIPAY";
            }
            Intent result = started(test, FastTestResultActivity.class);
            assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
            // A paid order closes the fast test activity once the reading screen is started.
            assertTrue(test.isFinishing());

            FastTestResultActivity reading = Robolectric.buildActivity(FastTestResultActivity.class, result).setup().get();
            RecyclerView list = reading.findViewById(R.id.recycler_view);
            waitUntil("the five readings", () -> list.getAdapter().getItemCount() == 5);
            assertEquals("你们的现状", ((TextView) reading.findViewById(R.id.tv_top_pai)).getText().toString());
            assertEquals("未来的发展", ((TextView) reading.findViewById(R.id.tv_center_pai)).getText().toString());
            View first = AstrologyTest.row(list, 0);
            assertTrue(((TextView) first.findViewById(R.id.tv_answer)).getText().toString().startsWith("关于「你们的现状」，你抽到了"));

            // The bought reading is kept under the fast test's 我的报告 (getFlashOrderList) and opens from there.
            FastTestActivity again = Robolectric.buildActivity(FastTestActivity.class, test.getIntent()).setup().get();
            // A new FastTestActivity built from the same intent, as reopening the banner would
            // give.
            waitUntil("the start page", () -> again.findViewById(R.id.layout_report) != null);
            AstrologyTest.tap(again.findViewById(R.id.layout_report));
            // The report list is started from the new activity, so it is that activity's queue of
            // started intents that gets drained.
            MyTestReportActivity mine = Robolectric.buildActivity(MyTestReportActivity.class, started(again, MyTestReportActivity.class)).setup().get();
            RecyclerView reports = mine.findViewById(R.id.recycler_view);
            waitUntil("the reports", () -> reports.getAdapter().getItemCount() == 2); // the reading and the footer
            View row = AstrologyTest.row(reports, 0);
            assertEquals("TA对我有感觉吗？", ((TextView) row.findViewById(R.id.tv_quesDes)).getText().toString());
            AstrologyTest.tap(row.findViewById(R.id.btn_checkReport));
            // The report row opens the reading for the same order id that was paid above.
            assertEquals(order, started(mine, FastTestResultActivity.class).getStringExtra("ORDER_ID_KEY"));
        } finally {
            PayTask.nextResultStatus = "6001";
        }
    }
}
