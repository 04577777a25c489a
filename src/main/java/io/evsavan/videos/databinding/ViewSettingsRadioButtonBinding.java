/*
 * Gives typed access to the CheckableImageView and CheckedTextView of the
 * view_settings_radio_button layout, plus static factories to inflate that layout or wrap an
 * existing view. Overloads without a component forward DataBindingUtil.getDefaultComponent() to
 * the deprecated versions. Those versions pass R.layout.view_settings_radio_button to
 * ViewDataBinding, so inflate and bind agree on one layout. The protected constructor receives
 * both views from the data binding subclass.
 */
package io.evsavan.videos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import io.evsavan.videos.R;
import io.evsavan.videos.presentation.ui.wigets.radiogroup.modeselector.CheckableImageView;

public abstract class ViewSettingsRadioButtonBinding extends ViewDataBinding {
  /**
   * Check indicator of the radio row; its checked state is separate from the title's, so callers
   * set both.
   */
  @NonNull
  public final CheckableImageView check;

  @NonNull
  public final CheckedTextView title;

  protected ViewSettingsRadioButtonBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CheckableImageView check, CheckedTextView title) {
    // Superclass state is initialised before the final view fields are assigned; each field is
    // written exactly once.
    super(_bindingComponent, _root, _localFieldCount);
    this.check = check;
    this.title = title;
  }

  @NonNull
  public static ViewSettingsRadioButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component; root may be null, in which case attachToRoot has no
    // parent to attach to.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.view_settings_radio_button, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static ViewSettingsRadioButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ViewSettingsRadioButtonBinding>inflateInternal(inflater, R.layout.view_settings_radio_button, root, attachToRoot, component);
  }

  @NonNull
  public static ViewSettingsRadioButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.view_settings_radio_button, null, false, component)
   */
  @NonNull
  @Deprecated
  public static ViewSettingsRadioButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates detached: root is null and attachToRoot is false, so the caller decides where the
    // view goes.
    return ViewDataBinding.<ViewSettingsRadioButtonBinding>inflateInternal(inflater, R.layout.view_settings_radio_button, null, false, component);
  }

  public static ViewSettingsRadioButtonBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static ViewSettingsRadioButtonBinding bind(@NonNull View view, @Nullable Object component) {
    // Looks up the binding for the given view under this layout id and casts it to this type.
    return (ViewSettingsRadioButtonBinding)bind(component, view, R.layout.view_settings_radio_button);
  }
}
