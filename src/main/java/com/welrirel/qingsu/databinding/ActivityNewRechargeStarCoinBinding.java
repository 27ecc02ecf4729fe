/*
 * Holds typed references to the views of the activity_new_recharge_star_coin layout and offers
 * static ways to inflate that layout or attach to an already inflated one. Each inflate or bind
 * overload without a component argument fills in DataBindingUtil's default component and forwards
 * to its twin that takes one. That twin passes R.layout.activity_new_recharge_star_coin to
 * ViewDataBinding, which builds the concrete binding for the layout. Every view field is final and
 * set once in the protected constructor, so callers read views from here instead of looking them
 * up by id.
 */
package com.welrirel.qingsu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.classic.common.MultipleStatusView;
import com.welrirel.qingsu.R;
import com.welrirel.qingsu.customview.TitleBar;

/**
 * Abstract, so instances come from the static factories below; the concrete subclass in this
 * package resolves the views and hands them to the protected constructor.
 */
public abstract class ActivityNewRechargeStarCoinBinding extends ViewDataBinding {
  /**
   * btnAliPay and btnWeChatPay are RelativeLayout rows rather than Button widgets, so click
   * listeners and enabled state are set on the row container itself.
   */
  @NonNull
  public final RelativeLayout btnAliPay;

  @NonNull
  public final RelativeLayout btnWeChatPay;

  /**
   * An EditText, so reading it yields the raw characters entered; any parsing into an amount
   * happens elsewhere.
   */
  @NonNull
  public final EditText etRecharge;

  @NonNull
  public final ImageView ivActivitybalanceAsk;

  @NonNull
  public final ImageView ivFreezebalanceAsk;

  @NonNull
  public final ImageView ivLianmaiHint;

  @NonNull
  public final ImageView ivLianmaiIcon;

  @NonNull
  public final ImageView ivSigninbalanceAsk;

  @NonNull
  public final LinearLayout llInput;

  @NonNull
  public final LinearLayout llRechargeSelect1;

  @NonNull
  public final LinearLayout llRechargeSelect2;

  /**
   * Typed as the library class com.classic.common.MultipleStatusView, so the matching element in
   * the layout must be that class or a subclass for the cast in the concrete constructor to
   * succeed.
   */
  @NonNull
  public final MultipleStatusView multipleStatusView;

  @NonNull
  public final TextView payQuestion;

  @NonNull
  public final RelativeLayout rlBalance;

  @NonNull
  public final RelativeLayout rlContent;

  @NonNull
  public final RelativeLayout rlRecharge;

  @NonNull
  public final RelativeLayout rlRechargeBottomCenter;

  @NonNull
  public final RelativeLayout rlRechargeBottomLeft;

  @NonNull
  public final RelativeLayout rlRechargeBottomRight;

  @NonNull
  public final RelativeLayout rlRechargeTopCenter;

  @NonNull
  public final RelativeLayout rlRechargeTopLeft;

  @NonNull
  public final RelativeLayout rlRechargeTopRight;

  /**
   * text1 is declared as an ImageView despite its name, and the concrete constructor casts its
   * slot to ImageView.
   */
  @NonNull
  public final ImageView text1;

  /**
   * TitleBar is the app's own view type; as with multipleStatusView, a different class in the
   * layout would make the concrete constructor throw a ClassCastException.
   */
  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final TextView tuijianjine;

  @NonNull
  public final TextView tvActivityBalance;

  @NonNull
  public final TextView tvBalance;

  @NonNull
  public final TextView tvCanuseBalance;

  @NonNull
  public final TextView tvCanuseTil;

  @NonNull
  public final TextView tvDongjieActivity;

  @NonNull
  public final TextView tvDongjieTil;

  @NonNull
  public final TextView tvFreeTimeUnit;

  @NonNull
  public final TextView tvFreezeBalance;

  @NonNull
  public final TextView tvLianmaiHint;

  @NonNull
  public final TextView tvQiandaoTil;

  @NonNull
  public final TextView tvSelectType;

  @NonNull
  public final TextView tvSigninBalance;

  @NonNull
  public final TextView tvZhushi;

  /**
   * Parameters arrive in field declaration order, not view slot order, so any change to this list
   * must be matched by the casts in the concrete constructor, which supplies them by position.
   */
  protected ActivityNewRechargeStarCoinBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RelativeLayout btnAliPay, RelativeLayout btnWeChatPay,
      EditText etRecharge, ImageView ivActivitybalanceAsk, ImageView ivFreezebalanceAsk,
      ImageView ivLianmaiHint, ImageView ivLianmaiIcon, ImageView ivSigninbalanceAsk,
      LinearLayout llInput, LinearLayout llRechargeSelect1, LinearLayout llRechargeSelect2,
      MultipleStatusView multipleStatusView, TextView payQuestion, RelativeLayout rlBalance,
      RelativeLayout rlContent, RelativeLayout rlRecharge, RelativeLayout rlRechargeBottomCenter,
      RelativeLayout rlRechargeBottomLeft, RelativeLayout rlRechargeBottomRight,
      RelativeLayout rlRechargeTopCenter, RelativeLayout rlRechargeTopLeft,
      RelativeLayout rlRechargeTopRight, ImageView text1, TitleBar titleBar, TextView tuijianjine,
      TextView tvActivityBalance, TextView tvBalance, TextView tvCanuseBalance,
      TextView tvCanuseTil, TextView tvDongjieActivity, TextView tvDongjieTil, TextView tvFreeTimeUnit,
      TextView tvFreezeBalance, TextView tvLianmaiHint, TextView tvQiandaoTil, TextView tvSelectType,
      TextView tvSigninBalance, TextView tvZhushi) {
    // The base class stores the component and root and sizes its observer tracking from
    // _localFieldCount; the concrete class passes 0, so no observable is tracked.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnAliPay = btnAliPay;
    this.btnWeChatPay = btnWeChatPay;
    this.etRecharge = etRecharge;
    this.ivActivitybalanceAsk = ivActivitybalanceAsk;
    this.ivFreezebalanceAsk = ivFreezebalanceAsk;
    this.ivLianmaiHint = ivLianmaiHint;
    this.ivLianmaiIcon = ivLianmaiIcon;
    this.ivSigninbalanceAsk = ivSigninbalanceAsk;
    this.llInput = llInput;
    this.llRechargeSelect1 = llRechargeSelect1;
    this.llRechargeSelect2 = llRechargeSelect2;
    this.multipleStatusView = multipleStatusView;
    this.payQuestion = payQuestion;
    this.rlBalance = rlBalance;
    this.rlContent = rlContent;
    this.rlRecharge = rlRecharge;
    this.rlRechargeBottomCenter = rlRechargeBottomCenter;
    this.rlRechargeBottomLeft = rlRechargeBottomLeft;
    this.rlRechargeBottomRight = rlRechargeBottomRight;
    this.rlRechargeTopCenter = rlRechargeTopCenter;
    this.rlRechargeTopLeft = rlRechargeTopLeft;
    this.rlRechargeTopRight = rlRechargeTopRight;
    this.text1 = text1;
    this.titleBar = titleBar;
    this.tuijianjine = tuijianjine;
    this.tvActivityBalance = tvActivityBalance;
    this.tvBalance = tvBalance;
    this.tvCanuseBalance = tvCanuseBalance;
    this.tvCanuseTil = tvCanuseTil;
    this.tvDongjieActivity = tvDongjieActivity;
    this.tvDongjieTil = tvDongjieTil;
    this.tvFreeTimeUnit = tvFreeTimeUnit;
    this.tvFreezeBalance = tvFreezeBalance;
    this.tvLianmaiHint = tvLianmaiHint;
    this.tvQiandaoTil = tvQiandaoTil;
    this.tvSelectType = tvSelectType;
    this.tvSigninBalance = tvSigninBalance;
    this.tvZhushi = tvZhushi;
  }

  /**
   * Convenience form that supplies the default binding component and forwards to the four-argument
   * overload.
   */
  @NonNull
  public static ActivityNewRechargeStarCoinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * With attachToRoot true the inflated tree is added to root; with false, root only supplies
   * layout parameters. The returned object is the concrete binding for this layout, cast to the
   * abstract type.
   */
  @NonNull
  @Deprecated
  public static ActivityNewRechargeStarCoinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (ActivityNewRechargeStarCoinBinding)ViewDataBinding.<ActivityNewRechargeStarCoinBinding>inflateInternal(inflater, R.layout.activity_new_recharge_star_coin, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent by forwarding, with the default component, to the overload below.
   */
  @NonNull
  public static ActivityNewRechargeStarCoinBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityNewRechargeStarCoinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null root and attachToRoot false, so no parent layout parameters are applied to the
    // inflated root.
    return (ActivityNewRechargeStarCoinBinding)ViewDataBinding.<ActivityNewRechargeStarCoinBinding>inflateInternal(inflater, R.layout.activity_new_recharge_star_coin, null, false, component);
  }

  /**
   * The view must be the root of an inflated activity_new_recharge_star_coin, since the layout id
   * passed further down decides which binding class is built.
   */
  public static ActivityNewRechargeStarCoinBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityNewRechargeStarCoinBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The static ViewDataBinding.bind takes the component first and the view second, the reverse
    // of this method's parameter order.
    return (ActivityNewRechargeStarCoinBinding)bind(component, view, R.layout.activity_new_recharge_star_coin);
  }
}
