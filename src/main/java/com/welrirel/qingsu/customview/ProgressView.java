/*
 * Keeps at most one spinner ProgressDialog open at a time in a static field, created by
 * showProgress and closed by dismissProgress. showProgress does nothing when the activity is null
 * or finishing, and it closes any earlier dialog first. Because of this, callers can pair or
 * repeat the two calls without tracking what is open.
 */
package com.welrirel.qingsu.customview;

import android.app.Activity;
import android.app.ProgressDialog;
import android.util.Log;

public class ProgressView {

    private static final String TAG = ProgressView.class.getSimpleName();
    private static ProgressDialog pd;

    /**
     * Returns whether the activity can still host a dialog, which is false when it is null or
     * already finishing.
     */
    private static boolean isLiving(Activity activity) {
        if (activity == null) {
            Log.d("wisely", "activity == null");
            return false;
        }
        if (activity.isFinishing()) {
            Log.d("wisely", "activity is finishing");
            return false;
        }
        return true;
    }


    public static void showProgress(Activity activity, String msg) {
        Log.i(TAG, "showProgress");
        if (!isLiving(activity)) {
            return;
        }
        // A second call before dismissProgress closes the earlier dialog before replacing the
        // reference.
        dismissProgress();
        pd = new ProgressDialog(activity);
        // 设置进度条样式
        pd.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        // 设置显示提示信息
        pd.setMessage(msg);
        // 点击其他地方无法取消
        pd.setCanceledOnTouchOutside(false);
        pd.show();
    }

    public static void dismissProgress() {
        Log.i(TAG, "dismissProgress");
        // pd is cleared after dismissing, so any call made when no dialog is open only logs.
        if (pd != null) {
            pd.dismiss();
            pd = null;
        }
    }
}
