/*
 * Follows an astrology dice question from the 问 tab's 占星骰子 to a paid order. The question field is
 * checked first: an empty question and a 31-character one each get the length toast. A valid
 * question is rolled, its parse screen opened, and the bounty is offered to Alipay, which answers
 * unpaid, and then paid from the wallet. The test ends by matching the server's last order against
 * the question, the cards and the wallet balance.
 */
package com.welrirel.qingsu.paid;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.welrirel.qingsu.R;
import com.welrirel.qingsu.activity.AstrologLookoverParseActivity;
import com.welrirel.qingsu.activity.AstrologicalPayResultActivity;
import com.welrirel.qingsu.activity.AstrologicalQuestionsActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** J28: an astrology dice question, from the 问 tab's 占星骰子 to the paid order. */
public class DiceAskTest extends PaidTestBase {

    /** The screen drops taps within a second of the last one. */
    static void tap(View v) {
        // 1100 ms clears the screen's one-second guard against repeated taps.
        try {
            Thread.sleep(1100);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        v.performClick();
    }

    @Test
    public void rollReadTheParseAndPayTheBountyFromTheWallet() {
        String phone = "13800130021";
        loginAs(phone);
        setBalance(phone, 3000);
        Intent open = tapOnAskTab(home(), R.id.rl_askTouzi, AstrologicalQuestionsActivity.class);
        AstrologicalQuestionsActivity dice = Robolectric.buildActivity(AstrologicalQuestionsActivity.class, open).setup().get();
        EditText question = dice.findViewById(R.id.et_question);

        tap(dice.findViewById(R.id.btn_dice));
        assertEquals("请输入1~40字以内的提问问题", ShadowToast.getTextOfLatestToast());
        // 31 characters; this is also refused with the same toast.
        question.setText("这是一个超过三十个字的问题这是一个超过三十个字的问题这是一个超");
        // Clears the earlier toast, so the assertion below can only pass on a new one.
        ShadowToast.reset();
        tap(dice.findViewById(R.id.btn_dice));
        assertEquals("请输入1~40字以内的提问问题", ShadowToast.getTextOfLatestToast());

        question.setText("下个月的工作会顺利吗");
        tap(dice.findViewById(R.id.btn_dice));
        // btn_advisory becomes visible only once the roll's result is in.
        waitUntil("the roll's result", () -> dice.findViewById(R.id.btn_advisory).getVisibility() == View.VISIBLE);
        String planet = ((TextView) dice.findViewById(R.id.tv_left)).getText().toString();
        // The left text shows the card_des of the first dice entry the screen keeps.
        assertEquals(planet, AstrologicalQuestionsActivity.Companion.getMyDiceInfoDataBeanList().get(0).getCard_des());

        tap(dice.findViewById(R.id.ll_show_resolution));
        startedFrom(dice, AstrologLookoverParseActivity.class);

        tap(dice.findViewById(R.id.btn_advisory));
        waitUntil("the bounty dialog", () -> latestDialog() != null && latestDialog().isShowing()
                && latestDialog().findViewById(R.id.btn_tarot_ask) != null);
        Dialog bounty = latestDialog();
        bounty.findViewById(R.id.btn_tarot_ask).performClick();
        payWith(dice, ALIPAY);
        // After Alipay's unpaid answer the pay sheet can be used again, so the wallet is tried
        // next.
        waitWithClock("the unpaid answer", () -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        payWith(dice, WALLET);

        startedFrom(dice, AstrologicalPayResultActivity.class);
        JsonObject order = lastOrder(phone);
        assertEquals(2, order.get("item_type").getAsInt());
        assertEquals("下个月的工作会顺利吗", str(order, "question_des"));
        assertEquals(dice.getCard_str(), str(order, "card_str"));
        assertEquals("WALLET", str(order, "paid_by"));
        // The wallet pays the whole price, so the balance drops by exactly the order's price.
        assertEquals(3000 - order.get("price").getAsLong(), balance(phone));
    }
}
