/*
 * Gives typed access to the video player controls layout through non-null final view fields, and
 * creates instances by inflating R.layout.layout_player_controls or by binding a root that is
 * already inflated. The short factories add the globally registered default component and pass to
 * the deprecated overloads. Those overloads call ViewDataBinding.inflateInternal or
 * ViewDataBinding.bind with this one layout id. The concrete subclass finds the views in the
 * inflated tree and passes them in through the protected constructor, so every field is set
 * exactly once and never changes.
 */
package io.evsavan.videos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import eo.view.batterymeter.BatteryMeterView;

import io.evsavan.videos.R;
import io.evsavan.videos.presentation.features.cameradetails.player.views.status.DeviceChannelPlayerStatusView;

public abstract class LayoutPlayerControlsBinding extends ViewDataBinding {
  @NonNull
  public final BatteryMeterView batteryStatus;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final DeviceChannelPlayerStatusView customStatusView;

  @NonNull
  public final ImageView exoFullscreenIcon;

  @NonNull
  public final ImageButton playPauseButton;

  @NonNull
  public final ProgressBar videoBufferingProgress;

  @NonNull
  public final ImageButton volumeButton;

  /**
   * Only subclasses call this. They pass views already found in the tree, and pass a count of
   * observable fields that the base class uses to size its listener slots.
   */
  protected LayoutPlayerControlsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      BatteryMeterView batteryStatus, FrameLayout container,
      DeviceChannelPlayerStatusView customStatusView, ImageView exoFullscreenIcon,
      ImageButton playPauseButton, ProgressBar videoBufferingProgress, ImageButton volumeButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.batteryStatus = batteryStatus;
    this.container = container;
    this.customStatusView = customStatusView;
    this.exoFullscreenIcon = exoFullscreenIcon;
    this.playPauseButton = playPauseButton;
    this.videoBufferingProgress = videoBufferingProgress;
    this.volumeButton = volumeButton;
  }

  /**
   * Uses whatever default component is registered globally, which may be null. When attachToRoot
   * is false, root only supplies layout params, and the caller must add the returned root view
   * itself.
   */
  @NonNull
  public static LayoutPlayerControlsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @SuppressWarnings("unchecked")
  @Deprecated
  @NonNull
  public static LayoutPlayerControlsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Every inflate overload ends here with the same layout id, so changing the id here changes
    // what every factory inflates.
    return ViewDataBinding.<LayoutPlayerControlsBinding>inflateInternal(inflater, R.layout.layout_player_controls, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutPlayerControlsBinding inflate(@NonNull LayoutInflater inflater) {
    // Variant with no parent: the root gets no layout params from a parent and is not attached
    // anywhere.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @SuppressWarnings("unchecked")
  @Deprecated
  @NonNull
  public static LayoutPlayerControlsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same as the four-argument overload called with a null parent and false.
    return ViewDataBinding.<LayoutPlayerControlsBinding>inflateInternal(inflater, R.layout.layout_player_controls, null, false, component);
  }

  public static LayoutPlayerControlsBinding bind(@NonNull View view) {
    // The view must be the root inflated from layout_player_controls.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @SuppressWarnings("unchecked")
  @Deprecated
  public static LayoutPlayerControlsBinding bind(@NonNull View view, @Nullable Object component) {
    // The explicit cast is needed because the inherited bind returns a plain ViewDataBinding.
    return (LayoutPlayerControlsBinding)bind(component, view, R.layout.layout_player_controls);
  }
}
