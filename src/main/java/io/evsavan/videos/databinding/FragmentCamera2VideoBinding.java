/*
 * Gives typed, non-null references to the id'd views of the fragment_camera2_video layout, so
 * callers reach the camera preview, status icons and action buttons without findViewById. The
 * static inflate and bind methods pass the layout id to ViewDataBinding, which creates the
 * concrete subclass. FragmentCamera2VideoBindingImpl resolves each view and hands it to the
 * protected constructor here, which stores it in a final field. The fields are set once, so each
 * reference stays valid for the life of the inflated view tree.
 */
package io.evsavan.videos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.camera.view.PreviewView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import eo.view.batterymeter.BatteryMeterView;

import io.evsavan.videos.R;
import io.evsavan.videos.presentation.ui.wigets.barcode_scanner.BarcodeScannerView;
import io.evsavan.videos.presentation.ui.wigets.loadingbutton.LoadingImageButton;

/**
 * Abstract: callers get instances from the inflate and bind factories below, which obtain the
 * concrete subclass through ViewDataBinding.
 */
public abstract class FragmentCamera2VideoBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout actionPanel;

  @NonNull
  public final ImageView actionScanQrCode;

  @NonNull
  public final ImageView actionSharingLink;

  @NonNull
  public final ImageView actionShowSettings;

  @NonNull
  public final LoadingImageButton actionStartStream;

  @NonNull
  public final ImageView actionSwitchCamera;

  @NonNull
  public final ImageView archiveStatus;

  @NonNull
  public final BatteryMeterView batteryStatus;

  @NonNull
  public final PreviewView cameraPreview;

  @NonNull
  public final BarcodeScannerView cameraphoneBarcodeScannerView;

  @NonNull
  public final ImageView flashlightStatus;

  @NonNull
  public final ImageView motionStatus;

  @NonNull
  public final ImageView networkStatus;

  @NonNull
  public final FrameLayout preloaderFrame;

  @NonNull
  public final TextView qualityStatus;

  @NonNull
  public final ImageView soundStatus;

  @NonNull
  public final LinearLayout statusPanel;

  /**
   * The Impl fills this from slot 0 of the mapped views, which is the layout's root view, so it is
   * the same view passed as _root.
   */
  @NonNull
  public final ConstraintLayout textureHolder;

  @NonNull
  public final ImageView viewersStatus;

  @NonNull
  public final ImageView wifiStatus;

  /**
   * Views arrive in alphabetical order of field name, not in layout order. The Impl must pass its
   * casts in exactly this order, because many arguments share the type ImageView and a swapped
   * pair would still compile.
   */
  protected FragmentCamera2VideoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout actionPanel, ImageView actionScanQrCode, ImageView actionSharingLink,
      ImageView actionShowSettings, LoadingImageButton actionStartStream,
      ImageView actionSwitchCamera, ImageView archiveStatus, BatteryMeterView batteryStatus,
      PreviewView cameraPreview, BarcodeScannerView cameraphoneBarcodeScannerView,
      ImageView flashlightStatus, ImageView motionStatus, ImageView networkStatus,
      FrameLayout preloaderFrame, TextView qualityStatus, ImageView soundStatus,
      LinearLayout statusPanel, ConstraintLayout textureHolder, ImageView viewersStatus,
      ImageView wifiStatus) {
    // _localFieldCount sizes the base class's table of observed fields; the Impl passes 0 because
    // this layout watches no observable values.
    super(_bindingComponent, _root, _localFieldCount);
    this.actionPanel = actionPanel;
    this.actionScanQrCode = actionScanQrCode;
    this.actionSharingLink = actionSharingLink;
    this.actionShowSettings = actionShowSettings;
    this.actionStartStream = actionStartStream;
    this.actionSwitchCamera = actionSwitchCamera;
    this.archiveStatus = archiveStatus;
    this.batteryStatus = batteryStatus;
    this.cameraPreview = cameraPreview;
    this.cameraphoneBarcodeScannerView = cameraphoneBarcodeScannerView;
    this.flashlightStatus = flashlightStatus;
    this.motionStatus = motionStatus;
    this.networkStatus = networkStatus;
    this.preloaderFrame = preloaderFrame;
    this.qualityStatus = qualityStatus;
    this.soundStatus = soundStatus;
    this.statusPanel = statusPanel;
    this.textureHolder = textureHolder;
    this.viewersStatus = viewersStatus;
    this.wifiStatus = wifiStatus;
  }

  /**
   * Uses the process-wide default component from DataBindingUtil, which is null unless
   * setDefaultComponent was called. With attachToParent true the root is added to parent; with
   * false, parent only supplies layout params for the root.
   */
  @NonNull
  public static FragmentCamera2VideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Delegates to inflateInternal with this layout's id; component is handed on to binding adapters
   * and may be null.
   */
  @NonNull
  @Deprecated
  public static FragmentCamera2VideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    return ViewDataBinding.<FragmentCamera2VideoBinding>inflateInternal(inflater, R.layout.fragment_camera2_video, parent, attachToParent, component);
  }

  /**
   * Inflates with no parent, so the root's layout_ attributes are not applied against any
   * container; use the parent-taking overload when the target ViewGroup is known.
   */
  @NonNull
  public static FragmentCamera2VideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentCamera2VideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentCamera2VideoBinding>inflateInternal(inflater, R.layout.fragment_camera2_video, null, false, component);
  }

  /**
   * view must be the root of a tree inflated from fragment_camera2_video, since the lookup is
   * keyed by that layout id.
   */
  public static FragmentCamera2VideoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentCamera2VideoBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind returns a general ViewDataBinding chosen by layout id; the cast narrows it to
    // this type.
    return (FragmentCamera2VideoBinding)bind(component, view, R.layout.fragment_camera2_video);
  }
}
