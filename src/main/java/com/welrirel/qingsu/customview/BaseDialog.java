/*
 * A dialog built with a given theme and layout that stays open when the user touches outside it.
 */
package com.welrirel.qingsu.customview;

import android.app.Dialog;
import android.content.Context;

public class BaseDialog extends Dialog {

    private int layoutResId;

    public BaseDialog(Context context, int themeResId,int layoutResId) {
        super(context, themeResId);
        setContentView(layoutResId);
        this.layoutResId = layoutResId;
        setCanceledOnTouchOutside(false);
    }

}
