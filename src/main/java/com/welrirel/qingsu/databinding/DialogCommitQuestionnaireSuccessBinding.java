/*
 * Gives typed access to the questionnaire-success dialog layout, whose only named view is a close
 * ImageView. Static factories inflate R.layout.dialog_commit_questionnaire_success or attach to a
 * view that already exists. The short inflate and bind overloads add DataBindingUtil's default
 * component and call the overloads that take a component, which go through ViewDataBinding's
 * inflateInternal and bind. A subclass supplies the close button through the protected
 * constructor.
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
public abstract class DialogCommitQuestionnaireSuccessBinding extends androidx.databinding.ViewDataBinding {
  @NonNull
  public final android.widget.ImageView ivClose;

  /**
   * The single view argument is stored once, and _localFieldCount goes to ViewDataBinding for
   * change tracking.
   */
  protected DialogCommitQuestionnaireSuccessBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.ImageView ivClose) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivClose = ivClose;
  }

  @NonNull
  public static DialogCommitQuestionnaireSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Adds the default component and keeps the caller's parent and attach flag.
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogCommitQuestionnaireSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the view is added to root; otherwise root only supplies layout
    // parameters.
    return ViewDataBinding.<DialogCommitQuestionnaireSuccessBinding>inflateInternal(inflater, R.layout.dialog_commit_questionnaire_success, root, attachToRoot, component);
  }

  @NonNull
  public static DialogCommitQuestionnaireSuccessBinding inflate(@NonNull LayoutInflater inflater) {
    // Leads to the two-argument overload and so to an inflate with no parent.
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogCommitQuestionnaireSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and false, the root stays unattached.
    return ViewDataBinding.<DialogCommitQuestionnaireSuccessBinding>inflateInternal(inflater, R.layout.dialog_commit_questionnaire_success, null, false, component);
  }

  public static DialogCommitQuestionnaireSuccessBinding bind(@NonNull View view) {
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogCommitQuestionnaireSuccessBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast depends on the view having been inflated from the questionnaire-success layout.
    return (DialogCommitQuestionnaireSuccessBinding)bind(component, view, R.layout.dialog_commit_questionnaire_success);
  }
}
