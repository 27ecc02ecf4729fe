/*
 * Gives typed access to the close icon, the report link text and the hint text of the
 * dialog_tarot_h5_report layout, along with static factories for the binding. The inflate
 * overloads create the views through ViewDataBinding.inflateInternal, and the bind overloads wrap
 * an already inflated view. Both routes produce a concrete subclass that fills the fields through
 * the protected constructor. Overloads without a component argument use DataBindingUtil's default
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
public abstract class DialogTarotH5ReportBinding extends androidx.databinding.ViewDataBinding {
  @NonNull
  public final android.widget.ImageView ivClose;

  @NonNull
  public final android.widget.TextView tvCheckMyReport;

  @NonNull
  public final android.widget.TextView tvHint;

  /**
   * The two TextView parameters are adjacent and share a type, so the order tvCheckMyReport then
   * tvHint must be kept exactly by callers.
   */
  protected DialogTarotH5ReportBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.ImageView ivClose,
      android.widget.TextView tvCheckMyReport,
      android.widget.TextView tvHint) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivClose = ivClose;
    this.tvCheckMyReport = tvCheckMyReport;
    this.tvHint = tvHint;
  }

  @NonNull
  public static DialogTarotH5ReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogTarotH5ReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot true adds the root to the parent; false only borrows the parent's layout
    // parameters.
    return ViewDataBinding.<DialogTarotH5ReportBinding>inflateInternal(inflater, R.layout.dialog_tarot_h5_report, root, attachToRoot, component);
  }

  @NonNull
  public static DialogTarotH5ReportBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogTarotH5ReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Returns a detached root, since no parent is given and attachToRoot is false.
    return ViewDataBinding.<DialogTarotH5ReportBinding>inflateInternal(inflater, R.layout.dialog_tarot_h5_report, null, false, component);
  }

  public static DialogTarotH5ReportBinding bind(@NonNull View view) {
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogTarotH5ReportBinding bind(@NonNull View view, @Nullable Object component) {
    // Delegates to ViewDataBinding.bind for this layout id and casts the result to this type.
    return (DialogTarotH5ReportBinding)bind(component, view, R.layout.dialog_tarot_h5_report);
  }
}
