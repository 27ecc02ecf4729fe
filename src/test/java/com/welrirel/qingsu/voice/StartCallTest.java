package com.welrirel.qingsu.voice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.TextView;

import com.welrirel.qingsu.R;
import com.welrirel.qingsu.activity.voice.ExpertDetailActivity;
import com.welrirel.qingsu.activity.voice.VoiceChatActivity;
import com.welrirel.qingsu.server.Voice;
import com.welrirel.qingsu.utils.Global;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** J16: 连麦 on an expert's page — the expert's status, free minutes, the wallet, then the call's channel. */
public class StartCallTest extends VoiceTestBase {

    @After
    public void noCallLeft() {
        resetCallState();
    }

    @Test
    public void aNewUserConfirmsTheFreeMinutesAndTheCallGetsItsChannel() {
        loginAs("13800110001");
        ExpertDetailActivity page = expertPage("2001", 1);
        tap(page.findViewById(R.id.rl_goToVoiceChat));

        Dialog free = waitForDialog("the free-minutes prompt", R.id.tv_balance);
        assertEquals("您有5分钟免费连麦时长可用确认连麦吗？",
                ((TextView) free.findViewById(R.id.tv_balance)).getText().toString());
        free.findViewById(R.id.tv_sure_dialog_balance_num).performClick();

        assertEquals(VoiceChatActivity.class.getName(),
                nextStartedOf(page, VoiceChatActivity.class).getComponent().getClassName());
        Voice.Call call = call(Global.AGORA_CHANNEL_NAME);
        assertEquals("2001", call.expertId);
        assertEquals(call.token, Global.AGORA_ACCESS_TOKEN);
        assertEquals("2001", Global.AGORA_EXPERT_ID);
    }

    @Test
    public void theChecksBeforeACallStopItWithTheirMessages() {
        loginAs("13800110002");
        wallet("13800110002", 0, 0);

        // An expert without paid calls: the page offers no 连麦.
        assertEquals(android.view.View.GONE, expertPage("2004", 0).findViewById(R.id.rl_goToVoiceChat).getVisibility());

        ExpertDetailActivity busy = expertPage("2003", 1);
        tap(busy.findViewById(R.id.rl_goToVoiceChat));
        waitUntil("the busy message", () -> "达人正在连麦中，请稍后尝试连麦~".equals(ShadowToast.getTextOfLatestToast()));

        // No free minutes and no coins: not enough for 5 minutes, so the top-up prompt instead of a call.
        ExpertDetailActivity poor = expertPage("2001", 1);
        tap(poor.findViewById(R.id.rl_goToVoiceChat));
        Dialog topUp = waitForDialog("the top-up prompt", R.id.tv_balance);
        assertEquals(poor.getString(R.string.str_chat_no_balance),
                ((TextView) topUp.findViewById(R.id.tv_balance)).getText().toString());
        assertFalse(started(poor, VoiceChatActivity.class));

        // Enough for exactly 5 paid minutes: the call starts.
        int price = (int) Math.round(ExpertDetailActivity.Companion.getTalent_chat_price());
        wallet("13800110002", 5L * price, 0);
        tap(poor.findViewById(R.id.rl_goToVoiceChat));
        nextStartedOf(poor, VoiceChatActivity.class);

        // While a call is going on (the call screen sets it when the expert joins) no second one starts.
        Global.is_count = 0;
        tap(poor.findViewById(R.id.rl_goToVoiceChat));
        assertEquals("您正在连麦中，请稍后再试~", ShadowToast.getTextOfLatestToast());
        assertFalse(started(poor, VoiceChatActivity.class));
    }
}
