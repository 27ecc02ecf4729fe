/*
 * Tests the notifications prompt on the main screen and push registration. notifyDialog returns
 * the showing CheckNotifyPermissionDialog, or null. The first test toggles the shadow
 * NotificationManager's enabled flag before each home() build. The second runs the first-launch
 * consent to obtain a push registration id, then checks that the login carries it to the server.
 */
package com.welrirel.qingsu.engage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.widget.CheckBox;

import com.welrirel.qingsu.R;
import com.welrirel.qingsu.TarotApplication;
import com.welrirel.qingsu.activity.MainActivity;
import com.welrirel.qingsu.activity.SplashActivity;
import com.welrirel.qingsu.customview.CheckNotifyPermissionDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** J55: the main screen asks to turn notifications on when they are off, and leads to their settings. */
public class NotifyTest extends EngageTestBase {

    /**
     * isShowing filters out dialogs from earlier screens that remain in ShadowDialog's history.
     */
    static Dialog notifyDialog() {
        return ShadowDialog.getShownDialogs().stream()
                .filter(d -> d instanceof CheckNotifyPermissionDialog && d.isShowing()).findFirst().orElse(null);
    }

    @Test
    public void closedNotificationsLeadToTheirSettings() {
        String phone = "13800160009";
        loginAs(phone);

        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // With notifications enabled, building home must show no prompt.
        shadowOf(nm).setNotificationsEnabled(true);
        home();
        assertEquals(null, notifyDialog());

        shadowOf(nm).setNotificationsEnabled(false);
        MainActivity home = home();
        Dialog ask = notifyDialog();
        // Confirming closes the prompt and starts the app's notification settings, naming this
        // package.
        tap(ask.findViewById(R.id.btn_sure));
        assertFalse(ask.isShowing());
        Intent settings = nextStarted(home);
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, settings.getAction());
        assertEquals(home.getPackageName(), settings.getStringExtra(Settings.EXTRA_APP_PACKAGE));
    }

    @Test
    public void theConsentStartsPushAndTheLoginSendsItsRegistrationId() {
        String phone = "13800160015";
        Robolectric.buildActivity(SplashActivity.class).setup();
        Dialog consent = latestDialog();
        ((CheckBox) consent.findViewById(R.id.cb_privacy)).setChecked(true);
        consent.findViewById(R.id.tv_agree).performClick();
        waitUntil("the push registration id", () -> !TarotApplication.registration_id.isEmpty());

        loginAs(phone);
        // The login must send the same registration id the consent produced.
        assertEquals(TarotApplication.registration_id, serverUser(phone).registrationId);
    }
}
