/*
 * Checks the chat's media paths end to end. A picture handed back by the picker and a voice clip
 * recorded by holding the talk button are uploaded to object storage and sent as messages. The
 * server keeps them, and their bytes can be downloaded unchanged from the kept URL. A second test
 * plants saved upload credentials that storage rejects, so the picture row ends in the server-fail
 * state and nothing is kept. bubble and fetch are shared helpers: one lays out the message list to
 * reach a row's bubble, the other downloads a kept URL.
 */
package com.welrirel.qingsu.im;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.content.Intent;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.luck.picture.lib.config.PictureSelectionConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.welrirel.qingsu.R;
import com.welrirel.qingsu.im.activity.ChatActivity;
import com.welrirel.qingsu.im.activity.PreviewImageActivity;
import com.welrirel.qingsu.im.bean.MessageBean;
import com.welrirel.qingsu.server.User;
import com.welrirel.qingsu.utils.Global;
import com.welrirel.qingsu.utils.SPUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.Collections;
import java.util.List;

/** J23: a picked picture and a recorded voice go up through OSS to the stand-in and out as messages; a refused upload. */
public class MediaMessageTest extends ImTestBase {

    @Test
    public void pickedImageAndRecordedVoiceAreUploadedAndSent() throws Exception {
        agreeAtFirstStart();
        loginAs("13800120031");
        // The expert's client is online before the chat opens, so the picture's message can be
        // checked against the copy it receives.
        ExpertSide expert = new ExpertSide("2003");
        // The chat is opened the way the expert page's chat button opens it, instead of being
        // launched directly as in the second test.
        ChatActivity chat = openChat(chatFromExpertPage("2003")).get();

        // the picture: the gallery entry opens the picker, which hands back the chosen file
        byte[] picture = {(byte) 0xFF, (byte) 0xD8, 1, 2, 3, 4, 5, (byte) 0xFF, (byte) 0xD9};
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "pick_1.jpg");
        Files.write(file.toPath(), picture);
        tap(chat.findViewById(R.id.ll_func_gallery));
        LocalMedia media = new LocalMedia();
        media.setPath(file.getAbsolutePath());
        media.setRealPath(file.getAbsolutePath());
        media.setCompressPath(file.getAbsolutePath());
        // The picker UI is not driven; the shared result listener is called directly with the
        // file, in place of a choice made on screen.
        PictureSelectionConfig.listener.onResult(Collections.singletonList(media));
        waitUntil("the picture sent", () -> last(chat).getType() == 6 && last(chat).getSendingState() == MessageBean.Companion.getSENDING_SUCCESS());
        List<User.ImMessage> kept = stored(Global.USER_ID, "2003");
        // Exactly one kept message shows the picture was stored once; its content is the uploaded
        // URL, the same text the chat row holds.
        assertEquals(1, kept.size());
        assertEquals(1, kept.get(0).message_type);
        assertEquals(last(chat).getMessage().getMessage_content(), kept.get(0).message_content);
        assertArrayEquals(picture, fetch(kept.get(0).message_content));
        waitUntil("the expert's copy", () -> expert.received.size() == 1);
        assertTrue(expert.received.get(0).contains(kept.get(0).message_content));

        // tapping the picture shows it large
        int row = chat.getMessages().size() - 1;
        // bubble lays the list out first so the last row has a view holder whose message area can
        // be tapped.
        tap(bubble(chat, row));
        Intent preview = nextStarted(chat);
        assertEquals(PreviewImageActivity.class.getName(), preview.getComponent().getClassName());
        assertEquals(kept.get(0).message_content, preview.getStringArrayExtra("picList")[0]);

        // the voice: hold the talk button, the microphone fills the file, let go after two seconds
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        tap(chat.findViewById(R.id.iv_voice));
        View talk = chat.findViewById(R.id.tv_press_to_speak);
        // a quick tap is too short: the app says so and sends nothing
        long tapped = SystemClock.uptimeMillis();
        // The first press is released after about 200 ms, below the recorder's minimum length, so
        // a too-short toast appears and no voice row is sent.
        talk.dispatchTouchEvent(MotionEvent.obtain(tapped, tapped, MotionEvent.ACTION_DOWN, 10, 10, 0));
        Thread.sleep(200);
        talk.dispatchTouchEvent(MotionEvent.obtain(tapped, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 10, 10, 0));
        // The toast carries a custom view, so its text is read from that view's first child
        // instead of through getTextOfLatestToast.
        assertEquals("录音时间太短", ((TextView) ((ViewGroup) ShadowToast.getLatestToast().getView()).getChildAt(0)).getText().toString());
        long down = SystemClock.uptimeMillis();
        talk.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 10, 10, 0));
        byte[] voice = {0, 0, 0, 24, 'f', 't', 'y', 'p', 'M', '4', 'A', ' '};
        // The bytes are written to the chat's current record file after the press has started
        // recording, so the upload sends these exact bytes, which the final assertArrayEquals
        // compares.
        File recorded = new File(chat.getExternalFilesDir(Environment.DIRECTORY_MUSIC),
                ChatActivity.Companion.getChatRecordDirectory() + chat.getRecordFileName());
        Files.write(recorded.toPath(), voice);
        // Holding for 2.2 seconds yields a duration of at least one second, which the
        // voice_duration check below relies on.
        Thread.sleep(2200);
        talk.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 10, 10, 0));
        waitUntil("the voice sent", () -> last(chat).getType() == 7 && last(chat).getSendingState() == MessageBean.Companion.getSENDING_SUCCESS());
        kept = stored(Global.USER_ID, "2003");
        assertEquals(2, kept.size());
        // The server keeps a voice as message_type 2, while the chat row for it uses type 7.
        assertEquals(2, kept.get(1).message_type);
        assertTrue(kept.get(1).voice_duration >= 1);
        assertArrayEquals(voice, fetch(kept.get(1).message_content));
        expert.logout();
    }

    @Test
    public void uploadRefusedByStorageLeavesImageFailedAndUnsent() throws Exception {
        agreeAtFirstStart();
        loginAs("13800120032");
        // credentials kept from an earlier session, not yet expired by their date, unknown to the storage now
        SPUtils.putString(RuntimeEnvironment.getApplication(), "ACCESS_KEY_ID", "STS.old");
        SPUtils.putString(RuntimeEnvironment.getApplication(), "ACCESS_KEY_SECRET", "old");
        SPUtils.putString(RuntimeEnvironment.getApplication(), "SECURITY_TOKEN", "old");
        SPUtils.putString(RuntimeEnvironment.getApplication(), "EXPIRATION", "2099-01-01T00:00:00Z");
        ChatActivity.Companion.launch(RuntimeEnvironment.getApplication(), "2003", "", 0);
        ChatActivity chat = openChat(Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).get();
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "pick_2.jpg");
        Files.write(file.toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, 9, (byte) 0xFF, (byte) 0xD9});
        tap(chat.findViewById(R.id.ll_func_gallery));
        LocalMedia media = new LocalMedia();
        media.setRealPath(file.getAbsolutePath());
        media.setCompressPath(file.getAbsolutePath());
        PictureSelectionConfig.listener.onResult(Collections.singletonList(media));
        waitUntil("the failed upload", () -> last(chat).getType() == 6
                && last(chat).getSendingState() == MessageBean.Companion.getSENDING_SERVER_FAIL());
        // A failed upload leaves nothing in the server's kept messages; the row stays in the list,
        // marked as failed.
        assertEquals(0, stored(Global.USER_ID, "2003").size());
    }

    static View bubble(ChatActivity chat, int position) {
        RecyclerView list = chat.findViewById(R.id.messageRecyclerView);
        // findViewHolderForAdapterPosition only finds laid-out rows, so the list is measured and
        // laid out at a fixed 1080 by 6000 size first; a row below that height would give null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 6000);
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.layout_message);
    }

    static byte[] fetch(String url) throws Exception {
        // Reads the whole body at the URL; try-with-resources closes the stream even when the read
        // fails.
        try (InputStream in = new URL(url).openStream()) {
            return in.readAllBytes();
        }
    }
}
