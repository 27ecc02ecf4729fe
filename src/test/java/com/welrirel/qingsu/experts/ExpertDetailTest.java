/*
 * Checks the expert detail page both as reached from the recommended list and as opened directly.
 * It covers the profile fields, the certificate and photo lists, the ratings, the view recorded on
 * the server, and playing and stopping the voice intro. The guest paths are checked for a missing
 * intro and for a call. A third test reuses the list intent but retargets it at the older
 * TarotistDetailActivity and follows from there. Each page is built from an intent and polled
 * until its details bean arrives; server state is read back over the stub's HTTP endpoint.
 */
package com.welrirel.qingsu.experts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.Intent;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welrirel.qingsu.R;
import com.welrirel.qingsu.activity.MainActivity;
import com.welrirel.qingsu.activity.voice.ExpertDetailActivity;
import com.welrirel.qingsu.activity.voice.TarotistDetailActivity;
import com.welrirel.qingsu.fragment.TalkFragment;
import com.welrirel.qingsu.utils.Global;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

/** J14: an expert's page — profile, certificates, photos, ratings, the intro voice, the view recorded. */
public class ExpertDetailTest extends ExpertsTestBase {

    static String text(ExpertDetailActivity page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    @Test
    public void theExpertsPageShowsTheProfileAndRatingsAndPlaysTheIntro() {
        login("13800100201");
        MainActivity home = home();
        RecyclerView experts = tab(home, TalkFragment.class).getView().findViewById(R.id.talentRecyclerView);
        // Five recommended experts load before the first row is tapped; row 0 is expert 2001, as
        // the scanned-experts check below shows.
        waitUntil("the recommended experts", () -> experts.getAdapter().getItemCount() == 5);
        tap(row(experts, 0).findViewById(R.id.rl_user_info));
        ExpertDetailActivity page = detail(nextStarted(home));

        assertEquals("林深", text(page, R.id.tv_talent_name));
        assertEquals("98%", text(page, R.id.tv_score));
        assertEquals("恋爱 | 事业", text(page, R.id.tv_expert_label));
        assertEquals("语音咨询(3.0元/分钟)", text(page, R.id.tv_goToVoiceChat));
        assertEquals("15s", text(page, R.id.tv_voice_time));
        // Only a lower bound: the fan count lives on the server, and the assertion accepts any
        // value from 128 up.
        assertTrue(Integer.parseInt(text(page, R.id.tv_fans_num)) >= 128);
        // Opening the page records the view on the server under the user's scannedExperts, keyed
        // by expert id.
        assertTrue(serverUser("13800100201").getAsJsonObject("scannedExperts").has("2001"));
        assertEquals(1, ((RecyclerView) page.findViewById(R.id.certification_recyclerView)).getAdapter().getItemCount());
        assertEquals(2, ((RecyclerView) page.findViewById(R.id.talent_photo_recyclerView)).getAdapter().getItemCount());
        RecyclerView ratings = page.findViewById(R.id.comment_recycler_view);
        // Ratings load separately from the details, so they are polled for; row 0 holds the
        // newest.
        waitUntil("the ratings", () -> ratings.getAdapter().getItemCount() == 2);
        View newest = row(ratings, 0);
        assertEquals("阿桃", ((TextView) newest.findViewById(R.id.tv_author)).getText().toString());
        assertEquals("很专业，就是时间有点短", ((TextView) newest.findViewById(R.id.tv_comment)).getText().toString());

        // The device's decoder: a 15 s clip at the intro's address.
        String intro = page.getTalentDetailDataBean().getVoice_intro();
        // ShadowMediaPlayer needs media info registered for a data source before it can prepare
        // it: here 15 000 ms long with 0 ms preparation delay, matching the 15s label.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(intro), new ShadowMediaPlayer.MediaInfo(15_000, 0));
        tap(page.findViewById(R.id.tv_voice_time));
        // The first tap toasts that the voice is loading; playback then starts asynchronously.
        assertEquals("语音正在加载中~", ShadowToast.getTextOfLatestToast());
        // The player is created on the tap, so both its existence and its playing state are
        // polled.
        waitUntil("the intro playing", () -> page.getMMediaPlayer() != null && page.getMMediaPlayer().isPlaying());
        MediaPlayer player = page.getMMediaPlayer();
        assertEquals(DataSource.toDataSource(intro), Shadows.shadowOf(player).getDataSource());

        // A second tap on the same label stops the intro that is playing.
        tap(page.findViewById(R.id.tv_voice_time));
        assertTrue(!player.isPlaying());
    }

    @Test
    public void aGuestOnAPageWithoutIntroIsToldAndAskedToLogInToCall() {
        // Clearing the stored user data makes this a guest, which is why the follow label reads as
        // not followed.
        Global.clearUserData(RuntimeEnvironment.getApplication());
        ExpertDetailActivity page = detail(page("2004"));
        assertEquals("沐阳", text(page, R.id.tv_talent_name));
        assertEquals("关注", text(page, R.id.tv_follow));

        tap(page.findViewById(R.id.tv_voice_time));
        // Expert 2004 has no intro, so the tap ends in the network-error toast instead of
        // playback.
        waitUntil("the failed intro", () -> "网络异常，请检查网络！".equals(ShadowToast.getTextOfLatestToast()));

        tap(page.findViewById(R.id.rl_goToVoiceChat));
        // A guest's call tap opens an AlertDialog asking them to log in; the dialog can appear
        // after the click returns, hence the poll.
        waitUntil("the login question", () -> latestDialog() instanceof AlertDialog && latestDialog().isShowing());
        assertEquals("您还未登录或登录已过期，请先登录",
                ((TextView) latestDialog().findViewById(android.R.id.message)).getText().toString());
    }

    /** TarotistDetailActivity, the older page: nothing in the app opens it (jobs.md §2.3); its own launch() builds the intent. */
    @Test
    public void theOlderTarotistPageShowsTheProfileAndFollows() {
        String phone = "13800100202";
        login(phone);
        // setClass keeps the extras from page() and changes only the target, so the older page
        // reads the same id and avatar keys.
        Intent open = page("2002").setClass(RuntimeEnvironment.getApplication(), TarotistDetailActivity.class);
        TarotistDetailActivity page = Robolectric.buildActivity(TarotistDetailActivity.class, open).setup().get();
        waitUntil("the expert's details", () -> page.getTalentDetailDataBean() != null);
        assertEquals("苏晚", ((TextView) page.findViewById(R.id.tv_talent_name)).getText().toString());
        assertEquals("4.8", ((TextView) page.findViewById(R.id.tv_score)).getText().toString());
        assertEquals("情感困惑倾听与疏导", ((TextView) page.findViewById(R.id.tv_consultation_service_des)).getText().toString());
        // The older page records the view on the server just as the new one does.
        assertTrue(serverUser(phone).getAsJsonObject("scannedExperts").has("2002"));

        TextView follow = page.findViewById(R.id.tv_follow);
        waitUntil("the follow state", () -> "关注".equals(follow.getText().toString()));
        // On the older page, the tap goes to the ll_follow container rather than to the follow
        // text itself.
        tap(page.findViewById(R.id.ll_follow));
        waitUntil("following", () -> "已关注".equals(follow.getText().toString()));
        assertTrue(follows(phone, "2002"));
    }
}
