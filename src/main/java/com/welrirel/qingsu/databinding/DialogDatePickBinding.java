/*
 * Gives typed access to the date-pick dialog layout: a WheelView and a TextView for checking the
 * report, both public final fields. Static factories inflate R.layout.dialog_date_pick or attach
 * to a view that already exists. The overloads without a component supply DataBindingUtil's
 * default to the ones that take a component, which call ViewDataBinding helpers. A subclass passes
 * the resolved views through the protected constructor, in the order tvCheckMyReport, wheelView.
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
public abstract class DialogDatePickBinding extends androidx.databinding.ViewDataBinding {
  @NonNull
  public final android.widget.TextView tvCheckMyReport;

  @NonNull
  public final com.contrarywind.view.WheelView wheelView;

  /**
   * The two views are stored once, and _localFieldCount goes up to ViewDataBinding.
   */
  protected DialogDatePickBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.TextView tvCheckMyReport,
      com.contrarywind.view.WheelView wheelView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvCheckMyReport = tvCheckMyReport;
    this.wheelView = wheelView;
  }

  @NonNull
  public static DialogDatePickBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Forwards with the default component; the parent and attach choice pass through unchanged.
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogDatePickBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot decides whether the new view joins root or only takes its layout parameters.
    return ViewDataBinding.<DialogDatePickBinding>inflateInternal(inflater, R.layout.dialog_date_pick, root, attachToRoot, component);
  }

  @NonNull
  public static DialogDatePickBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogDatePickBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and false return a detached root view.
    return ViewDataBinding.<DialogDatePickBinding>inflateInternal(inflater, R.layout.dialog_date_pick, null, false, component);
  }

  public static DialogDatePickBinding bind(@NonNull View view) {
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogDatePickBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast requires the view to come from R.layout.dialog_date_pick, so that the binding found
    // for it is of this class.
    return (DialogDatePickBinding)bind(component, view, R.layout.dialog_date_pick);
  }
}
