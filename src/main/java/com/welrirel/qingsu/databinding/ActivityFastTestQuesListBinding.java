/*
 * Declares the typed handle for the activity_fast_test_ques_list layout: a back ImageView, a
 * MultipleStatusView and a RecyclerView, held in final fields. A subclass constructor assigns each
 * field once. The static factories inflate the layout or bind an existing view through the base
 * class, using R.layout.activity_fast_test_ques_list and, when no component is given,
 * DataBindingUtil.getDefaultComponent().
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
public abstract class ActivityFastTestQuesListBinding extends androidx.databinding.ViewDataBinding {
  /**
   * Public and final, so callers can attach a click listener without looking the view up.
   */
  @NonNull
  public final android.widget.ImageView ivBack;

  /**
   * A com.classic.common MultipleStatusView that wraps the list and can switch among display
   * states.
   */
  @NonNull
  public final com.classic.common.MultipleStatusView multipleStatusView;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView recyclerView;

  /**
   * Parameters must be passed in the order ivBack, multipleStatusView, recyclerView. Subclasses
   * supply them cast from their mapped slots.
   */
  protected ActivityFastTestQuesListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.ImageView ivBack,
      com.classic.common.MultipleStatusView multipleStatusView,
      androidx.recyclerview.widget.RecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivBack = ivBack;
    this.multipleStatusView = multipleStatusView;
    this.recyclerView = recyclerView;
  }

  @NonNull
  public static ActivityFastTestQuesListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passing attachToRoot true adds the inflated view to root right away.
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityFastTestQuesListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityFastTestQuesListBinding>inflateInternal(inflater, R.layout.activity_fast_test_ques_list, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityFastTestQuesListBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent. The caller adds getRoot() to a hierarchy.
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityFastTestQuesListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The deprecated form lets the caller choose the binding component instead of using the global
    // default.
    return ViewDataBinding.<ActivityFastTestQuesListBinding>inflateInternal(inflater, R.layout.activity_fast_test_ques_list, null, false, component);
  }

  public static ActivityFastTestQuesListBinding bind(@NonNull View view) {
    // Binds a view already inflated from this layout, using the default component.
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityFastTestQuesListBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the base bind produced this layout's binding for
    // R.layout.activity_fast_test_ques_list.
    return (ActivityFastTestQuesListBinding)bind(component, view, R.layout.activity_fast_test_ques_list);
  }
}
