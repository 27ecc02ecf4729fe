/*
 * Gives typed access to the quick login layout's login Button, along with its agreement, carrier
 * and phone number TextViews. Static factories inflate R.layout.activity_quick_login or bind a
 * view already inflated from it. The overloads without a component take DataBindingUtil's default
 * component and forward to deprecated overloads that call into ViewDataBinding.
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
public abstract class ActivityQuickLoginBinding extends androidx.databinding.ViewDataBinding {
  @NonNull
  public final android.widget.Button btnLoginQuick;

  @NonNull
  public final android.widget.TextView tvAgree;

  @NonNull
  public final android.widget.TextView tvMobilePhoneOperator;

  @NonNull
  public final android.widget.TextView tvPhoneNumber;

  /**
   * A subclass passes the four views in this order, and each lands in the final field of the same
   * name; _localFieldCount goes to ViewDataBinding.
   */
  protected ActivityQuickLoginBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.Button btnLoginQuick,
      android.widget.TextView tvAgree,
      android.widget.TextView tvMobilePhoneOperator,
      android.widget.TextView tvPhoneNumber) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnLoginQuick = btnLoginQuick;
    this.tvAgree = tvAgree;
    this.tvMobilePhoneOperator = tvMobilePhoneOperator;
    this.tvPhoneNumber = tvPhoneNumber;
  }

  @NonNull
  public static ActivityQuickLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Forwards with the default component; when root is given, it supplies layout parameters even
    // if attachToRoot is false.
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityQuickLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates the quick login layout and returns the binding for it.
    return ViewDataBinding.<ActivityQuickLoginBinding>inflateInternal(inflater, R.layout.activity_quick_login, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityQuickLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityQuickLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes null for the parent and false for attaching.
    return ViewDataBinding.<ActivityQuickLoginBinding>inflateInternal(inflater, R.layout.activity_quick_login, null, false, component);
  }

  public static ActivityQuickLoginBinding bind(@NonNull View view) {
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityQuickLoginBinding bind(@NonNull View view, @Nullable Object component) {
    // Relies on ViewDataBinding to build the binding for this layout id, then casts it.
    return (ActivityQuickLoginBinding)bind(component, view, R.layout.activity_quick_login);
  }
}
