/*
 * Inflates its layout with data binding when created, sizes its window to a fixed width and blocks
 * back and outside-touch dismissal, so the close icon is the only way out in this class.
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
import com.welrirel.qingsu.databinding.DialogCommitQuestionnaireSuccessBinding;
import com.welrirel.qingsu.utils.DimensionUtils;
import com.welrirel.qingsu.utils.Global;

/**
 * 提交问卷成功提示弹窗
 */
public class CommitQuestionnaireSuccessDialog extends Dialog {

    private Context context;
    private DialogCommitQuestionnaireSuccessBinding dataBinding;
    private View rootView;

    public CommitQuestionnaireSuccessDialog(@NonNull Context context) {
        // Theme 0 selects the context's default dialog theme.
        this(context,0);
    }

    public CommitQuestionnaireSuccessDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        dataBinding= DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.dialog_commit_questionnaire_success,null,false);
        rootView=dataBinding.getRoot();
        setContentView(rootView);

        initViews();
        Window window = getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // Centering and the width from DimensionUtils.dip2px(context, 320) are written into the
        // existing attributes, so the other window settings are kept.
        layoutParams.gravity= Gravity.CENTER;
        layoutParams.width= DimensionUtils.dip2px(context,320);
        window.setAttributes(layoutParams);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    private void initViews() {
        dataBinding.ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Global.isFastClick(500) gates the dismissal: the dialog closes only when that
                // call returns false, so a tap it flags leaves the dialog open.
                if (!Global.isFastClick(500)){
                    dismiss();
                }
            }
        });


    }
}
