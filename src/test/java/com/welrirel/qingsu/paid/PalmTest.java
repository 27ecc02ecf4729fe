package com.welrirel.qingsu.paid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.welrirel.qingsu.R;
import com.welrirel.qingsu.activity.palmistry.PalmistryPayActivity;
import com.welrirel.qingsu.activity.palmistry.PalmistryPredictionMainActivity;
import com.welrirel.qingsu.activity.palmistry.PalmistryResultActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.io.File;
import java.io.FileOutputStream;

/**
 * J30: palm reading paid from the wallet. The camera cannot run here, so the pay screen is built with the intent the
 * camera screen's 下一步 makes (PalmistryPayActivity.launch with the profile's params and the photo's path).
 */
public class PalmTest extends PaidTestBase {

    @Test
    public void thePalmPhotoIsUploadedAndTheReadingPaid() throws Exception {
        String phone = "13800130051";
        loginAs(phone);
        setBalance(phone, 5000);
        tapOnAskTab(home(), R.id.rl_palmistry, PalmistryPredictionMainActivity.class);

        Application app = RuntimeEnvironment.getApplication();
        File photo = new File(app.getCacheDir(), "palm.jpg");
        Bitmap bitmap = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.rgb(230, 190, 160));
        try (FileOutputStream out = new FileOutputStream(photo)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        JSONObject params = new JSONObject().put("sex", 1).put("birthday", "1995-06-01").put("aspect", 0)
                .put("card_str", "事业").put("imgFilePath", photo.getPath());
        PalmistryPayActivity.Companion.launch(app, params);
        Intent open = Shadows.shadowOf(app).getNextStartedActivity();
        PalmistryPayActivity pay = Robolectric.buildActivity(PalmistryPayActivity.class, open).setup().get();

        tapGuarded(pay.findViewById(R.id.btn_ask));
        payWith(pay, WALLET);
        startedFrom(pay, PalmistryResultActivity.class);

        JsonObject order = lastOrder(phone);
        assertEquals(16, order.get("item_type").getAsInt());
        assertEquals("WALLET", str(order, "paid_by"));
        assertEquals(5000 - order.get("price").getAsLong(), balance(phone));
        // The order carries the uploaded photo's address, and the storage stand-in holds the photo.
        String url = JsonParser.parseString(str(order, "card_str")).getAsJsonObject().get("picture_url").getAsString();
        String key = url.substring(url.indexOf("/zhunzhun/image/palm/"));
        assertTrue(stubGet(key).length() > 0);
    }
}
