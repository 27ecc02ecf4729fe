/*
 * Copies what a view currently shows into a new bitmap and reports the result through a success or
 * a failure callback.
 */
package com.welrirel.qingsu.utils;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

/**
 * 截取界面上的 View。可以在任意线程调用，截图和回调都在主线程进行。
 */
public class ScreenShotUtils {

    public interface OnConvertBitmapListener {
        void onSuccess(Bitmap bmp);

        void onFailure();
    }

    public static void getBitmapByView(final Activity activity, final View view, final OnConvertBitmapListener listener) {
        // The work is always queued on the main looper, even when called from the main thread, so
        // the listener never runs inside getBitmapByView itself.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // Checked when the runnable runs rather than when it is posted, because the
                // activity may finish or the view lose its size in between.
                if (activity.isFinishing() || activity.isDestroyed()
                        || view == null || view.getWidth() <= 0 || view.getHeight() <= 0) {
                    listener.onFailure();
                    return;
                }
                Bitmap bitmap;
                try {
                    // ARGB_8888 takes 4 bytes per pixel, e.g. 1080 x 1920 needs about 8.3 MB, so
                    // an allocation failure is reported through onFailure.
                    bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
                } catch (OutOfMemoryError e) {
                    listener.onFailure();
                    return;
                }
                Canvas canvas = new Canvas(bitmap);
                view.draw(canvas);
                listener.onSuccess(bitmap);
            }
        });
    }
}
