/*
 * Declares the typed, non-null view fields of fragment_mode_selector and the static factories that
 * create or attach a binding for it. A subclass constructor passes each view in, and the fields
 * are set once and never reassigned. Every inflate overload ends in
 * ViewDataBinding.inflateInternal with this layout. Both bind overloads resolve through
 * ViewDataBinding.bind. The overloads without a component argument use DataBindingUtil's default
 * component.
 */
package io.evsavan.videos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import io.evsavan.videos.R;
import io.evsavan.videos.presentation.ui.wigets.radiogroup.modeselector.IndicatorRadioGroup;
import io.evsavan.videos.presentation.ui.wigets.radiogroup.modeselector.RadioIndicatorButton;

public abstract class FragmentModeSelectorBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatButton btnContinue;

  @NonNull
  public final RadioIndicatorButton camera;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final IndicatorRadioGroup indicatorRadioGroup;

  @NonNull
  public final RadioIndicatorButton monitor;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView testLink;

  @NonNull
  public final TextView title;

  /**
   * _localFieldCount is the number of observed fields the subclass tracks. The view arguments must
   * arrive in exactly this order, because subclasses pass them positionally.
   */
  protected FragmentModeSelectorBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatButton btnContinue, RadioIndicatorButton camera, Guideline guideline,
      IndicatorRadioGroup indicatorRadioGroup, RadioIndicatorButton monitor, TextView subtitle,
      TextView testLink, TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnContinue = btnContinue;
    this.camera = camera;
    this.guideline = guideline;
    this.indicatorRadioGroup = indicatorRadioGroup;
    this.monitor = monitor;
    this.subtitle = subtitle;
    this.testLink = testLink;
    this.title = title;
  }

  @NonNull
  public static FragmentModeSelectorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the inflated view is added to root. With false, root only supplies
    // layout params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentModeSelectorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentModeSelectorBinding>inflateInternal(inflater, R.layout.fragment_mode_selector, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentModeSelectorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentModeSelectorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the returned root view is unattached and has no parent-derived layout
    // params.
    return ViewDataBinding.<FragmentModeSelectorBinding>inflateInternal(inflater, R.layout.fragment_mode_selector, null, false, component);
  }

  public static FragmentModeSelectorBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentModeSelectorBinding bind(@NonNull View view, @Nullable Object component) {
    // Looks up or creates the binding for a view already inflated from fragment_mode_selector and
    // casts it to this type.
    return (FragmentModeSelectorBinding)bind(component, view, R.layout.fragment_mode_selector);
  }
}
