/*
 * Shows a centred, 300dp-wide, non-cancellable dialog from dialog_major_festival, loads a campaign
 * picture into it with Glide and colours the join button from a colour pair. onCreate inflates and
 * wires the views, then applies whatever setFestivalInfo has stored. setFestivalInfo stores the
 * values and applies them at once only when the views already exist, so either call order ends
 * with the info shown. The close icon reports 0 to the listener, and the picture and join button
 * report 1.
 */
package com.welrirel.qingsu.customview;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;

import com.bumptech.glide.Glide;
import com.welrirel.qingsu.R;
import com.welrirel.qingsu.databinding.DialogMajorFestivalBinding;
import com.welrirel.qingsu.utils.DimensionUtils;

/**
 * Festival campaign popup: the campaign picture with a join button under it and a close icon.
 * Neither button dismisses the dialog; closing is left to the listener.
 */
public class MajorFestivalActivityDialog extends Dialog {

    private Context context;
    private DialogMajorFestivalBinding dataBinding;
    private OnClickItemListener onClickItemListener;
    /**
     * Set by setFestivalInfo. A null value leaves the picture as the layout has it.
     */
    private String imageUrl;
    /**
     * Kept as the raw pair string and split only when applied.
     */
    private String color;

    public void setOnClickItemListener(OnClickItemListener onClickItemListener) {
        this.onClickItemListener = onClickItemListener;
    }

    public MajorFestivalActivityDialog(@NonNull Context context) {
        this(context, 0);
    }

    public MajorFestivalActivityDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        dataBinding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.dialog_major_festival, null, false);
        setContentView(dataBinding.getRoot());
        initViews();

        Window window = getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.gravity = Gravity.CENTER;
        layoutParams.width = DimensionUtils.dip2px(context, 300);
        window.setAttributes(layoutParams);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        // Runs after inflation because showFestivalInfo writes into the binding's views. This call
        // picks up info passed to setFestivalInfo before show().
        showFestivalInfo();
    }

    private void initViews() {
        // 0 is the close icon; 1 is the picture or the join button.
        dataBinding.ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickItemListener != null)
                    onClickItemListener.clickItem(0);
            }
        });
        // One listener is shared by the picture and the button, so both report the same code.
        View.OnClickListener joinListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickItemListener != null)
                    onClickItemListener.clickItem(1);
            }
        };
        dataBinding.ivFestival.setOnClickListener(joinListener);
        dataBinding.btnJoin.setOnClickListener(joinListener);
    }

    /**
     * color is the campaign's "background,text" pair, e.g. "#7643E6,#FFFFFF", as the festival page
     * reads it. Callers set this after show(); a call before show() is applied once the views
     * exist.
     */
    public void setFestivalInfo(String imageUrl, String color) {
        this.imageUrl = imageUrl;
        this.color = color;
        // Before onCreate the binding is still null, so the values are only stored here and shown
        // later from onCreate.
        if (dataBinding != null) {
            showFestivalInfo();
        }
    }

    private void showFestivalInfo() {
        if (imageUrl != null) {
            Glide.with(context).load(imageUrl).into(dataBinding.ivFestival);
        }
        // Without a comma the button keeps its layout styling. Otherwise the pair is split at the
        // first comma: for "#7643E6,#FFFFFF" the background is #7643E6 and the text colour
        // #FFFFFF. If Color.parseColor cannot read either half, it throws
        // IllegalArgumentException.
        if (color != null && color.contains(",")) {
            GradientDrawable background = new GradientDrawable();
            // A new drawable with a 22dp corner radius replaces the button's layout background.
            background.setCornerRadius(DimensionUtils.dip2px(context, 22));
            background.setColor(Color.parseColor(color.substring(0, color.indexOf(","))));
            dataBinding.btnJoin.setBackground(background);
            dataBinding.btnJoin.setTextColor(Color.parseColor(color.substring(color.indexOf(",") + 1)));
        }
    }

    public interface OnClickItemListener {
        /**
         * @param which =0表示点击了关闭 =1表示点击了参加活动
         */
        void clickItem(int which);
    }
}
