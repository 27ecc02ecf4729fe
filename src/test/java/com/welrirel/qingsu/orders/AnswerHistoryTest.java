/*
 * Checks the answer history for one expert: three answered orders from two experts are placed, the
 * screen is opened with expert 2002, and it must list only that expert's two answers, latest order
 * first, with a tap opening ConsultDetailActivity for the tapped order.
 */
package com.welrirel.qingsu.orders;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.welrirel.qingsu.R;
import com.welrirel.qingsu.activity.ConsultDetailActivity;
import com.welrirel.qingsu.im.activity.TalentAnswerHistoryListActivity;
import com.welrirel.qingsu.server.User;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** J36: an expert's past answers to me (opened from the chat with that expert, as ChatActivity's menu does). */
public class AnswerHistoryTest extends OrdersTestBase {

    @Test
    public void listsOnlyThatExpertsAnswersNewestFirstAndOpensTheirDetail() {
        String phone = "13800140031";
        loginAs(phone);
        User.Order first = placeOrder(phone, "1", "工作会顺利吗？", "星光#生命原力#理性直觉", 1);
        answer(first, "2002");
        // This order is answered by 2001, so it must be left out and the count stays 2, not 3.
        answer(placeOrder(phone, "1", "别的达人解答的", "星光#生命原力#理性直觉", 1), "2001");
        User.Order latest = placeOrder(phone, "17", "要不要表白？", "", 1);
        answer(latest, "2002");

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TalentAnswerHistoryListActivity.class)
                .putExtra(TalentAnswerHistoryListActivity.Companion.getEXPERT_ID_KEY(), "2002");
        TalentAnswerHistoryListActivity screen =
                Robolectric.buildActivity(TalentAnswerHistoryListActivity.class, intent).setup().get();
        RecyclerView list = screen.findViewById(R.id.message_recyclerView);
        waitUntil("the expert's answers", () -> list.getAdapter().getItemCount() == 2);
        // Orders are placed as first, other, latest; newest first puts latest at index 0 and first
        // at index 1.
        assertEquals(latest.orderId, screen.getDataList().get(0).getOrder_id());
        assertEquals(first.orderId, screen.getDataList().get(1).getOrder_id());

        tap(row(list, 0));
        assertEquals(latest.orderId, startedFrom(screen, ConsultDetailActivity.class).getStringExtra("order_id"));
    }
}
