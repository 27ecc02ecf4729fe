/*
 * Typed handle on the four id-carrying views of activity_sms_login, plus static factories that
 * inflate that layout or wrap a view already inflated from it. Overloads without a component fill
 * in DataBindingUtil's default one and forward to the overload that takes it, which passes the
 * layout id to ViewDataBinding.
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
public abstract class ActivitySmsLoginBinding extends androidx.databinding.ViewDataBinding {
  @NonNull
  public final android.widget.Button btnLoginSms;

  @NonNull
  public final android.widget.EditText etCaptcha;

  @NonNull
  public final android.widget.EditText etPhone;

  @NonNull
  public final android.widget.TextView tvGetCaptcha;

  /**
   * Arguments come in field declaration order, not layout order; the subclass must cast each view
   * to the type of the matching parameter.
   */
  protected ActivitySmsLoginBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.Button btnLoginSms,
      android.widget.EditText etCaptcha,
      android.widget.EditText etPhone,
      android.widget.TextView tvGetCaptcha) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnLoginSms = btnLoginSms;
    this.etCaptcha = etCaptcha;
    this.etPhone = etPhone;
    this.tvGetCaptcha = tvGetCaptcha;
  }

  @NonNull
  public static ActivitySmsLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySmsLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The fixed id ties this overload to activity_sms_login; the new views join root only when
    // root is non-null and attachToRoot is true.
    return ViewDataBinding.<ActivitySmsLoginBinding>inflateInternal(inflater, R.layout.activity_sms_login, root, attachToRoot, component);
  }

  @NonNull
  public static ActivitySmsLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySmsLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Null parent and false: the tree is built detached and without layout parameters from a
    // parent.
    return ViewDataBinding.<ActivitySmsLoginBinding>inflateInternal(inflater, R.layout.activity_sms_login, null, false, component);
  }

  public static ActivitySmsLoginBinding bind(@NonNull View view) {
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivitySmsLoginBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when view is the root of an activity_sms_login layout, because
    // ViewDataBinding.bind builds the binding by that layout id.
    return (ActivitySmsLoginBinding)bind(component, view, R.layout.activity_sms_login);
  }
}
