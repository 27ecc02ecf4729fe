/*
 * Holds typed references to three views of the consult detail layout, and offers static factories
 * that inflate that layout or attach to an existing view from it. The overloads without a
 * component take DataBindingUtil's default component and forward to the overload that accepts one.
 * Those overloads call ViewDataBinding.inflateInternal or bind with
 * R.layout.activity_consult_detail. A subclass sets the final fields once through the protected
 * constructor.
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
public abstract class ActivityConsultDetailBinding extends androidx.databinding.ViewDataBinding {
  @NonNull
  public final android.widget.LinearLayout loadingLayout;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView recyclerView;

  @NonNull
  public final com.welrirel.qingsu.customview.TitleBar titleBar;

  /**
   * The arguments follow field order: loadingLayout, then recyclerView, then titleBar. The types
   * all differ, so a wrong order would fail at the subclass's casts.
   */
  protected ActivityConsultDetailBinding(Object _bindingComponent, View _root,
      int _localFieldCount, android.widget.LinearLayout loadingLayout,
      androidx.recyclerview.widget.RecyclerView recyclerView,
      com.welrirel.qingsu.customview.TitleBar titleBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.loadingLayout = loadingLayout;
    this.recyclerView = recyclerView;
    this.titleBar = titleBar;
  }

  @NonNull
  public static ActivityConsultDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component. With a non-null root and attachToRoot true, the inflated view is
    // also added to root.
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityConsultDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityConsultDetailBinding>inflateInternal(inflater, R.layout.activity_consult_detail, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityConsultDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Chains to the two-argument overload below, which inflates with no parent.
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityConsultDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attachToRoot false leaves attaching the root view to the caller.
    return ViewDataBinding.<ActivityConsultDetailBinding>inflateInternal(inflater, R.layout.activity_consult_detail, null, false, component);
  }

  public static ActivityConsultDetailBinding bind(@NonNull View view) {
    // Attaches to an existing view instead of inflating a new one.
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityConsultDetailBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast expects view to be the root of the consult detail layout.
    return (ActivityConsultDetailBinding)bind(component, view, R.layout.activity_consult_detail);
  }
}
