/*
 * Shows a centered notice dialog that the user can close only with its close icon, because
 * back-press and outside taps are turned off. The constructors only keep the context. onCreate
 * inflates the data-bound layout, wires the close icon to dismiss(), then sets the window's size
 * and position. Callers create the dialog and call show(), and they can still call dismiss()
 * themselves.
 */
package com.welrirel.qingsu.customview;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.databinding.DataBindingUtil;

import com.welrirel.qingsu.R;
import com.welrirel.qingsu.databinding.DialogNoListeningBinding;
import com.welrirel.qingsu.utils.DimensionUtils;
import com.welrirel.qingsu.utils.Global;

public class NoListeningDialog extends Dialog {
    private Context context;
    private View rootView;
    private DialogNoListeningBinding dataBinding;

    public NoListeningDialog(Context context) {
        // A theme id of 0 makes Dialog use its default dialog theme.
        this(context, 0);
    }

    public NoListeningDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        dataBinding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.dialog_no_listening, null, false);
        rootView = dataBinding.getRoot();
        setContentView(rootView);
        dataBinding.ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps that Global.isFastClick(500) flags are ignored, and any other tap closes
                // the dialog.
                if (!Global.isFastClick(500)) {
                    dismiss();
                }
            }
        });
        Window window = getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.gravity = Gravity.CENTER;
        // The width is 320 passed through DimensionUtils.dip2px for this context, and the height
        // keeps the window's existing value.
        wlp.width = DimensionUtils.dip2px(context, 320);
        window.setAttributes(wlp);
        //点击dialog外和back按钮 不可关闭
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

}
