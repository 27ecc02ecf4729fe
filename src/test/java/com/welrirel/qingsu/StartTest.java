/*
 * Checks the splash screen's two paths. On a first launch, consent must be given before the guide
 * leads to the login screen. A later start after a login goes straight to the main screen, whose
 * four tabs fill from the server. Refusing consent is observed by installing a SecurityManager
 * that turns System.exit into an exception; the previous manager is restored in finally so it does
 * not outlive the test.
 */
package com.welrirel.qingsu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewpager.widget.ViewPager;

import com.welrirel.qingsu.activity.LoginActivity;
import com.welrirel.qingsu.activity.MainActivity;
import com.welrirel.qingsu.activity.SplashActivity;
import com.welrirel.qingsu.fragment.AdvisoryMessageFragment;
import com.welrirel.qingsu.fragment.AskFragment;
import com.welrirel.qingsu.fragment.NewPersonFragment;
import com.welrirel.qingsu.fragment.TalkFragment;
import com.welrirel.qingsu.utils.Global;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.security.Permission;

/** The app's start: the first launch with its consent and guide, and a later start. */
public class StartTest extends AppTestBase {

    @Test
    public void firstLaunchAsksConsentThenGuidesToLogin() {
        // Built without an intent; consent has not been given yet in this run, so setup shows the
        // consent dialog.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Dialog consent = latestDialog();
        assertTrue(consent.isShowing());

        // Agreeing before the box is ticked only raises the reminder toast, and the dialog stays
        // open.
        consent.findViewById(R.id.tv_agree).performClick();
        assertEquals("请先勾选同意用户隐私说明与权限说明", ShadowToast.getTextOfLatestToast());
        assertTrue(consent.isShowing());

        ((CheckBox) consent.findViewById(R.id.cb_privacy)).setChecked(true);
        consent.findViewById(R.id.tv_agree).performClick();
        assertFalse(consent.isShowing());

        View next = splash.findViewById(R.id.btn_next_page);
        ViewPager guide = splash.findViewById(R.id.guide_viewpager);
        // The guide is visible, but its next button stays hidden until the last page.
        assertEquals(View.VISIBLE, splash.findViewById(R.id.rl_guide_page).getVisibility());
        assertEquals(View.GONE, next.getVisibility());
        // Reaching the last index, count − 1, is what reveals the next button.
        guide.setCurrentItem(guide.getAdapter().getCount() - 1);
        assertEquals(View.VISIBLE, next.getVisibility());
        next.performClick();
        assertEquals(LoginActivity.class.getName(), nextStarted(splash).getComponent().getClassName());
    }

    @Test
    public void refusingConsentEndsTheApp() {
        Robolectric.buildActivity(SplashActivity.class).setup();
        SecurityManager previous = System.getSecurityManager();
        // checkExit throws, so System.exit cannot end the test JVM and its status is carried in
        // the message. The empty checkPermission lets every other permission check pass, which the
        // test runner still needs.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }

            @Override
            public void checkPermission(Permission permission) {
            }
        });
        try {
            latestDialog().findViewById(R.id.tv_cancel).performClick();
            // Reached only if cancelling returned without calling System.exit.
            throw new AssertionError("the app did not end");
        } catch (SecurityException exit) {
            // A refusal ends the app with status 0.
            assertEquals("exit 0", exit.getMessage());
        } finally {
            System.setSecurityManager(previous);
        }
    }

    @Test
    public void laterStartOpensTheMainScreenWithItsFourTabs() {
        loginAs("13800080001");
        // loginAs has already given consent and left a session, so no dialog appears and the
        // splash screen starts the next screen by itself.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The consent of loginAs's run is kept: no dialog this time, and the splash moves on by itself.
        Intent[] main = new Intent[1];
        waitUntil("the main screen", () -> (main[0] = nextStarted(splash)) != null);
        assertEquals(MainActivity.class.getName(), main[0].getComponent().getClassName());

        MainActivity home = Robolectric.buildActivity(MainActivity.class, main[0]).setup().get();
        ViewPager tabs = home.findViewById(R.id.view_pager);
        // Exactly four tab pages are expected.
        assertEquals(4, tabs.getAdapter().getCount());
        tabs.setCurrentItem(0);
        // The lists on the first two tabs come from server replies, so their item counts are
        // polled until at least one row arrives.
        waitUntil("the experts on the talk tab", () -> items(home, TalkFragment.class, R.id.talentRecyclerView) > 0);
        tabs.setCurrentItem(1);
        waitUntil("the community on the ask tab", () -> items(home, AskFragment.class, R.id.communityRecyclerView) > 0);
        tabs.setCurrentItem(2);
        // The answer-notification row on the third tab is visible at once, so it is checked
        // without waiting.
        assertEquals(View.VISIBLE, tab(home, AdvisoryMessageFragment.class).findViewById(R.id.rl_answer_notify).getVisibility());
        tabs.setCurrentItem(3);
        TextView name = tab(home, NewPersonFragment.class).findViewById(R.id.tv_name);
        // The condition reads Global.USER_ID on each poll, and waits for the name field to contain
        // it.
        waitUntil("the user's name on the me tab", () -> name.getText().toString().contains(Global.USER_ID));
    }

    /**
     * Returns the view of the first fragment of this type held by the activity's fragment manager;
     * requireView throws IllegalStateException if that fragment has no view yet.
     */
    private static View tab(MainActivity home, Class<? extends Fragment> type) {
        for (Fragment fragment : home.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) return fragment.requireView();
        }
        throw new AssertionError(type.getSimpleName() + " is not shown");
    }

    private static int items(MainActivity home, Class<? extends Fragment> type, int list) {
        RecyclerView.Adapter<?> adapter = ((RecyclerView) tab(home, type).findViewById(list)).getAdapter();
        // A list whose adapter is not set yet counts as 0, so the waits above keep polling instead
        // of failing on null.
        return adapter == null ? 0 : adapter.getItemCount();
    }
}
