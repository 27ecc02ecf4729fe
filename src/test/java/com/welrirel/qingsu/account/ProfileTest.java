/*
 * Tests the profile screens after an SMS login, then reads what they saved back from the server
 * through queryUser. EditInfoActivity is reached from the person tab, while
 * SupplementInformationActivity and EditPersonInfoActivity are built directly. Pickers are
 * confirmed by finding their button by its text under the window's decor view, without scrolling,
 * and the saved birthday is then expected to start with today's date. The avatar pick is delivered
 * straight to the picture library's static result listener, once the gallery intent has been seen.
 */
package com.welrirel.qingsu.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;

import com.welrirel.qingsu.R;
import com.welrirel.qingsu.activity.EditInfoActivity;
import com.welrirel.qingsu.activity.EditPersonInfoActivity;
import com.welrirel.qingsu.activity.MainActivity;
import com.welrirel.qingsu.activity.SettingActivity;
import com.welrirel.qingsu.activity.SupplementInformationActivity;
import com.welrirel.qingsu.fragment.NewPersonFragment;
import com.welrirel.qingsu.fragment.PersonFragment;
import com.welrirel.qingsu.server.StubServer;
import com.welrirel.qingsu.utils.Global;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import com.luck.picture.lib.config.PictureSelectionConfig;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Date;

/** J06 editing the profile, J07 supplementing it after the first login. */
public class ProfileTest extends AccountTestBase {

    /** The last shown view with this text (a picker's button) under root. */
    private static View withText(View root, String text) {
        // Walks the tree depth-first and lets each later match overwrite an earlier one, so the
        // last view in traversal order wins. A picker added after the form therefore beats a form
        // view with the same text. Views that are not shown are skipped.
        View found = null;
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText()) && root.isShown()) found = root;
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                View v = withText(group.getChildAt(i), text);
                if (v != null) found = v;
            }
        }
        return found;
    }

    /**
     * Opens the picker from the given row, past the fast-click guard, then clicks its confirm
     * button. The assertion message names the button text that was missing.
     */
    private static void pick(Activity activity, int row, String submit) {
        tapGuarded(activity.findViewById(row));
        View button = withText(activity.getWindow().getDecorView(), submit);
        assertNotNull(submit, button);
        button.performClick();
    }

    private static String today() {
        // Local date as yyyy-MM-dd; the saved birthdays are compared to it by prefix.
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }

    private static EditInfoActivity openEditInfo(MainActivity home) {
        tapGuarded(LoginTest.personTab(home).getView().findViewById(R.id.iv_edit_info));
        Intent next = nextStarted(home);
        assertEquals(EditInfoActivity.class.getName(), next.getComponent().getClassName());
        EditInfoActivity edit = Robolectric.buildActivity(EditInfoActivity.class, next).setup().get();
        return edit;
    }

    /** The avatar: the gallery opens, and the picked picture comes back to the app's result listener. */
    private static void pickAvatar(EditInfoActivity edit, String content) throws Exception {
        // A started intent shows that the gallery was opened; the intent itself is not used.
        tapGuarded(edit.findViewById(R.id.rl_avatar));
        assertNotNull(nextStarted(edit));
        // The text written here becomes the uploaded bytes. The path, compress path and real path
        // all point at this file, so whichever one the app reads gives the same content.
        File picture = File.createTempFile("avatar", ".jpg");
        Files.write(picture.toPath(), content.getBytes(StandardCharsets.UTF_8));
        LocalMedia media = new LocalMedia();
        media.setPath(picture.getPath());
        media.setCompressPath(picture.getPath());
        media.setRealPath(picture.getPath());
        // Hands the pick back through the library's static result listener, as a one-element list
        // that can still be changed.
        PictureSelectionConfig.listener.onResult(new ArrayList<>(List.of(media)));
    }

    private static boolean loading(EditInfoActivity edit) {
        // The loading dialog may not exist until the first request, so null counts as not loading.
        return edit.getLoadingDialog() != null && edit.getLoadingDialog().isShowing();
    }

    @Test
    public void anEditedProfileIsSavedAndShownOnThePersonTab() throws Exception {
        ActivityController<MainActivity> home = LoginTest.smsLogin("13800090301");
        EditInfoActivity edit = openEditInfo(home.get());

        // Every field is set before saving, so every check on the save passes.
        pickAvatar(edit, "picture 0301");
        ((EditText) edit.findViewById(R.id.et_nick_name)).setText("星 语");
        tapGuarded(edit.findViewById(R.id.rl_check_male));
        pick(edit, R.id.rl_birthday, "确定");
        pick(edit, R.id.rl_place_of_residence, "完成");
        pick(edit, R.id.rl_place_of_birth, "完成");
        tapGuarded(edit.findViewById(R.id.btn_save_info));
        waitUntil("the saved profile", edit::isFinishing);

        JsonObject u = profile(Global.SESSION_TOKEN);
        // The space typed into the nickname is gone in the saved value.
        assertEquals("星语", u.get("nickname").getAsString());
        // Checking male is saved as 1; SupplementInformationActivity's female choice is saved as
        // 0.
        assertEquals(1, u.get("sex").getAsInt());
        assertTrue(u.toString(), u.get("birthday").getAsString().startsWith(today()));
        assertEquals("北京市-北京市-东城区", u.get("address").getAsString());
        assertEquals("北京市-北京市-东城区", u.get("birth_place").getAsString());
        assertEquals("http://cdn.example/tarot/tarot-app/images/user_avatar/" + Global.USER_ID + ".jpg", u.get("avatar").getAsString());
        // Computed with the app's own helper: in yyyy-MM-dd the month is at positions 5–6 and the
        // day starts at 8.
        assertEquals(PersonFragment.getConstellationByBirthDay(Integer.parseInt(today().substring(5, 7)),
                Integer.parseInt(today().substring(8))), u.get("star_sign").getAsString());
        assertEquals("picture 0301", stubGet("/toolres-hangzhou/tarot/tarot-app/images/user_avatar/" + Global.USER_ID + ".jpg"));
        // The activity is paused and resumed before the tab is reopened; the tab then shows the
        // new name.
        home.pause().resume();
        NewPersonFragment person = LoginTest.personTab(home.get());
        assertEquals("星语", ((TextView) person.getView().findViewById(R.id.tv_name)).getText().toString());
    }

    @Test
    public void savingAProfileNeedsNameBirthdayBothPlacesAndAnUploadToken() throws Exception {
        ActivityController<MainActivity> home = LoginTest.smsLogin("13800090302");
        EditInfoActivity edit = openEditInfo(home.get());
        View save = edit.findViewById(R.id.btn_save_info);

        // Each save reports the first missing field, in this order: nickname, birthday, place of
        // residence, place of birth.
        tapGuarded(save);
        assertEquals("请填写昵称", ShadowToast.getTextOfLatestToast());
        ((EditText) edit.findViewById(R.id.et_nick_name)).setText("小满");
        tapGuarded(save);
        assertEquals("请选择生日", ShadowToast.getTextOfLatestToast());
        pick(edit, R.id.rl_birthday, "确定");
        tapGuarded(save);
        assertEquals("请选择居住地", ShadowToast.getTextOfLatestToast());
        pick(edit, R.id.rl_place_of_residence, "完成");
        tapGuarded(save);
        assertEquals("请选择出生地", ShadowToast.getTextOfLatestToast());
        // No loading dialog means the form check stopped the save before any request was made.
        assertFalse(loading(edit));

        // the session ends before the new avatar's upload token is asked for
        pickAvatar(edit, "picture 0302");
        pick(edit, R.id.rl_place_of_birth, "完成");
        // The session ends under the store's lock after every field is valid, so the server's
        // refusal is the only thing that fails. The screen stays open and no loading dialog is
        // left behind.
        synchronized (StubServer.store()) {
            StubServer.store().endSession(Global.SESSION_TOKEN);
        }
        tapGuarded(save);
        waitUntil("the failure", () -> "修改个人信息失败，请稍后重试".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(loading(edit));
        assertTrue(!edit.isFinishing());
    }

    @Test
    public void supplementedInfoIsSavedAndOpensMain() {
        LoginTest.smsLogin("13800090303");
        // Only the app's unused fragments open this screen (jobs.md §2.3); they pass isFirstLogin true.
        SupplementInformationActivity supplement = Robolectric.buildActivity(SupplementInformationActivity.class,
                new Intent().putExtra("isFirst", true)).setup().get();
        supplement.findViewById(R.id.btn_submit).performClick();
        // The empty form is refused with a toast, which is polled for.
        waitUntil("the check of the empty form", () -> "请填写全部资料后提交".equals(ShadowToast.getTextOfLatestToast()));

        EditText name = supplement.findViewById(R.id.et_nick_name);
        // Characters other than Chinese, Latin letters and digits raise a toast and clear the
        // field.
        name.setText("月光#猫!");
        assertEquals("只能输入汉字,英文，数字", ShadowToast.getTextOfLatestToast());
        assertEquals("", name.getText().toString());
        name.setText("阿青");
        supplement.findViewById(R.id.select_female).performClick();
        supplement.findViewById(R.id.tv_birthday).performClick();
        // Confirms the birthday picker the row opened, keeping its initial date.
        withText(supplement.getWindow().getDecorView(), "确定").performClick();
        supplement.findViewById(R.id.btn_submit).performClick();
        waitUntil("the saved info", () -> "提交资料成功".equals(ShadowToast.getTextOfLatestToast()));

        // A successful submit goes on to the main screen.
        assertEquals(MainActivity.class.getName(), nextStarted(supplement).getComponent().getClassName());
        JsonObject u = profile(Global.SESSION_TOKEN);
        assertEquals("阿青", u.get("nickname").getAsString());
        assertEquals(0, u.get("sex").getAsInt());
        assertTrue(u.toString(), u.get("birthday").getAsString().startsWith(today()));
    }

    @Test
    public void aNicknameWithASensitiveWordIsRefusedAndNothingIsSaved() {
        LoginTest.smsLogin("13800090304");
        SupplementInformationActivity supplement = Robolectric.buildActivity(SupplementInformationActivity.class,
                new Intent().putExtra("isFirst", true)).setup().get();
        ((EditText) supplement.findViewById(R.id.et_nick_name)).setText("官方阿青");
        supplement.findViewById(R.id.select_female).performClick();
        supplement.findViewById(R.id.tv_birthday).performClick();
        withText(supplement.getWindow().getDecorView(), "确定").performClick();
        supplement.findViewById(R.id.btn_submit).performClick();
        waitUntil("the refusal", () -> "输入的昵称包含敏感词，请重新输入".equals(ShadowToast.getTextOfLatestToast()));

        assertEquals(List.of(), startedScreens(supplement));
        JsonObject u = profile(Global.SESSION_TOKEN);
        // A fresh account's nickname and birthday are empty strings, so these checks show nothing
        // was written.
        assertEquals("", u.get("nickname").getAsString());
        assertEquals("", u.get("birthday").getAsString());
    }

    @Test
    public void theOlderEditScreenSavesNameAndBirthdayAndClosesSettings() {
        ActivityController<MainActivity> home = LoginTest.smsLogin("13800090305");
        // Settings is opened first so the test can see that saving on the older edit screen closes
        // it too.
        SettingActivity setting = SettingsTest.settings(home.get());
        // Nothing live opens this screen; its launch() puts no extras (it reads the profile from SP).
        EditPersonInfoActivity edit = Robolectric.buildActivity(EditPersonInfoActivity.class).setup().get();
        EditText name = edit.findViewById(R.id.et_nick_name);
        name.setText("月光#猫!");
        assertEquals("只能输入汉字,英文，数字", ShadowToast.getTextOfLatestToast());
        name.setText("青木");
        pick(edit, R.id.tv_birthday, "确定");
        // The title bar's right-hand action saves the form.
        edit.findViewById(R.id.tv_title_bar_right).performClick();
        waitUntil("the saved info", edit::isFinishing);

        assertEquals("提交资料成功", ShadowToast.getTextOfLatestToast());
        // Saving on this screen also finishes the settings screen opened earlier.
        assertTrue(setting.isFinishing());
        JsonObject u = profile(Global.SESSION_TOKEN);
        assertEquals("青木", u.get("nickname").getAsString());
        assertTrue(u.toString(), u.get("birthday").getAsString().startsWith(today()));
        assertEquals(PersonFragment.getConstellationByBirthDay(Integer.parseInt(today().substring(5, 7)),
                Integer.parseInt(today().substring(8))), u.get("star_sign").getAsString());
    }
}
