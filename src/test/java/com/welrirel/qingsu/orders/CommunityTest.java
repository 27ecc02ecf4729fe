package com.welrirel.qingsu.orders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.welrirel.qingsu.R;
import com.welrirel.qingsu.activity.CommunityDetailActivity;
import com.welrirel.qingsu.activity.CommunityListActivity;
import com.welrirel.qingsu.activity.MainActivity;
import com.welrirel.qingsu.activity.TalkOrderDetailActivity;
import com.welrirel.qingsu.bean.CommunityResponseBean;
import com.welrirel.qingsu.customview.NoListeningDialog;
import com.welrirel.qingsu.fragment.AskFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/** J35: the community — others' shared questions with their cards; their voice answers stay locked. */
public class CommunityTest extends OrdersTestBase {

    @Test
    public void othersQuestionsShowTheirCardsAndTheAnswerStaysLocked() {
        loginAs("13800140021");
        MainActivity home = home();
        View askTab = home.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof AskFragment && f.getView() != null).findFirst().orElseThrow().getView();
        tap(askTab.findViewById(R.id.ll_more_community));
        Intent intent = startedFrom(home, CommunityListActivity.class);
        CommunityListActivity community = Robolectric.buildActivity(CommunityListActivity.class, intent).setup().get();

        RecyclerView list = community.findViewById(R.id.communityRecyclerView);
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) list.getAdapter();
        waitUntil("the shared questions", () -> adapter.getData().stream()
                .anyMatch(o -> o instanceof CommunityResponseBean.DataBean));
        List<?> rows = adapter.getData();
        int at = -1;
        for (int i = 0; i < rows.size(); i++) {
            if (rows.get(i) instanceof CommunityResponseBean.DataBean
                    && "S0001".equals(((CommunityResponseBean.DataBean) rows.get(i)).getOrder_id())) at = i;
        }
        assertTrue("S0001 listed", at >= 0);
        tap(row(list, at).findViewById(R.id.rl_root_community_a));

        Intent toDetail = startedFrom(community, CommunityDetailActivity.class);
        assertEquals("S0001", toDetail.getStringExtra("order_id"));
        CommunityDetailActivity detail = Robolectric.buildActivity(CommunityDetailActivity.class, toDetail).setup().get();
        RecyclerView answers = detail.findViewById(R.id.recycler_view);
        waitUntil("the question and its answer", () -> answers.getAdapter().getItemCount() == 2);
        View question = row(answers, 0);
        assertEquals("他还会回来找我吗？", ((TextView) question.findViewById(R.id.tv_question)).getText().toString());
        assertEquals("星光", ((TextView) question.findViewById(R.id.tv_newes_nav)).getText().toString());

        tap(row(answers, 1).findViewById(R.id.layout_voice));
        Dialog locked = ShadowDialog.getLatestDialog();
        assertTrue(locked instanceof NoListeningDialog);
        assertTrue(locked.isShowing());
        assertFalse(detail.isFinishing());
    }

    /** The 问 tab's own list of shared questions opens a question in TalkOrderDetailActivity. */
    @Test
    public void theAskTabsSharedQuestionOpensItsAnswers() {
        loginAs("13800140022");
        MainActivity home = home();
        tap(home.findViewById(R.id.layout_home));
        View askTab = home.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof AskFragment && f.getView() != null).findFirst().orElseThrow().getView();
        RecyclerView list = askTab.findViewById(R.id.communityRecyclerView);
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) list.getAdapter();
        waitUntil("the shared questions", () -> adapter.getData().stream().anyMatch(o -> o instanceof CommunityResponseBean.DataBean
                && "S0002".equals(((CommunityResponseBean.DataBean) o).getOrder_id())));
        int at = 0;
        while (!(adapter.getData().get(at) instanceof CommunityResponseBean.DataBean
                && "S0002".equals(((CommunityResponseBean.DataBean) adapter.getData().get(at)).getOrder_id()))) at++;
        tap(row(list, at).findViewById(R.id.rl_root_community_a));

        Intent toDetail = startedFrom(home, TalkOrderDetailActivity.class);
        TalkOrderDetailActivity detail = Robolectric.buildActivity(TalkOrderDetailActivity.class, toDetail).setup().get();
        RecyclerView rows = detail.findViewById(R.id.recycler_view);
        waitUntil("the question and its answer", () -> rows.getAdapter().getItemCount() == 2);
        assertEquals("异地恋该怎么坚持？", ((TextView) row(rows, 0).findViewById(R.id.tv_content)).getText().toString());
        assertEquals("苏晚", ((TextView) row(rows, 1).findViewById(R.id.tv_author)).getText().toString());
        assertEquals("74s", ((TextView) row(rows, 1).findViewById(R.id.tv_voice_time)).getText().toString());
    }
}
