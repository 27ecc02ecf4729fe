/*
 * Exposes the five views of the fragment_ft_shuffle layout as public final fields: back and card
 * images, a loading layout, a title and a WebView. The static inflate and bind overloads all end
 * in ViewDataBinding.inflateInternal or ViewDataBinding.bind with that layout id. Overloads
 * without a component argument pass DataBindingUtil.getDefaultComponent(). The fields are set once
 * in the constructor, and the subclass supplies the views in the constructor's parameter order.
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
public abstract class FragmentFtShuffleBinding extends androidx.databinding.ViewDataBinding {
  @NonNull
  public final android.widget.ImageView ivBack;

  @NonNull
  public final android.widget.ImageView ivPai;

  @NonNull
  public final android.widget.LinearLayout loadingLayout;

  @NonNull
  public final android.widget.TextView tvTitle;

  @NonNull
  public final android.webkit.WebView webView;

  protected FragmentFtShuffleBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.ImageView ivBack,
      android.widget.ImageView ivPai,
      android.widget.LinearLayout loadingLayout,
      android.widget.TextView tvTitle,
      android.webkit.WebView webView) {
    // _localFieldCount is the number of observable fields the subclass watches; the Impl class
    // passes 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.ivBack = ivBack;
    this.ivPai = ivPai;
    this.loadingLayout = loadingLayout;
    this.tvTitle = tvTitle;
    this.webView = webView;
  }

  @NonNull
  public static FragmentFtShuffleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component. As with LayoutInflater, attachToRoot true needs a
    // non-null root; with root given and attachToRoot false, the root only supplies layout
    // parameters.
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentFtShuffleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.fragment_ft_shuffle and returns the binding for it,
    // passing root and attachToRoot through unchanged.
    return ViewDataBinding.<FragmentFtShuffleBinding>inflateInternal(inflater, R.layout.fragment_ft_shuffle, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentFtShuffleBinding inflate(@NonNull LayoutInflater inflater) {
    // For callers that have no parent view; the result is detached and must be added to a
    // container by the caller.
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentFtShuffleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The null parent and false flag mean the inflated root gets no layout parameters from any
    // parent.
    return ViewDataBinding.<FragmentFtShuffleBinding>inflateInternal(inflater, R.layout.fragment_ft_shuffle, null, false, component);
  }

  public static FragmentFtShuffleBinding bind(@NonNull View view) {
    // Wraps a view that is already inflated, using the default component.
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentFtShuffleBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind returns a general binding, which is cast here to the type for
    // fragment_ft_shuffle.
    return (FragmentFtShuffleBinding)bind(component, view, R.layout.fragment_ft_shuffle);
  }
}
