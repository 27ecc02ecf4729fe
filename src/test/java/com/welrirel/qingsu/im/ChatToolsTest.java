/*
 * Opens a chat with one expert and uses each tool entry in turn on that same chat screen. The
 * tarot draw's result goes back to the chat as a picture. The dice refuse saving before a roll.
 * The expert's past answers are empty for a fresh user. The menu's report entry opens a web page.
 * Each tool screen is built by hand from the intent its tap started, because Robolectric only
 * records started activities.
 */
package com.welrirel.qingsu.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.classic.common.MultipleStatusView;
import com.welrirel.qingsu.R;
import com.welrirel.qingsu.activity.QuestionnaireActivity;
import com.welrirel.qingsu.im.activity.AstrologicalDiceByIMActivity;
import com.welrirel.qingsu.im.activity.ChatActivity;
import com.welrirel.qingsu.im.activity.TalentAnswerHistoryListActivity;
import com.welrirel.qingsu.im.activity.TarotResultByIMActivity;
import com.welrirel.qingsu.im.activity.TarotWebViewByIMActivity;
import com.welrirel.qingsu.im.bean.MessageBean;
import com.welrirel.qingsu.server.User;
import com.welrirel.qingsu.utils.Global;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** J24: the chat's tools — the tarot draw sent as a picture, the dice, the expert's past answers, the report. */
public class ChatToolsTest extends ImTestBase {

    @Test
    public void tarotDrawIsSentAsPictureAndTheOtherToolsOpen() throws Exception {
        agreeAtFirstStart();
        loginAs("13800120041");
        Application app = RuntimeEnvironment.getApplication();
        Shadows.shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        ChatActivity.Companion.launch(app, "2001", "", 0);
        ChatActivity chat = openChat(Shadows.shadowOf(app).getNextStartedActivity()).get();
        // Waiting for the peer name shows the chat has loaded the expert's details before any tool
        // entry is tapped.
        waitUntil("the expert's name", () -> "林深".equals(((TextView) chat.findViewById(R.id.tv_peer_username)).getText().toString()));

        // tarot: the draw page, its script reporting the cards, the result page's "ask the expert"
        tap(chat.findViewById(R.id.ll_tarot));
        Intent draw = nextStarted(chat);
        assertEquals(TarotWebViewByIMActivity.class.getName(), draw.getComponent().getClassName());
        assertEquals(Global.ASK_QUESTION_IM, draw.getStringExtra(TarotWebViewByIMActivity.URL_KEY));
        TarotWebViewByIMActivity page = Robolectric.buildActivity(TarotWebViewByIMActivity.class, draw).setup().get();
        // tarotResult is called directly with the JSON the draw page would report: three cards, of
        // which the result page is expected to show the second card's description in its middle
        // slot.
        page.tarotResult("{\"card_info\":[{\"card_des\":\"恋人\",\"card_str\":\"6\",\"card_text\":\"选择\"},"
                + "{\"card_des\":\"星星\",\"card_str\":\"17\",\"card_text\":\"希望\"},{\"card_des\":\"太阳\",\"card_str\":\"19\",\"card_text\":\"成功\"}]}");
        Intent resultIntent = nextStarted(page);
        assertEquals(TarotResultByIMActivity.class.getName(), resultIntent.getComponent().getClassName());
        TarotResultByIMActivity result = Robolectric.buildActivity(TarotResultByIMActivity.class, resultIntent).setup().get();
        assertEquals("星星", ((TextView) result.findViewById(R.id.tv_middleTxt)).getText().toString());
        tap(result.findViewById(R.id.ll_ask_talent));
        // Type 6 is the chat row type for pictures, as the picture test also checks; the server
        // keeps the same message with message_type 1, checked just below.
        waitUntil("the tarot picture sent", () -> last(chat).getType() == 6
                && last(chat).getSendingState() == MessageBean.Companion.getSENDING_SUCCESS());
        List<User.ImMessage> kept = stored(Global.USER_ID, "2001");
        assertEquals(1, kept.get(kept.size() - 1).message_type);
        // fetch downloads the kept URL, so a non-empty body shows the picture was really uploaded
        // and not only recorded as a message.
        assertTrue(MediaMessageTest.fetch(kept.get(kept.size() - 1).message_content).length > 0);

        // dice: saving before rolling is refused; a roll shows the three faces from the server
        tap(chat.findViewById(R.id.ll_dice));
        AstrologicalDiceByIMActivity dice = Robolectric.buildActivity(AstrologicalDiceByIMActivity.class, nextStarted(chat)).setup().get();
        // The faces come from the server into a list held on the dice screen's companion; the
        // roll's shown result is later compared with its first entry.
        waitUntil("the dice faces", () -> AstrologicalDiceByIMActivity.Companion.getMyDiceInfoDataBeanList().size() == 3);
        tap(dice.findViewById(R.id.tv_save_pic));
        assertEquals("请掷完骰子再保存图片", ShadowToast.getTextOfLatestToast());
        tap(dice.findViewById(R.id.btn_dice));
        waitUntil("the roll", () -> dice.findViewById(R.id.ll_show_result).getVisibility() == View.VISIBLE);
        assertEquals(AstrologicalDiceByIMActivity.Companion.getMyDiceInfoDataBeanList().get(0).getCard_des(),
                ((TextView) dice.findViewById(R.id.tv_left)).getText().toString());

        // the expert's past answers
        tap(chat.findViewById(R.id.ll_func_answer_history));
        TalentAnswerHistoryListActivity answers = Robolectric.buildActivity(TalentAnswerHistoryListActivity.class, nextStarted(chat)).setup().get();
        MultipleStatusView answersState = answers.findViewById(R.id.multiple_status_view);
        // The answers load asynchronously; the status view switching to empty is the sign that the
        // query finished and returned no rows.
        waitUntil("the past answers", () -> answersState.getViewStatus() == MultipleStatusView.STATUS_EMPTY);
        assertTrue(answers.getDataList().isEmpty()); // this user has asked the expert nothing yet

        // report: the menu's report entry opens the customer-service page
        tap(chat.findViewById(R.id.iv_menu));
        // The menu is a popup window, so its report entry is found through the window's content
        // view rather than through the activity's views.
        PopupWindow menu = chat.getMenuPopupWindow();
        tap(menu.getContentView().findViewById(R.id.tv_report));
        Intent report = nextStarted(chat);
        assertEquals(QuestionnaireActivity.class.getName(), report.getComponent().getClassName());
        // Only the prefix of the URL extra is checked, since the report page is a web page opened
        // by that URL.
        assertTrue(report.getStringExtra("url").startsWith("https://yzf.qq.com/"));
    }
}
