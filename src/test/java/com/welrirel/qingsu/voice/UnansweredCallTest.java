/*
 * Exercises calls that never reach a paid conversation. Nobody answers, and the user books a later
 * time once. The expert cancels while ringing or fails to reconnect. The expert is offline and
 * gets notified once. Each test drives the app's screens and then reads the stub server's store
 * under its lock to check the appointments, notices, end reason and rating that were recorded.
 * Repeated taps check that the second booking or notice is refused with a toast.
 */
package com.welrirel.qingsu.voice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;

import com.welrirel.qingsu.R;
import com.welrirel.qingsu.activity.voice.ExpertDetailActivity;
import com.welrirel.qingsu.activity.voice.VoiceChatActivity;
import com.welrirel.qingsu.activity.voice.VoiceNoAnswerResultActivity;
import com.welrirel.qingsu.activity.voice.VoiceNoNetworkResultActivity;
import com.welrirel.qingsu.activity.voice.VoiceNormalResultActivity;
import com.welrirel.qingsu.server.Store;
import com.welrirel.qingsu.server.StubServer;
import com.welrirel.qingsu.server.Voice;
import com.welrirel.qingsu.utils.Global;
import com.willy.ratingbar.RotationRatingBar;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.Date;

/** J18 when nobody answers (booking another time), the expert's cancel and error quit, J19 an offline expert. */
public class UnansweredCallTest extends VoiceTestBase {

    /**
     * Clears static call state and ends server calls after each test.
     */
    @After
    public void noCallLeft() {
        resetCallState();
    }

    @Test
    public void nobodyAnswersSoTheUserBooksAnotherTimeOnce() {
        String phone = "13800110021";
        loginAs(phone);
        appRestartOpensTheSocket();
        // The controller is built but not yet created, so the ring time can be shortened before
        // setup runs the screen.
        ActivityController<VoiceChatActivity> ringing = callScreen(dialIntent("2001"));
        Voice.Call call = call(Global.AGORA_CHANNEL_NAME);
        ringing.get().setConnectWaitTime(300); // the 120 s the screen rings, run short
        // setup starts the ringing, and the shortened wait runs out with no expert joining.
        VoiceChatActivity screen = ringing.setup().get();

        Intent open = nextStartedOf(screen, VoiceNoAnswerResultActivity.class);
        // An unanswered call is given up and recorded as "cancelled", not as ended by either side.
        waitUntil("the call given up on the server", () -> !call.live());
        assertEquals("cancelled", call.endedBy);

        VoiceNoAnswerResultActivity result = Robolectric.buildActivity(VoiceNoAnswerResultActivity.class, open).setup().get();
        // With no times picked, the booking is refused.
        tap(result.findViewById(R.id.reservation_talent));
        assertEquals("请选择开始或结束预约时间", ShadowToast.getTextOfLatestToast());

        // What the two time pickers set: tomorrow from 20:00 to 21:00 (whole minutes).
        long hour = 3_600_000L;
        // Integer division cuts the time down to the whole hour, and +24 moves it a day ahead. For
        // example, 10:37 today gives 10:00 tomorrow.
        long start = (System.currentTimeMillis() / hour + 24) * hour;
        result.setStartTimestamp(new Date(start));
        // An end one hour before the start must be refused.
        result.setEndTimestamp(new Date(start - hour));
        tap(result.findViewById(R.id.reservation_talent));
        assertEquals("结束时间不能小于开始时间", ShadowToast.getTextOfLatestToast());

        result.setEndTimestamp(new Date(start + hour));
        tap(result.findViewById(R.id.reservation_talent));
        waitForDialog("the booking confirmation", R.id.tv_sure_reserve_success);
        Store store = StubServer.store();
        synchronized (store) {
            // The server keeps the times as whole seconds in strings, hence start / 1000. Exactly
            // one matching appointment must exist.
            assertEquals(1, store.voice.appointments.stream().filter(a -> a.expertId.equals("2001")
                    && a.startTime.equals(String.valueOf(start / 1000)) && a.endTime.equals(String.valueOf((start + hour) / 1000))
                    && store.user(a.userId).phone.equals(phone)).count());
        }

        // The same booking again is refused by the server, not stored twice.
        tap(result.findViewById(R.id.reservation_talent));
        waitUntil("the repeat refused", () -> "已经预约过达人，请不要重复预约~".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void theExpertCancelsOrDropsOutAndTheMatchingResultOpens() {
        String phone = "13800110022";
        loginAs(phone);
        appRestartOpensTheSocket();

        // Declined while ringing: the call ends without the app's stop message, on the normal result page.
        VoiceChatActivity first = dial("2001");
        waitUntil("the app in the channel", () -> VoiceChatActivity.Companion.getVc_state() == VoiceChatActivity.vc_user_join_success);
        // The expert cancels while the phone is still ringing.
        expert(phone, "cancel");
        nextStartedOf(first, VoiceNormalResultActivity.class);
        // Two calls run in one test, so the first one's state is cleared before the second dial.
        resetCallState();

        // The expert's reconnect failed: the no-network result.
        VoiceChatActivity second = dial("2001");
        waitUntil("the app in the channel", () -> VoiceChatActivity.Companion.getVc_state() == VoiceChatActivity.vc_user_join_success);
        // The call is taken before the error, while the channel still identifies it.
        Voice.Call dropped = call(Global.AGORA_CHANNEL_NAME);
        expert(phone, "error");
        Intent open = nextStartedOf(second, VoiceNoNetworkResultActivity.class);

        // Its rating sends the stars the user chose.
        VoiceNoNetworkResultActivity result = Robolectric.buildActivity(VoiceNoNetworkResultActivity.class, open).setup().get();
        ((RotationRatingBar) result.findViewById(R.id.ratingBar)).setRating(5f);
        tap(result.findViewById(R.id.btn_comment_submit));
        // The server stores the five stars on the dropped call.
        waitUntil("the rating", () -> dropped.score == 5);
    }

    @Test
    public void anOfflineExpertIsNotifiedOnce() {
        String phone = "13800110023";
        loginAs(phone);
        // Expert 2002 is offline: the tap notifies the expert instead of calling.
        ExpertDetailActivity page = expertPage("2002", 1);
        tap(page.findViewById(R.id.rl_goToVoiceChat));
        Store store = StubServer.store();
        waitUntil("the notice", () -> {
            synchronized (store) {
                return store.voice.notices.stream().anyMatch(n -> n.expertId.equals("2002")
                        && store.user(n.userId).phone.equals(phone));
            }
        });
        waitUntil("the user told", () -> "咨询师已离线，已通知咨询师~".equals(ShadowToast.getTextOfLatestToast()));
        // The loading dialog is closed after the notice, and no call screen was started.
        assertTrue(!ExpertDetailActivity.Companion.getLoadingDialog().isShowing());
        assertTrue(!started(page, VoiceChatActivity.class));

        tap(page.findViewById(R.id.rl_goToVoiceChat));
        waitUntil("the repeat refused", () -> "已经通知过咨询师,请不要重复通知~".equals(ShadowToast.getTextOfLatestToast()));
        // After the refused repeat, still exactly one notice for this user and expert.
        synchronized (store) {
            assertEquals(1, store.voice.notices.stream().filter(n -> n.expertId.equals("2002")
                    && store.user(n.userId).phone.equals(phone)).count());
        }
    }
}
