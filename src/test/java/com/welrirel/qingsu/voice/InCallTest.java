/*
 * Covers an answered call from start to finish against the stub server. answeredCall dials, waits
 * for the app to join the RTC channel, makes the expert join, and waits for the server to start
 * billing. The tests then drive the server's per-minute charges through expert(phone, "minute")
 * and check the coin balance, the warnings, the top-up sheet and the result pages. They also check
 * the rating that reaches the server and the floating bubble that keeps a minimised call. Balances
 * are in fen, and each test funds a whole number of minutes at the expert's chat_price.
 */
package com.welrirel.qingsu.voice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welrirel.qingsu.R;
import com.welrirel.qingsu.activity.voice.VoiceChatActivity;
import com.welrirel.qingsu.activity.voice.VoiceCommentResultActivity;
import com.welrirel.qingsu.activity.voice.VoiceNormalResultActivity;
import com.welrirel.qingsu.im.floatingwindow.IMFloatingService;
import com.welrirel.qingsu.server.StubServer;
import com.welrirel.qingsu.server.Voice;
import com.welrirel.qingsu.utils.Global;
import com.willy.ratingbar.RotationRatingBar;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import io.agora.rtc.RtcEngine;

/** J17 in the call, J18 after a normal call, J56 the floating bubble. */
public class InCallTest extends VoiceTestBase {

    /**
     * Ends leftover calls and resets the call screen's statics after every test, including failed
     * ones.
     */
    @After
    public void noCallLeft() {
        resetCallState();
    }

    /**
     * Reads under the store's lock, because the stub server's threads change the store while the
     * app talks to it.
     */
    static int price(String expertId) {
        synchronized (StubServer.store()) {
            return StubServer.store().expert(expertId).chat_price;
        }
    }

    static long balance(String phone) {
        return onServer(phone, u -> u.balance);
    }

    /** Dials, and the expert answers: joins the channel over RTC once the app has joined it. */
    static VoiceChatActivity answeredCall(String phone, String expertId) {
        // The dial and join steps assume the app's socket is open, which this call prepares.
        appRestartOpensTheSocket();
        VoiceChatActivity screen = dial(expertId);
        waitUntil("the app in the channel", () -> VoiceChatActivity.Companion.getVc_state() == VoiceChatActivity.vc_user_join_success);
        // The expert's RTC uid is its numeric id. The assertion fails if the screen was not there
        // to receive the join.
        assertTrue(RtcEngine.simulateRemoteUserJoined(Integer.parseInt(expertId)));
        String channel = Global.AGORA_CHANNEL_NAME;
        // billingStart set on the server marks the point where the first minute has been charged.
        waitUntil("the billing", () -> call(channel).billingStart > 0);
        return screen;
    }

    @Test
    public void theCallIsTimedBilledPerMinuteWarnsOfTheBalanceAndOffersATopUp() {
        String phone = "13800110011";
        loginAs(phone);
        int price = price("2001");
        // Five minutes' worth of coins. Answering charges one, so 4 × price remains at the next
        // check.
        wallet(phone, 5L * price, 0);
        VoiceChatActivity screen = answeredCall(phone, "2001");
        Voice.Call call = call(Global.AGORA_CHANNEL_NAME);

        // Answered: the first minute is paid, the ringing view gives way to the call's buttons and the timer.
        assertEquals(4L * price, balance(phone));
        assertEquals(View.GONE, screen.findViewById(R.id.layout_voice_chat_loading).getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.ll_mute).getVisibility());
        TextView timer = screen.findViewById(R.id.tv_voice_time);
        // Only proves the timer has started counting, anywhere from 00:01 to 00:09.
        waitUntil("the timer", () -> timer.getText().toString().matches("00:0[1-9]"));

        tap(screen.findViewById(R.id.iv_mute));
        assertTrue(screen.getMRtcEngine().isLocalAudioMuted());
        // The speakerphone starts off, so the next tap is seen switching it on.
        assertFalse(screen.getMRtcEngine().isSpeakerphoneEnabled());
        tap(screen.findViewById(R.id.iv_speakerphone));
        assertTrue(screen.getMRtcEngine().isSpeakerphoneEnabled());

        // Three more minutes go by: one paid minute is left after this one, and the server says so.
        for (int i = 0; i < 3; i++) expert(phone, "minute");
        assertEquals(price, balance(phone));
        waitUntil("the two-minute warning", () -> VoiceChatActivity.Companion.getVc_state() == VoiceChatActivity.vc_lack_of_balance
                && screen.findViewById(R.id.layout_voice_chat_talking).getVisibility() == View.VISIBLE);
        TextView left = screen.findViewById(R.id.layout_voice_chat_talking).findViewById(R.id.tv_balance_timer);
        // The countdown shows 01 or 02 minutes, depending on how far the current minute has run.
        waitUntil("the time left", () -> left.getText().toString().matches("余额还剩下连麦时长 0[12]:\\d\\d"));
        Dialog topUp = waitForDialog("the top-up sheet", R.id.btn_ali_pay);
        assertNotNull(topUp.findViewById(R.id.btn_ali_pay));
        // The sheet offers 15 minutes at the price converted from fen to yuan. For example, a
        // price of 300 gives 300 / 100.0 × 15 = 45.0, shown as "45.0元".
        assertEquals(price / 100.0 * 15 + "元", ((TextView) topUp.findViewById(R.id.tv_center_price)).getText().toString());
        topUp.findViewById(R.id.btn_ali_pay).performClick();
        // Alipay's stand-in answers unpaid, and the server's order stays unpaid: no coins come in.
        // The app asks the server about the order a second after the pay sheet answers.
        waitUntil("the order checked", () -> {
            // Each poll advances the clock 200 ms, so the app's delayed order check fires within a
            // few polls.
            ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
            return "订单未支付".equals(ShadowToast.getTextOfLatestToast()) || "充值失败".equals(ShadowToast.getTextOfLatestToast());
        });
        // Asserted again so that the "充值失败" exit from the wait fails the test.
        assertEquals("订单未支付", ShadowToast.getTextOfLatestToast());
        // No coins arrived, so the balance is still one price.
        assertEquals(price, balance(phone));

        // The user hangs up: the call ends on the server and the result page opens.
        tap(screen.findViewById(R.id.ll_hang_up));
        Intent result = nextStartedOf(screen, VoiceNormalResultActivity.class);
        waitUntil("the call ended on the server", () -> !call.live());
        // The user ended it, and four minutes were paid: the one at answer plus the three charged
        // above.
        assertEquals("user", call.endedBy);
        assertEquals(4, call.paidMinutes);
    }

    @Test
    public void whenTheLastPaidMinuteRunsOutTheCallEnds() {
        String phone = "13800110014";
        loginAs(phone);
        int price = price("2005");
        wallet(phone, 5L * price, 0);
        VoiceChatActivity screen = answeredCall(phone, "2005");
        Voice.Call call = call(Global.AGORA_CHANNEL_NAME);

        // From 5p: one minute at answer and four more charges leave 0.
        for (int i = 0; i < 4; i++) expert(phone, "minute");
        assertEquals(0, balance(phone));
        // The server's one-minute warning and the screen's low-balance state must both be in place
        // before the clock is advanced.
        waitUntil("the one-minute warning", () -> call.warned == Voice.BALANCE_ONE_MINUTE
                && VoiceChatActivity.Companion.getVc_state() == VoiceChatActivity.vc_lack_of_balance);
        TextView left = screen.findViewById(R.id.layout_voice_chat_talking).findViewById(R.id.tv_balance_timer);
        // Thirty simulated seconds take the 60-second countdown to 30, or 29 if a tick landed on
        // the boundary.
        ShadowLooper.idleMainLooper(30, TimeUnit.SECONDS);
        assertTrue(left.getText().toString(), left.getText().toString().matches("余额还剩下连麦时长 00:(29|30)"));
        // Another 31 seconds pass zero, which makes the screen close into the normal result page.
        ShadowLooper.idleMainLooper(31, TimeUnit.SECONDS);
        nextStartedOf(screen, VoiceNormalResultActivity.class);
        // The app ends the call on its side; the server's next minute finds nothing to pay with.
        expert(phone, "minute");
        waitUntil("the call ended on the server", () -> !call.live());
        assertEquals("balance", call.endedBy);
        // All five funded minutes were charged, 5 × price in total.
        assertEquals(5, call.paidMinutes);
        assertEquals(5L * price, call.paidCoin);
    }

    @Test
    public void afterTheExpertHangsUpTheUserSeesTheCostRatesAndGetsRecommendations() {
        String phone = "13800110012";
        loginAs(phone);
        int price = price("2005");
        wallet(phone, 10L * price, 0);
        VoiceChatActivity screen = answeredCall(phone, "2005");
        Voice.Call call = call(Global.AGORA_CHANNEL_NAME);

        // The expert leaves the RTC channel with reason 0, which ends the call from the expert's
        // side.
        assertTrue(RtcEngine.simulateRemoteUserOffline(2005, 0));
        Intent open = nextStartedOf(screen, VoiceNormalResultActivity.class);
        waitUntil("the call ended on the server", () -> !call.live());

        VoiceNormalResultActivity result = Robolectric.buildActivity(VoiceNormalResultActivity.class, open).setup().get();
        // Lets work the result page delays by up to 1.1 s run before polling for the cost.
        ShadowLooper.idleMainLooper(1100, TimeUnit.MILLISECONDS);
        TextView coins = result.findViewById(R.id.tv_use_star_coin);
        // One minute was charged; its fen price in coins is price / 100.0, for example 300 →
        // "3.0星币".
        waitUntil("the call's cost", () -> (price / 100.0 + "星币").equals(coins.getText().toString()));

        // Submitting with no stars set is refused with a prompt, and nothing reaches the server.
        tap(result.findViewById(R.id.btn_comment_submit));
        assertEquals("请选择评分后提交", ((TextView) result.findViewById(R.id.tv_comment_level)).getText().toString());
        ((RotationRatingBar) result.findViewById(R.id.ratingBar)).setRating(4f);
        ((EditText) result.findViewById(R.id.et_comment)).setText("聊得很好");
        tap(result.findViewById(R.id.btn_comment_submit));
        Intent thanks = nextStartedOf(result, VoiceCommentResultActivity.class);
        // The score and comment reach the server's record of the call.
        assertEquals(4, call.score);
        assertEquals("聊得很好", call.comment);

        VoiceCommentResultActivity comment = Robolectric.buildActivity(VoiceCommentResultActivity.class, thanks).setup().get();
        RecyclerView experts = comment.findViewById(R.id.talent_recycler_view);
        waitUntil("the recommended experts", () -> experts.getAdapter() != null && experts.getAdapter().getItemCount() > 0);
    }

    @Test
    public void minimisedTheCallGoesOnInTheBubbleAndATapReturnsToIt() {
        String phone = "13800110013";
        loginAs(phone);
        wallet(phone, 10L * price("2001"), 0);
        VoiceChatActivity screen = answeredCall(phone, "2001");

        // Overlay permission must be on, otherwise minimising the call starts no bubble service.
        ShadowSettings.setCanDrawOverlays(true);
        tap(screen.findViewById(R.id.iv_dismiss));
        Intent service = null;
        // Drains every started service and keeps the last IMFloatingService intent, since other
        // services may start too.
        for (Intent next; (next = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null; ) {
            if (IMFloatingService.class.getName().equals(next.getComponent().getClassName())) service = next;
        }
        assertNotNull("the bubble's service started", service);

        // The service is created by hand from that intent; this creation is what makes its
        // floating view available.
        IMFloatingService bubble = Robolectric.buildService(IMFloatingService.class, service).create().get();
        TextView time = IMFloatingService.floatingWindowView.findViewById(R.id.tv_chat_time);
        // The bubble's clock must show a running call: from 00:01 to 00:59, never 00:00.
        waitUntil("the call time in the bubble", () -> time.getText().toString().matches("00:[0-5][0-9]")
                && !"00:00".equals(time.getText().toString()));

        // A tap on the bubble must start the call screen again while the call stays connected.
        IMFloatingService.floatingWindowView.performClick();
        Intent back = Shadows.shadowOf(bubble).getNextStartedActivity();
        assertEquals(VoiceChatActivity.class.getName(), back.getComponent().getClassName());
        assertTrue(VoiceChatActivity.Companion.isConnect());
        // ShadowSettings is static, so the overlay setting is restored before hanging up.
        ShadowSettings.setCanDrawOverlays(false);
        tap(screen.findViewById(R.id.ll_hang_up));
    }
}
