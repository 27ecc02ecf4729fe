/*
 * Shows the first-launch consent dialog for the service agreement and privacy policy, and stores
 * the answer as the SP_IS_FIRST_ENTER_APP flag through SPUtils. handleFirstEnterApp builds the
 * dialog only while that flag reads true. The dialog is kept in a static field that the agree and
 * cancel handlers close. Agreeing with the box ticked runs app-wide initialization, stores false
 * and tells the splash screen to go on. Cancelling stores true and ends the process, and opening
 * either document link also stores true, so the dialog returns on later launches until the user
 * agrees.
 */
package com.welrirel.qingsu.customview;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.welrirel.qingsu.R;
import com.welrirel.qingsu.TarotApplication;
import com.welrirel.qingsu.activity.QuestionnaireActivity;
import com.welrirel.qingsu.activity.SplashActivity;
import com.welrirel.qingsu.utils.AbScreenUtils;
import com.welrirel.qingsu.utils.Global;
import com.welrirel.qingsu.utils.SPUtils;

/**
 * 隐私协议
 */
public class PrivateAgreementDialog {

    private boolean showDialog = true;

    public static boolean isFirstEnterApp(Activity activity) {
        // A missing flag reads as true, so a fresh install counts as a first entry.
        return SPUtils.getBoolean(activity, "SP_IS_FIRST_ENTER_APP", true);//true为第一次进入应用
    }

    public static void saveFirstEnterApp(Activity activity) {
        SPUtils.putBoolean(activity, "SP_IS_FIRST_ENTER_APP", false);//保存不是第一次进入应用
    }

    //处理第一次进入应用的逻辑
    public static void handleFirstEnterApp(Activity activity) {
        if (isFirstEnterApp(activity)) {
            startDialog(activity);
        }
    }

    /**
     * startDialog, enterApp and startFinish share this field, which holds the dialog on screen and
     * is set to null after the user agrees.
     */
    private static AlertDialog dialog;

    //开始弹窗
    private static void startDialog(Activity activity) {
        Log.d("startDialog", "startDialog");
        // show() runs before the window is customised because AlertDialog installs its own content
        // when it is shown. The custom layout set afterwards replaces that content, and the views
        // below can only be found after that.
        dialog = new AlertDialog.Builder(activity).create();
        dialog.show();
        dialog.setCancelable(false);//设置不可点击外部
        Window window = dialog.getWindow();
        if (window != null) {
            window.setContentView(R.layout.dialog_intimate_new);
            window.setGravity(Gravity.CENTER);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.MATCH_PARENT;
            // Assigning flags instead of adding to them leaves FLAG_DIM_BEHIND as the window's
            // only flag, and a dimAmount of 0.5 darkens what is behind it by half.
            lp.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
            lp.dimAmount = 0.5f;
            window.setAttributes(lp);

            TextView tv_1 = (TextView) window.findViewById(R.id.tv_1);
            TextView tv_2 = (TextView) window.findViewById(R.id.tv_2);
            CheckBox cbPrivacy = window.findViewById(R.id.cb_privacy);
            TextView tv_cancel = (TextView) window.findViewById(R.id.tv_cancel);
            TextView tv_agree = (TextView) window.findViewById(R.id.tv_agree);
            // Cancel needs no checkbox and ends the app, while enterApp checks the checkbox before
            // agreeing.
            tv_cancel.setOnClickListener((v) -> {
                startFinish(activity);//退出应用
            });

            tv_agree.setOnClickListener((v) -> {
                enterApp(activity, cbPrivacy);//进入应用
            });

            tv_1.setText("     尊敬的用户，欢迎阅读本协议由晨光示例企业（称“" + activity.getString(R.string.app_name) + "”或“本公司”）与用户（下称“您”或“用户”）就使用“" + activity.getString(R.string.app_name) + "”的相关事宜共同缔结，" + activity.getString(R.string.app_name) + "依据本协议的规定提供服务\n" +
                    "     本协议对您及本公司具有法律效力。您必须认真阅读并完全同意以下所有条款，才能完整使用本服务。\n" +
                    "     本公司提醒您认真阅读并充分理解本协议各条款（未成年人应在监护人陪同下阅读）。");

            String string = "查看完整版《服务协议》与《隐私政策》";
            SpannableString stringSpan = new SpannableString(string);
            // The span ranges count characters of the string above. 5 to 11 covers the six
            // characters of the first bracketed title including its brackets, and 12 to 18 covers
            // the second, which leaves the 与 at index 11 outside both.
            stringSpan.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    if (!Global.isFastClick(500)) {
                        QuestionnaireActivity.start(activity, "http://docs.example/zhunzhun/tmpl/terms.html");
                        // Writing true again keeps the dialog appearing on the next launch if the
                        // user opens a document and never agrees.
                        SPUtils.putBoolean(activity, "SP_IS_FIRST_ENTER_APP", true);//保存仍是第一次进入应用
                    }
                }
            }, 5, 11, 0);
            stringSpan.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    if (!Global.isFastClick(500)) {
                        QuestionnaireActivity.start(activity, "http://docs.example/zhunzhun/tmpl/policy.html");
                        SPUtils.putBoolean(activity, "SP_IS_FIRST_ENTER_APP", true);//保存仍是第一次进入应用
                    }
                }
            }, 12, 18, 0);

            ForegroundColorSpan fcs = new ForegroundColorSpan(Color.parseColor("#4E6ECB"));
            ForegroundColorSpan fcs2 = new ForegroundColorSpan(Color.parseColor("#4E6ECB"));
            stringSpan.setSpan(fcs, 5, 11, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            stringSpan.setSpan(fcs2, 12, 18, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            stringSpan.setSpan(new StyleSpan(Typeface.BOLD), 5, 11, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            stringSpan.setSpan(new StyleSpan(Typeface.BOLD), 12, 18, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            // LinkMovementMethod lets taps on the ClickableSpans reach their onClick, and without
            // it the titles would only be colored and bold.
            tv_2.setMovementMethod(LinkMovementMethod.getInstance());
            tv_2.setText(stringSpan);
        }
    }

    //进入应用
    private static void enterApp(Activity activity, CheckBox cb) {
        // With the box unticked, only a toast is shown and the dialog stays open.
        if (!cb.isChecked()) {
            AbScreenUtils.showToast(activity, "请先勾选同意用户隐私说明与权限说明");
            return;
        }
        dialog.cancel();
        dialog = null;
        //同意隐私授权后初始化
        TarotApplication.application.initAllWhenClickAgree();
        saveFirstEnterApp(activity);//保存不是第一次进入应用
        // SplashActivity.instance may be null, and then only the initialization and the stored
        // flag take effect.
        if (SplashActivity.instance != null)
            SplashActivity.instance.initViewNotFirstTime(true);
    }

    //退出应用
    private static void startFinish(Activity activity) {
        // The flag is stored as true so that refusing brings the dialog back next launch, and
        // System.exit then ends the whole process, not just this activity.
        SPUtils.putBoolean(activity, "SP_IS_FIRST_ENTER_APP", true);//保存仍是第一次进入应用
        dialog.cancel();
        activity.finish();
        System.exit(0);//退出应用
    }
}
