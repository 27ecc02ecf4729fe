/*
 * Exposes five text views of the dialog_upgrade_month_explain layout as public final fields: two
 * day counts, two hints and the upgrade-month text. It also provides the static factories for the
 * binding. The inflate overloads create the views from the layout id through
 * ViewDataBinding.inflateInternal, and the bind overloads wrap a tree that is already inflated.
 * Either path ends in a concrete subclass that passes the located views into the protected
 * constructor. Overloads without a component argument substitute DataBindingUtil's default
 * component.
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
public abstract class DialogUpgradeMonthExplainBinding extends androidx.databinding.ViewDataBinding {
  @NonNull
  public final android.widget.TextView tvSvipDays;

  @NonNull
  public final android.widget.TextView tvSvipHint;

  @NonNull
  public final android.widget.TextView tvUpgradeMonth;

  @NonNull
  public final android.widget.TextView tvVipDays;

  @NonNull
  public final android.widget.TextView tvVipHint;

  /**
   * All five parameters are TextView, so the compiler cannot catch a reordering. Callers must pass
   * them in alphabetical field order, tvSvipDays, tvSvipHint, tvUpgradeMonth, tvVipDays,
   * tvVipHint, or the fields will point at the wrong views.
   */
  protected DialogUpgradeMonthExplainBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.TextView tvSvipDays,
      android.widget.TextView tvSvipHint,
      android.widget.TextView tvUpgradeMonth,
      android.widget.TextView tvVipDays,
      android.widget.TextView tvVipHint) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvSvipDays = tvSvipDays;
    this.tvSvipHint = tvSvipHint;
    this.tvUpgradeMonth = tvUpgradeMonth;
    this.tvVipDays = tvVipDays;
    this.tvVipHint = tvVipHint;
  }

  @NonNull
  public static DialogUpgradeMonthExplainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogUpgradeMonthExplainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id tells inflateInternal which resource to inflate and which binding class to
    // instantiate for it.
    return ViewDataBinding.<DialogUpgradeMonthExplainBinding>inflateInternal(inflater, R.layout.dialog_upgrade_month_explain, root, attachToRoot, component);
  }

  @NonNull
  public static DialogUpgradeMonthExplainBinding inflate(@NonNull LayoutInflater inflater) {
    // Substitutes the default component and delegates to the two-argument overload, which inflates
    // without a parent.
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogUpgradeMonthExplainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and attachToRoot false, the returned root is detached and its layout
    // parameters are not derived from any container.
    return ViewDataBinding.<DialogUpgradeMonthExplainBinding>inflateInternal(inflater, R.layout.dialog_upgrade_month_explain, null, false, component);
  }

  public static DialogUpgradeMonthExplainBinding bind(@NonNull View view) {
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogUpgradeMonthExplainBinding bind(@NonNull View view, @Nullable Object component) {
    // ViewDataBinding.bind resolves a binding for the given view against this layout id; the cast
    // returns it as this type.
    return (DialogUpgradeMonthExplainBinding)bind(component, view, R.layout.dialog_upgrade_month_explain);
  }
}
