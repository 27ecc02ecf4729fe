/*
 * Drives the app end to end, through a first launch and then a later logged-in start, and saves a
 * PNG of each screen it reaches. start() builds each activity from the intent the previous screen
 * started, so the screens must be visited in this order. The loginAs call in the middle is what
 * makes the second SplashActivity find a session and show the campaign ad. Every picture goes
 * through show(), which waits for the server's replies, forces a layout when the view has no size
 * yet, and numbers the files from the shot counter so they sort in visiting order.
 */
package com.welrirel.qingsu;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.CheckBox;

import androidx.viewpager.widget.ViewPager;

import com.welrirel.qingsu.activity.LoginActivity;
import com.welrirel.qingsu.activity.MainActivity;
import com.welrirel.qingsu.activity.SplashActivity;
import com.welrirel.qingsu.customview.MajorFestivalActivityDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start command (README): runs the app from its launcher as a phone would — the first launch with its consent
 * dialog and guide, the login screen, the main screen's four tabs, then a later start with the campaign's splash ad
 * and popup — and prints each screen that comes up and saves a picture of it under target/start/. Not one of the
 * tests: run it with -Dtest=StartApp.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends AppTestBase {
    /**
     * Pictures saved so far; show() increments it before formatting the name, so the first file is
     * 01-… and later files follow in visiting order.
     */
    private int shot;

    @Test
    public void start() {
        System.out.println("server: " + SERVER);
        // Built from a launcher intent, as the home screen starts the app; the consent dialog
        // comes up during setup, so latestDialog() returns it.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launcher()).setup().get();
        Dialog consent = latestDialog();
        // A dialog lives in its own window, so its decor view is drawn rather than the activity's.
        show("consent dialog", consent.getWindow().getDecorView());
        ((CheckBox) consent.findViewById(R.id.cb_privacy)).setChecked(true);
        // The box is ticked first because agreeing without it only raises a toast and keeps the
        // dialog open (StartTest checks this).
        consent.findViewById(R.id.tv_agree).performClick();
        ViewPager guide = splash.findViewById(R.id.guide_viewpager);
        // The page count comes from the pager's adapter, and each page is selected without smooth
        // scrolling so the picture shows it at once.
        for (int page = 0; page < guide.getAdapter().getCount(); page++) {
            guide.setCurrentItem(page, false);
            show("guide page " + (page + 1), splash);
        }
        splash.findViewById(R.id.btn_next_page).performClick();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, nextStarted(splash)).setup().get();
        show("LoginActivity", login);
        // tv_look enters as a guest, which starts MainActivity without a login.
        login.findViewById(R.id.tv_look).performClick();
        tabs(Robolectric.buildActivity(MainActivity.class, nextStarted(login)).setup().get(), "first launch");

        // Logging in within this run leaves a session behind, so the next SplashActivity skips
        // consent and the guide.
        loginAs("13800000000");
        SplashActivity later = Robolectric.buildActivity(SplashActivity.class, launcher()).setup().get();
        // The seed's campaign is shown on the splash screen; its 跳过 goes on to the main screen, where it pops up.
        waitUntil("the splash ad", () -> later.findViewById(R.id.rl_root).getVisibility() == View.VISIBLE);
        show("SplashActivity (later start, campaign ad)", later);
        // tv_count_timer is the ad's skip control; the main screen's intent is started
        // asynchronously, so it is polled rather than read once.
        later.findViewById(R.id.tv_count_timer).performClick();
        Intent[] main = new Intent[1];
        // The assignment inside the condition keeps the intent from the poll that succeeds,
        // because getNextStartedActivity removes each intent it returns.
        waitUntil("the main screen", () -> (main[0] = nextStarted(later)) != null);
        MainActivity home = Robolectric.buildActivity(MainActivity.class, main[0]).setup().get();
        settle();
        // Every dialog shown so far is scanned, and only festival dialogs still showing are
        // pictured, so the consent dialog dismissed earlier is skipped.
        for (Dialog popup : ShadowDialog.getShownDialogs()) {
            if (popup instanceof MajorFestivalActivityDialog && popup.isShowing()) {
                show("campaign popup (later start)", popup.getWindow().getDecorView());
            }
        }
        tabs(home, "later start");
    }

    private static Intent launcher() {
        return new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
    }

    private void tabs(MainActivity home, String when) {
        ViewPager pager = home.findViewById(R.id.view_pager);
        // Labels the pictures by tab index; the loop assumes the pager has at most four pages.
        String[] names = {"TalkFragment", "AskFragment", "AdvisoryMessageFragment", "NewPersonFragment"};
        for (int tab = 0; tab < pager.getAdapter().getCount(); tab++) {
            pager.setCurrentItem(tab, false);
            settle();
            show("MainActivity tab " + tab + " " + names[tab] + " (" + when + ")", home);
        }
    }

    /**
     * Waits a fixed 1.5 s while waitUntil keeps pumping the main looper; the condition turns true
     * only once the time has passed, well inside waitUntil's 20 s limit.
     */
    private static void settle() {
        long end = System.currentTimeMillis() + 1500;
        waitUntil("the server's replies", () -> System.currentTimeMillis() > end);
    }

    private void show(String screen, Activity activity) {
        settle();
        show(screen, activity.getWindow().getDecorView());
    }

    private void show(String screen, View view) {
        // A view that has not been laid out yet (width or height 0) is measured at 320 by 470
        // pixels; a laid-out view keeps its size, and EXACTLY forces that size.
        view.measure(View.MeasureSpec.makeMeasureSpec(view.getWidth() > 0 ? view.getWidth() : 320, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(view.getHeight() > 0 ? view.getHeight() : 470, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        Bitmap picture = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(picture));
        // Each run of characters other than letters and digits becomes one hyphen: with shot at 2
        // before the call, "guide page 1" is saved as 03-guide-page-1.png.
        File file = new File("target/start", String.format("%02d-%s.png", ++shot, screen.replaceAll("[^A-Za-z0-9]+", "-")));
        // Creates target/start relative to the working directory on the first save.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument has no effect.
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        System.out.println("screen: " + screen + " -> " + file.getAbsolutePath());
    }
}
