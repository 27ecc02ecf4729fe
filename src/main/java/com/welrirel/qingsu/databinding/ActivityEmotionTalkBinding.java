/*
 * Holds typed references to the views of the emotion talk layout, including a WebView with its
 * surrounding containers and a loading area. It offers static factories that inflate that layout
 * or attach to an existing view from it. The overloads without a component take DataBindingUtil's
 * default component and forward to the overload that accepts one. Those overloads call
 * ViewDataBinding.inflateInternal or bind with R.layout.activity_emotion_talk. A subclass sets the
 * nine final fields once through the protected constructor, so the references stay fixed for the
 * life of the binding.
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
public abstract class ActivityEmotionTalkBinding extends androidx.databinding.ViewDataBinding {
  @NonNull
  public final android.widget.ImageView btnBack;

  @NonNull
  public final android.widget.TextView centerTx;

  @NonNull
  public final android.widget.ImageView ivPai;

  @NonNull
  public final android.widget.LinearLayout loadingLayout;

  @NonNull
  public final android.widget.RelativeLayout rootPai;

  @NonNull
  public final android.widget.RelativeLayout titleBg;

  @NonNull
  public final android.widget.TextView tvLoading;

  @NonNull
  public final android.widget.LinearLayout webContent;

  @NonNull
  public final android.webkit.WebView webView;

  /**
   * The nine view arguments follow field order. A subclass must keep it: two ImageViews, two
   * TextViews, two LinearLayouts and two RelativeLayouts share types, so swapping a same-typed
   * pair would compile but mix up fields such as rootPai and titleBg.
   */
  protected ActivityEmotionTalkBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.ImageView btnBack,
      android.widget.TextView centerTx,
      android.widget.ImageView ivPai,
      android.widget.LinearLayout loadingLayout, android.widget.RelativeLayout rootPai,
      android.widget.RelativeLayout titleBg,
      android.widget.TextView tvLoading, android.widget.LinearLayout webContent,
      android.webkit.WebView webView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnBack = btnBack;
    this.centerTx = centerTx;
    this.ivPai = ivPai;
    this.loadingLayout = loadingLayout;
    this.rootPai = rootPai;
    this.titleBg = titleBg;
    this.tvLoading = tvLoading;
    this.webContent = webContent;
    this.webView = webView;
  }

  @NonNull
  public static ActivityEmotionTalkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component. With a non-null root and attachToRoot true, the inflated view is
    // also added to root and returned within the binding.
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityEmotionTalkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id is fixed, so the result is always a binding for the emotion talk layout.
    return ViewDataBinding.<ActivityEmotionTalkBinding>inflateInternal(inflater, R.layout.activity_emotion_talk, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityEmotionTalkBinding inflate(@NonNull LayoutInflater inflater) {
    // Chains to the two-argument overload below, which inflates with no parent.
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityEmotionTalkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and attachToRoot false, so the caller must add the binding's root view
    // to a hierarchy itself.
    return ViewDataBinding.<ActivityEmotionTalkBinding>inflateInternal(inflater, R.layout.activity_emotion_talk, null, false, component);
  }

  public static ActivityEmotionTalkBinding bind(@NonNull View view) {
    // Attaches to an existing view rather than inflating a new one.
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityEmotionTalkBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast expects view to be the root of the emotion talk layout, since that layout id is
    // what the lookup is given.
    return (ActivityEmotionTalkBinding)bind(component, view, R.layout.activity_emotion_talk);
  }
}
