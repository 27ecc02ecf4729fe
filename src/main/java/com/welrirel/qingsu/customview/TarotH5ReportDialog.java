/*
 * Shows a centered, 300dp-wide dialog with a hint whose middle part is colored, plus a close icon
 * and a check-report button. Both taps go only to the registered listener, as code 0 for close and
 * 1 for check report. The dialog never dismisses itself and cannot be cancelled, so the listener
 * must close it. The listener is read at tap time, so it can be set before or after the dialog is
 * shown.
 */
package com.welrirel.qingsu.customview;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.databinding.DataBindingUtil;

import com.welrirel.qingsu.R;
import com.welrirel.qingsu.databinding.DialogTarotH5ReportBinding;
import com.welrirel.qingsu.utils.DimensionUtils;

/**
 * Views exist only after onCreate runs, which happens when the dialog is first shown, so the
 * binding is null before that.
 */
public class TarotH5ReportDialog extends Dialog {
    private Context context;
    private View rootView;
    private DialogTarotH5ReportBinding binding;
    private OnClickItemListener onClickItemListener;

    public void setOnClickItemListener(OnClickItemListener onClickItemListener) {
        this.onClickItemListener = onClickItemListener;
    }

    public interface OnClickItemListener {
        void clickItem(int method);
    }

    public TarotH5ReportDialog(Context context) {
        // Theme 0 makes the Dialog base class fall back to the default dialog theme of the
        // context.
        this(context, 0);
    }

    public TarotH5ReportDialog(Context context, int theme) {
        super(context, theme);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is inflated with no parent because setContentView on the next line attaches
        // it to the dialog window.
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.dialog_tarot_h5_report, null, false);
        rootView = binding.getRoot();
        setContentView(rootView);
        // initViews must run after the binding is created, because it reads views from the
        // binding.
        initViews();

        Window window = getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.gravity = Gravity.CENTER;
        // Converts 300dp to pixels for this screen, so the width looks the same on screens of
        // different density.
        layoutParams.width = DimensionUtils.dip2px(context, 300);
        window.setAttributes(layoutParams);
        // With both flags off, the back key and taps outside do not close the dialog, so only the
        // listener's handling of code 0 or 1 can.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    private void initViews() {
        SpannableString spannableString = new SpannableString("您在网页下单的塔罗报告已经生成！点击下方按钮或进入 我的-我的测算报告 进行阅读查看~");
        // Colors the characters from index 26 up to but not including 35; these offsets are fixed,
        // so rewording the hint changes what gets colored.
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#8360D0")), 26, 35, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        binding.tvHint.setText(spannableString);
        binding.ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != onClickItemListener) {
                    onClickItemListener.clickItem(0);
                }
            }
        });
        binding.tvCheckMyReport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != onClickItemListener) {
                    onClickItemListener.clickItem(1);
                }
            }
        });
    }
}
