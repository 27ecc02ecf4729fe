/*
 * Declares the fourteen typed view handles of the activity_fast_test_result layout and the static
 * factories that produce its binding. The inflate overloads hand
 * R.layout.activity_fast_test_result to ViewDataBinding.inflateInternal, and the bind overloads
 * wrap a view already inflated from that layout. In each case the binding's constructor assigns
 * every final field once. The overloads that take no component pass DataBindingUtil's default
 * component to the deprecated overloads, so every call path ends in those.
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
public abstract class ActivityFastTestResultBinding extends androidx.databinding.ViewDataBinding {
  @NonNull
  public final android.widget.ImageView ivBack;

  @NonNull
  public final android.widget.ImageView ivBottomPai;

  @NonNull
  public final android.widget.ImageView ivCenterPai;

  @NonNull
  public final android.widget.ImageView ivLeftPai;

  @NonNull
  public final android.widget.ImageView ivRightPai;

  @NonNull
  public final android.widget.ImageView ivTopPai;

  @NonNull
  public final android.widget.RelativeLayout layoutGoAskTarotist;

  @NonNull
  public final com.classic.common.MultipleStatusView multipleStatusView;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView recyclerView;

  @NonNull
  public final android.widget.TextView tvBottomPai;

  @NonNull
  public final android.widget.TextView tvCenterPai;

  @NonNull
  public final android.widget.TextView tvLeftPai;

  @NonNull
  public final android.widget.TextView tvRightPai;

  @NonNull
  public final android.widget.TextView tvTopPai;

  /**
   * Views arrive in alphabetical order of field name, and a subclass's super call must pass them
   * in exactly this order whatever its own slot numbering is. _localFieldCount sizes the base
   * class's listener array for observed fields.
   */
  protected ActivityFastTestResultBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.ImageView ivBack,
      android.widget.ImageView ivBottomPai,
      android.widget.ImageView ivCenterPai,
      android.widget.ImageView ivLeftPai,
      android.widget.ImageView ivRightPai,
      android.widget.ImageView ivTopPai,
      android.widget.RelativeLayout layoutGoAskTarotist,
      com.classic.common.MultipleStatusView multipleStatusView,
      androidx.recyclerview.widget.RecyclerView recyclerView,
      android.widget.TextView tvBottomPai,
      android.widget.TextView tvCenterPai,
      android.widget.TextView tvLeftPai,
      android.widget.TextView tvRightPai,
      android.widget.TextView tvTopPai) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivBack = ivBack;
    this.ivBottomPai = ivBottomPai;
    this.ivCenterPai = ivCenterPai;
    this.ivLeftPai = ivLeftPai;
    this.ivRightPai = ivRightPai;
    this.ivTopPai = ivTopPai;
    this.layoutGoAskTarotist = layoutGoAskTarotist;
    this.multipleStatusView = multipleStatusView;
    this.recyclerView = recyclerView;
    this.tvBottomPai = tvBottomPai;
    this.tvCenterPai = tvCenterPai;
    this.tvLeftPai = tvLeftPai;
    this.tvRightPai = tvRightPai;
    this.tvTopPai = tvTopPai;
  }

  @NonNull
  public static ActivityFastTestResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with DataBindingUtil's default component, which stays null unless the app sets
    // one.
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityFastTestResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout under root, attaching it only when attachToRoot is true,
    // and returns the binding the library creates for that layout id.
    return ViewDataBinding.<ActivityFastTestResultBinding>inflateInternal(inflater, R.layout.activity_fast_test_result, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityFastTestResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityFastTestResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and no attachment: the caller must place the returned root view, for example with
    // setContentView.
    return ViewDataBinding.<ActivityFastTestResultBinding>inflateInternal(inflater, R.layout.activity_fast_test_result, null, false, component);
  }

  public static ActivityFastTestResultBinding bind(@NonNull View view) {
    // Wraps a view already inflated from this layout, using the default component.
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityFastTestResultBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind resolves the binding by this layout id, and the cast narrows its result to
    // this type.
    return (ActivityFastTestResultBinding)bind(component, view, R.layout.activity_fast_test_result);
  }
}
