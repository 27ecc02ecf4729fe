/*
 * Declares the eleven typed view handles of the activity_main layout and the factories that create
 * its binding. The handles are one ViewPager, five RelativeLayouts, four ImageViews and one
 * TextView. inflate passes R.layout.activity_main to ViewDataBinding.inflateInternal, and bind
 * wraps a view already inflated from that layout. The overloads without a component use
 * DataBindingUtil's default component and delegate to the deprecated overloads. The binding's
 * constructor sets every final field once.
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
public abstract class ActivityMainBinding extends androidx.databinding.ViewDataBinding {
  @NonNull
  public final android.widget.ImageView ivConstellation;

  @NonNull
  public final android.widget.ImageView ivHome;

  @NonNull
  public final android.widget.ImageView ivMessage;

  @NonNull
  public final android.widget.ImageView ivPerson;

  @NonNull
  public final android.widget.RelativeLayout layoutConstellation;

  @NonNull
  public final android.widget.RelativeLayout layoutHome;

  @NonNull
  public final android.widget.RelativeLayout layoutMessage;

  @NonNull
  public final android.widget.RelativeLayout layoutPerson;

  @NonNull
  public final android.widget.RelativeLayout rlMessageUnRead;

  @NonNull
  public final android.widget.TextView tvMessageNum;

  @NonNull
  public final androidx.viewpager.widget.ViewPager viewPager;

  /**
   * Views arrive in alphabetical order of field name, which is the order a subclass must pass them
   * in. _localFieldCount sizes the base class's listener array for observed fields.
   */
  protected ActivityMainBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.ImageView ivConstellation,
      android.widget.ImageView ivHome,
      android.widget.ImageView ivMessage,
      android.widget.ImageView ivPerson,
      android.widget.RelativeLayout layoutConstellation,
      android.widget.RelativeLayout layoutHome,
      android.widget.RelativeLayout layoutMessage,
      android.widget.RelativeLayout layoutPerson,
      android.widget.RelativeLayout rlMessageUnRead,
      android.widget.TextView tvMessageNum,
      androidx.viewpager.widget.ViewPager viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivConstellation = ivConstellation;
    this.ivHome = ivHome;
    this.ivMessage = ivMessage;
    this.ivPerson = ivPerson;
    this.layoutConstellation = layoutConstellation;
    this.layoutHome = layoutHome;
    this.layoutMessage = layoutMessage;
    this.layoutPerson = layoutPerson;
    this.rlMessageUnRead = rlMessageUnRead;
    this.tvMessageNum = tvMessageNum;
    this.viewPager = viewPager;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses DataBindingUtil's default component, which is null unless the app has set one.
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates R.layout.activity_main under root, attaching only when attachToRoot is true.
    return ViewDataBinding.<ActivityMainBinding>inflateInternal(inflater, R.layout.activity_main, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and no attachment, so the caller adds the returned root itself.
    return ViewDataBinding.<ActivityMainBinding>inflateInternal(inflater, R.layout.activity_main, null, false, component);
  }

  public static ActivityMainBinding bind(@NonNull View view) {
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityMainBinding bind(@NonNull View view, @Nullable Object component) {
    // The base lookup is keyed by R.layout.activity_main, and the cast narrows its result.
    return (ActivityMainBinding)bind(component, view, R.layout.activity_main);
  }
}
