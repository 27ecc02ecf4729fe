/*
 * A centered confirmation dialog with cancel and confirm buttons that forwards taps to an optional
 * listener as 0 or 1. The layout is inflated through data binding in onCreate, which Dialog runs
 * on its first show or create, so the binding and button handlers exist only from then on.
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
import com.welrirel.qingsu.databinding.DialogCheckNotifyPermissionsBinding;
import com.welrirel.qingsu.utils.DimensionUtils;

public class CheckNotifyPermissionDialog extends Dialog {

    private Context context;
    private View rootView;
    private DialogCheckNotifyPermissionsBinding dataBinding;
    private OnClickItemListener onClickItemListener;

    public void setOnClickItemListener(OnClickItemListener onClickItemListener){
        this.onClickItemListener=onClickItemListener;
    }

    public CheckNotifyPermissionDialog(@NonNull Context context) {
        // Theme id 0 makes Dialog fall back to the context's default dialog theme.
        this(context,0);
    }

    public CheckNotifyPermissionDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        dataBinding= DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.dialog_check_notify_permissions,null,false);

        rootView=dataBinding.getRoot();
        setContentView(rootView);

        initViews();

        Window window = getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.gravity=Gravity.CENTER;
        layoutParams.width= DimensionUtils.dip2px(context,270);
        window.setAttributes(layoutParams);
        // Back presses and outside taps are ignored, and neither button dismisses the dialog here,
        // so the listener's owner must call dismiss.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    private void initViews() {
        dataBinding.btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read at tap time, so it may be set before or after the dialog is
                // shown; with none set, taps do nothing.
                if(onClickItemListener!=null)
                    onClickItemListener.clickItem(0);
            }
        });

        dataBinding.btnSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(onClickItemListener!=null)
                    onClickItemListener.clickItem(1);

            }
        });
    }

    public interface OnClickItemListener{
        /**
         * @param itemId =0表示点击了"取消按钮" =1表示点击了"确定"按钮
         */
        void clickItem(int itemId);
    }

}
