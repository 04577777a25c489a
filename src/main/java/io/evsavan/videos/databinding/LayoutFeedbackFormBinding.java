/*
 * Gives typed access to the views of the feedback form layout: two input fields, two alert texts,
 * a send button, a progress bar, cards, an image and labels. The inflate overloads create
 * R.layout.layout_feedback_form and the bind overloads wrap an existing tree, both through
 * ViewDataBinding, which selects the concrete subclass. That subclass locates each view and passes
 * it to the constructor, which only stores it. The layout root is not among these fields and stays
 * reachable through getRoot().
 */
package io.evsavan.videos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import io.evsavan.videos.R;

public abstract class LayoutFeedbackFormBinding extends ViewDataBinding {
  /**
   * alertEmail and alertMessage are plain TextViews; nothing in this class sets their text or
   * visibility.
   */
  @NonNull
  public final TextView alertEmail;

  @NonNull
  public final TextView alertMessage;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final CardView cardView2;

  @NonNull
  public final CardView dismiss;

  @NonNull
  public final EditText email;

  @NonNull
  public final ImageView imageView4;

  @NonNull
  public final EditText message;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final Button send;

  @NonNull
  public final TextView textView5;

  @NonNull
  public final TextView textView7;

  @NonNull
  public final TextView textView8;

  /**
   * Thirteen views arrive in the order the subclass casts them and are stored unchanged after the
   * base constructor runs.
   */
  protected LayoutFeedbackFormBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView alertEmail, TextView alertMessage, CardView cardView, CardView cardView2,
      CardView dismiss, EditText email, ImageView imageView4, EditText message,
      ProgressBar progressBar, Button send, TextView textView5, TextView textView7,
      TextView textView8) {
    super(_bindingComponent, _root, _localFieldCount);
    this.alertEmail = alertEmail;
    this.alertMessage = alertMessage;
    this.cardView = cardView;
    this.cardView2 = cardView2;
    this.dismiss = dismiss;
    this.email = email;
    this.imageView4 = imageView4;
    this.message = message;
    this.progressBar = progressBar;
    this.send = send;
    this.textView5 = textView5;
    this.textView7 = textView7;
    this.textView8 = textView8;
  }

  /**
   * With attachToRoot false and a non-null root, the tree stays detached but takes its layout
   * parameters from root.
   */
  @NonNull
  public static LayoutFeedbackFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutFeedbackFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LayoutFeedbackFormBinding>inflateInternal(inflater, R.layout.layout_feedback_form, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutFeedbackFormBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Deprecated; the null root leaves the layout's root attributes unapplied.
   */
  @NonNull
  @Deprecated
  public static LayoutFeedbackFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<LayoutFeedbackFormBinding>inflateInternal(inflater, R.layout.layout_feedback_form, null, false, component);
  }

  public static LayoutFeedbackFormBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The view needs to be the root of a layout_feedback_form tree for the lookup by layout id and
   * the cast to succeed.
   */
  @Deprecated
  public static LayoutFeedbackFormBinding bind(@NonNull View view, @Nullable Object component) {
    return (LayoutFeedbackFormBinding)bind(component, view, R.layout.layout_feedback_form);
  }
}
