/*
 * Base for the app's screens. onCreate sets the subclass's layout, stores the activity in the
 * static instance field, applies the immersive status bar and fixes portrait orientation except on
 * API level O, then calls initData before initView. The permission flow has three paths: it
 * requests directly, or first shows a non-cancellable prompt when the manufacturer is "OPPO", or,
 * if the permission is already granted, starts the one-key-login phone info prefetch.
 * onRequestPermissionsResult starts the same prefetch.
 */
package com.welrirel.qingsu.base;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.chuanglan.shanyan_sdk.OneKeyLoginManager;
import com.chuanglan.shanyan_sdk.listener.GetPhoneInfoListener;
import com.welrirel.qingsu.utils.DeviceObject;
import com.welrirel.qingsu.utils.StatusBarUtils;

public abstract class BaseActivity extends AppCompatActivity implements View.OnClickListener {

    private static final String TAG = BaseActivity.class.getSimpleName();
    /**
     * Request code 0, shared by both request paths and matched in onRequestPermissionsResult.
     */
    private int MY_READ_PHONE_STATE = 0;
    /**
     * Static reference to the most recently created subclass, overwritten on every onCreate and
     * used as the target of requestPermissions.
     */
    public static BaseActivity instance;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getContentView());
        Log.d(TAG, "onCreate: " + BaseActivity.this.getClass().getSimpleName());
        instance = this;
        //设置沉浸式状态栏
        StatusBarUtils.setImmersiveStatusBar(this);
        // Portrait is forced on every SDK level except exactly O (26); on O the orientation is
        // left as it is.
        if (Build.VERSION.SDK_INT!=Build.VERSION_CODES.O){
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        }
        // Subclasses get their data set up before their views are initialised with the saved
        // state.
        initData();
        initView(savedInstanceState);
    }

    private void requestPermission(String permission) {
        // When the permission is already granted, no prompt is shown and the flow goes straight to
        // the prefetch, whose listener only logs its code and result.
        if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
            if ("OPPO".equals(Build.MANUFACTURER)) {
                startRunnable(permission);
            } else {
                ActivityCompat.requestPermissions(instance, new String[]{permission}, MY_READ_PHONE_STATE);
            }
        } else {
            //预取号
            OneKeyLoginManager.getInstance().getPhoneInfo(new GetPhoneInfoListener() {
                @Override
                public void getPhoneInfoStatus(int code, String result) {
                    Log.e("VVV", "预取号： code==" + code + "   result==" + result);
                }

            });
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the request code is checked and grantResults is not read, so the prefetch runs
        // after either answer.
        if (requestCode == MY_READ_PHONE_STATE) {
            //预取号
            OneKeyLoginManager.getInstance().getPhoneInfo(new GetPhoneInfoListener() {
                @Override
                public void getPhoneInfoStatus(int code, String result) {
                    Log.e("VVV", "预取号： code==" + code + "   result==" + result);
                }

            });
        }
    }
    /**
     * The request is issued only from the positive button, and setCancelable(false) keeps the
     * prompt from being dismissed by back.
     */
    private void startRunnable(String permission) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("提示");
            builder.setMessage("将会有一些权限需要被授予");
            builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    ActivityCompat.requestPermissions(instance, new String[]{permission}, MY_READ_PHONE_STATE);
                }
            });
            builder.setCancelable(false);
            AlertDialog dialog = builder.create();

            dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);//系统级别弹框，可以在其他应用的上层显示
            dialog.setCanceledOnTouchOutside(false);//点击弹框外部，弹框不消失
            builder.show();
    }

    /**
     * 返回 DeviceObject 中的 package_name
     */
    @JavascriptInterface
    public String getAppVersion() {
        // Reachable from page scripts only if a WebView adds this activity as a JavaScript
        // interface.
        return DeviceObject.getInstance().package_name;
    }

    /**
     * Layout resource id, set before any other setup in onCreate.
     */
    protected abstract int getContentView();

    protected abstract void initData();

    protected abstract void initView(Bundle savedInstanceState);
}
