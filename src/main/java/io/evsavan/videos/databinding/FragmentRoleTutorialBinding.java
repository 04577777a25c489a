/*
 * Holds typed references to the four views of fragment_role_tutorial: a button, a guideline, a
 * Lottie animation view and a text switcher. It also offers static inflate and bind factories for
 * that layout. The constructor takes the views positionally and assigns each to a final field
 * once. Every inflate overload reaches ViewDataBinding.inflateInternal with this layout, and the
 * overloads without a component use DataBindingUtil's default component.
 */
package io.evsavan.videos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextSwitcher;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;

import io.evsavan.videos.R;

public abstract class FragmentRoleTutorialBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatButton button;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final LottieAnimationView lottieAnimationView;

  @NonNull
  public final TextSwitcher textSwitcher;

  /**
   * The argument order (button, guideline, animation view, text switcher) must match what a
   * subclass passes.
   */
  protected FragmentRoleTutorialBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatButton button, Guideline guideline, LottieAnimationView lottieAnimationView,
      TextSwitcher textSwitcher) {
    super(_bindingComponent, _root, _localFieldCount);
    this.button = button;
    this.guideline = guideline;
    this.lottieAnimationView = lottieAnimationView;
    this.textSwitcher = textSwitcher;
  }

  @NonNull
  public static FragmentRoleTutorialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentRoleTutorialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot controls whether the inflated view joins root or only uses its layout params.
    return ViewDataBinding.<FragmentRoleTutorialBinding>inflateInternal(inflater, R.layout.fragment_role_tutorial, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentRoleTutorialBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentRoleTutorialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the result is unattached and has no parent-derived layout params.
    return ViewDataBinding.<FragmentRoleTutorialBinding>inflateInternal(inflater, R.layout.fragment_role_tutorial, null, false, component);
  }

  public static FragmentRoleTutorialBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentRoleTutorialBinding bind(@NonNull View view, @Nullable Object component) {
    // Returns the binding for a view previously inflated from fragment_role_tutorial, cast to this
    // type.
    return (FragmentRoleTutorialBinding)bind(component, view, R.layout.fragment_role_tutorial);
  }
}
