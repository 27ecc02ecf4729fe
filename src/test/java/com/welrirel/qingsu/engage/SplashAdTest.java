package com.welrirel.qingsu.engage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.welrirel.qingsu.R;
import com.welrirel.qingsu.TarotApplication;
import com.welrirel.qingsu.activity.MainActivity;
import com.welrirel.qingsu.activity.MajorFestivalActivity;
import com.welrirel.qingsu.activity.SplashActivity;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowCountDownTimer;

/** J53: a campaign's splash-screen ad on a later start opens its festival page (whose back leads home); skipping it goes to the main screen. */
public class SplashAdTest extends EngageTestBase {

    @Test
    public void splashAdOpensItsPageAndSkippingGoesToTheMainScreen() {
        firstLaunch(); // the seed's campaign is shown on the splash screen
        loginAs("13800160201");

        SplashActivity splash = laterStartShowingTheAd();
        ViewPager pager = splash.findViewById(R.id.iv_screen_viewpager);
        assertEquals(1, pager.getAdapter().getCount());
        tap(pager.getChildAt(0));
        Intent page = nextStarted(splash);
        assertEquals(MajorFestivalActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("http://h5.example/festival/winter", page.getStringExtra("url"));
        assertEquals("冬日暖心季", page.getStringExtra("title"));
        assertTrue(splash.isFinishing());
        // The splash is gone, so leaving the page opened from it goes to the main screen.
        MajorFestivalActivity festival = Robolectric.buildActivity(MajorFestivalActivity.class, page).setup().get();
        tap(festival.findViewById(R.id.iv_back));
        assertEquals(MainActivity.class.getName(), nextStarted(festival).getComponent().getClassName());

        SplashActivity again = laterStartShowingTheAd();
        tap(again.findViewById(R.id.tv_count_timer));
        assertEquals(MainActivity.class.getName(), nextStarted(again).getComponent().getClassName());
    }

    @Test
    public void tappingAnAdWhoseLinkOpensNoPageLeavesTheCountdownRunning() {
        firstLaunch();
        loginAs("13800160202");
        TarotApplication.ZCCScreenList.get(0).getLink_config().setLink_type(1); // a campaign whose link opens no page
        SplashActivity splash = laterStartShowingTheAd();
        while (nextStarted(splash) != null) ; // what the login started
        tap(((ViewPager) splash.findViewById(R.id.iv_screen_viewpager)).getChildAt(0));
        ShadowCountDownTimer countdown = Shadows.shadowOf(SplashActivity.threeSecondAdTimer);
        assertTrue(countdown.hasStarted());
        countdown.invokeFinish();
        assertEquals(MainActivity.class.getName(), nextStarted(splash).getComponent().getClassName());
    }

    /** The splash list is static: later starts of other tests in this JVM get no ad. */
    @After
    public void noSplashAdAfterwards() {
        TarotApplication.ZCCScreenList.clear();
    }

    /** A later start: after its 2 s the splash shows the ad page with its countdown instead of moving on. */
    private static SplashActivity laterStartShowingTheAd() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        View ad = splash.findViewById(R.id.rl_root);
        waitUntil("the splash ad", () -> ad.getVisibility() == View.VISIBLE
                && ((ViewPager) splash.findViewById(R.id.iv_screen_viewpager)).getChildCount() > 0);
        assertEquals("跳过 3", ((TextView) splash.findViewById(R.id.tv_count_timer)).getText().toString());
        return splash;
    }
}
