/*
 * Measures, lays out and draws a view into a bitmap at screen width, then writes that bitmap as a
 * PNG into the app's pictures folder and adds it to the gallery. saveImage relies on getBitmap for
 * the rendering.
 */
package com.welrirel.qingsu.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 把（可以未添加到界面上的）View 按屏幕宽度排版后画成图片
 */
public class ViewConvertBitmapUtils {

    private static final String TAG = "ViewConvertBitmapUtils";

    /**
     * 以屏幕宽度、内容高度测量并布局 view，再画成 Bitmap；view 没有内容（宽或高为 0）时返回 null
     */
    public static Bitmap getBitmap(Context context, View view) {
        int width = context.getResources().getDisplayMetrics().widthPixels;
        // Height is UNSPECIFIED, so the view takes its full content height, which may be taller
        // than the screen.
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        // A view never attached to a window has no size until measure and layout run, so draw
        // would produce nothing without these calls.
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        // Bitmap.createBitmap throws for a zero width or height, hence the early null.
        if (view.getMeasuredWidth() <= 0 || view.getMeasuredHeight() <= 0) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(view.getMeasuredWidth(), view.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        view.draw(canvas);
        return bitmap;
    }

    /**
     * 把 view 保存为 PNG（应用图片目录下 Tarot_Android/fileName），并加入系统相册
     *
     * @return 图片文件路径，失败返回 null
     */
    public static String saveImage(Context context, String fileName, View view) {
        Bitmap bitmap = getBitmap(context, view);
        if (bitmap == null) {
            return null;
        }
        File picturesDir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (picturesDir == null) {
            // Falls back to internal storage when getExternalFilesDir reports external storage as
            // unavailable by returning null.
            picturesDir = context.getFilesDir();
        }
        File folder = new File(picturesDir, "Tarot_Android");
        if (!folder.exists() && !folder.mkdirs()) {
            return null;
        }
        // FileOutputStream truncates an existing file, so saving under the same name again
        // overwrites the earlier image.
        File file = new File(folder, fileName);
        try (FileOutputStream outputStream = new FileOutputStream(file)) {
            if (!bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream)) {
                return null;
            }
            outputStream.flush();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        try {
            // The gallery receives its own copy of the image; the path returned below is the file
            // written above.
            MediaStore.Images.Media.insertImage(context.getContentResolver(), file.getAbsolutePath(), fileName, null);
        } catch (Exception e) {
            // 相册不可用时图片文件仍在
            Log.i(TAG, "-----saveImage-----insertImage failed-----" + e.getMessage());
        }
        return file.getAbsolutePath();
    }
}
