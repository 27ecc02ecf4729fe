/*
 * Gives typed access to the popupwin_select_date layout: six WheelView fields named year, month,
 * day, hour, min and second, two ImageViews, a TextView and the containers around the wheels.
 * Instances are created only through the static inflate and bind overloads. These default the
 * binding component when it is omitted and pass the layout id to the data binding library. The
 * concrete subclass the library builds supplies every view to the protected constructor.
 */
package com.welrirel.qingsu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.contrarywind.view.WheelView;
import com.welrirel.qingsu.R;

public abstract class PopupwinSelectDateBinding extends ViewDataBinding {
  @NonNull
  public final WheelView day;

  @NonNull
  public final WheelView hour;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivOk;

  @NonNull
  public final RelativeLayout llDatePicker;

  @NonNull
  public final WheelView min;

  @NonNull
  public final WheelView month;

  @NonNull
  public final WheelView second;

  @NonNull
  public final LinearLayout timepicker;

  @NonNull
  public final TextView tvGongli;

  @NonNull
  public final WheelView year;

  /**
   * Parameters follow alphabetical field order rather than slot order, so the subclass must pass
   * each slot to the matching position; for example, day is slot 8 yet comes first.
   */
  protected PopupwinSelectDateBinding(Object _bindingComponent, View _root, int _localFieldCount,
      WheelView day, WheelView hour, ImageView ivBack, ImageView ivOk, RelativeLayout llDatePicker,
      WheelView min, WheelView month, WheelView second, LinearLayout timepicker, TextView tvGongli,
      WheelView year) {
    super(_bindingComponent, _root, _localFieldCount);
    this.day = day;
    this.hour = hour;
    this.ivBack = ivBack;
    this.ivOk = ivOk;
    this.llDatePicker = llDatePicker;
    this.min = min;
    this.month = month;
    this.second = second;
    this.timepicker = timepicker;
    this.tvGongli = tvGongli;
    this.year = year;
  }

  /**
   * With attachToRoot true, the returned binding's root is already a child of root; with false,
   * the caller must add it.
   */
  @NonNull
  public static PopupwinSelectDateBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PopupwinSelectDateBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<PopupwinSelectDateBinding>inflateInternal(inflater, R.layout.popupwin_select_date, root, attachToRoot, component);
  }

  @NonNull
  public static PopupwinSelectDateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates with no parent, so the root's layout attributes take effect only once it is added to
   * a container.
   */
  @NonNull
  @Deprecated
  public static PopupwinSelectDateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<PopupwinSelectDateBinding>inflateInternal(inflater, R.layout.popupwin_select_date, null, false, component);
  }

  public static PopupwinSelectDateBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The cast assumes view came from popupwin_select_date.
   */
  @Deprecated
  public static PopupwinSelectDateBinding bind(@NonNull View view, @Nullable Object component) {
    return (PopupwinSelectDateBinding)bind(component, view, R.layout.popupwin_select_date);
  }
}
