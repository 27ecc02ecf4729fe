/*
 * Walks a palm reading from the 问 tab to an order paid by the new user's free question. The test
 * picks the 事业 aspect from the four the server sends, sets a birthday, and writes a small JPEG
 * into the cache directory. It then opens the pay screen with the camera screen's params plus that
 * photo's path, and pays once the free-question coupon shows. The order's card_str JSON is checked
 * for the aspect, and the photo's address is fetched back from the stub server.
 */
package com.welrirel.qingsu.paid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.welrirel.qingsu.R;
import com.welrirel.qingsu.activity.palmistry.PalmistryCameraActivity;
import com.welrirel.qingsu.activity.palmistry.PalmistryPayActivity;
import com.welrirel.qingsu.activity.palmistry.PalmistryPredictionMainActivity;
import com.welrirel.qingsu.activity.palmistry.PalmistryProfileSettingsActivity;
import com.welrirel.qingsu.activity.palmistry.PalmistryResultActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.io.File;
import java.io.FileOutputStream;

/**
 * J30: palm reading, from the 问 tab through the profile screen (its aspects from the server) to the pay screen, paid
 * by the new user's free question. The camera cannot run here, so the pay screen is built with the intent the camera
 * screen's 下一步 makes (PalmistryPayActivity.launch with the profile's params and the photo's path).
 */
public class PalmTest extends PaidTestBase {

    @Test
    public void thePalmPhotoIsUploadedAndTheReadingPaidByTheNewUsersCoupon() throws Exception {
        String phone = "13800130051";
        loginAs(phone);
        Intent start = tapOnAskTab(home(), R.id.rl_palmistry, PalmistryPredictionMainActivity.class);
        PalmistryPredictionMainActivity main = Robolectric.buildActivity(PalmistryPredictionMainActivity.class, start).setup().get();
        tapGuarded(main.findViewById(R.id.btn_start_palmistry));
        PalmistryProfileSettingsActivity profile = Robolectric.buildActivity(PalmistryProfileSettingsActivity.class,
                startedFrom(main, PalmistryProfileSettingsActivity.class)).setup().get();
        RadioGroup aspects = profile.findViewById(R.id.rg_aspect);
        // The aspects arrive from the server, so there are no buttons to click until all four are
        // in.
        waitUntil("the aspects", () -> aspects.getChildCount() == 4);
        aspects.getChildAt(1).performClick(); // 事业
        tapGuarded(profile.findViewById(R.id.tv_birthday));
        DatePickerDialog picker = (DatePickerDialog) latestDialog();
        // DatePicker months start at 0, so 5 is June, which gives "1995-06-01" below.
        picker.updateDate(1995, 5, 1);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil("the birthday", () -> "1995-06-01".equals(((TextView) profile.findViewById(R.id.tv_birthday)).getText().toString()));
        tapGuarded(profile.findViewById(R.id.btn_next));
        Intent camera = startedFrom(profile, PalmistryCameraActivity.class);

        Application app = RuntimeEnvironment.getApplication();
        File photo = new File(app.getCacheDir(), "palm.jpg");
        // A plain 64×64 skin-toned image is enough for the upload; its content is not checked.
        Bitmap bitmap = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.rgb(230, 190, 160));
        try (FileOutputStream out = new FileOutputStream(photo)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        JSONObject params = new JSONObject(camera.getStringExtra(PalmistryCameraActivity.PARAMS_KEY))
                .put("imgFilePath", photo.getPath());
        // The camera intent's params already carry the chosen aspect's name as card_str.
        assertEquals("事业", params.getString("card_str"));
        PalmistryPayActivity.Companion.launch(app, params);
        // launch only starts the activity, so the intent is taken back from the application's
        // queue of started activities to build the screen.
        Intent open = Shadows.shadowOf(app).getNextStartedActivity();
        PalmistryPayActivity pay = Robolectric.buildActivity(PalmistryPayActivity.class, open).setup().get();
        // tv_new_comer appears once the free-question coupon has loaded, before btn_ask is tapped.
        waitUntil("the free-question coupon", () -> pay.findViewById(R.id.tv_new_comer).getVisibility() == View.VISIBLE);

        tapGuarded(pay.findViewById(R.id.btn_ask));
        startedFrom(pay, PalmistryResultActivity.class);

        JsonObject order = lastOrder(phone);
        assertEquals(16, order.get("item_type").getAsInt());
        assertEquals("COUPON", str(order, "paid_by"));
        // The order carries the uploaded photo's address and the aspect, and the storage stand-in holds the photo.
        JsonObject card = JsonParser.parseString(str(order, "card_str")).getAsJsonObject();
        // The stored aspect is 1, the index of the 事业 button clicked above.
        assertEquals(1, card.get("aspect").getAsInt());
        String url = card.get("picture_url").getAsString();
        // The key is the path from /zhunzhun/image/palm/ onwards; a non-empty body from stubGet
        // shows the upload arrived.
        String key = url.substring(url.indexOf("/zhunzhun/image/palm/"));
        assertTrue(stubGet(key).length() > 0);
    }
}
