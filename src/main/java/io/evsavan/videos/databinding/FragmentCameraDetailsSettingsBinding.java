/*
 * Binding for fragment_camera_details_settings, whose only id'd content is an included layout
 * exposed as its own binding in form. The static inflate and bind methods pass this layout's id to
 * ViewDataBinding, and the concrete subclass passes the nested binding to the protected
 * constructor.
 */
package io.evsavan.videos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import io.evsavan.videos.R;

public abstract class FragmentCameraDetailsSettingsBinding extends ViewDataBinding {
  /**
   * Views inside the included layout are reached through this nested binding's fields; this class
   * holds no direct reference to them.
   */
  @NonNull
  public final DialogCameraPhoneSettingsBinding form;

  /**
   * form is the only view argument; _localFieldCount comes from the concrete subclass.
   */
  protected FragmentCameraDetailsSettingsBinding(Object _bindingComponent, View _root,
      int _localFieldCount, DialogCameraPhoneSettingsBinding form) {
    super(_bindingComponent, _root, _localFieldCount);
    this.form = form;
  }

  /**
   * attachToParent true adds the root to parent; false uses parent only for the root's layout
   * params.
   */
  @NonNull
  public static FragmentCameraDetailsSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentCameraDetailsSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    return ViewDataBinding.<FragmentCameraDetailsSettingsBinding>inflateInternal(inflater, R.layout.fragment_camera_details_settings, parent, attachToParent, component);
  }

  /**
   * Inflates without a parent, so the root's layout_ attributes are not applied.
   */
  @NonNull
  public static FragmentCameraDetailsSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentCameraDetailsSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentCameraDetailsSettingsBinding>inflateInternal(inflater, R.layout.fragment_camera_details_settings, null, false, component);
  }

  /**
   * view must be the root of a tree inflated from fragment_camera_details_settings.
   */
  public static FragmentCameraDetailsSettingsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentCameraDetailsSettingsBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (FragmentCameraDetailsSettingsBinding)bind(component, view, R.layout.fragment_camera_details_settings);
  }
}
