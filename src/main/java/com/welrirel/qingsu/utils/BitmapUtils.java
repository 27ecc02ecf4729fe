/*
 * JPEG and bitmap helpers. compressImage chains getSmallBitmap (a subsampled decode),
 * getRotateAngle and setRotateAngle (turning the photo upright by its EXIF orientation) and
 * compressToJPG (lowering quality until under a byte cap). It then replaces the file through a
 * temporary file. compressJPGToBitmap uses the same quality loop with a 1 MB cap and decodes the
 * result again.
 */
package com.welrirel.qingsu.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class BitmapUtils {

    private static final String TAG = "BitmapUtils";

    // getSmallBitmap 解码的目标尺寸（短边 x 长边）
    private static final int SMALL_BITMAP_WIDTH = 720;
    private static final int SMALL_BITMAP_HEIGHT = 1280;

    // 分享图片压缩后的上限 1MB，上传图片压缩后的上限 300KB
    private static final int MAX_SHARE_IMAGE_BYTES = 1024 * 1024;
    private static final int MAX_UPLOAD_IMAGE_BYTES = 300 * 1024;

    /**
     * 按 JPG 压缩（质量逐级降低，直到不超过 1MB）后再解码成 Bitmap
     */
    public static Bitmap compressJPGToBitmap(Bitmap bitmap) {
        // Compression starts at quality 100, and the returned bitmap is decoded from the JPEG
        // bytes, so its pixels carry any JPEG loss rather than being the input bitmap.
        byte[] bytes = compressToJPG(bitmap, 100, MAX_SHARE_IMAGE_BYTES);
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    public static byte[] bmpToByteArray(Bitmap bitmap) {
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        // Quality 100 with no size cap, so the array can be large for big bitmaps.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
        return outputStream.toByteArray();
    }

    /**
     * 压缩图片文件并覆盖原文件：缩小尺寸、按拍摄方向摆正、JPG 压缩到不超过 300KB
     */
    public static void compressImage(String filePath) {
        Bitmap bitmap = getSmallBitmap(filePath);
        if (bitmap == null) {
            Log.i(TAG, "-----compressImage-----decode failed-----" + filePath);
            return;
        }
        int angle = getRotateAngle(filePath);
        if (angle != 0) {
            bitmap = setRotateAngle(angle, bitmap);
        }
        byte[] bytes = compressToJPG(bitmap, 90, MAX_UPLOAD_IMAGE_BYTES);
        // Writing to a sibling .tmp file first means a failed write leaves the original file
        // untouched; the rename then puts the new bytes in its place.
        File tempFile = new File(filePath + ".tmp");
        try (FileOutputStream outputStream = new FileOutputStream(tempFile)) {
            outputStream.write(bytes);
            outputStream.flush();
        } catch (IOException e) {
            e.printStackTrace();
            tempFile.delete();
            return;
        }
        // When the rename fails, the original file stays as it was, uncompressed, and the
        // temporary copy is deleted.
        if (!tempFile.renameTo(new File(filePath))) {
            Log.i(TAG, "-----compressImage-----replace failed-----" + filePath);
            tempFile.delete();
        }
    }

    /**
     * 按采样率缩小解码，短边/长边不小于 720/1280 时才缩小（保持比例）；文件无法解码时返回 null
     */
    public static Bitmap getSmallBitmap(String filePath) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // With inJustDecodeBounds set, decodeFile only fills outWidth and outHeight and returns
        // null, so the file is read twice: once for its size and once for its pixels.
        BitmapFactory.decodeFile(filePath, options);
        options.inSampleSize = calculateInSampleSize(options, SMALL_BITMAP_WIDTH, SMALL_BITMAP_HEIGHT);
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(filePath, options);
    }

    /**
     * 照片 EXIF 中记录的旋转角度（0/90/180/270），读取失败为 0
     */
    public static int getRotateAngle(String filePath) {
        try {
            ExifInterface exifInterface = new ExifInterface(filePath);
            int orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * 顺时针旋转 angle 度，返回新的 Bitmap
     */
    public static Bitmap setRotateAngle(int angle, Bitmap bitmap) {
        Matrix matrix = new Matrix();
        matrix.postRotate(angle);
        // With filter set to true, pixels are smoothed while rotating; for 90 or 270 degrees the
        // new bitmap has its width and height swapped.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    private static byte[] compressToJPG(Bitmap bitmap, int startQuality, int maxBytes) {
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        int quality = startQuality;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, outputStream);
        // Quality drops by 10 per pass and stops at 10 at the lowest (from 90 it goes 80, 70 ...
        // 10), so for a very large bitmap the result can still exceed maxBytes.
        while (outputStream.size() > maxBytes && quality > 10) {
            quality -= 10;
            outputStream.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, outputStream);
        }
        return outputStream.toByteArray();
    }

    /**
     * 不让解码后的短边/长边小于 reqWidth/reqHeight 的最大 2 的幂采样率
     */
    private static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        int width = Math.min(options.outWidth, options.outHeight);
        int height = Math.max(options.outWidth, options.outHeight);
        int inSampleSize = 1;
        // Doubles while the halved short and long sides both stay at or above 720 and 1280. For a
        // 3000x4000 image the result is 2 (1500x2000), because 4 would give 750x1000, below 1280.
        // If no bounds were read, the sizes are not positive and the result is 1.
        while (width / (inSampleSize * 2) >= reqWidth && height / (inSampleSize * 2) >= reqHeight) {
            inSampleSize *= 2;
        }
        return inSampleSize;
    }
}
