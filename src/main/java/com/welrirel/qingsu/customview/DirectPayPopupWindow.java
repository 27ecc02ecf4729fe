/*
 * A full-screen popup that offers payment methods and reports the chosen one to a listener. The
 * constructor inflates the layout and decides whether the tips text shows. It then wires the close
 * icon and three payment rows to the shared onClick handler. A payment click passes a method
 * string to the listener and switches the status view to loading. The static onShowLoading and
 * onShowContent let other code toggle that view through the most recently constructed window, and
 * dismiss returns it to content.
 */
package com.welrirel.qingsu.customview;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.classic.common.MultipleStatusView;
import com.welrirel.qingsu.R;
import com.welrirel.qingsu.utils.Global;

public class DirectPayPopupWindow extends PopupWindow implements View.OnClickListener{
    private OnClickPayMethodListener onClickPayMethodListener;

    private Activity activity;

    private ImageView iv_close;
    /**
     * Static, so other code can reach the tips text without holding the popup, and each new popup
     * overwrites it.
     */
    public static TextView tv_tips;
    private RelativeLayout rl_wallet_pay;
    private RelativeLayout rl_we_chat_pay;
    private RelativeLayout rl_ali_pay;

    private static AlertDialog balanceInsufficientDialog;
    private static View dialogView;

    /**
     * Assigned in the constructor, so it refers to the last window built, which need not be the
     * one on screen.
     */
    public static DirectPayPopupWindow instance;

    private static final String TAG = "DirectPayPopupWindow";
    public static MultipleStatusView multipleStatusView;

    /**
     * Parsed with Integer.parseInt in initViews, so a non-numeric value throws
     * NumberFormatException during construction.
     */
    public static String mIsNeedWallet;

    private View view;
    private boolean showSecondDialog;

    public void setOnClickPayMethodListener(OnClickPayMethodListener onClickPayMethodListener) {
        this.onClickPayMethodListener = onClickPayMethodListener;
    }

    /**
     * clickWhichPay receives "WALLET", "WECHAT" or "ALIPAY". onFinish fires only from the close
     * icon, not from a touch above the content.
     */
    public interface OnClickPayMethodListener{
        void clickWhichPay(String whichPay);
        void onFinish();
    }

    public DirectPayPopupWindow(Activity activity, boolean isNeedBalance, String isNeedWallet) {
        super(activity);
        this.activity = activity;
        this.mIsNeedWallet = isNeedWallet;
        instance = this;
        view = LayoutInflater.from(activity).inflate(R.layout.popupwindow_direct_pay, null);
        tv_tips = view.findViewById(R.id.tv_tips);
        tv_tips.setVisibility(View.VISIBLE);

        // INVISIBLE rather than GONE, so the tips text keeps its space in the layout.
        if (!isNeedBalance){
            tv_tips.setVisibility(View.INVISIBLE);
        }
        // Must follow the inflation above, because initViews looks up its views inside view.
        init();
    }

    private void init() {
        initViews();
        setContentView(view);
    }

    private void initViews() {
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        // The ARGB value has alpha 0xb0 (176 of 255), giving a translucent dark backdrop over the
        // activity.
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        setBackgroundDrawable(dw);

        // Dismiss when the touch is released above the content area
        view.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                // A release above the status view's top edge dismisses: with a top of 600, a
                // release at y 400 dismisses and one at y 700 does nothing. Returning true
                // consumes every touch on the root.
                int height = view.findViewById(R.id.multiplestatusview).getTop();
                int y = (int) event.getY();
                if(event.getAction() == MotionEvent.ACTION_UP){
                    if(y < height){
                        dismiss();
                    }
                }
                return true;
            }
        });

        iv_close = (ImageView) view.findViewById(R.id.iv_close);
        rl_wallet_pay = (RelativeLayout) view.findViewById(R.id.rl_wallet_pay);
        rl_we_chat_pay = (RelativeLayout) view.findViewById(R.id.rl_we_chat_pay);
        rl_ali_pay = (RelativeLayout) view.findViewById(R.id.rl_ali_pay);
        multipleStatusView = view.findViewById(R.id.multiplestatusview);

        iv_close.setOnClickListener(this);
        rl_we_chat_pay.setOnClickListener(this);
        rl_wallet_pay.setOnClickListener(this);
        rl_ali_pay.setOnClickListener(this);

        // The wallet row shows only when Global.is_count is 1, Global.isInMemberCenterPage is 0
        // and mIsNeedWallet parses to 0. Any other combination hides it.
        if (Global.is_count == 1 && Global.isInMemberCenterPage == 0 && Integer.parseInt(mIsNeedWallet) ==0){
            rl_wallet_pay.setVisibility(View.VISIBLE);
        } else {
            rl_wallet_pay.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        // The guard runs before the switch, so a suppressed click neither dismisses the popup nor
        // starts a payment.
        if (Global.isFastClick(500L)) {
            return;
        }
        switch (v.getId()){
            case R.id.iv_close:
                dismiss();
                if (onClickPayMethodListener != null){
                    onClickPayMethodListener.onFinish();
                }
                break;
            case R.id.rl_wallet_pay:
                Log.i(TAG, "wallet—pay");
                // Loading is shown only when a listener exists, so without one a tap has no
                // visible effect.
                if (onClickPayMethodListener != null){
                    onClickPayMethodListener.clickWhichPay("WALLET");
                    multipleStatusView.showLoading();
                }
                break;
            case R.id.rl_we_chat_pay:
                Log.i(TAG, "wx—pay");
                if (onClickPayMethodListener != null){
                    onClickPayMethodListener.clickWhichPay("WECHAT");
                    multipleStatusView.showLoading();
                }
                break;
            case R.id.rl_ali_pay:
                Log.i(TAG, "ali—pay");
                if (onClickPayMethodListener != null){
                    onClickPayMethodListener.clickWhichPay("ALIPAY");
                    multipleStatusView.showLoading();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Acts on the status view of the last constructed popup, because the field is static.
     */
    public static void onShowLoading(){
        multipleStatusView.showLoading();
    }

    public static void onShowContent(){
        multipleStatusView.showContent();
    }

    /**
     * Every dismissal resets the status view, so a loading state left by a payment click does not
     * persist.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        multipleStatusView.showContent();
    }
}
