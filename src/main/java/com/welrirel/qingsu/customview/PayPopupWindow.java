/*
 * A full-screen popup for choosing a payment method, which turns taps into number codes for a
 * listener the caller supplies. The constructor inflates the layout, and init finds the views and
 * sends the close icon, the three method rows and the pay button to one onClick. onClick
 * highlights the tapped method through setSelectedItem and then reports its code. The popup never
 * shows or dismisses itself, so the listener decides what each code does, including closing.
 */
package com.welrirel.qingsu.customview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.welrirel.qingsu.R;
import com.welrirel.qingsu.utils.Global;

/**
 *   支付 popupwindow
 */
public class PayPopupWindow extends PopupWindow implements View.OnClickListener {

    private ImageView iv_close,iv_walletPay, iv_weChatPay, iv_aLiPay;
    private RelativeLayout rl_wallet,rl_weChat, rl_aLiPay;
    private Button btn_pay;
    private View rootView;

    /**
     * This stays null until setOnClickItemListener is called, and while it is null taps do nothing
     * at all, not even the selection highlight.
     */
    private OnClickItemListener onClickItemListener;

    public void setOnClickItemListener(OnClickItemListener onClickItemListener) {
        this.onClickItemListener = onClickItemListener;
    }

    public PayPopupWindow(Context context) {
        super(context);
        // The layout is inflated with no parent, so its root's own layout params are dropped and
        // the popup size comes from init instead.
        rootView = LayoutInflater.from(context).inflate(R.layout.popupwindow_pay, null);
        init();
    }

    private void init() {
        initViews();
        setContentView(rootView);
        // 设置弹出窗体的宽和高
        this.setWidth(LayoutParams.MATCH_PARENT);
        // Both dimensions fill the parent, so the popup covers the whole area it is shown over.
        this.setHeight(LayoutParams.MATCH_PARENT);
    }

    private void initViews() {
        iv_close = (ImageView) rootView.findViewById(R.id.iv_close);
        rl_wallet = (RelativeLayout) rootView.findViewById(R.id.rl_wallet);
        rl_weChat = (RelativeLayout) rootView.findViewById(R.id.rl_weChat);
        rl_aLiPay = (RelativeLayout) rootView.findViewById(R.id.rl_aLiPay);
        btn_pay = (Button) rootView.findViewById(R.id.btn_pay);
        iv_walletPay = (ImageView) rootView.findViewById(R.id.iv_walletPay);
        iv_weChatPay = (ImageView) rootView.findViewById(R.id.iv_weChatPay);
        iv_aLiPay = (ImageView) rootView.findViewById(R.id.iv_aLiPay);
        iv_close.setOnClickListener(this);
        rl_wallet.setOnClickListener(this);
        rl_weChat.setOnClickListener(this);
        rl_aLiPay.setOnClickListener(this);
        btn_pay.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Codes sent to the listener are 0 close, 1 wallet, 2 WeChat, 3 Alipay and 4 pay, and only
        // codes 1 to 3 change the highlighted icon.
        if(onClickItemListener != null){
            if (!Global.isFastClick(500)) {
                switch (v.getId()) {
                    //关闭
                    case R.id.iv_close:
                        onClickItemListener.clickItem(0);
                        break;
                    case R.id.rl_wallet:
                        // The highlight is updated before the listener runs, so the icons already
                        // show the new choice when the callback is made.
                        setSelectedItem(1);
                        onClickItemListener.clickItem(1);
                        break;
                    //微信
                    case R.id.rl_weChat:
                        setSelectedItem(2);
                        onClickItemListener.clickItem(2);
                        break;
                    //支付宝
                    case R.id.rl_aLiPay:
                        setSelectedItem(3);
                        onClickItemListener.clickItem(3);
                        break;
                    case R.id.btn_pay:
                        //支付
                        onClickItemListener.clickItem(4);
                        break;
                }
            }
        }
    }

    /**
     * Sets icon_selected on the one icon that matches payType 1, 2 or 3 and the unselected shape
     * on the other two, while any other value leaves all three unchanged. Before the first method
     * tap, the icons show whatever the layout sets.
     */
    private void setSelectedItem(int payType){
        switch (payType){
            case 1:
                iv_walletPay.setImageResource(R.drawable.icon_selected);
                iv_weChatPay.setImageResource(R.drawable.shape_iv_pay_unselected_bg);
                iv_aLiPay.setImageResource(R.drawable.shape_iv_pay_unselected_bg);
                break;
            case 2:
                iv_walletPay.setImageResource(R.drawable.shape_iv_pay_unselected_bg);
                iv_weChatPay.setImageResource(R.drawable.icon_selected);
                iv_aLiPay.setImageResource(R.drawable.shape_iv_pay_unselected_bg);
                break;
            case 3:
                iv_walletPay.setImageResource(R.drawable.shape_iv_pay_unselected_bg);
                iv_weChatPay.setImageResource(R.drawable.shape_iv_pay_unselected_bg);
                iv_aLiPay.setImageResource(R.drawable.icon_selected);
                break;
        }
    }


    /**
     * Receives the code of each tap that is not filtered out, using the mapping in onClick.
     */
    public interface OnClickItemListener {
        void clickItem(int payType);
    }
}
