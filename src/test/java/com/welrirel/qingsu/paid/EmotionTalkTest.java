/*
 * Asks an emotion-talk question and pays for it from the wallet. The test calls tarotPay with the
 * JSON the emotion-talk page would send, picks the bounty, pays from the wallet, and checks the
 * order, the balance and the question shown on TalkPayResultActivity.
 */
package com.welrirel.qingsu.paid;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import com.welrirel.qingsu.R;
import com.welrirel.qingsu.activity.EmotionTalkActivity;
import com.welrirel.qingsu.activity.SplashActivity;
import com.welrirel.qingsu.activity.TalkPayResultActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;

/** J27: an emotion-talk question from the 问 tab, paid from the wallet, to TalkPayResultActivity. */
public class EmotionTalkTest extends PaidTestBase {

    @Test
    public void anEmotionQuestionPaidFromTheWalletShowsTheResult() {
        String phone = "13800130031";
        loginAs(phone);
        setBalance(phone, 6000);
        Intent open = tapOnAskTab(home(), R.id.iv_expert_ask, EmotionTalkActivity.class);
        EmotionTalkActivity talk = Robolectric.buildActivity(EmotionTalkActivity.class, open).setup().get();
        // tarotPay needs the price list that SplashActivity.payItemListBean holds, so it runs only
        // once that list is filled.
        waitUntil("the price list", () -> !SplashActivity.payItemListBean.isEmpty());

        // What the maker's emotion-talk page hands to AndroidSDK.tarotPay: the question, no cards.
        talk.tarotPay("{\"question_des\":\"异地恋要不要坚持？\",\"order_id\":\"\",\"item_id\":0,\"card_info\":[]}");
        waitUntil("the bounty dialog", () -> talk.getSelectBountyDialog() != null && talk.getSelectBountyDialog().isShowing());
        talk.getSelectBountyDialog().findViewById(R.id.btn_tarot_ask).performClick();
        payWith(talk, WALLET);

        Intent result = startedFrom(talk, TalkPayResultActivity.class);
        JsonObject order = lastOrder(phone);
        // An emotion-talk order is stored with item_type 19.
        assertEquals(19, order.get("item_type").getAsInt());
        assertEquals("异地恋要不要坚持？", str(order, "question_des"));
        assertEquals("WALLET", str(order, "paid_by"));
        // 6000 minus the price the order records.
        assertEquals(6000 - order.get("price").getAsLong(), balance(phone));
        // Built from the intent the payment started, the result screen shows the question back.
        TalkPayResultActivity shown = Robolectric.buildActivity(TalkPayResultActivity.class, result).setup().get();
        assertEquals("异地恋要不要坚持？", ((TextView) shown.findViewById(R.id.tv_question)).getText().toString());
    }
}
