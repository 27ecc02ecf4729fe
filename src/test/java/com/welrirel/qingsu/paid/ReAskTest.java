/*
 * Pays a tarot question from the wallet, then opens that order's detail screen the way the order
 * list does, taps the follow-up button on the answer row, draws a card and pays the follow-up from
 * the wallet. TarotAskTest's helpers and PAGE_JSON build the first order, and PaidTestBase
 * supplies login, balance, payment and order lookups. The steps must run in this order: the first
 * order has to be paid and the stub answer call made for it before the detail screen can show a
 * follow-up button. The checks then read the newest order and confirm it points back to the first
 * order.
 */
package com.welrirel.qingsu.paid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.welrirel.qingsu.R;
import com.welrirel.qingsu.activity.AskQuestionsActivity;
import com.welrirel.qingsu.activity.AskTalentPuzzleActivity;
import com.welrirel.qingsu.activity.ConsultDetailActivity;
import com.welrirel.qingsu.activity.PayResultActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** J29: a follow-up question (追问) to the expert who answered a paid tarot question. */
public class ReAskTest extends PaidTestBase {

    /**
     * Searches only the rows the RecyclerView currently has attached, and returns the first match
     * for the id that is VISIBLE, or null. A row that is not laid out is not searched, which is
     * why the caller scrolls before looking.
     */
    static View visibleIn(ViewGroup list, int id) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View v = list.getChildAt(i).findViewById(id);
            if (v != null && v.getVisibility() == View.VISIBLE) return v;
        }
        return null;
    }

    @Test
    public void drawACardPickTheExpertAndPayTheFollowUp() {
        String phone = "13800130041";
        loginAs(phone);
        setBalance(phone, 5000);
        AskQuestionsActivity ask = TarotAskTest.askUpToBounty(TarotAskTest.PAGE_JSON);
        TarotAskTest.bounty(ask).findViewById(R.id.btn_tarot_ask).performClick();
        payWith(ask, WALLET);
        startedFrom(ask, PayResultActivity.class);
        String asked = str(lastOrder(phone), "order_id");
        // Calls the stub endpoint for this order with expert_id 2001, the same expert the
        // follow-up order is later checked against.
        stubGet("/stub/answer?phone=" + phone + "&order_id=" + asked + "&expert_id=2001");

        // The order's detail, as the order list opens it.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), ConsultDetailActivity.class).putExtra("order_id", asked);
        ConsultDetailActivity detail = Robolectric.buildActivity(ConsultDetailActivity.class, open).setup().get();
        RecyclerView rows = detail.findViewById(R.id.recycler_view);
        // The condition is polled, so each pass scrolls to the second item (the answer row) once
        // the adapter has it, and then checks whether a visible follow-up icon has been attached.
        waitUntil("the answer's 追问 button", () -> {
            if (rows.getAdapter() != null && rows.getAdapter().getItemCount() > 1) rows.scrollToPosition(1);
            return visibleIn(rows, R.id.ll_zhuiwen_icon) != null;
        });
        visibleIn(rows, R.id.ll_zhuiwen_icon).performClick();
        AskTalentPuzzleActivity puzzle = Robolectric.buildActivity(AskTalentPuzzleActivity.class,
                startedFrom(detail, AskTalentPuzzleActivity.class)).setup().get();

        // The first tap comes before any card is drawn, so the screen refuses it with a toast and
        // no dialog opens.
        tapGuarded(puzzle.findViewById(R.id.btn_ask_ques));
        assertEquals("请确定抽牌成功后下单追问", ShadowToast.getTextOfLatestToast());
        TextView card = puzzle.findViewById(R.id.tv_card_text);
        waitWithClock("the drawn card", () -> card.getVisibility() == View.VISIBLE && card.getText().length() > 0);

        // The second tap comes after the card text is showing, so this time the expert dialog
        // opens.
        tapGuarded(puzzle.findViewById(R.id.btn_ask_ques));
        waitUntil("the expert dialog", () -> latestDialog() != null && latestDialog().isShowing()
                && latestDialog().findViewById(R.id.btn_pay_select) != null);
        latestDialog().findViewById(R.id.btn_pay_select).performClick();
        payWith(puzzle, WALLET);
        waitUntil("the follow-up paid", () -> puzzle.isFinishing());
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());

        JsonObject followUp = lastOrder(phone);
        // Type 4 marks the order as a follow-up, and father_order_id links it to the first order.
        assertEquals(4, followUp.get("item_type").getAsInt());
        assertEquals(asked, str(followUp, "father_order_id"));
        assertEquals("2001", str(followUp, "expert_id_str"));
        assertEquals("WALLET", str(followUp, "paid_by"));
        // The drawn card must come from the new draw and not repeat any quoted card_str in the
        // page JSON.
        assertFalse(TarotAskTest.PAGE_JSON.contains("\"" + str(followUp, "card_str") + "\""));
        assertTrue(str(followUp, "card_str").length() > 0);
        // The first question cost 2490 of the 5000 balance, leaving 2510, and the follow-up's own
        // price comes off that.
        assertEquals(5000 - 2490 - followUp.get("price").getAsLong(), balance(phone));
    }
}
