/*
 * Gives typed access to the questionnaire-submit dialog layout: a close ImageView plus two
 * TextViews, one for contacting service and one for doing the survey. Static factories inflate
 * R.layout.dialog_commit_questionnaire or attach to a view that already exists. The overloads
 * without a component pass DataBindingUtil's default to the overloads that take a component, which
 * call ViewDataBinding.inflateInternal or bind. A subclass fills the three final fields through
 * the protected constructor, in the parameter order ivClose, tvContactService, tvDoSurvey.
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
public abstract class DialogCommitQuestionnaireBinding extends androidx.databinding.ViewDataBinding {
  @NonNull
  public final android.widget.ImageView ivClose;

  @NonNull
  public final android.widget.TextView tvContactService;

  @NonNull
  public final android.widget.TextView tvDoSurvey;

  /**
   * This parameter order is the contract that a subclass's casts must follow, whatever order the
   * layout IDs have.
   */
  protected DialogCommitQuestionnaireBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.ImageView ivClose,
      android.widget.TextView tvContactService,
      android.widget.TextView tvDoSurvey) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivClose = ivClose;
    this.tvContactService = tvContactService;
    this.tvDoSurvey = tvDoSurvey;
  }

  @NonNull
  public static DialogCommitQuestionnaireBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Forwards the parent and attach choice with the default component added.
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogCommitQuestionnaireBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root may be null; attachToRoot decides whether the inflated view is added to it.
    return ViewDataBinding.<DialogCommitQuestionnaireBinding>inflateInternal(inflater, R.layout.dialog_commit_questionnaire, root, attachToRoot, component);
  }

  @NonNull
  public static DialogCommitQuestionnaireBinding inflate(@NonNull LayoutInflater inflater) {
    // Goes through the two-argument overload, which always inflates with no parent.
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogCommitQuestionnaireBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and false, the view is left detached for the dialog to place.
    return ViewDataBinding.<DialogCommitQuestionnaireBinding>inflateInternal(inflater, R.layout.dialog_commit_questionnaire, null, false, component);
  }

  public static DialogCommitQuestionnaireBinding bind(@NonNull View view) {
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogCommitQuestionnaireBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when the binding for the view belongs to this layout.
    return (DialogCommitQuestionnaireBinding)bind(component, view, R.layout.dialog_commit_questionnaire);
  }
}
