/*
 * Sends gifts from an expert's page through the reward popup and checks the balance both on the
 * server and in the sheet. It covers the refusals for a zero count and for a count above the
 * balance, a gift that uses the balance exactly, and the gift ranking screen. Server balances are
 * kept in hundredths: 2000 shows as 20 and each gift here costs 100, so three gifts leave 1700.
 * giftSheet() waits for the page's gift and balance data, then opens the popup, which the app
 * exposes through a companion accessor. One test binds ranking rows by hand to check holder reuse,
 * and another uses a rejected session token.
 */
package com.welrirel.qingsu.experts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.classic.common.MultipleStatusView;
import com.welrirel.qingsu.R;
import com.welrirel.qingsu.activity.RewardRankingActivity;
import com.welrirel.qingsu.activity.voice.ExpertDetailActivity;
import com.welrirel.qingsu.adapter.reward.RewardRankingAdapter;
import com.welrirel.qingsu.bean.reward.RewardRankingBean;
import com.welrirel.qingsu.customview.RewardItemPopupWin;
import com.welrirel.qingsu.utils.DimensionUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** J21: a gift from the expert's page, paid from the balance, and the expert's gift ranking. */
public class GiftTest extends ExpertsTestBase {

    static View giftSheet(ExpertDetailActivity page) {
        // The sheet shows the balance and gift prices from this data, so it must arrive before the
        // tap that opens the popup.
        waitUntil("the gifts and balance", () -> page.getRewardItemData() != null);
        tap(page.findViewById(R.id.rl_reward));
        RewardItemPopupWin sheet = RewardItemPopupWin.Companion.getRewardItemPopupWin();
        assertTrue(sheet.isShowing());
        return sheet.getContentView();
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void aGiftIsPaidFromTheBalanceAndRanksTheGiver() {
        String phone = "13800100401";
        login(phone);
        setBalance(phone, 2000);
        ExpertDetailActivity page = detail(page("2003"));
        View sheet = giftSheet(page);
        assertEquals("余额：20", text(sheet, R.id.tv_balance));
        ((EditText) sheet.findViewById(R.id.et_reward_num)).setText("3");
        // The total follows the typed count: three gifts at a shown price of 1 each give 3.
        assertEquals("3", text(sheet, R.id.tv_reward_price_total));

        tap(sheet.findViewById(R.id.tv_go_to_reward));
        waitUntil("the gift sent", () -> "打赏成功".equals(ShadowToast.getTextOfLatestToast()));
        // 2000 minus three gifts of 100 each leaves 1700 on the server.
        assertEquals(1700, balance(phone));
        waitUntil("the page's gift count", () -> text(page.getWindow().getDecorView(), R.id.tv_reward_count).equals("1人打赏"));

        // The page must refetch its balance before the sheet is reopened, or the second sheet
        // would show the old amount instead of 17.
        waitUntil("the new balance", () -> page.getRewardItemData().getBalance() == 1700);
        View again = giftSheet(page);
        assertEquals("余额：17", text(again, R.id.tv_balance));
        tap(again.findViewById(R.id.tv_reward_list));
        Intent ranking = nextStarted(page);
        assertEquals(RewardRankingActivity.class.getName(), ranking.getComponent().getClassName());
        RewardRankingActivity board = Robolectric.buildActivity(RewardRankingActivity.class, ranking).setup().get();
        RecyclerView rows = board.findViewById(R.id.ranking_recyclerView);
        waitUntil("the ranking", () -> rows.getAdapter().getItemCount() == 1);
        // The ranking row sums what this giver has sent, here the three gifts just made.
        assertEquals("打赏了3星币礼物", text(row(rows, 0), R.id.tv_total_value));
    }

    @Test
    public void aRankingRowThatShowedATopRankShowsALowerOnePlainly() {
        RewardRankingActivity board = Robolectric.buildActivity(RewardRankingActivity.class,
                new Intent().putExtra(RewardRankingActivity.EXPERT_ID_KEY, "2001")).setup().get();
        // Rows loaded from the server are dropped and replaced by two hand-made beans with ranks 1
        // and 4, so both positions are known.
        board.getDataList().clear(); // what the server ranked
        for (int rank : new int[] {1, 4}) {
            RewardRankingBean.DataBean bean = new RewardRankingBean.DataBean();
            bean.setRank_num(rank);
            bean.setTotal_value(100);
            board.getDataList().add(bean);
        }
        RewardRankingAdapter adapter = board.getAdapter();
        BaseViewHolder row = adapter.onCreateViewHolder(board.findViewById(R.id.ranking_recyclerView), 0);
        adapter.onBindViewHolder(row, 0);
        adapter.onBindViewHolder(row, 1); // the same holder, recycled for rank 4
        // Binding rank 1 and then rank 4 into one holder checks that the top-rank styling is
        // undone: the avatar is back to 40 dp and the rank shows as plain text.
        assertEquals(DimensionUtils.dip2px(board, 40f), row.getView(R.id.iv_rank_avatar).getLayoutParams().width);
        assertEquals("4", text(row.itemView, R.id.tv_rank_num));
    }

    @Test
    public void aGiftBeyondTheBalanceOrWithoutACountIsNotSent() {
        String phone = "13800100402";
        login(phone);
        setBalance(phone, 500);
        ExpertDetailActivity page = detail(page("2001"));
        View sheet = giftSheet(page);

        ((EditText) sheet.findViewById(R.id.et_reward_num)).setText("0");
        tap(sheet.findViewById(R.id.tv_go_to_reward));
        // A count of 0 is refused with a toast asking the user to choose a count.
        assertEquals("请选择打赏数量", ShadowToast.getTextOfLatestToast());

        ((EditText) sheet.findViewById(R.id.et_reward_num)).setText("6");
        tap(sheet.findViewById(R.id.tv_go_to_reward));
        // Six gifts cost 600 against a balance of 500, so the app toasts and opens the top-up
        // dialog showing the 5.00 left.
        assertEquals("余额不足，请先充值", ShadowToast.getTextOfLatestToast());
        Dialog insufficient = latestDialog();
        assertTrue(insufficient.isShowing());
        assertEquals("钱包余额不足 (剩余¥5.00)", text(insufficient.getWindow().getDecorView(), R.id.tv_wallet_balance));
        // Neither refusal changed the server balance.
        assertEquals(500, balance(phone));
    }

    @Test
    public void aGiftOfExactlyTheBalanceIsSent() {
        String phone = "13800100403";
        login(phone);
        setBalance(phone, 500);
        View sheet = giftSheet(detail(page("2001")));
        ((EditText) sheet.findViewById(R.id.et_reward_num)).setText("5");
        tap(sheet.findViewById(R.id.tv_go_to_reward));
        waitUntil("the gift sent", () -> "打赏成功".equals(ShadowToast.getTextOfLatestToast()));
        // Five gifts cost exactly the 500 held; an equal amount is let through and leaves 0.
        assertEquals(0, balance(phone));
    }

    @Test
    public void aRankingTheServerRefusesShowsTheRetryView() {
        com.welrirel.qingsu.utils.Global.SESSION_TOKEN = "a-session-the-server-never-gave";
        Intent open = new Intent().putExtra(RewardRankingActivity.EXPERT_ID_KEY, "2001");
        RewardRankingActivity board = Robolectric.buildActivity(RewardRankingActivity.class, open).setup().get();
        MultipleStatusView status = board.findViewById(R.id.multiple_status_view);
        // With a token the server refuses, the ranking shows the error status with its retry view.
        waitUntil("the retry view", () -> status.getViewStatus() == MultipleStatusView.STATUS_ERROR);
        // Resets the static session token so it does not carry over into later tests in the same
        // process.
        com.welrirel.qingsu.utils.Global.clearUserData(board);
    }
}
