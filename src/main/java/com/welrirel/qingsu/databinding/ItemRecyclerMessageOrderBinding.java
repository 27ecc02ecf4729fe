/*
 * Exposes the button, the empty-state LinearLayout and the RecyclerView of the
 * item_recycler_message_order layout as final typed fields. Callers obtain an instance only
 * through the static inflate and bind overloads. The short overloads add the library's default
 * binding component, and every path hands the layout id to the data binding library. The library
 * builds the concrete subclass, whose constructor supplies the three views.
 */
package com.welrirel.qingsu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.welrirel.qingsu.R;

public abstract class ItemRecyclerMessageOrderBinding extends ViewDataBinding {
  @NonNull
  public final Button btnFillInfo;

  @NonNull
  public final LinearLayout emptyMessage;

  @NonNull
  public final RecyclerView messageRecyclerView;

  /**
   * The views arrive already found and cast, and the three references never change after this.
   */
  protected ItemRecyclerMessageOrderBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button btnFillInfo, LinearLayout emptyMessage,
      RecyclerView messageRecyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnFillInfo = btnFillInfo;
    this.emptyMessage = emptyMessage;
    this.messageRecyclerView = messageRecyclerView;
  }

  /**
   * attachToRoot false lets a list adapter add the returned view itself while still using root for
   * layout parameters.
   */
  @NonNull
  public static ItemRecyclerMessageOrderBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemRecyclerMessageOrderBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemRecyclerMessageOrderBinding>inflateInternal(inflater, R.layout.item_recycler_message_order, root, attachToRoot, component);
  }

  @NonNull
  public static ItemRecyclerMessageOrderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * With a null parent, the root view gets no layout parameters from a container until it is added
   * to one.
   */
  @NonNull
  @Deprecated
  public static ItemRecyclerMessageOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemRecyclerMessageOrderBinding>inflateInternal(inflater, R.layout.item_recycler_message_order, null, false, component);
  }

  public static ItemRecyclerMessageOrderBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The cast relies on view having been inflated from item_recycler_message_order.
   */
  @Deprecated
  public static ItemRecyclerMessageOrderBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (ItemRecyclerMessageOrderBinding)bind(component, view, R.layout.item_recycler_message_order);
  }
}
