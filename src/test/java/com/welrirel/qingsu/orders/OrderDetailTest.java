/*
 * Tests the detail screens of answered orders. The first test opens ConsultDetailActivity
 * directly, registers the answer's voice URL with ShadowMediaPlayer so playback can start, follows
 * the comment link to CommentActivity, submits a rating with two tags and text, and then checks
 * that a second comment is refused and the score kept. Two dice tests check an unrated answer past
 * its rating window and an expert whose chat is off; the last test reaches the astrology and palm
 * detail screens from the answered tab. Server objects are always read under StubServer.store()'s
 * lock.
 */
package com.welrirel.qingsu.orders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.donkingliang.labels.LabelsView;
import com.welrirel.qingsu.R;
import com.welrirel.qingsu.activity.AstroConsultDetailActivity;
import com.welrirel.qingsu.activity.CommentActivity;
import com.welrirel.qingsu.activity.ConsultDetailActivity;
import com.welrirel.qingsu.activity.DiceConsultDetailActivity;
import com.welrirel.qingsu.activity.MyAdvisoryOrderActivity;
import com.welrirel.qingsu.activity.palmistry.PalmConsultDetailActivity;
import com.welrirel.qingsu.fragment.FinishedAnswerFragment;
import com.welrirel.qingsu.server.StubServer;
import com.welrirel.qingsu.server.User;
import com.willy.ratingbar.RotationRatingBar;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

/**
 * J34: an answered order's detail (opened from the answered tab, see MyOrdersTest): the expert's voice is played,
 * the answer rated and commented with tags, once.
 */
public class OrderDetailTest extends OrdersTestBase {

    static String text(int id) {
        // Resolves a string resource so toasts are compared with the app's own texts.
        return RuntimeEnvironment.getApplication().getString(id);
    }

    static ConsultDetailActivity detail(String orderId) {
        // Each detail Intent in this file carries the order id and from set to 0.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ConsultDetailActivity.class)
                .putExtra("order_id", orderId).putExtra("from", 0);
        return Robolectric.buildActivity(ConsultDetailActivity.class, intent).setup().get();
    }

    @Test
    public void theAnswerIsPlayedThenRatedAndCommentedOnce() {
        String phone = "13800140011";
        loginAs(phone);
        User.Order order = placeOrder(phone, "1", "我们会复合吗？", "星光#生命原力#理性直觉", 1);
        User.Answer answer = answer(order, "2001");

        ConsultDetailActivity detail = detail(order.orderId);
        RecyclerView rows = detail.findViewById(R.id.recycler_view);
        waitUntil("the question and the answer", () -> rows.getAdapter().getItemCount() == 2);
        View answerRow = row(rows, 1);
        assertEquals("林深", ((TextView) answerRow.findViewById(R.id.tv_author)).getText().toString());
        assertEquals("45s", ((TextView) answerRow.findViewById(R.id.tv_voice_time)).getText().toString());
        // the server's upload time, read in GMT+08 as it is written: just now, not hours ago
        assertEquals("刚刚", ((TextView) answerRow.findViewById(R.id.tv_time)).getText().toString());

        String voiceUrl = SERVER + "/media/answer/" + answer.voiceId;
        // ShadowMediaPlayer only plays a data source it has MediaInfo for; 45_000 ms matches the
        // 45s shown on the row, and 0 is the preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(voiceUrl), new ShadowMediaPlayer.MediaInfo(45_000, 0));
        tap(answerRow.findViewById(R.id.layout_voice));
        // This toast appears right on the tap, before the voice is playing.
        assertEquals("语音正在加载中~", ShadowToast.getTextOfLatestToast());
        ImageView voice = answerRow.findViewById(R.id.iv_voice);
        // Playback shows as a running AnimationDrawable on iv_voice.
        waitUntil("the voice playing", () -> voice.getDrawable() instanceof AnimationDrawable
                && ((AnimationDrawable) voice.getDrawable()).isRunning());

        tap(answerRow.findViewById(R.id.tv_comment));
        Intent toComment = startedFrom(detail, CommentActivity.class);
        // The comment screen is keyed by the answer's voice id, not the order id; 0 is the default
        // when the extra is absent.
        assertEquals(answer.voiceId, toComment.getIntExtra("voice_id", 0));
        CommentActivity comment = Robolectric.buildActivity(CommentActivity.class, toComment).setup().get();
        LabelsView labels = comment.findViewById(R.id.labelsView);
        waitUntil("the server's tags", () -> labels.getLabels().contains("声音好听"));

        tap(comment.findViewById(R.id.btn_commit));
        // Submitting before any rating is set must only give the rate_before_submit toast.
        assertEquals(text(R.string.rate_before_submit), ShadowToast.getTextOfLatestToast());

        ((RotationRatingBar) comment.findViewById(R.id.ratingBar)).setRating(4);
        // Labels 1 and 3 are selected; the server must store their texts joined by '#', in that
        // order.
        labels.getChildAt(1).performClick();
        labels.getChildAt(3).performClick();
        ((EditText) comment.findViewById(R.id.et_comment)).setText("说得很准");
        tap(comment.findViewById(R.id.btn_commit));
        // The comment screen finishing is what marks the comment as sent.
        waitUntil("the comment sent", comment::isFinishing);
        assertEquals(text(R.string.comment_success), ShadowToast.getTextOfLatestToast());
        synchronized (StubServer.store()) {
            assertEquals(4, answer.score);
            assertEquals(labels.getLabels().get(1) + "#" + labels.getLabels().get(3), answer.tabs);
            assertEquals("说得很准", answer.comment);
        }

        // Leaving the comment page a second time sends the default three stars: the server refuses, the score stays.
        CommentActivity again = Robolectric.buildActivity(CommentActivity.class, toComment).setup().get();
        again.onBackPressed();
        // Going back asks for confirmation first; btn_ensure in the latest dialog confirms and
        // sends the comment.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_ensure));
        waitUntil("the refusal", again::isFinishing);
        assertEquals(text(R.string.str_comment_again), ShadowToast.getTextOfLatestToast());
        synchronized (StubServer.store()) {
            assertEquals(4, answer.score);
        }
        assertTrue(order.status == 2);
    }

    @Test
    public void aDiceAnswerLeftUnratedPastTheWindowShowsThreeLockedStars() {
        String phone = "13800140012";
        loginAs(phone);
        User.Order order = placeOrder(phone, "3", "他会联系我吗？", "3#7#11", 1);
        User.Answer answer = answer(order, "2003");
        synchronized (StubServer.store()) {
            // The answer is made 8 × 24 × 3600 = 691200 seconds, eight days, older so that its
            // rating window has passed.
            answer.uploadTime -= 8 * 24 * 3600;
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DiceConsultDetailActivity.class)
                .putExtra("order_id", order.orderId).putExtra("from", 0);
        DiceConsultDetailActivity detail = Robolectric.buildActivity(DiceConsultDetailActivity.class, intent).setup().get();
        RecyclerView rows = detail.findViewById(R.id.recycler_view);
        waitUntil("the question and the answer", () -> rows.getAdapter().getItemCount() == 2);
        View answerRow = row(rows, 1);
        // The unrated answer must show exactly 3 stars (delta 0) and no comment link.
        assertEquals(3f, ((RotationRatingBar) answerRow.findViewById(R.id.ratingBar_star)).getRating(), 0f);
        assertEquals(View.GONE, answerRow.findViewById(R.id.tv_comment).getVisibility());
    }

    @Test
    public void aDiceAnswerFromAnExpertWithoutChatHasNoChatEntry() {
        String phone = "13800140014";
        loginAs(phone);
        User.Order order = placeOrder(phone, "3", "他会联系我吗？", "3#7#11", 1);
        answer(order, "2004"); // chat_open 0
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DiceConsultDetailActivity.class)
                .putExtra("order_id", order.orderId).putExtra("from", 0);
        RecyclerView rows = Robolectric.buildActivity(DiceConsultDetailActivity.class, intent).setup().get().findViewById(R.id.recycler_view);
        waitUntil("the question and the answer", () -> rows.getAdapter().getItemCount() == 2);
        // An expert whose chat is off gets no layout_chat in the answer row.
        assertEquals(View.GONE, row(rows, 1).findViewById(R.id.layout_chat).getVisibility());
    }

    @Test
    public void astrologyAndPalmOrdersOpenTheirOwnDetailsFromTheAnsweredTab() {
        String phone = "13800140013";
        loginAs(phone);
        // card_str as the app orders them: the chart's user_str (AstroApi), and the palm pay screen's profile and photo.
        User.Order astro = placeOrder(phone, "8", "我今年的事业运如何？",
                "{\"name\":\"小林\",\"birth_area\":\"广东省广州市\",\"birthday\":\"1995-06-15-08:30\",\"sex\":1}", 1);
        answer(astro, "2003");
        User.Order palm = placeOrder(phone, "16", "事业",
                "{\"sex\":2,\"birthday\":\"1996-03-02\",\"picture_url\":\"" + SERVER + "/palm.jpg\",\"aspect\":1}", 1);
        answer(palm, "2001");

        MyAdvisoryOrderActivity screen = MyOrdersTest.myOrders();
        tap(screen.findViewById(R.id.finished_answer));
        RecyclerView finished = MyOrdersTest.list(screen, FinishedAnswerFragment.class);
        waitUntil("the answered orders", () -> finished.getAdapter().getItemCount() == 2);

        // The answered tab lists the later order first: row 1 is the astrology order placed first,
        // row 0 the palm order.
        tap(row(finished, 1));
        AstroConsultDetailActivity astroDetail = Robolectric.buildActivity(AstroConsultDetailActivity.class,
                startedFrom(screen, AstroConsultDetailActivity.class)).setup().get();
        RecyclerView rows = astroDetail.findViewById(R.id.recycler_view);
        waitUntil("the question and the answer", () -> rows.getAdapter().getItemCount() == 2);
        View question = row(rows, 0);
        assertEquals("我今年的事业运如何？", ((TextView) question.findViewById(R.id.tv_question_astro_res1)).getText().toString());
        // The profile JSON is shown as three lines of name, birth area and birthday; sex is not
        // part of this text.
        assertEquals("名字：小林\n出生地点：广东省广州市\n生日：1995-06-15-08:30",
                ((TextView) question.findViewById(R.id.tv_astro_archive_content1)).getText().toString());
        assertEquals("星野", ((TextView) row(rows, 1).findViewById(R.id.tv_author)).getText().toString());

        tap(row(finished, 0));
        PalmConsultDetailActivity palmDetail = Robolectric.buildActivity(PalmConsultDetailActivity.class,
                startedFrom(screen, PalmConsultDetailActivity.class)).setup().get();
        LinearLayout answers = palmDetail.findViewById(R.id.ll_answers);
        waitUntil("the palm answer", () -> answers.getChildCount() == 1);
        assertEquals("事业", ((TextView) palmDetail.findViewById(R.id.tv_question)).getText().toString());
        // sex 2 in card_str must show as 女, and the birthday passes through as given.
        assertEquals("女", ((TextView) palmDetail.findViewById(R.id.tv_sex)).getText().toString());
        assertEquals("1996-03-02", ((TextView) palmDetail.findViewById(R.id.tv_birthday)).getText().toString());
        // The single child of ll_answers holds the answering expert's name.
        assertEquals("林深", ((TextView) answers.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());
    }
}
