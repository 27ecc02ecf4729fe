/*
 * Declares the five views of the fragment_ft_beginning layout: three ImageViews (ivBg, ivBack and
 * btnGoAskFastTest), the layoutReport container and the tvTitle text. They are final public
 * fields, filled once by the protected constructor that a concrete subclass calls with views found
 * in the inflated layout. The static inflate and bind methods all use
 * R.layout.fragment_ft_beginning. They take the binding component from DataBindingUtil when none
 * is given.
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
public abstract class FragmentFtBeginningBinding extends androidx.databinding.ViewDataBinding {
  @NonNull
  public final android.widget.ImageView btnGoAskFastTest;

  @NonNull
  public final android.widget.ImageView ivBack;

  @NonNull
  public final android.widget.ImageView ivBg;

  @NonNull
  public final android.widget.RelativeLayout layoutReport;

  @NonNull
  public final android.widget.TextView tvTitle;

  /**
   * Arguments arrive sorted by field name. Three of them are ImageViews, so a swapped order still
   * compiles and the subclass must match each to the right mapped view.
   */
  protected FragmentFtBeginningBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.ImageView btnGoAskFastTest,
      android.widget.ImageView ivBack,
      android.widget.ImageView ivBg,
      android.widget.RelativeLayout layoutReport,
      android.widget.TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnGoAskFastTest = btnGoAskFastTest;
    this.ivBack = ivBack;
    this.ivBg = ivBg;
    this.layoutReport = layoutReport;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public static FragmentFtBeginningBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  /**
   * Deprecated, but the three-argument form still calls it. component may be null.
   */
  @NonNull
  @Deprecated
  public static FragmentFtBeginningBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentFtBeginningBinding>inflateInternal(inflater, R.layout.fragment_ft_beginning, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentFtBeginningBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentFtBeginningBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentFtBeginningBinding>inflateInternal(inflater, R.layout.fragment_ft_beginning, null, false, component);
  }

  /**
   * Binds an existing view tree from fragment_ft_beginning instead of inflating a new one.
   */
  public static FragmentFtBeginningBinding bind(@NonNull View view) {
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentFtBeginningBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentFtBeginningBinding)bind(component, view, R.layout.fragment_ft_beginning);
  }
}
