/*
 * Exposes six views of the item_record_star_coin layout as public final fields: a state ImageView
 * and five TextViews. The root LinearLayout stays private in the subclass. A subclass supplies the
 * views through the protected constructor, which stores each one as given. The inflate overloads
 * build from R.layout.item_record_star_coin and the bind overloads wrap an existing view. Those
 * without a component fetch DataBindingUtil's default component and delegate, so every path ends
 * in inflateInternal or ViewDataBinding.bind.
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
public abstract class ItemRecordStarCoinBinding extends androidx.databinding.ViewDataBinding {
  @NonNull
  public final android.widget.ImageView ivState;

  @NonNull
  public final android.widget.TextView tvBalance;

  @NonNull
  public final android.widget.TextView tvChangeNum;

  @NonNull
  public final android.widget.TextView tvDesc;

  @NonNull
  public final android.widget.TextView tvTime;

  /**
   * Named txTitle, not tvTitle, so it sorts last in the constructor's alphabetical parameter
   * order.
   */
  @NonNull
  public final android.widget.TextView txTitle;

  /**
   * Five of the six parameters are TextViews in alphabetical order of field name. A subclass that
   * passes two of them in swapped positions still compiles but binds the wrong texts.
   */
  protected ItemRecordStarCoinBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.ImageView ivState,
      android.widget.TextView tvBalance,
      android.widget.TextView tvChangeNum,
      android.widget.TextView tvDesc,
      android.widget.TextView tvTime,
      android.widget.TextView txTitle) {
    // The base class must be initialised before the view fields are assigned.
    super(_bindingComponent, _root, _localFieldCount);
    this.ivState = ivState;
    this.tvBalance = tvBalance;
    this.tvChangeNum = tvChangeNum;
    this.tvDesc = tvDesc;
    this.tvTime = tvTime;
    this.txTitle = txTitle;
  }

  @NonNull
  public static ItemRecordStarCoinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component to the four-argument overload.
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemRecordStarCoinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root provides layout parameters, and with attachToRoot true it also becomes the parent.
    return ViewDataBinding.<ItemRecordStarCoinBinding>inflateInternal(inflater, R.layout.item_record_star_coin, root, attachToRoot, component);
  }

  @NonNull
  public static ItemRecordStarCoinBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemRecordStarCoinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates detached: there is no root, so the tree has no parent layout parameters.
    return ViewDataBinding.<ItemRecordStarCoinBinding>inflateInternal(inflater, R.layout.item_record_star_coin, null, false, component);
  }

  public static ItemRecordStarCoinBinding bind(@NonNull View view) {
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemRecordStarCoinBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the view coming from item_record_star_coin.
    return (ItemRecordStarCoinBinding)bind(component, view, R.layout.item_record_star_coin);
  }
}
