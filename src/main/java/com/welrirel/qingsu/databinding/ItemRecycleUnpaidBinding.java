/*
 * Holds typed references to the views of the item_recycle_unpaid layout, so callers can reach them
 * without findViewById. Instances come only from the static inflate and bind methods. These hand
 * the layout id to the data binding library, which builds the concrete subclass, and that
 * subclass's constructor fills the final view fields. The short overloads pass the library's
 * default binding component to the longer ones, so every path ends in inflateInternal or the
 * library's bind with item_recycle_unpaid.
 */
package com.welrirel.qingsu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.welrirel.qingsu.R;

public abstract class ItemRecycleUnpaidBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final LinearLayout llPay;

  @NonNull
  public final LinearLayout llUnpaidOrder;

  @NonNull
  public final TextView tvAnswerNum;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvOrderStatus;

  @NonNull
  public final TextView tvTitle;

  /**
   * Receives views already located by the subclass; because the fields are final, these references
   * stay fixed for the life of the binding.
   */
  protected ItemRecycleUnpaidBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivIcon, LinearLayout llPay, LinearLayout llUnpaidOrder, TextView tvAnswerNum,
      TextView tvContent, TextView tvDate, TextView tvOrderStatus, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivIcon = ivIcon;
    this.llPay = llPay;
    this.llUnpaidOrder = llUnpaidOrder;
    this.tvAnswerNum = tvAnswerNum;
    this.tvContent = tvContent;
    this.tvDate = tvDate;
    this.tvOrderStatus = tvOrderStatus;
    this.tvTitle = tvTitle;
  }

  /**
   * With attachToRoot false, root supplies only layout parameters and the caller adds the returned
   * root view itself, as a RecyclerView adapter must.
   */
  @NonNull
  public static ItemRecycleUnpaidBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemRecycleUnpaidBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemRecycleUnpaidBinding>inflateInternal(inflater, R.layout.item_recycle_unpaid, root, attachToRoot, component);
  }

  @NonNull
  public static ItemRecycleUnpaidBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemRecycleUnpaidBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemRecycleUnpaidBinding>inflateInternal(inflater, R.layout.item_recycle_unpaid, null, false, component);
  }

  /**
   * Use on a view already inflated from item_recycle_unpaid; the cast assumes the library returns
   * a binding for that layout.
   */
  public static ItemRecycleUnpaidBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemRecycleUnpaidBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemRecycleUnpaidBinding)bind(component, view, R.layout.item_recycle_unpaid);
  }
}
