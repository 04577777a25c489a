/*
 * Holds typed references to the views of the camera phone settings dialog layout and offers static
 * ways to create them. Every inflate overload ends in ViewDataBinding.inflateInternal with
 * R.layout.dialog_camera_phone_settings. The two bind overloads attach to a view of that layout
 * that is already inflated. Each overload without a component argument supplies
 * DataBindingUtil.getDefaultComponent() and forwards to its deprecated twin. The abstract class
 * only stores the views passed to its constructor, so a concrete subclass must locate them and
 * hand them in.
 */
package io.evsavan.videos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.switchmaterial.SwitchMaterial;

import io.evsavan.videos.R;

public abstract class DialogCameraPhoneSettingsBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final TextView errorMessageTextView;

  @NonNull
  public final TextView motionDetectionDescription;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final TextView qualityDescription;

  @NonNull
  public final RadioButton qualityHd;

  @NonNull
  public final RadioGroup qualityRadioGroup;

  @NonNull
  public final RadioButton qualitySd;

  @NonNull
  public final LinearLayout qualitySwitchContainer;

  @NonNull
  public final SwitchMaterial switchFlashlight;

  @NonNull
  public final SwitchMaterial switchMotionDetection;

  @NonNull
  public final SwitchMaterial switchRecordAudio;

  @NonNull
  public final SwitchMaterial switchWifiOnly;

  @NonNull
  public final TextView wifiOnlyDescription;

  /**
   * A subclass calls this once it has found the views. _localFieldCount tells the base class how
   * many observable fields to track, and each view argument is stored unchanged in the public
   * field of the same name.
   */
  protected DialogCameraPhoneSettingsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout container, TextView errorMessageTextView, TextView motionDetectionDescription,
      ProgressBar progress, TextView qualityDescription, RadioButton qualityHd,
      RadioGroup qualityRadioGroup, RadioButton qualitySd, LinearLayout qualitySwitchContainer,
      SwitchMaterial switchFlashlight, SwitchMaterial switchMotionDetection,
      SwitchMaterial switchRecordAudio, SwitchMaterial switchWifiOnly,
      TextView wifiOnlyDescription) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
    this.errorMessageTextView = errorMessageTextView;
    this.motionDetectionDescription = motionDetectionDescription;
    this.progress = progress;
    this.qualityDescription = qualityDescription;
    this.qualityHd = qualityHd;
    this.qualityRadioGroup = qualityRadioGroup;
    this.qualitySd = qualitySd;
    this.qualitySwitchContainer = qualitySwitchContainer;
    this.switchFlashlight = switchFlashlight;
    this.switchMotionDetection = switchMotionDetection;
    this.switchRecordAudio = switchRecordAudio;
    this.switchWifiOnly = switchWifiOnly;
    this.wifiOnlyDescription = wifiOnlyDescription;
  }

  /**
   * Uses the default binding component. When attachToRoot is false, root only supplies layout
   * parameters and the caller must add the returned view itself.
   */
  @NonNull
  public static DialogCameraPhoneSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogCameraPhoneSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DialogCameraPhoneSettingsBinding>inflateInternal(inflater, R.layout.dialog_camera_phone_settings, root, attachToRoot, component);
  }

  @NonNull
  public static DialogCameraPhoneSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogCameraPhoneSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the returned root view is detached and gets no layout parameters from
    // a container.
    return ViewDataBinding.<DialogCameraPhoneSettingsBinding>inflateInternal(inflater, R.layout.dialog_camera_phone_settings, null, false, component);
  }

  /**
   * Wraps a view that was already inflated from this layout instead of inflating a new one.
   */
  public static DialogCameraPhoneSettingsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogCameraPhoneSettingsBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Looks up or creates the binding for the view against this layout id and narrows it to this
    // type.
    return (DialogCameraPhoneSettingsBinding)bind(component, view, R.layout.dialog_camera_phone_settings);
  }
}
