/*
 * Drives the app end to end against the stub server. The first test makes one free-minute call,
 * hangs up, then opens the 我 tab, the call records screen and its received-minutes screen, and
 * reads their rows. The second test denies the microphone permission and checks that the call
 * screen gives up. Each screen's intent is taken from the activity that started it and built by
 * hand. The @After hook clears static call state so the next test starts idle.
 */
package com.welrirel.qingsu.voice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.welrirel.qingsu.R;
import com.welrirel.qingsu.activity.MainActivity;
import com.welrirel.qingsu.fragment.NewPersonFragment;
import com.welrirel.qingsu.activity.voice.VoiceChatActivity;
import com.welrirel.qingsu.activity.voice.VoiceChatRecordActivity;
import com.welrirel.qingsu.activity.voice.VoiceTimeReceiveDetailActivity;
import com.welrirel.qingsu.customview.TitleBar;
import com.welrirel.qingsu.utils.Global;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import io.agora.rtc.RtcEngine;

/** J20: the user's call records and free minutes; and the microphone the call needs. */
public class CallRecordsTest extends VoiceTestBase {

    /**
     * Runs after each test, whether it passed or failed, because the call screen keeps its state
     * in statics that outlive the activity.
     */
    @After
    public void noCallLeft() {
        resetCallState();
    }

    /**
     * Idles the main looper so posted adapter updates land. It then lays the list out at a fixed
     * 1080×4000, because an unlaid RecyclerView binds no view holders and the lookup below would
     * return null.
     */
    static View row(RecyclerView list, int position) {
        ShadowLooper.idleMainLooper();
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void aFinishedCallIsListedWithItsMinutesAndTheGiftedMinutesAreShown() {
        String phone = "13800110031";
        loginAs(phone);
        // No coins and five free minutes, so the call's first minute can only come out of free
        // time.
        wallet(phone, 0, 5);
        appRestartOpensTheSocket();
        VoiceChatActivity screen = dial("2005");
        waitUntil("the app in the channel", () -> VoiceChatActivity.Companion.getVc_state() == VoiceChatActivity.vc_user_join_success);
        // The expert joins the RTC channel under a uid equal to its expert id; billing starts only
        // after that join.
        RtcEngine.simulateRemoteUserJoined(2005);
        String channel = Global.AGORA_CHANNEL_NAME;
        waitUntil("the billing", () -> call(channel).billingStart > 0);
        tap(screen.findViewById(R.id.ll_hang_up));
        // Waits until the server no longer lists the call as live, so the record exists before the
        // records screen loads it.
        waitUntil("the call ended", () -> !call(channel).live());

        // 我 tab → 连麦记录
        MainActivity home = Robolectric.buildActivity(MainActivity.class, new Intent()).setup().get();
        tap(home.findViewById(R.id.layout_person));
        // A one-element array, so the lambda below can hand back the fragment it finds.
        NewPersonFragment[] me = new NewPersonFragment[1];
        // Fragments attach asynchronously after the tab tap, so this polls until a
        // NewPersonFragment has a view to click in.
        waitUntil("the 我 tab", () -> {
            for (Fragment f : home.getSupportFragmentManager().getFragments()) {
                if (f instanceof NewPersonFragment && f.getView() != null) me[0] = (NewPersonFragment) f;
            }
            return me[0] != null;
        });
        tap(me[0].getView().findViewById(R.id.my_voice_record));
        // The records screen is not launched automatically; it is built from the intent the home
        // screen started.
        VoiceChatRecordActivity records = Robolectric.buildActivity(VoiceChatRecordActivity.class,
                nextStartedOf(home, VoiceChatRecordActivity.class)).setup().get();
        RecyclerView list = records.findViewById(R.id.voice_record_recycler_view);
        waitUntil("the call records", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
        View first = row(list, 0);
        assertEquals("清禾", ((TextView) first.findViewById(R.id.tv_name)).getText().toString());
        // One minute was talked, and none of it was paid because it came from free time.
        assertEquals("1分钟", ((TextView) first.findViewById(R.id.tv_valid_minute)).getText().toString());
        assertEquals("0分钟", ((TextView) first.findViewById(R.id.tv_paid_minute)).getText().toString());
        // The first minute came out of the five free ones.
        TextView left = records.findViewById(R.id.tv_balance);
        // Five free minutes minus the one used leaves 4.
        waitUntil("the minutes left", () -> "4".equals(left.getText().toString()));

        // The title bar's right text opens the received-minutes screen.
        tap(((TitleBar) records.findViewById(R.id.title_bar)).getRightTx());
        Intent open = nextStartedOf(records, VoiceTimeReceiveDetailActivity.class);
        VoiceTimeReceiveDetailActivity received = Robolectric.buildActivity(VoiceTimeReceiveDetailActivity.class, open).setup().get();
        RecyclerView gifts = received.findViewById(R.id.record_time_recyclerView);
        waitUntil("the received minutes", () -> gifts.getAdapter() != null && gifts.getAdapter().getItemCount() == 1);
        assertEquals("新用户赠送+5分钟", ((TextView) row(gifts, 0).findViewById(R.id.tv_name)).getText().toString());
    }

    @Test
    public void withoutTheMicrophoneTheCallScreenCloses() {
        loginAs("13800110032");
        Intent call = dialIntent("2001");
        // Denial is set before setup, so the screen's permission check fails when it is created.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(android.Manifest.permission.RECORD_AUDIO);
        ActivityController<VoiceChatActivity> c = callScreen(call).setup();
        // The permission result is delivered by hand with -1, the platform's PERMISSION_DENIED.
        c.get().onRequestPermissionsResult(22, new String[]{android.Manifest.permission.RECORD_AUDIO}, new int[]{-1});
        assertEquals("请先前往设置打开录音权限！", ShadowToast.getTextOfLatestToast());
        assertTrue(c.get().isFinishing());
        // The closed screen never joined the channel, so the simulated expert join reports false
        // and the expression is null.
        assertEquals(null, RtcEngine.simulateRemoteUserJoined(2001) ? "joined" : null);
    }
}
