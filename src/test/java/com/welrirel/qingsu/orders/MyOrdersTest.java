/*
 * Covers the consultation orders screen reached from the me tab: orders in the unpaid, waiting and
 * answered states are placed on the server, MyAdvisoryOrderActivity is opened, and each tab's list
 * is read through list(), which finds that tab's fragment by class. openPaySheet() taps the unpaid
 * row's pay button and waits for a new DirectPayPopupWindow. One test pays from the wallet, which
 * must mark the order paid and charge the balance; the other picks Alipay, which fails and leaves
 * the order unpaid under a new id.
 */
package com.welrirel.qingsu.orders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.welrirel.qingsu.R;
import com.welrirel.qingsu.activity.ConsultDetailActivity;
import com.welrirel.qingsu.activity.MainActivity;
import com.welrirel.qingsu.activity.MyAdvisoryOrderActivity;
import com.welrirel.qingsu.customview.DirectPayPopupWindow;
import com.welrirel.qingsu.fragment.FinishedAnswerFragment;
import com.welrirel.qingsu.fragment.UnpaidFragment;
import com.welrirel.qingsu.fragment.WaitAnswerFragment;
import com.welrirel.qingsu.server.StubServer;
import com.welrirel.qingsu.server.User;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** J33: my consultation orders — the unpaid, waiting and answered tabs, and paying an unpaid order. */
public class MyOrdersTest extends OrdersTestBase {

    static RecyclerView list(MyAdvisoryOrderActivity screen, Class<? extends Fragment> tab) {
        // The first fragment of that class is used; orElseThrow fails if it is not attached, and
        // requireView throws if its view is not yet created.
        Fragment f = screen.getSupportFragmentManager().getFragments().stream()
                .filter(tab::isInstance).findFirst().orElseThrow();
        return f.requireView().findViewById(R.id.message_recyclerView);
    }

    static MyAdvisoryOrderActivity myOrders() {
        MainActivity home = home();
        tap(meTab(home).findViewById(R.id.my_ask_order));
        Intent intent = startedFrom(home, MyAdvisoryOrderActivity.class);
        return Robolectric.buildActivity(MyAdvisoryOrderActivity.class, intent).setup().get();
    }

    static void openPaySheet(RecyclerView unpaid) {
        waitUntil("the unpaid order", () -> unpaid.getAdapter().getItemCount() == 1);
        // The current instance is remembered so the wait needs a different, showing window; a
        // sheet left over from an earlier tap would not count.
        DirectPayPopupWindow before = DirectPayPopupWindow.instance;
        tap(row(unpaid, 0).findViewById(R.id.ll_pay));
        waitUntil("the pay sheet", () -> DirectPayPopupWindow.instance != before && DirectPayPopupWindow.instance.isShowing());
    }

    @Test
    public void tabsListTheOrdersAndAnUnpaidOneIsPaidFromTheWallet() {
        String phone = "13800140001";
        loginAs(phone);
        User.Order unpaid = placeOrder(phone, "1", "明年能换到好工作吗？", "星光#生命原力#理性直觉", 0);
        placeOrder(phone, "2", "这段感情还有希望吗？", "理性直觉#星光#生命原力", 1);
        User.Order answered = placeOrder(phone, "1", "他在想我吗？", "生命原力#星光#理性直觉", 1);
        answer(answered, "2001");
        // The balance is set under the store's lock, like every other access to StubServer's store
        // in these tests.
        synchronized (StubServer.store()) {
            user(phone).balance = 5000;
        }

        MyAdvisoryOrderActivity screen = myOrders();
        // A tab loads its orders when it is shown (the pager resumes only the current page).
        tap(screen.findViewById(R.id.wait_answer));
        RecyclerView waiting = list(screen, WaitAnswerFragment.class);
        waitUntil("the waiting order", () -> waiting.getAdapter().getItemCount() == 1);
        tap(screen.findViewById(R.id.finished_answer));
        RecyclerView finished = list(screen, FinishedAnswerFragment.class);
        waitUntil("the answered order", () -> finished.getAdapter().getItemCount() == 1);
        tap(row(finished, 0));
        assertEquals(answered.orderId, startedFrom(screen, ConsultDetailActivity.class).getStringExtra("order_id"));

        tap(screen.findViewById(R.id.un_paid));
        openPaySheet(list(screen, UnpaidFragment.class));
        View sheet = DirectPayPopupWindow.instance.getContentView();
        assertEquals(View.VISIBLE, sheet.findViewById(R.id.rl_wallet_pay).getVisibility());
        tap(sheet.findViewById(R.id.rl_wallet_pay));
        waitAdvancing("the payment", () -> "支付成功！".equals(ShadowToast.getTextOfLatestToast()));
        // After a successful payment the screen also opens that order's detail.
        assertEquals(unpaid.orderId, startedFrom(screen, ConsultDetailActivity.class).getStringExtra("order_id"));
        synchronized (StubServer.store()) {
            assertEquals(1, unpaid.status);
            // The wallet is charged 990 for this order, so 5000 becomes 4010, and the status
            // becomes 1 like the orders placed as paid.
            assertEquals(5000 - 990, user(phone).balance);
        }
    }

    @Test
    public void alipayAnswersUnpaidAndTheOrderStaysUnpaid() {
        String phone = "13800140002";
        loginAs(phone);
        User.Order unpaid = placeOrder(phone, "17", "我该不该辞职？", "", 0);
        String firstId = unpaid.orderId;
        MyAdvisoryOrderActivity screen = myOrders();
        openPaySheet(list(screen, UnpaidFragment.class));
        tap(DirectPayPopupWindow.instance.getContentView().findViewById(R.id.rl_ali_pay));
        waitAdvancing("the pay answer", () -> "支付失败！".equals(ShadowToast.getTextOfLatestToast()));
        synchronized (StubServer.store()) {
            // unpaid is the server's own object, so reading it after the failure shows the status
            // still 0 while its orderId has changed.
            assertEquals(0, unpaid.status);
            assertTrue("payHistoryOrder gives the order a new id", !firstId.equals(unpaid.orderId));
        }
    }
}
