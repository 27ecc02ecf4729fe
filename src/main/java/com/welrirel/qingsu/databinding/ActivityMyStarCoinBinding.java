/*
 * Holds non-null references to the six views of the star coin balance layout, among them a
 * recharge button, a balance TextView and a MultipleStatusView. Static factories either inflate
 * R.layout.activity_my_star_coin or bind a view already inflated from it. The overloads without a
 * component pass DataBindingUtil's default component to their deprecated counterparts, which do
 * the work through ViewDataBinding. The protected constructor is the single place the view fields
 * are set.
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
public abstract class ActivityMyStarCoinBinding extends androidx.databinding.ViewDataBinding {
  @NonNull
  public final android.widget.Button btnRecharge;

  @NonNull
  public final android.widget.LinearLayout llRecharge;

  @NonNull
  public final com.classic.common.MultipleStatusView multipleStatusView;

  @NonNull
  public final com.welrirel.qingsu.customview.TitleBar titleBar;

  @NonNull
  public final android.widget.TextView tvBalance;

  @NonNull
  public final android.view.View unLogin;

  /**
   * Each view argument is stored in the field of the same name, so a subclass must pass the views
   * in this parameter order.
   */
  protected ActivityMyStarCoinBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.Button btnRecharge,
      android.widget.LinearLayout llRecharge,
      com.classic.common.MultipleStatusView multipleStatusView,
      com.welrirel.qingsu.customview.TitleBar titleBar,
      android.widget.TextView tvBalance,
      android.view.View unLogin) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnRecharge = btnRecharge;
    this.llRecharge = llRecharge;
    this.multipleStatusView = multipleStatusView;
    this.titleBar = titleBar;
    this.tvBalance = tvBalance;
    this.unLogin = unLogin;
  }

  @NonNull
  public static ActivityMyStarCoinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component; if root is null there is nothing to attach to, and the
    // view returns without parent layout parameters.
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityMyStarCoinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates the star coin layout and returns its binding as this type.
    return ViewDataBinding.<ActivityMyStarCoinBinding>inflateInternal(inflater, R.layout.activity_my_star_coin, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityMyStarCoinBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityMyStarCoinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and leaves the root detached.
    return ViewDataBinding.<ActivityMyStarCoinBinding>inflateInternal(inflater, R.layout.activity_my_star_coin, null, false, component);
  }

  public static ActivityMyStarCoinBinding bind(@NonNull View view) {
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityMyStarCoinBinding bind(@NonNull View view, @Nullable Object component) {
    // Looks up the binding for this layout id and casts the result to this type.
    return (ActivityMyStarCoinBinding)bind(component, view, R.layout.activity_my_star_coin);
  }
}
