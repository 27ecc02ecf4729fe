package com.welrirel.qingsu.paid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.welrirel.qingsu.R;
import com.welrirel.qingsu.activity.AskQuestionsActivity;
import com.welrirel.qingsu.activity.PayResultActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** J31: a coupon at checkout makes the tarot question free, once. */
public class CouponTest extends PaidTestBase {

    static View bountyRow(Dialog bounty, int position) {
        RecyclerView list = bounty.findViewById(R.id.recyclerview);
        waitUntil("the bounty rows", () -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void aCouponPaysTheQuestionOnceThenItIsGone() {
        String phone = "13800130011";
        loginAs(phone);
        grantCoupon(phone, 4, 7001);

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
        assertEquals(1, coupon(phone, 7001).get("status").getAsInt());
        assertTrue(result.getStringExtra(PayResultActivity.ORDER_ID) != null);

        // The coupon is used up: the next question's bounty dialog offers none, and the default item is paid for.
        AskQuestionsActivity again = TarotAskTest.askUpToBounty(TarotAskTest.PAGE_JSON);
        Dialog second = TarotAskTest.bounty(again);
        assertEquals(View.GONE, bountyRow(second, 0).findViewById(R.id.ll_haveCoupons).getVisibility());
        second.findViewById(R.id.btn_tarot_ask).performClick();
        payWith(again, ALIPAY);
        waitWithClock("the failure toast", () -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, lastOrder(phone).get("status").getAsInt());
        assertEquals("2", str(lastOrder(phone), "item_id"));
    }
}
