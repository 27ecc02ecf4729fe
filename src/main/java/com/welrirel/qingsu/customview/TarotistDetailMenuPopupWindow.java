/*
 * Pop-up menu for a tarot reader's detail page that holds one follow item. setHadFollow stores the
 * current follow state and switches the item's label between follow and unfollow. A tap passes
 * that stored state to the listener, which decides whether to follow or unfollow. The tap itself
 * never changes the state, so the caller must call setHadFollow again after the change succeeds.
 */
package com.welrirel.qingsu.customview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.welrirel.qingsu.R;
import com.welrirel.qingsu.utils.Global;

/**
 * 塔罗师详情功能菜单PopupWindow
 */
public class TarotistDetailMenuPopupWindow extends PopupWindow implements View.OnClickListener {
    private View rootView;
    private TextView tv_func_follow;
    private OnClickItemListener onClickItemListener;

    /**
     * Starts as false, so until setHadFollow is called the item reports "not followed", even
     * though the label comes only from the layout.
     */
    private boolean hadFollow = false;

    public TarotistDetailMenuPopupWindow(Context context) {
        super(context);
        rootView = LayoutInflater.from(context).inflate(R.layout.popupwindow_tarotist_detail_menu, null);
        init();
    }

    public void setOnClickItemListener(OnClickItemListener onClickItemListener) {
        this.onClickItemListener = onClickItemListener;
    }

    public interface OnClickItemListener {
        void clickItem(boolean hadFollow);
    }

    private void init() {
        initViews();
        // initViews runs before setContentView, but only needs rootView, which the constructor has
        // already inflated.
        setContentView(rootView);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(null);

        // Focusable plus outside-touchable lets taps outside the pop-up close it.
        this.setFocusable(true);
        this.setOutsideTouchable(true);
    }

    private void initViews() {
        tv_func_follow = rootView.findViewById(R.id.tv_func_follow);

        tv_func_follow.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Taps are dropped when no listener is set, or when Global.isFastClick(500) reports a
        // repeat click, which stops one follow request being sent twice.
        if (null == onClickItemListener || Global.isFastClick(500)) return;
        switch (v.getId()) {
            case R.id.tv_func_follow:
                onClickItemListener.clickItem(hadFollow);
                break;
        }
    }

    /**
     * Must be called after construction, because it writes to tv_func_follow, which init sets up.
     */
    public void setHadFollow(boolean hadFollow) {
        this.hadFollow = hadFollow;
        if (hadFollow) {
            tv_func_follow.setText("取消关注");
        } else {
            tv_func_follow.setText("关  注");
        }
    }
}
