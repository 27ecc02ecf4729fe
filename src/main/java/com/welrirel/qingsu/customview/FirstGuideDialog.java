/*
 * Builds a centred, 300dp-wide dialog from the dialog_layout_first_guide layout and turns taps on
 * its two buttons into clickItem calls on the listener set through setOnClickItemListener. The
 * layout is inflated and wired only in onCreate, so the button handlers exist once the dialog has
 * been shown. The listener field is read at tap time, so it can be set before or after show().
 * Back presses and outside touches are turned off, so the listener or the caller has to dismiss
 * it.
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

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;

import com.welrirel.qingsu.R;
import com.welrirel.qingsu.databinding.DialogLayoutFirstGuideBinding;
import com.welrirel.qingsu.utils.DimensionUtils;

/**
 * Guide shown on the first launch, inviting the user to ask a first question. Neither button
 * dismisses the dialog; closing is left to the listener.
 */
public class FirstGuideDialog extends Dialog {

    private Context context;
    private DialogLayoutFirstGuideBinding dataBinding;
    /**
     * Read on each tap. When it is null, taps on either button do nothing, and the dialog cannot
     * be cancelled by back or outside touch either.
     */
    private OnClickItemListener onClickItemListener;

    public void setOnClickItemListener(OnClickItemListener onClickItemListener) {
        this.onClickItemListener = onClickItemListener;
    }

    public FirstGuideDialog(@NonNull Context context) {
        this(context, 0);
    }

    /**
     * A themeResId of 0, as the one-argument constructor passes, lets Dialog fall back to the
     * context's default dialog theme.
     */
    public FirstGuideDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is inflated with no parent, so its root becomes the window content directly
        // through setContentView.
        dataBinding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.dialog_layout_first_guide, null, false);
        setContentView(dataBinding.getRoot());
        initViews();

        Window window = getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.gravity = Gravity.CENTER;
        layoutParams.width = DimensionUtils.dip2px(context, 300);
        window.setAttributes(layoutParams);
        // Both flags are needed: setCancelable(false) blocks the back key and
        // setCanceledOnTouchOutside(false) blocks taps outside the window.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    private void initViews() {
        dataBinding.btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickItemListener != null)
                    onClickItemListener.clickItem(0);
            }
        });
        dataBinding.btnSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickItemListener != null)
                    onClickItemListener.clickItem(1);
            }
        });
    }

    public interface OnClickItemListener {
        /**
         * @param which =0表示点击了"以后再说" =1表示点击了"去提问"
         */
        void clickItem(int which);
    }
}
