/*
 * Drives the tarot question flow from the ask tab. askUpToBounty opens the question screen, waits
 * for the price list and passes the page JSON to tarotPay, and bounty waits for the dialog that
 * call shows. The tests then pay by wallet, WeChat or Alipay and compare the newest order and the
 * balance held by the server. They cover a paid order's item, price, cards and balance; orders
 * left unpaid when the balance is too low or a third-party payment fails; and input that stops
 * before any order exists. ReAskTest reuses both helpers and PAGE_JSON.
 */
package com.welrirel.qingsu.paid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.welrirel.qingsu.R;
import com.welrirel.qingsu.activity.AskQuestionsActivity;
import com.welrirel.qingsu.activity.MainActivity;
import com.welrirel.qingsu.activity.PayResultActivity;
import com.welrirel.qingsu.activity.SplashActivity;
import com.google.gson.JsonObject;
import com.welrirel.qingsu.utils.Global;
import com.welrirel.qingsu.vip.activity.NewRechargeStarCoinActivity;
import com.welrirel.qingsu.wxapi.WXPayEntryActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** J26 (ask a tarot question and pay) and J32 (the pay sheet), from the 问 tab's 立即提问. */
public class TarotAskTest extends PaidTestBase {

    /** What the maker's H5 page hands to AndroidSDK.tarotPay once three cards are drawn. */
    static final String PAGE_JSON = "{\"question_des\":\"他还会回来吗？\",\"order_id\":\"\",\"item_id\":0,\"card_info\":["
            + "{\"card_str\":\"a1\",\"card_des\":\"愚者 正位\"},"
            + "{\"card_str\":\"b2\",\"card_des\":\"恋人 逆位\"},"
            + "{\"card_str\":\"c3\",\"card_des\":\"星星 正位\"}]}";

    /** From the 问 tab to the page's tarotPay and the bounty dialog; returns the question screen. */
    static AskQuestionsActivity askUpToBounty(String page) {
        MainActivity home = home();
        Intent open = tapOnAskTab(home, R.id.rl_askTarot, AskQuestionsActivity.class);
        AskQuestionsActivity ask = Robolectric.buildActivity(AskQuestionsActivity.class, open).setup().get();
        // tarotPay depends on the price list in SplashActivity.payItemListBean, so the helper
        // waits until the list is filled. The last test shows that with the list empty, tarotPay
        // ends in a network toast.
        waitUntil("the price list", () -> !SplashActivity.payItemListBean.isEmpty());
        ask.tarotPay(page);
        return ask;
    }

    static Dialog bounty(AskQuestionsActivity ask) {
        // getSelectBountyDialog returns null until tarotPay has built the dialog, so the wait
        // checks for null before calling isShowing.
        waitUntil("the bounty dialog", () -> ask.getSelectBountyDialog() != null && ask.getSelectBountyDialog().isShowing());
        return ask.getSelectBountyDialog();
    }

    @Test
    public void askPaidFromTheWalletShowsTheThreeCards() {
        String phone = "13800130001";
        loginAs(phone);
        setBalance(phone, 5000);
        AskQuestionsActivity ask = askUpToBounty(PAGE_JSON);
        bounty(ask).findViewById(R.id.btn_tarot_ask).performClick();
        payWith(ask, WALLET);

        Intent result = startedFrom(ask, PayResultActivity.class);
        JsonObject order = lastOrder(phone);
        // Money is kept in cents: 2490 is ¥24.90, and 5000 − 2490 leaves the 2510 checked below.
        assertEquals("2", str(order, "item_id"));                 // the recommended (second) tarot item
        assertEquals(2490, order.get("price").getAsLong());
        // The order's card_str joins the three cards' card_str values in page order, separated by
        // '#'.
        assertEquals("a1#b2#c3", str(order, "card_str"));
        assertEquals("WALLET", str(order, "paid_by"));
        assertEquals(2510, balance(phone));
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());

        PayResultActivity shown = Robolectric.buildActivity(PayResultActivity.class, result).setup().get();
        assertEquals("他还会回来吗？", ((TextView) shown.findViewById(R.id.tv_question)).getText().toString());
        // The left and right texts show the first and third cards' descriptions from PAGE_JSON.
        assertEquals("愚者 正位", ((TextView) shown.findViewById(R.id.tv_left_txt)).getText().toString());
        assertEquals("星星 正位", ((TextView) shown.findViewById(R.id.tv_right_txt)).getText().toString());
    }

    @Test
    public void tooLittleBalanceAndUnpaidWeChatOrAlipayLeaveTheOrderUnpaid() {
        String phone = "13800130002";
        loginAs(phone);
        setBalance(phone, 100);
        AskQuestionsActivity ask = askUpToBounty(PAGE_JSON);
        bounty(ask).findViewById(R.id.btn_tarot_ask).performClick();

        // A balance of 100 cents (¥1.00) is below the 2490 price, so the wallet path opens the
        // insufficient-balance dialog, which shows the price as 24.90.
        payWith(ask, WALLET);
        waitUntil("the insufficient-balance dialog", () -> latestDialog() != null && latestDialog().isShowing()
                && latestDialog().findViewById(R.id.tv_wallet_balance) != null);
        assertEquals("钱包余额不足 (剩余¥1.00)",
                ((TextView) latestDialog().findViewById(R.id.tv_wallet_balance)).getText().toString());
        assertEquals("24.90", ((TextView) latestDialog().findViewById(R.id.tv_pay_num)).getText().toString());
        latestDialog().findViewById(R.id.btn_go_to_recharge).performClick();
        startedFrom(ask, NewRechargeStarCoinActivity.class);

        // WeChat answers through the app's WXPayEntryActivity, as the real WeChat does: cancelled, so unpaid.
        payWith(ask, WECHAT);
        Intent back = startedFrom(ask, WXPayEntryActivity.class);
        // The toast is reset so the wait below can only succeed on a toast from this payment and
        // not an earlier one.
        ShadowToast.reset();
        Robolectric.buildActivity(WXPayEntryActivity.class, back).setup();
        waitWithClock("the failure toast", () -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));

        ShadowToast.reset();
        payWith(ask, ALIPAY);
        waitWithClock("the failure toast", () -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));

        // Status 0 and an empty paid_by mean none of the three attempts paid the order, and the
        // balance is still the 100 it started with.
        JsonObject order = lastOrder(phone);
        assertEquals(0, order.get("status").getAsInt());
        assertEquals("", str(order, "paid_by"));
        assertEquals(100, balance(phone));
    }

    @Test
    public void noQuestionOrNoPriceListStopsBeforeAnyOrder() {
        String phone = "13800130003";
        loginAs(phone);
        // The question_des is empty, so tarotPay shows the card-info toast and never creates the
        // bounty dialog.
        AskQuestionsActivity ask = askUpToBounty(
                "{\"question_des\":\"\",\"card_info\":[{\"card_str\":\"a1\",\"card_des\":\"x\"}]}");
        assertEquals("卡牌信息为空，请退出后重试！", ShadowToast.getTextOfLatestToast());
        assertNull(ask.getSelectBountyDialog());

        // A start whose price list request failed, with a session the server no longer knows: the list stays empty.
        SplashActivity.payItemListBean.clear();
        // The server does not know this session, so fetching the price list again fails.
        Global.SESSION_TOKEN = "0000";
        ask.tarotPay(PAGE_JSON);
        waitUntil("the network toast", () -> "网络异常，请检查网络后重试！".equals(ShadowToast.getTextOfLatestToast()));
        // The dialog object exists at this point, since a null would throw here, but it is not
        // showing.
        assertFalse(ask.getSelectBountyDialog().isShowing());
        // A null order means no order was created on the server for this user.
        assertNull(lastOrder(phone));
    }
}
