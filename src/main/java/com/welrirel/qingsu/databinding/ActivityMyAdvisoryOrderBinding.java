/*
 * Declares typed, non-null references to nine views of the advisory order layout, along with
 * static factories that inflate that layout or bind an existing view to it. Each inflate or bind
 * overload without a component fills in the default component from DataBindingUtil and forwards to
 * a deprecated overload. The deprecated overload hands the layout id
 * R.layout.activity_my_advisory_order to ViewDataBinding. A subclass supplies the views through
 * the protected constructor, which stores each one into a final field.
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
public abstract class ActivityMyAdvisoryOrderBinding extends androidx.databinding.ViewDataBinding {
  @NonNull
  public final android.widget.TextView finishedAnswer;

  @NonNull
  public final android.widget.RelativeLayout freshmanGuideLayout;

  @NonNull
  public final android.widget.LinearLayout llOrder;

  @NonNull
  public final com.welrirel.qingsu.customview.TitleBar titleBar;

  @NonNull
  public final android.widget.TextView tvHighlight;

  @NonNull
  public final android.view.View unLogin;

  @NonNull
  public final android.widget.TextView unPaid;

  @NonNull
  public final androidx.viewpager.widget.ViewPager viewPager;

  @NonNull
  public final android.widget.TextView waitAnswer;

  /**
   * _localFieldCount is forwarded to ViewDataBinding as the number of observable fields the
   * subclass tracks. The view arguments must arrive in this parameter order, since each is stored
   * under the field of the matching name.
   */
  protected ActivityMyAdvisoryOrderBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.TextView finishedAnswer,
      android.widget.RelativeLayout freshmanGuideLayout,
      android.widget.LinearLayout llOrder,
      com.welrirel.qingsu.customview.TitleBar titleBar,
      android.widget.TextView tvHighlight,
      android.view.View unLogin,
      android.widget.TextView unPaid,
      androidx.viewpager.widget.ViewPager viewPager,
      android.widget.TextView waitAnswer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.finishedAnswer = finishedAnswer;
    this.freshmanGuideLayout = freshmanGuideLayout;
    this.llOrder = llOrder;
    this.titleBar = titleBar;
    this.tvHighlight = tvHighlight;
    this.unLogin = unLogin;
    this.unPaid = unPaid;
    this.viewPager = viewPager;
    this.waitAnswer = waitAnswer;
  }

  @NonNull
  public static ActivityMyAdvisoryOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Forwards with the default component. With attachToRoot false, root only supplies layout
    // parameters, and the inflated view comes back unattached.
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityMyAdvisoryOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates R.layout.activity_my_advisory_order through ViewDataBinding, which returns the
    // binding for that layout.
    return ViewDataBinding.<ActivityMyAdvisoryOrderBinding>inflateInternal(inflater, R.layout.activity_my_advisory_order, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityMyAdvisoryOrderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityMyAdvisoryOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Uses a null parent and no attaching, so the returned root gets no layout parameters from a
    // parent.
    return ViewDataBinding.<ActivityMyAdvisoryOrderBinding>inflateInternal(inflater, R.layout.activity_my_advisory_order, null, false, component);
  }

  public static ActivityMyAdvisoryOrderBinding bind(@NonNull View view) {
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityMyAdvisoryOrderBinding bind(@NonNull View view, @Nullable Object component) {
    // Passes this layout id along with the view, then narrows the returned binding to this type.
    return (ActivityMyAdvisoryOrderBinding)bind(component, view, R.layout.activity_my_advisory_order);
  }
}
