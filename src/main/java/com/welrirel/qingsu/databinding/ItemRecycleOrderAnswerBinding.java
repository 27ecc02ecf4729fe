/*
 * Typed binding for the item_recycle_order_answer layout that exposes five child views as final
 * fields: one icon image and four text views. The protected constructor stores the views a
 * subclass extracts from the inflated layout. The inflate overloads reach
 * ViewDataBinding.inflateInternal and the bind overloads reach ViewDataBinding.bind, all with
 * R.layout.item_recycle_order_answer. Overloads without a component use the default from
 * DataBindingUtil.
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
public abstract class ItemRecycleOrderAnswerBinding extends androidx.databinding.ViewDataBinding {
  /**
   * Final view references, set once in the constructor and never reassigned, so they stay tied to
   * the view tree that was inflated or bound.
   */
  @NonNull
  public final android.widget.ImageView ivIcon;

  @NonNull
  public final android.widget.TextView tvAnswerNum;

  @NonNull
  public final android.widget.TextView tvContent;

  @NonNull
  public final android.widget.TextView tvDate;

  @NonNull
  public final android.widget.TextView tvTitle;

  /**
   * The view arguments arrive in field order, not in layout order, so subclasses must pass them
   * exactly as declared here.
   */
  protected ItemRecycleOrderAnswerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.ImageView ivIcon,
      android.widget.TextView tvAnswerNum,
      android.widget.TextView tvContent,
      android.widget.TextView tvDate,
      android.widget.TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivIcon = ivIcon;
    this.tvAnswerNum = tvAnswerNum;
    this.tvContent = tvContent;
    this.tvDate = tvDate;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public static ItemRecycleOrderAnswerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemRecycleOrderAnswerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates item_recycle_order_answer and builds the binding that fills the five view fields.
    return ViewDataBinding.<ItemRecycleOrderAnswerBinding>inflateInternal(inflater, R.layout.item_recycle_order_answer, root, attachToRoot, component);
  }

  @NonNull
  public static ItemRecycleOrderAnswerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemRecycleOrderAnswerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and false attach flag, the returned root is unattached and the caller
    // must place it.
    return ViewDataBinding.<ItemRecycleOrderAnswerBinding>inflateInternal(inflater, R.layout.item_recycle_order_answer, null, false, component);
  }

  public static ItemRecycleOrderAnswerBinding bind(@NonNull View view) {
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemRecycleOrderAnswerBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must come from item_recycle_order_answer, otherwise the cast to this type cannot
    // hold.
    return (ItemRecycleOrderAnswerBinding)bind(component, view, R.layout.item_recycle_order_answer);
  }
}
