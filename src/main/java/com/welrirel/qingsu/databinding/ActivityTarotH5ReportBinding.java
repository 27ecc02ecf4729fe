/*
 * Gives typed access to the tarot H5 report layout: the WebView, a loading LinearLayout and an
 * ImageView are public final fields. Static factories either inflate
 * R.layout.activity_tarot_h5_report or attach to a view that already exists. The short inflate and
 * bind overloads fill in DataBindingUtil's default component and pass on to the overloads that
 * take a component, which call the ViewDataBinding helpers. A subclass supplies the actual views
 * through the protected constructor.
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
public abstract class ActivityTarotH5ReportBinding extends androidx.databinding.ViewDataBinding {
  @NonNull
  public final android.widget.ImageView ivPai;

  @NonNull
  public final android.widget.LinearLayout loadingLayout;

  @NonNull
  public final android.webkit.WebView webView;

  /**
   * _localFieldCount tells ViewDataBinding how many observable fields to track. Each view field is
   * set once here and is final afterwards.
   */
  protected ActivityTarotH5ReportBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.ImageView ivPai,
      android.widget.LinearLayout loadingLayout,
      android.webkit.WebView webView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivPai = ivPai;
    this.loadingLayout = loadingLayout;
    this.webView = webView;
  }

  @NonNull
  public static ActivityTarotH5ReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Adds only the default component; the parent and attach choice pass through unchanged.
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityTarotH5ReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false the parent only supplies layout parameters; with true the inflated
    // view is also added to it.
    return ViewDataBinding.<ActivityTarotH5ReportBinding>inflateInternal(inflater, R.layout.activity_tarot_h5_report, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityTarotH5ReportBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates to the two-argument overload, which inflates without a parent.
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityTarotH5ReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false, so no container supplies layout parameters to the root.
    return ViewDataBinding.<ActivityTarotH5ReportBinding>inflateInternal(inflater, R.layout.activity_tarot_h5_report, null, false, component);
  }

  public static ActivityTarotH5ReportBinding bind(@NonNull View view) {
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityTarotH5ReportBinding bind(@NonNull View view, @Nullable Object component) {
    // Attaches to a view inflated earlier. The cast succeeds only when the binding found for the
    // view is of this class.
    return (ActivityTarotH5ReportBinding)bind(component, view, R.layout.activity_tarot_h5_report);
  }
}
