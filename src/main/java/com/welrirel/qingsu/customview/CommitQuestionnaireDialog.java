/*
 * Builds its content from a data-binding layout in onCreate and wires three tappable views to
 * report an index to an optional listener. It never dismisses itself, and back presses and outside
 * taps are disabled, so closing is left to the listener's owner.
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
import com.welrirel.qingsu.databinding.DialogCommitQuestionnaireBinding;
import com.welrirel.qingsu.utils.DimensionUtils;

/**
 * 提交问卷前的提示弹窗
 */
public class CommitQuestionnaireDialog extends Dialog {

    private Context context;
    private DialogCommitQuestionnaireBinding dataBinding;
    private View rootView;
    private OnClickItemListener onClickItemListener;

    public void setOnClickItemListener(OnClickItemListener onClickItemListener){
        this.onClickItemListener=onClickItemListener;
    }

    public CommitQuestionnaireDialog(@NonNull Context context) {
        // Passing theme 0 leaves Dialog on the context's default dialog theme.
        this(context,0);
    }

    public CommitQuestionnaireDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Inflating with a null parent and attach set to false yields a detached root, which
        // setContentView then installs.
        dataBinding= DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.dialog_commit_questionnaire,null,false);

        rootView=dataBinding.getRoot();
        setContentView(rootView);

        initViews();

        // The window is centered and its width comes from DimensionUtils.dip2px(context, 320),
        // applied over the existing attributes so the other window settings are kept.
        Window window = getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.gravity=Gravity.CENTER;
        layoutParams.width= DimensionUtils.dip2px(context,320);
        window.setAttributes(layoutParams);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    private void initViews() {
        dataBinding.ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each handler checks for a listener at tap time, so one may be attached after
                // show; without one the tap is ignored and the dialog stays open.
                if(onClickItemListener!=null)
                    onClickItemListener.clickItem(0);

            }
        });

        dataBinding.tvDoSurvey.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(onClickItemListener!=null)
                    onClickItemListener.clickItem(1);
            }
        });


        dataBinding.tvContactService.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(onClickItemListener!=null)
                    onClickItemListener.clickItem(2);
            }
        });

    }

    public interface OnClickItemListener{
        /**
         * @param itemId =0表示点击了 x按钮   =1表示点击了{填写问卷按钮} =2表示点击了 {联系客服}
         */
        void clickItem(int itemId);
    }
}
