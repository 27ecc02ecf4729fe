/*
 * Declares the five typed view handles of the activity_login_new layout and the factories that
 * produce its binding. inflate hands R.layout.activity_login_new to
 * ViewDataBinding.inflateInternal, and bind wraps a view already inflated from that layout. In
 * either case the binding's constructor assigns the final fields once. The overloads without a
 * component feed DataBindingUtil's default component to the deprecated ones.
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
public abstract class ActivityLoginNewBinding extends androidx.databinding.ViewDataBinding {
  @NonNull
  public final android.widget.Button btnLoginPhone;

  @NonNull
  public final android.widget.ImageView ivBackLogin;

  @NonNull
  public final com.classic.common.MultipleStatusView multipleStatusView;

  @NonNull
  public final android.widget.TextView tvLoginSms;

  @NonNull
  public final android.widget.TextView tvLook;

  /**
   * The parameter order, btnLoginPhone, ivBackLogin, multipleStatusView, tvLoginSms, tvLook, must
   * match the subclass's super call. _localFieldCount sizes the base class's listener array for
   * observed fields.
   */
  protected ActivityLoginNewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.Button btnLoginPhone,
      android.widget.ImageView ivBackLogin,
      com.classic.common.MultipleStatusView multipleStatusView,
      android.widget.TextView tvLoginSms,
      android.widget.TextView tvLook) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnLoginPhone = btnLoginPhone;
    this.ivBackLogin = ivBackLogin;
    this.multipleStatusView = multipleStatusView;
    this.tvLoginSms = tvLoginSms;
    this.tvLook = tvLook;
  }

  @NonNull
  public static ActivityLoginNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityLoginNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Attaches the inflated root to root only when attachToRoot is true; root may be null.
    return ViewDataBinding.<ActivityLoginNewBinding>inflateInternal(inflater, R.layout.activity_login_new, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityLoginNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityLoginNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, leaving the caller to place the root view.
    return ViewDataBinding.<ActivityLoginNewBinding>inflateInternal(inflater, R.layout.activity_login_new, null, false, component);
  }

  public static ActivityLoginNewBinding bind(@NonNull View view) {
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityLoginNewBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind resolves the binding from this layout id, and the cast narrows it to this
    // type.
    return (ActivityLoginNewBinding)bind(component, view, R.layout.activity_login_new);
  }
}
