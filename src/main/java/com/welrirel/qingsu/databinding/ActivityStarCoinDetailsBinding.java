/*
 * Typed access to the three id-carrying views of activity_star_coin_details: a MultipleStatusView,
 * a SmartRefreshLayout and a RecyclerView. Static factories inflate that layout or wrap a view
 * already inflated from it; overloads without a component fill in DataBindingUtil's default
 * component and forward to the one taking it, which hands the layout id to ViewDataBinding.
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
public abstract class ActivityStarCoinDetailsBinding extends androidx.databinding.ViewDataBinding {
  @NonNull
  public final com.classic.common.MultipleStatusView multipleStatusView;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView recordRecyclerView;

  @NonNull
  public final com.scwang.smartrefresh.layout.SmartRefreshLayout refreshLayout;

  /**
   * Views are taken in field declaration order, so recordRecyclerView comes second even though the
   * layout numbers it third; the subclass must match this order.
   */
  protected ActivityStarCoinDetailsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      com.classic.common.MultipleStatusView multipleStatusView,
      androidx.recyclerview.widget.RecyclerView recordRecyclerView,
      com.scwang.smartrefresh.layout.SmartRefreshLayout refreshLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.multipleStatusView = multipleStatusView;
    this.recordRecyclerView = recordRecyclerView;
    this.refreshLayout = refreshLayout;
  }

  @NonNull
  public static ActivityStarCoinDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityStarCoinDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The fixed id ties this overload to activity_star_coin_details; LayoutInflater adds the views
    // to root only when root is non-null and attachToRoot is true.
    return ViewDataBinding.<ActivityStarCoinDetailsBinding>inflateInternal(inflater, R.layout.activity_star_coin_details, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityStarCoinDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityStarCoinDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Null parent and false: the tree is built detached and without a parent's layout parameters.
    return ViewDataBinding.<ActivityStarCoinDetailsBinding>inflateInternal(inflater, R.layout.activity_star_coin_details, null, false, component);
  }

  public static ActivityStarCoinDetailsBinding bind(@NonNull View view) {
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityStarCoinDetailsBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when view is the root of an activity_star_coin_details layout, as
    // ViewDataBinding.bind builds the binding by that layout id.
    return (ActivityStarCoinDetailsBinding)bind(component, view, R.layout.activity_star_coin_details);
  }
}
