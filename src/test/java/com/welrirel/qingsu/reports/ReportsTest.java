/*
 * Holds tapBanner, which the other report tests share, and the star-luck test. tapBanner triggers
 * the same campaign-config fetch as the consent dialog and opens the home screen. It then finds
 * the talk tab's banner that points at the wanted link, taps it and returns the screen the tap
 * started. The star-luck test follows the luckreport banner to the twelve signs, opens one locked
 * detail, pays it from the wallet and waits for the reading to unlock.
 */
package com.welrirel.qingsu.reports;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.welrirel.qingsu.AppTestBase;
import com.welrirel.qingsu.R;
import com.welrirel.qingsu.activity.MainActivity;
import com.welrirel.qingsu.activity.astroLuck.AstroLuckActivity;
import com.welrirel.qingsu.activity.astroLuck.AstroLuckDetailActivity;
import com.welrirel.qingsu.bean.GetZCCActivityConfigBeanResp;
import com.welrirel.qingsu.customview.DirectPayPopupWindow;
import com.welrirel.qingsu.fragment.TalkFragment;
import com.welrirel.qingsu.TarotApplication;
import org.robolectric.RuntimeEnvironment;
import com.youth.banner.Banner;
import com.youth.banner.adapter.BannerAdapter;
import com.youth.banner.holder.BannerImageHolder;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

/** Test and report jobs (J40–J43) against the stand-in backend. */
public class ReportsTest extends AppTestBase {

    private static TalkFragment talkTab(MainActivity home) {
        // Returns null until the talk tab's fragment is added and has a view, which is what the
        // wait in tapBanner polls for.
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f instanceof TalkFragment && f.getView() != null) return (TalkFragment) f;
        }
        return null;
    }

    /** Taps the 倾 tab's banner that links to the given page and returns the screen it started. */
    @SuppressWarnings({"rawtypes", "unchecked"})
    static Intent tapBanner(String linkUrl) {
        // the campaign config (banners) is fetched once the privacy consent is given (SplashActivity's dialog)
        ((TarotApplication) RuntimeEnvironment.getApplication()).initAllWhenClickAgree();
        waitUntil("the campaign config", () -> !TarotApplication.ZCCBannerList.isEmpty());
        MainActivity home = Robolectric.buildActivity(MainActivity.class, new Intent()).setup().get();
        waitUntil("the talk tab", () -> talkTab(home) != null);
        Banner banner = talkTab(home).requireView().findViewById(R.id.banner);
        waitUntil("the banners", () -> banner.getAdapter() != null);
        BannerAdapter adapter = banner.getAdapter();
        // Positions are the adapter's own, and getRealPosition maps each one to its data index.
        // The first position whose link matches wins.
        for (int p = 0; p < adapter.getItemCount(); p++) {
            GetZCCActivityConfigBeanResp.ZCCActivityBean bean =
                    (GetZCCActivityConfigBeanResp.ZCCActivityBean) adapter.getData(adapter.getRealPosition(p));
            if (!linkUrl.equals(bean.getLink_config().getLink_url())) continue;
            // A holder is made and bound by hand for the matching position. Binding attaches the
            // adapter's click handling, so tapping its image runs the banner's listener.
            BannerImageHolder holder = (BannerImageHolder) adapter.onCreateViewHolder((ViewGroup) banner, adapter.getItemViewType(p));
            adapter.onBindViewHolder(holder, p);
            AstrologyTest.tap(holder.imageView);
            // This is the first intent home started after the tap.
            return nextStarted(home);
        }
        // Reached when no banner carries the link, so a missing campaign entry fails the test
        // here.
        throw new AssertionError("no banner for " + linkUrl);
    }

    @Test
    public void starLuckFromBannerIsLockedUntilPaidThenShowsTheReading() {
        String phone = "13800150011";
        loginAs(phone);
        Intent next = tapBanner("luckreport");
        assertEquals(AstroLuckActivity.class.getName(), next.getComponent().getClassName());

        // The sign list is a static shared across the run. Clearing it means the count of 12 below
        // comes from this screen's own load.
        AstroLuckActivity.Companion.getResList().clear();
        AstroLuckActivity luck = Robolectric.buildActivity(AstroLuckActivity.class, next).setup().get();
        waitUntil("the twelve signs", () -> AstroLuckActivity.Companion.getResList().size() == 12);
        RecyclerView signs = luck.findViewById(R.id.weekly_recycler_view);
        AstrologyTest.tap(AstrologyTest.row(signs, 2)); // 白羊座
        Intent detailIntent = nextStarted(luck);
        assertEquals(AstroLuckDetailActivity.class.getName(), detailIntent.getComponent().getClassName());

        AstroLuckDetailActivity detail = Robolectric.buildActivity(AstroLuckDetailActivity.class, detailIntent).setup().get();
        // Before payment, the reading text is hidden and the pay bar is shown.
        assertEquals(View.GONE, detail.findViewById(R.id.tv_love_des).getVisibility());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.rl_bottom_pay).getVisibility());
        assertEquals("￥9.9解锁运势", ((Button) detail.findViewById(R.id.btn_goto_pay)).getText().toString());

        // Puts 2000 in the wallet; the unlock takes 990, leaving the 1010 checked at the end.
        setBalance(phone, 2000);
        AstrologyTest.tap(detail.findViewById(R.id.btn_goto_pay));
        waitUntil("the pay sheet", () -> DirectPayPopupWindow.instance != null && DirectPayPopupWindow.instance.isShowing());
        AstrologyTest.tap(DirectPayPopupWindow.instance.getContentView().findViewById(R.id.rl_wallet_pay));
        // Polls with the clock running, as FastTestTest.waitWithClock does, so posts delayed after
        // the payment can run.
        waitUntil("the unlocked reading", () -> {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            return detail.findViewById(R.id.tv_love_des).getVisibility() == View.VISIBLE;
        });
        assertEquals(View.GONE, detail.findViewById(R.id.rl_bottom_pay).getVisibility());
        assertTrue(((TextView) detail.findViewById(R.id.tv_overview_des)).getText().toString().startsWith("本月"));
        assertTrue(stubGet("/stub/orders?phone=" + phone).contains("\"balance\":1010"));
    }
}
