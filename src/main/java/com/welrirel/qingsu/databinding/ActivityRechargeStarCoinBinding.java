/*
 * Holds the eight views of the star coin recharge layout as final fields: left, center and right
 * RelativeLayouts, an EditText, two RelativeLayout pay buttons, a question TextView and a
 * MultipleStatusView. Static factories inflate R.layout.activity_recharge_star_coin or bind an
 * existing view of it. The overloads without a component fill in DataBindingUtil's default
 * component and forward to the deprecated ones, which reach ViewDataBinding. A subclass sets all
 * eight fields in one call to the protected constructor.
 */
package com.welrirel.qingsu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.welrirel.qingsu.R;

@SuppressWarnings("ALL")
public abstract class ActivityRechargeStarCoinBinding extends androidx.databinding.ViewDataBinding {
  /**
   * Both pay buttons are typed as RelativeLayout, so callers see layout methods on them, not
   * Button methods.
   */
  @NonNull
  public final android.widget.RelativeLayout btnAliPay;

  @NonNull
  public final android.widget.RelativeLayout btnWeChatPay;

  @NonNull
  public final android.widget.EditText etRecharge;

  @NonNull
  public final com.classic.common.MultipleStatusView multipleStatusView;

  @NonNull
  public final android.widget.TextView payQuestion;

  @NonNull
  public final android.widget.RelativeLayout rlRechargeCenter;

  @NonNull
  public final android.widget.RelativeLayout rlRechargeLeft;

  @NonNull
  public final android.widget.RelativeLayout rlRechargeRight;

  /**
   * Arguments must follow this list, since each view goes into the same-named field and
   * _localFieldCount goes to ViewDataBinding.
   */
  protected ActivityRechargeStarCoinBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.RelativeLayout btnAliPay,
      android.widget.RelativeLayout btnWeChatPay,
      android.widget.EditText etRecharge,
      com.classic.common.MultipleStatusView multipleStatusView,
      android.widget.TextView payQuestion,
      android.widget.RelativeLayout rlRechargeCenter,
      android.widget.RelativeLayout rlRechargeLeft,
      android.widget.RelativeLayout rlRechargeRight) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnAliPay = btnAliPay;
    this.btnWeChatPay = btnWeChatPay;
    this.etRecharge = etRecharge;
    this.multipleStatusView = multipleStatusView;
    this.payQuestion = payQuestion;
    this.rlRechargeCenter = rlRechargeCenter;
    this.rlRechargeLeft = rlRechargeLeft;
    this.rlRechargeRight = rlRechargeRight;
  }

  @NonNull
  public static ActivityRechargeStarCoinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Forwards with the default component. attachToRoot chooses between adding the tree to root
    // and only borrowing root's layout parameters.
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityRechargeStarCoinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates the recharge layout through ViewDataBinding and returns its binding.
    return ViewDataBinding.<ActivityRechargeStarCoinBinding>inflateInternal(inflater, R.layout.activity_recharge_star_coin, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityRechargeStarCoinBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityRechargeStarCoinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with a null parent and leaves the root detached.
    return ViewDataBinding.<ActivityRechargeStarCoinBinding>inflateInternal(inflater, R.layout.activity_recharge_star_coin, null, false, component);
  }

  public static ActivityRechargeStarCoinBinding bind(@NonNull View view) {
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityRechargeStarCoinBinding bind(@NonNull View view, @Nullable Object component) {
    // Gets the binding for this layout id and the given view, then casts it to this type.
    return (ActivityRechargeStarCoinBinding)bind(component, view, R.layout.activity_recharge_star_coin);
  }
}
