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
 * Abstract binding for activity_intro, exposing its button, Lottie animation view and text
 * switcher, which the subclass looks up and passes in.
 */
public abstract class ActivityIntroBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.Button button;

  @NonNull
  public final com.airbnb.lottie.LottieAnimationView lottieAnimationView;

  @NonNull
  public final android.widget.TextSwitcher textSwitcher;

  /**
   * The argument order must match the subclass's casts of bindings[1] to bindings[3], which follow
   * the slots in its id table.
   */
  protected ActivityIntroBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.Button button, com.airbnb.lottie.LottieAnimationView lottieAnimationView, android.widget.TextSwitcher textSwitcher) {
    super(_bindingComponent, _root, _localFieldCount);
    this.button = button;
    this.lottieAnimationView = lottieAnimationView;
    this.textSwitcher = textSwitcher;
  }

  /**
   * Inflates under the given parent and adds the tree to it only when attachToRoot is true.
   */
  @NonNull
  public static ActivityIntroBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<ActivityIntroBinding>inflateInternal(inflater, R.layout.activity_intro, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * With no parent, the caller must add getRoot() to a container, and the root's XML layout params
   * are dropped until then.
   */
  @NonNull
  public static ActivityIntroBinding inflate(@NonNull LayoutInflater inflater) {
    return ViewDataBinding.<ActivityIntroBinding>inflateInternal(inflater, R.layout.activity_intro, null, false, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Returns the view's existing binding or makes one, on the assumption that the view was inflated
   * from activity_intro.
   */
  public static ActivityIntroBinding bind(@NonNull View view) {
    return (ActivityIntroBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.activity_intro);
  }
}
