/*
 * Typed access to nine views of the activity_splash_new layout, two ViewPagers and an
 * IndicatorView among them, plus static factories that inflate that layout or wrap a view already
 * inflated from it. Factories without a component argument fill in DataBindingUtil's default
 * component and forward to the overload taking one, which passes the layout id to ViewDataBinding.
 * The final fields are set once, by the protected constructor.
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
public abstract class ActivitySplashNewBinding extends androidx.databinding.ViewDataBinding {
  @NonNull
  public final android.widget.TextView appVersion;

  @NonNull
  public final android.widget.Button btnNextPage;

  @NonNull
  public final android.widget.LinearLayout guideIndicator;

  @NonNull
  public final androidx.viewpager.widget.ViewPager guideViewpager;

  @NonNull
  public final androidx.viewpager.widget.ViewPager ivScreenViewpager;

  @NonNull
  public final android.widget.RelativeLayout rlGuidePage;

  @NonNull
  public final android.widget.RelativeLayout rlRoot;

  @NonNull
  public final android.widget.TextView tvCountTimer;

  @NonNull
  public final com.welrirel.qingsu.customview.IndicatorView tvIndicator;

  /**
   * Parameters follow the alphabetical order of the field names, not the order of the views in the
   * layout; swapping two of the same type, such as the two ViewPagers or the two TextViews, would
   * compile yet store the wrong view.
   */
  protected ActivitySplashNewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.TextView appVersion,
      android.widget.Button btnNextPage,
      android.widget.LinearLayout guideIndicator,
      androidx.viewpager.widget.ViewPager guideViewpager,
      androidx.viewpager.widget.ViewPager ivScreenViewpager,
      android.widget.RelativeLayout rlGuidePage,
      android.widget.RelativeLayout rlRoot,
      android.widget.TextView tvCountTimer,
      com.welrirel.qingsu.customview.IndicatorView tvIndicator) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appVersion = appVersion;
    this.btnNextPage = btnNextPage;
    this.guideIndicator = guideIndicator;
    this.guideViewpager = guideViewpager;
    this.ivScreenViewpager = ivScreenViewpager;
    this.rlGuidePage = rlGuidePage;
    this.rlRoot = rlRoot;
    this.tvCountTimer = tvCountTimer;
    this.tvIndicator = tvIndicator;
  }

  @NonNull
  public static ActivitySplashNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component; the four-argument overload below does the inflation.
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySplashNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The fixed id ties this overload to activity_splash_new; the views join root only when root
    // is non-null and attachToRoot is true.
    return ViewDataBinding.<ActivitySplashNewBinding>inflateInternal(inflater, R.layout.activity_splash_new, root, attachToRoot, component);
  }

  @NonNull
  public static ActivitySplashNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySplashNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Null parent and false: the tree comes back detached, with no layout parameters from a
    // parent.
    return ViewDataBinding.<ActivitySplashNewBinding>inflateInternal(inflater, R.layout.activity_splash_new, null, false, component);
  }

  public static ActivitySplashNewBinding bind(@NonNull View view) {
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivitySplashNewBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when view is the root of an activity_splash_new layout, since
    // ViewDataBinding.bind builds the binding by that layout id.
    return (ActivitySplashNewBinding)bind(component, view, R.layout.activity_splash_new);
  }
}
