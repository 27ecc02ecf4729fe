package com.welrirel.qingsu.voice;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.welrirel.qingsu.AppTestBase;
import com.welrirel.qingsu.R;
import com.welrirel.qingsu.activity.voice.ExpertDetailActivity;
import com.welrirel.qingsu.activity.voice.VoiceChatActivity;
import com.welrirel.qingsu.server.Store;
import com.welrirel.qingsu.server.StubServer;
import com.welrirel.qingsu.server.User;
import com.welrirel.qingsu.server.Voice;
import com.welrirel.qingsu.utils.Global;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.net.URI;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

/** What the voice-call tests share: the expert's page, the call screen, the socket, the server's view of the call. */
public abstract class VoiceTestBase extends AppTestBase {

    static {
        // The calls need the server's Kryonet side: when another test JVM held its ports as the server started,
        // the server is started again on the same HTTP port once they are free.
        try {
            Field running = StubServer.class.getDeclaredField("running");
            Field kryonet = StubServer.class.getDeclaredField("kryonet");
            running.setAccessible(true);
            kryonet.setAccessible(true);
            Object server = running.get(null);
            if (server == null || kryonet.get(server) == null) {
                int port = URI.create(SERVER).getPort();
                long end = System.currentTimeMillis() + 300_000;
                while (true) {
                    try {
                        StubServer.start(port);
                        break;
                    } catch (RuntimeException portsTaken) {
                        if (System.currentTimeMillis() > end) {
                            StubServer.start(port, -1, -1);
                            break;
                        }
                        Thread.sleep(2000);
                    }
                }
            }
        } catch (ReflectiveOperationException | InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    private static long lastTap;

    @Before
    public void voiceLog() {
        if (Boolean.getBoolean("voice.log")) org.robolectric.shadows.ShadowLog.stream = System.out;
    }

    /** A tap, a moment after the previous one (the app drops taps closer than 500–1000 ms). */
    static void tap(View view) {
        long wait = lastTap + 1100 - System.currentTimeMillis();
        if (wait > 0) {
            try {
                Thread.sleep(wait);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        view.performClick();
        lastTap = System.currentTimeMillis();
        ShadowLooper.idleMainLooper();
    }

    /** Reads or changes the logged-in user's account on the server. */
    static <T> T onServer(String phone, Function<User, T> what) {
        Store store = StubServer.store();
        synchronized (store) {
            return what.apply(store.userByPhone(phone));
        }
    }

    /** The user's wallet: coins in fen and free call minutes. */
    static void wallet(String phone, long fen, long freeMinutes) {
        onServer(phone, u -> {
            u.balance = fen;
            u.freeTime = freeMinutes * 60;
            return null;
        });
    }

    static Voice.Call call(String channel) {
        Store store = StubServer.store();
        synchronized (store) {
            return store.voice.call(channel);
        }
    }

    /** The expert's page as the expert lists open it (ExpertDetailActivity.launch), with its details loaded. */
    static ExpertDetailActivity expertPage(String expertId, int chatOpen) {
        Intent open = new Intent(RuntimeEnvironment.getApplication(), ExpertDetailActivity.class)
                .putExtra(ExpertDetailActivity.Companion.getEXPERT_ID_KEY(), expertId)
                .putExtra(ExpertDetailActivity.Companion.getEXPERT_AVATAR_KEY(), "http://res.example/a/" + expertId + ".png")
                .putExtra(ExpertDetailActivity.Companion.getCHAT_OPEN_KEY(), chatOpen)
                .putExtra(ExpertDetailActivity.Companion.getFROM_KEY(), 0);
        ExpertDetailActivity page = Robolectric.buildActivity(ExpertDetailActivity.class, open).setup().get();
        waitUntil("the expert's details", () -> page.getTalentDetailDataBean() != null);
        return page;
    }

    /** The dialog showing the view with this id, once it shows. */
    static Dialog waitForDialog(String what, int viewInside) {
        Dialog[] d = new Dialog[1];
        waitUntil(what, () -> {
            d[0] = latestDialog();
            return d[0] != null && d[0].isShowing() && d[0].findViewById(viewInside) != null;
        });
        return d[0];
    }

    /**
     * 连麦 on the expert's page, through the status, free-time and wallet checks (confirming the free-minutes
     * prompt when it comes), to the call screen the app starts; the microphone is allowed.
     */
    static VoiceChatActivity dial(String expertId) {
        return callScreen(dialIntent(expertId)).setup().get();
    }

    private static final List<ActivityController<VoiceChatActivity>> screens = new ArrayList<>();

    /** The call screen of this intent, not yet created; resetCallState destroys it as the system does. */
    static ActivityController<VoiceChatActivity> callScreen(Intent intent) {
        ActivityController<VoiceChatActivity> c = Robolectric.buildActivity(VoiceChatActivity.class, intent);
        screens.add(c);
        return c;
    }

    /** As dial, up to the intent of the call screen the app starts. */
    static Intent dialIntent(String expertId) {
        ExpertDetailActivity page = expertPage(expertId, 1);
        Dialog before = latestDialog();
        tap(page.findViewById(R.id.rl_goToVoiceChat));
        Intent[] started = new Intent[1];
        waitUntil("the call screen", () -> {
            Dialog d = latestDialog();
            if (d != null && d != before && d.isShowing() && d.findViewById(R.id.tv_sure_dialog_balance_num) != null) {
                d.findViewById(R.id.tv_sure_dialog_balance_num).performClick();
            }
            for (Intent next = nextStarted(page); next != null && started[0] == null; next = nextStarted(page)) {
                if (next.getComponent() != null && VoiceChatActivity.class.getName().equals(next.getComponent().getClassName())) {
                    started[0] = next;
                }
            }
            return started[0] != null;
        });
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        return started[0];
    }

    /** The expert of the phone's call does something (GET /stub/voice); returns the server's answer. */
    static String expert(String phone, String action) {
        return stubGet("/stub/voice?phone=" + phone + "&action=" + action);
    }

    static Intent nextStartedOf(Activity a, Class<?> type) {
        Intent[] i = new Intent[1];
        waitUntil(type.getSimpleName(), () -> {
            for (Intent next = nextStarted(a); next != null && i[0] == null; next = nextStarted(a)) {
                if (next.getComponent() != null && type.getName().equals(next.getComponent().getClassName())) i[0] = next;
            }
            return i[0] != null;
        });
        return i[0];
    }

    /** Whether the activity started a screen of this type (since the last look). */
    static boolean started(Activity a, Class<?> type) {
        boolean found = false;
        for (Intent next = nextStarted(a); next != null; next = nextStarted(a)) {
            found |= next.getComponent() != null && type.getName().equals(next.getComponent().getClassName());
        }
        return found;
    }

    /** Leaves no call behind for the next test (the call screen's statics outlive it). */
    static void resetCallState() {
        for (ActivityController<VoiceChatActivity> c : screens) {
            try {
                c.pause().stop().destroy();
            } catch (RuntimeException e) {
                // already gone
            }
        }
        screens.clear();
        ShadowLooper.idleMainLooper();
        // A call a failed test left going: its expert hangs up, so the expert is free for the next test.
        Store store = StubServer.store();
        synchronized (store) {
            for (Voice.Call c : store.voice.calls) store.voice.end(c, "expert");
        }
        Global.is_count = 1;
        VoiceChatActivity.Companion.setVc_state(VoiceChatActivity.vc_idle);
        VoiceChatActivity.Companion.setConnect(false);
        VoiceChatActivity.Companion.setTaskCount(0);
    }
}
