package com.welrirel.qingsu.paid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welrirel.qingsu.R;
import com.welrirel.qingsu.activity.AskQuestionsActivity;
import com.welrirel.qingsu.activity.PayResultActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/**
 * J31: a new user's coupons at checkout — the free question (kind 4) makes the first tarot question free through
 * couponPay, once; then the ask coupon (kind 9) makes the next one cost its coupon price.
 */
public class CouponTest extends PaidTestBase {

    static View bountyRow(Dialog bounty, int position) {
        RecyclerView list = bounty.findViewById(R.id.recyclerview);
        waitUntil("the bounty rows", () -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void aNewUsersFreeQuestionIsPaidByCouponOnceThenTheAskCouponLowersThePrice() {
        String phone = "13800130011";
        loginAs(phone);

        AskQuestionsActivity ask = TarotAskTest.askUpToBounty(TarotAskTest.PAGE_JSON);
        Dialog bounty = TarotAskTest.bounty(ask);
        View first = bountyRow(bounty, 0);
        assertEquals(View.VISIBLE, first.findViewById(R.id.ll_haveCoupons).getVisibility());
        first.findViewById(R.id.rl_bounty_right).performClick();
        bounty.findViewById(R.id.btn_tarot_ask).performClick();

        Intent result = startedFrom(ask, PayResultActivity.class);
        assertEquals("支付成功！", ShadowToast.getTextOfLatestToast());
        JsonObject order = lastOrder(phone);
        assertEquals("1", str(order, "item_id"));
        assertEquals("COUPON", str(order, "paid_by"));
        assertEquals(1, coupon(phone, 4).get("status").getAsInt());
        assertTrue(result.getStringExtra(PayResultActivity.ORDER_ID) != null);

        // The free question is used up: the next bounty dialog offers the ask coupon, paid at its price from the wallet.
        setBalance(phone, 500);
        AskQuestionsActivity again = TarotAskTest.askUpToBounty(TarotAskTest.PAGE_JSON);
        Dialog second = TarotAskTest.bounty(again);
        View row = bountyRow(second, 0);
        assertEquals("新人1.99元提问券", ((TextView) row.findViewById(R.id.tv_coupons_type)).getText().toString());
        row.findViewById(R.id.rl_bounty_right).performClick();
        second.findViewById(R.id.btn_tarot_ask).performClick();
        payWith(again, WALLET);
        waitWithClock("the paid order", () -> lastOrder(phone).get("status").getAsInt() == 1);
        assertEquals(199, lastOrder(phone).get("price").getAsLong());
        assertEquals(301, balance(phone));
        assertEquals(1, coupon(phone, 9).get("status").getAsInt());
    }
}
