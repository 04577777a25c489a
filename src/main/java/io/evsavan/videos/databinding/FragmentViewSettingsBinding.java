/*
 * Holds typed references to the views of the view-settings layout and offers static entry points
 * that create the binding. The inflate overloads without a component pass DataBindingUtil's
 * default component to their deprecated counterparts, which call inflateInternal with the
 * fragment_view_settings layout. bind casts the result of the base bind for a view that is already
 * inflated. The fields are final and set once in the constructor, which subclasses call after
 * locating each view.
 */
package io.evsavan.videos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import io.evsavan.videos.R;
import io.evsavan.videos.presentation.ui.wigets.radiogroup.modeselector.IndicatorRadioGroup;
import io.evsavan.videos.presentation.ui.wigets.radiogroup.modeselector.RadioIndicatorButton;

public abstract class FragmentViewSettingsBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatButton btnContinue;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final IndicatorRadioGroup modeSelectButtons;

  @NonNull
  public final RadioIndicatorButton pairMode;

  @NonNull
  public final RadioIndicatorButton sharingMode;

  @NonNull
  public final TextView title;

  /**
   * _localFieldCount is forwarded to ViewDataBinding, and the six views are stored in the order
   * they are passed. A subclass must therefore match this parameter order when it casts its
   * bindings array.
   */
  protected FragmentViewSettingsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatButton btnContinue, FrameLayout container, IndicatorRadioGroup modeSelectButtons,
      RadioIndicatorButton pairMode, RadioIndicatorButton sharingMode, TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnContinue = btnContinue;
    this.container = container;
    this.modeSelectButtons = modeSelectButtons;
    this.pairMode = pairMode;
    this.sharingMode = sharingMode;
    this.title = title;
  }

  @NonNull
  public static FragmentViewSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.fragment_view_settings, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static FragmentViewSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Here root can supply the parent and attachToRoot decides whether the new view is added to
    // it. The overload below passes null and false, so its result is detached.
    return ViewDataBinding.<FragmentViewSettingsBinding>inflateInternal(inflater, R.layout.fragment_view_settings, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentViewSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.fragment_view_settings, null, false, component)
   */
  @NonNull
  @Deprecated
  public static FragmentViewSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentViewSettingsBinding>inflateInternal(inflater, R.layout.fragment_view_settings, null, false, component);
  }

  @NonNull
  public static FragmentViewSettingsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @NonNull
  @Deprecated
  public static FragmentViewSettingsBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells the base bind which binding to build for the view, and the cast narrows
    // its return type.
    return (FragmentViewSettingsBinding)bind(component, view, R.layout.fragment_view_settings);
  }
}
