/*
 * Robolectric tests for the version check that runs when the main screen's fragments are created.
 * withRelease publishes a release through the test server's stub endpoint, runs the test body, and
 * in a finally block publishes again the release that publish reported as current before. The body
 * builds MainActivity, and updateDialog() finds the version dialog among the shown dialogs by its
 * commit button. A newer release must show a dialog whose cancel button depends on enforce_update,
 * and the release the test treats as the app's own version must show none.
 */
package com.welrirel.qingsu.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.welrirel.qingsu.R;
import com.welrirel.qingsu.activity.MainActivity;

import org.junit.Test;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** J11: the version check TalkFragment and AskFragment run on creation (TarotApplication.update). */
public class UpdateTest extends AccountTestBase {

    /**
     * Sent as pkey, so the stub stores the release under this package.
     */
    private static final String PKG = "com.welrirel.qingsu";

    /** Publishes a release on the server (the release desk's /stub/release), runs the body, and puts the old one back. */
    private static void withRelease(String version, boolean enforce, Runnable body) {
        // The info carries a backslash followed by n rather than a line break, and the first test
        // expects a real line break in the dialog text.
        JsonObject old = publish(version, "1. 修复已知问题\\n2. 优化体验", "http://update.example/apk/" + version + ".apk", enforce);
        try {
            body.run();
        } finally {
            publish(old.get("version_code").getAsString(), old.get("update_info").getAsString(),
                    old.get("download_link").getAsString(), old.get("enforce_update").getAsBoolean());
        }
    }

    private static JsonObject publish(String version, String info, String link, boolean enforce) {
        // Each value is URL-encoded because the info holds spaces, non-ASCII text and a backslash,
        // and the link holds colons and slashes.
        String reply = stubGet("/stub/release?pkey=" + PKG + "&version_code=" + version + "&update_info=" + enc(info)
                + "&download_link=" + enc(link) + "&enforce_update=" + enforce);
        // withRelease treats the "data" object of the reply as the release that was current before
        // this call and reads its four fields to restore it.
        return JsonParser.parseString(reply).getAsJsonObject().getAsJsonObject("data");
    }

    private static String enc(String s) {
        return URLEncoder.encode(s, StandardCharsets.UTF_8);
    }

    private static Dialog updateDialog() {
        // The shadow's list keeps dialogs that were closed, so only showing ones count, and the
        // commit button id tells the update dialog apart from any other.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && d.findViewById(R.id.versionchecklib_version_dialog_commit) != null) return d;
        }
        return null;
    }

    /**
     * Waits in real time while running the main looper's posted work about every 20 ms, so
     * callbacks from the version request are delivered; two seconds is about a hundred rounds.
     */
    private static void idle(long millis) {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // An interrupt becomes a test failure instead of ending the wait early without
                // notice.
                throw new AssertionError(e);
            }
        }
    }

    @Test
    public void aNewerVersionShowsTheUpdateDialogAndTheSameVersionNone() {
        withRelease("1.0", false, () -> {
            Robolectric.buildActivity(MainActivity.class, new Intent()).setup();
            // A dialog that must not appear cannot be awaited, so the test gives the check a fixed
            // two seconds and then asserts there is none.
            idle(2000);
            assertNull(updateDialog());
        });
        withRelease("1.1", false, () -> {
            Robolectric.buildActivity(MainActivity.class, new Intent()).setup();
            waitUntil("the update dialog", () -> updateDialog() != null);
            Dialog dialog = updateDialog();
            assertEquals("1. 修复已知问题\n2. 优化体验", ((TextView) dialog.findViewById(R.id.tv_msg)).getText().toString());
            // A release that is not forced leaves the cancel button visible.
            assertEquals(View.VISIBLE, dialog.findViewById(R.id.versionchecklib_version_dialog_cancel).getVisibility());
        });
    }

    @Test
    public void aForcedUpdateCannotBeSkipped() {
        withRelease("2.0", true, () -> {
            MainActivity home = Robolectric.buildActivity(MainActivity.class, new Intent()).setup().get();
            waitUntil("the update dialog", () -> updateDialog() != null);
            Dialog dialog = updateDialog();
            assertNotNull(dialog);
            // A forced release hides the cancel button.
            assertEquals(View.GONE, dialog.findViewById(R.id.versionchecklib_version_dialog_cancel).getVisibility());
            // Cancelling the dialog stands in for the back key; the toast and the finishing home
            // screen show the app quits instead of skipping the update.
            dialog.cancel();
            // Runs the work the cancel listener posted, so the toast and finish have happened
            // before the asserts.
            ShadowLooper.idleMainLooper();
            assertEquals("取消更新", ShadowToast.getTextOfLatestToast());
            assertTrue(home.isFinishing());
        });
    }
}
