/*
 * Declares the typed handle for the activity_ask_questions layout: four view fields, filled once
 * by a subclass constructor, plus static factories. Every inflate overload ends in inflateInternal
 * with R.layout.activity_ask_questions. Every bind overload wraps a view that was already
 * inflated. The overloads without a component argument pass DataBindingUtil.getDefaultComponent().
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
public abstract class ActivityAskQuestionsBinding extends androidx.databinding.ViewDataBinding {
  /**
   * All four fields are final and set only in the constructor, so these view references never
   * change for the life of the binding.
   */
  @NonNull
  public final android.widget.ImageView ivPai;

  @NonNull
  public final android.widget.RelativeLayout rootPai;

  @NonNull
  public final android.widget.LinearLayout webContent;

  @NonNull
  public final android.webkit.WebView webView;

  /**
   * _localFieldCount goes straight to the base class, which sizes its tracking of observable
   * fields from it.
   */
  protected ActivityAskQuestionsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.ImageView ivPai,
      android.widget.RelativeLayout rootPai,
      android.widget.LinearLayout webContent,
      android.webkit.WebView webView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivPai = ivPai;
    this.rootPai = rootPai;
    this.webContent = webContent;
    this.webView = webView;
  }

  @NonNull
  public static ActivityAskQuestionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // When attachToRoot is true, the inflated view is added to root. When it is false, root only
    // supplies layout parameters, and a null root gives neither.
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityAskQuestionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityAskQuestionsBinding>inflateInternal(inflater, R.layout.activity_ask_questions, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityAskQuestionsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the caller must place the returned root
    // view in a hierarchy itself.
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityAskQuestionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityAskQuestionsBinding>inflateInternal(inflater, R.layout.activity_ask_questions, null, false, component);
  }

  public static ActivityAskQuestionsBinding bind(@NonNull View view) {
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityAskQuestionsBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from R.layout.activity_ask_questions, the layout id
    // handed to the base bind.
    return (ActivityAskQuestionsBinding)bind(component, view, R.layout.activity_ask_questions);
  }
}
