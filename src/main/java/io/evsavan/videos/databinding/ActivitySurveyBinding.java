// Written from the calls of its Impl and callers (data binding generated class, not in the tree).
package io.evsavan.videos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import io.evsavan.videos.R;

/**
 * Abstract binding for activity_survey, exposing its done button and web view, which the subclass
 * finds and passes in.
 */
public abstract class ActivitySurveyBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.Button doneButton;

  @NonNull
  public final android.webkit.WebView webView;

  /**
   * The order, done button then web view, must match the subclass's casts of bindings[1] and
   * bindings[2].
   */
  protected ActivitySurveyBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.Button doneButton, android.webkit.WebView webView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.doneButton = doneButton;
    this.webView = webView;
  }

  /**
   * The parent supplies layout params and receives the tree only when attachToRoot is true.
   */
  @NonNull
  public static ActivitySurveyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<ActivitySurveyBinding>inflateInternal(inflater, R.layout.activity_survey, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * With no parent, the root's XML layout params are dropped until it is added to a container.
   */
  @NonNull
  public static ActivitySurveyBinding inflate(@NonNull LayoutInflater inflater) {
    return ViewDataBinding.<ActivitySurveyBinding>inflateInternal(inflater, R.layout.activity_survey, null, false, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Returns the view's existing binding or makes one for activity_survey; the cast assumes the
   * view came from that layout.
   */
  public static ActivitySurveyBinding bind(@NonNull View view) {
    return (ActivitySurveyBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.activity_survey);
  }
}
