/*
 * Exercises the screens for questions shared by other users. communityList() walks from the home
 * screen through the ask tab's more link and builds CommunityListActivity from the Intent that tap
 * started, returning once shared-question rows are loaded; tapRow() taps one order's row, and each
 * test builds the started detail screen from its Intent. The tests check each detail's question
 * fields and answer rows, and that tapping another user's voice answer shows NoListeningDialog
 * instead of playing it. A last test reaches TalkOrderDetailActivity through the ask tab's own
 * list.
 */
package com.welrirel.qingsu.orders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.welrirel.qingsu.R;
import com.welrirel.qingsu.activity.AstroCommunityDetailActivity;
import com.welrirel.qingsu.activity.CommunityDetailActivity;
import com.welrirel.qingsu.activity.CommunityListActivity;
import com.welrirel.qingsu.activity.DiceCommunityDetailActivity;
import com.welrirel.qingsu.activity.MainActivity;
import com.welrirel.qingsu.activity.TalkOrderDetailActivity;
import com.welrirel.qingsu.activity.palmistry.PalmCommunityDetailActivity;
import com.welrirel.qingsu.bean.CommunityResponseBean;
import com.welrirel.qingsu.customview.NoListeningDialog;
import com.welrirel.qingsu.customview.RealAstrolabeView;
import com.welrirel.qingsu.fragment.AskFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/** J35: the community — others' shared questions with their cards; their voice answers stay locked. */
public class CommunityTest extends OrdersTestBase {

    /** Main → 问 tab → 更多 (ll_more_community) → CommunityListActivity, once the shared questions are listed. */
    static CommunityListActivity communityList() {
        MainActivity home = home();
        // Only an AskFragment with a built view is taken; orElseThrow fails the test if there is
        // none.
        View askTab = home.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof AskFragment && f.getView() != null).findFirst().orElseThrow().getView();
        tap(askTab.findViewById(R.id.ll_more_community));
        Intent intent = startedFrom(home, CommunityListActivity.class);
        // Robolectric does not launch the next screen on its own, so the started Intent is run
        // through buildActivity().setup(), which creates, starts and resumes it.
        CommunityListActivity community = Robolectric.buildActivity(CommunityListActivity.class, intent).setup().get();
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) ((RecyclerView) community.findViewById(R.id.communityRecyclerView)).getAdapter();
        // The adapter also holds rows of other types, so the wait is for at least one DataBean row
        // rather than for any non-zero count.
        waitUntil("the shared questions", () -> adapter.getData().stream()
                .anyMatch(o -> o instanceof CommunityResponseBean.DataBean));
        return community;
    }

    /** Taps the list's row of that shared order, or fails if it is not listed. */
    static void tapRow(CommunityListActivity community, String orderId) {
        RecyclerView list = community.findViewById(R.id.communityRecyclerView);
        List<?> rows = ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData();
        // -1 means not found; the loop does not stop at a match, so with duplicate order ids the
        // last matching row is the one tapped.
        int at = -1;
        for (int i = 0; i < rows.size(); i++) {
            if (rows.get(i) instanceof CommunityResponseBean.DataBean
                    && orderId.equals(((CommunityResponseBean.DataBean) rows.get(i)).getOrder_id())) at = i;
        }
        assertTrue(orderId + " listed", at >= 0);
        // The tap targets rl_root_community_a inside the row rather than the row view itself.
        tap(row(list, at).findViewById(R.id.rl_root_community_a));
    }

    @Test
    public void othersQuestionsShowTheirCardsAndTheAnswerStaysLocked() {
        loginAs("13800140021");
        CommunityListActivity community = communityList();
        tapRow(community, "S0001");

        Intent toDetail = startedFrom(community, CommunityDetailActivity.class);
        assertEquals("S0001", toDetail.getStringExtra("order_id"));
        CommunityDetailActivity detail = Robolectric.buildActivity(CommunityDetailActivity.class, toDetail).setup().get();
        RecyclerView answers = detail.findViewById(R.id.recycler_view);
        // Two items: the question row at index 0 and the single answer row at index 1.
        waitUntil("the question and its answer", () -> answers.getAdapter().getItemCount() == 2);
        View question = row(answers, 0);
        assertEquals("他还会回来找我吗？", ((TextView) question.findViewById(R.id.tv_question)).getText().toString());
        assertEquals("星光", ((TextView) question.findViewById(R.id.tv_newes_nav)).getText().toString());

        // Unlike assertLocked, this check leaves the dialog showing and also requires the detail
        // screen not to finish.
        tap(row(answers, 1).findViewById(R.id.layout_voice));
        Dialog locked = ShadowDialog.getLatestDialog();
        assertTrue(locked instanceof NoListeningDialog);
        assertTrue(locked.isShowing());
        assertFalse(detail.isFinishing());
    }

    /**
     * The dice and astrology rows open their own screens: the other user's question with the dice faces or the chart
     * and its birth data, the expert's answer, locked. Palm questions are served but every list of the app leaves
     * them out (filterPalmType), so the palm screen is opened by its own start() with the order id.
     */
    @Test
    public void diceAstrologyAndPalmQuestionsOpenTheirOwnScreensWithTheAnswerLocked() {
        loginAs("13800140023");
        CommunityListActivity community = communityList();

        tapRow(community, "S0005");
        DiceCommunityDetailActivity dice = Robolectric.buildActivity(DiceCommunityDetailActivity.class,
                startedFrom(community, DiceCommunityDetailActivity.class)).setup().get();
        RecyclerView diceRows = dice.findViewById(R.id.recycler_view);
        waitUntil("the dice question and its answer", () -> diceRows.getAdapter().getItemCount() == 2);
        View question = row(diceRows, 0);
        assertEquals("这次面试能通过吗？", text(question, R.id.tv_question));
        // The three dice faces sit in the left, middle and right views and are joined with spaces
        // for one comparison.
        assertEquals("火星 白羊座 第6宫", text(question, R.id.tv_left_pai) + " " + text(question, R.id.tv_middle_pai)
                + " " + text(question, R.id.tv_right_pai));
        assertEquals("清禾 37s", text(row(diceRows, 1), R.id.tv_author) + " " + text(row(diceRows, 1), R.id.tv_voice_time));
        assertLocked(row(diceRows, 1).findViewById(R.id.layout_voice));

        tapRow(community, "S0006");
        AstroCommunityDetailActivity astro = Robolectric.buildActivity(AstroCommunityDetailActivity.class,
                startedFrom(community, AstroCommunityDetailActivity.class)).setup().get();
        RecyclerView astroRows = astro.findViewById(R.id.recycler_view);
        waitUntil("the astrology question and its answer", () -> astroRows.getAdapter().getItemCount() == 2);
        question = row(astroRows, 0);
        assertEquals("我适合从事什么职业？", text(question, R.id.tv_question));
        assertEquals("档案(女)", text(question, R.id.tv_check_manager_name));
        // The birth data reaches one text view as three lines: name, birth place and birthday.
        assertEquals("名字：阿宁\n出生地点：四川省成都市\n生日：1993-10-02-21:15", text(question, R.id.tv_demo));
        RealAstrolabeView chart = question.findViewById(R.id.real_astrolabeView);
        // The chart's house data is filled after loading, so this waits for it instead of
        // asserting at once.
        waitUntil("the chart", () -> !chart.getHouse_data().isEmpty());
        assertEquals("星野 52s", text(row(astroRows, 1), R.id.tv_author) + " " + text(row(astroRows, 1), R.id.tv_voice_time));
        assertLocked(row(astroRows, 1).findViewById(R.id.layout_voice));

        // No listed row may have item type 16; the palm screen is then started through its
        // companion start() with the order id instead of tapRow.
        assertTrue(((BaseQuickAdapter<?, ?>) ((RecyclerView) community.findViewById(R.id.communityRecyclerView))
                .getAdapter()).getData().stream().noneMatch(o -> o instanceof CommunityResponseBean.DataBean
                && ((CommunityResponseBean.DataBean) o).getItem_type() == 16));
        PalmCommunityDetailActivity.Companion.start(community, "S0007");
        // start() was given the list activity as context, so startedFrom(community, ...) finds the
        // Intent it launched.
        PalmCommunityDetailActivity palm = Robolectric.buildActivity(PalmCommunityDetailActivity.class,
                startedFrom(community, PalmCommunityDetailActivity.class)).setup().get();
        LinearLayout answers = palm.findViewById(R.id.ll_answers);
        // This screen adds each answer as a child view of ll_answers, so one answer is one child
        // rather than an adapter item.
        waitUntil("the palm question and its answer", () -> answers.getChildCount() == 1);
        // Question, sex and birthday are read from the window's decor view, the whole screen, as
        // they are not inside a list row.
        assertEquals("我的事业线怎么样？", text(palm.getWindow().getDecorView(), R.id.tv_question));
        assertEquals("男 1990-08-20", text(palm.getWindow().getDecorView(), R.id.tv_sex) + " "
                + text(palm.getWindow().getDecorView(), R.id.tv_birthday));
        assertEquals("林深 45s", text(answers, R.id.tv_name) + " " + text(answers, R.id.tv_voice_time));
        // On the palm screen the lock is checked by tapping tv_voice_time rather than
        // layout_voice.
        assertLocked(answers.findViewById(R.id.tv_voice_time));
    }

    static String text(View in, int id) {
        // Fails with an exception if the id is missing in that view or is not a TextView.
        return ((TextView) in.findViewById(id)).getText().toString();
    }

    /** Tapping the voice shows NoListeningDialog: another user's answer is not played. */
    static void assertLocked(View voice) {
        tap(voice);
        Dialog locked = ShadowDialog.getLatestDialog();
        assertTrue(locked instanceof NoListeningDialog);
        assertTrue(locked.isShowing());
        // The dialog is dismissed so the next tap in the same test starts with no dialog showing.
        locked.dismiss();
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
        // The wait above proved S0002 is in the data, so this linear search stops at its index.
        int at = 0;
        while (!(adapter.getData().get(at) instanceof CommunityResponseBean.DataBean
                && "S0002".equals(((CommunityResponseBean.DataBean) adapter.getData().get(at)).getOrder_id()))) at++;
        tap(row(list, at).findViewById(R.id.rl_root_community_a));

        // From the ask tab the shared question opens TalkOrderDetailActivity, not
        // CommunityDetailActivity as from the full list.
        Intent toDetail = startedFrom(home, TalkOrderDetailActivity.class);
        TalkOrderDetailActivity detail = Robolectric.buildActivity(TalkOrderDetailActivity.class, toDetail).setup().get();
        RecyclerView rows = detail.findViewById(R.id.recycler_view);
        waitUntil("the question and its answer", () -> rows.getAdapter().getItemCount() == 2);
        assertEquals("异地恋该怎么坚持？", ((TextView) row(rows, 0).findViewById(R.id.tv_content)).getText().toString());
        assertEquals("苏晚", ((TextView) row(rows, 1).findViewById(R.id.tv_author)).getText().toString());
        assertEquals("74s", ((TextView) row(rows, 1).findViewById(R.id.tv_voice_time)).getText().toString());
    }
}
