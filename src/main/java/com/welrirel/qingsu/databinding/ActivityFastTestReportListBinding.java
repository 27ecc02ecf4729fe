/*
 * Declares the typed handle for the activity_fast_test_report_list layout: a MultipleStatusView, a
 * RecyclerView and a title-bar RelativeLayout, held in final fields. A subclass constructor
 * assigns these fields once. Static inflate overloads create the views from
 * R.layout.activity_fast_test_report_list, and bind overloads wrap an existing view. Overloads
 * without a component argument use DataBindingUtil.getDefaultComponent().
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
public abstract class ActivityFastTestReportListBinding extends androidx.databinding.ViewDataBinding {
  /**
   * A com.classic.common MultipleStatusView exposed so callers can switch the screen among its
   * display states.
   */
  @NonNull
  public final com.classic.common.MultipleStatusView multipleStatusView;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView recyclerView;

  /**
   * A plain RelativeLayout for the title area, not the custom TitleBar used by other screens.
   */
  @NonNull
  public final android.widget.RelativeLayout rlTitleBar;

  /**
   * Subclasses must pass multipleStatusView, recyclerView and rlTitleBar in that order. After the
   * base constructor runs, each is stored once.
   */
  protected ActivityFastTestReportListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      com.classic.common.MultipleStatusView multipleStatusView,
      androidx.recyclerview.widget.RecyclerView recyclerView,
      android.widget.RelativeLayout rlTitleBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.multipleStatusView = multipleStatusView;
    this.recyclerView = recyclerView;
    this.rlTitleBar = rlTitleBar;
  }

  @NonNull
  public static ActivityFastTestReportListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Forwards with the global default component. root and attachToRoot keep their LayoutInflater
    // meaning.
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityFastTestReportListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityFastTestReportListBinding>inflateInternal(inflater, R.layout.activity_fast_test_report_list, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityFastTestReportListBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates the views with no parent, so getRoot() must be added by the caller.
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityFastTestReportListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent means the root element's layout parameters are applied only once the view is
    // added to a parent.
    return ViewDataBinding.<ActivityFastTestReportListBinding>inflateInternal(inflater, R.layout.activity_fast_test_report_list, null, false, component);
  }

  public static ActivityFastTestReportListBinding bind(@NonNull View view) {
    // Wraps a view inflated from this layout, using the default component.
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityFastTestReportListBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind is keyed by R.layout.activity_fast_test_report_list. The cast then narrows its
    // result to this binding type.
    return (ActivityFastTestReportListBinding)bind(component, view, R.layout.activity_fast_test_report_list);
  }
}
