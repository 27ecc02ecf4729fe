/*
 * Tests that campaign entries on the talk tab open the festival page, and that the page's bridge
 * methods start the app's screens. The first test injects BANNER through campaignAtFirstLaunch,
 * finds the talk tab's Banner, and taps its current slide. The second relies on the seed's popup
 * campaign, fetched by calling initAllWhenClickAgree directly. It taps the popup, builds the
 * festival page from the started intent, and calls its bridge methods in turn, reading each
 * started screen back with nextStarted.
 */
package com.welrirel.qingsu.engage;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.welrirel.qingsu.R;
import com.welrirel.qingsu.TarotApplication;
import com.welrirel.qingsu.activity.MainActivity;
import com.welrirel.qingsu.activity.MajorFestivalActivity;
import com.welrirel.qingsu.activity.voice.ExpertDetailActivity;
import com.welrirel.qingsu.customview.MajorFestivalActivityDialog;
import com.welrirel.qingsu.fragment.TalkFragment;
import com.welrirel.qingsu.vip.activity.MemberCenterActivity;
import com.welrirel.qingsu.vip.activity.NewRechargeStarCoinActivity;

import androidx.recyclerview.widget.RecyclerView;

import com.youth.banner.Banner;
import com.youth.banner.holder.BannerImageHolder;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;


/** J53: a campaign popup or banner on the 心语 tab opens its festival page, whose JavaScript bridge opens the app's screens. */
public class FestivalTest extends EngageTestBase {

    /**
     * A config entry in the server's JSON shape. Only banner_position is marked to show, and
     * link_type 0 with its link_url becomes the page's url extra, while name becomes its title, as
     * the first test asserts.
     */
    static final String BANNER = "{\"pkey\": \"summer_16\", \"name\": \"夏日活动\", \"order_num\": \"9\", \"color\": \"#3B7BE2,#FFFFFF\","
            + " \"banner_position\": {\"is_show\": \"是\", \"image_url\": \"http://res.example/summer.png\", \"img_backup1\": \"\", \"img_backup2\": \"\"},"
            + " \"dialog_position\": {\"is_show\": \"否\", \"image_url\": \"\", \"img_backup1\": \"\", \"img_backup2\": \"\"},"
            + " \"screen_position\": {\"is_show\": \"否\", \"image_url\": \"\", \"img_backup1\": \"\", \"img_backup2\": \"\"},"
            + " \"link_config\": {\"link_type\": 0, \"link_url\": \"http://h5.example/festival/summer\"}}";

    @Test
    public void campaignBannerOnTheTalkTabOpensTheFestivalPage() throws Exception {
        // The entry is added to the server's config only during the first launch, so the app's
        // static banner list holds it while later tests fetch the seed alone.
        campaignAtFirstLaunch(BANNER);
        loginAs("13800160202");
        MainActivity home = home();
        Banner<?, ?> banner = home.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof TalkFragment)
                .findFirst().get().requireView().findViewById(R.id.banner);
        assertEquals(View.VISIBLE, banner.getVisibility());
        // The banner's slides are the items of its ViewPager2's RecyclerView; the current one is the first campaign.
        RecyclerView slides = (RecyclerView) banner.getViewPager2().getChildAt(0);
        // The array cell carries the view holder out of the waiting lambda.
        RecyclerView.ViewHolder[] slide = new RecyclerView.ViewHolder[1];
        // Waits until the ViewPager2's current item has a laid-out holder; before layout
        // findViewHolderForAdapterPosition returns null.
        waitUntil("the banner's first slide", () ->
                (slide[0] = slides.findViewHolderForAdapterPosition(banner.getViewPager2().getCurrentItem())) != null);
        // The click is on the holder's image view, where the banner handles slide taps.
        tap(((BannerImageHolder) slide[0]).imageView);
        // started() skips intents other than the festival page's.
        Intent page = started(home, MajorFestivalActivity.class);
        assertEquals("http://h5.example/festival/summer", page.getStringExtra("url"));
        assertEquals("夏日活动", page.getStringExtra("title"));
    }

    @Test
    public void campaignPopupOpensTheFestivalPageAndItsLinks() {
        loginAs("13800160006");
        // The seed's campaign is a popup; the app fetches the config when the user consents at the first launch.
        ((TarotApplication) RuntimeEnvironment.getApplication()).initAllWhenClickAgree();
        waitUntil("the campaign config", () -> !TarotApplication.ZCCDialogList.isEmpty());

        MainActivity home = home();
        Dialog[] popup = new Dialog[1];
        // Picks the festival popup among all dialogs ever shown, keeping only one still showing.
        waitUntil("the campaign popup", () -> (popup[0] = ShadowDialog.getShownDialogs().stream()
                .filter(d -> d instanceof MajorFestivalActivityDialog && d.isShowing()).findFirst().orElse(null)) != null);
        tap(popup[0].findViewById(R.id.iv_festival));
        Intent page = nextStarted(home);
        assertEquals(MajorFestivalActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("http://h5.example/festival/winter", page.getStringExtra("url"));

        MajorFestivalActivity festivalPage = Robolectric.buildActivity(MajorFestivalActivity.class, page).setup().get();
        // The bridge is called as the page's JavaScript would, with the page's own action constant
        // and a JSON argument; each call starts one screen.
        festivalPage.goToSpecificPage(festivalPage.getGO_TO_VIP(), "{}", 1);
        assertEquals(MemberCenterActivity.class.getName(), nextStarted(festivalPage).getComponent().getClassName());
        festivalPage.toRecharge();
        assertEquals(NewRechargeStarCoinActivity.class.getName(), nextStarted(festivalPage).getComponent().getClassName());
        // The tarotist detail payload carries expert_id, avatar and chat_open, which the bridge
        // turns into the expert detail screen.
        festivalPage.goToSpecificPage(festivalPage.getGO_TO_TAROTIST_DETAIL(),
                "{\"tarotist_detail\": {\"expert_id\": \"2001\", \"expert_avatar\": \"\", \"chat_open\": 1}}", 1);
        Intent expert = nextStarted(festivalPage);
        assertEquals(ExpertDetailActivity.class.getName(), expert.getComponent().getClassName());
    }
}
