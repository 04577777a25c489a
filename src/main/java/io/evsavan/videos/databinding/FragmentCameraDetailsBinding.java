/*
 * Exposes the id'd views of fragment_camera_details as final, non-null fields: ExoPlayer's
 * AspectRatioFrameLayout and a SurfaceView, a scroll view, app-specific timeline, date-picker,
 * export and player-holder widgets, and a RecyclerView. Callers obtain it through the static
 * inflate and bind methods, which pass the layout id to ViewDataBinding. The concrete subclass
 * resolves the views and feeds them to the protected constructor. The root view has no field here
 * and is reached through getRoot().
 */
package io.evsavan.videos.databinding;

import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;

import io.evsavan.videos.R;
import io.evsavan.videos.presentation.features.cameradetails.player.views.viewholders.PlayerHolderView;
import io.evsavan.videos.presentation.ui.wigets.datepicker.TimelineDatePicker;
import io.evsavan.videos.presentation.ui.wigets.timeline.TimelineView;
import io.evsavan.videos.presentation.ui.wigets.timeline.export.ExportVideoView;

public abstract class FragmentCameraDetailsBinding extends ViewDataBinding {
  @NonNull
  public final AspectRatioFrameLayout arfl;

  @NonNull
  public final RecyclerView cameraCarousel;

  @NonNull
  public final TimelineDatePicker datePicker;

  @NonNull
  public final ExportVideoView exportView;

  @NonNull
  public final SurfaceView nagibSurfaceView;

  @NonNull
  public final PlayerHolderView playerHolder;

  /**
   * The Impl applies imageSaturation with 0.2 to this view whenever a rebind follows
   * invalidateAll.
   */
  @NonNull
  public final ImageView preview;

  /**
   * Typed as FrameLayout, so ProgressBar methods are not available through this field.
   */
  @NonNull
  public final FrameLayout progressBar;

  @NonNull
  public final NestedScrollView scrollView2;

  @NonNull
  public final TimelineView timelineView;

  /**
   * Parameters follow alphabetical field order, and the Impl's casts must line up with them slot
   * for slot.
   */
  protected FragmentCameraDetailsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AspectRatioFrameLayout arfl, RecyclerView cameraCarousel, TimelineDatePicker datePicker,
      ExportVideoView exportView, SurfaceView nagibSurfaceView, PlayerHolderView playerHolder,
      ImageView preview, FrameLayout progressBar, NestedScrollView scrollView2,
      TimelineView timelineView) {
    // The Impl passes 0 for _localFieldCount, as the layout observes no fields.
    super(_bindingComponent, _root, _localFieldCount);
    this.arfl = arfl;
    this.cameraCarousel = cameraCarousel;
    this.datePicker = datePicker;
    this.exportView = exportView;
    this.nagibSurfaceView = nagibSurfaceView;
    this.playerHolder = playerHolder;
    this.preview = preview;
    this.progressBar = progressBar;
    this.scrollView2 = scrollView2;
    this.timelineView = timelineView;
  }

  /**
   * attachToParent true adds the root to parent; false uses parent only for the root's layout
   * params. The default component may be null.
   */
  @NonNull
  public static FragmentCameraDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentCameraDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    return ViewDataBinding.<FragmentCameraDetailsBinding>inflateInternal(inflater, R.layout.fragment_camera_details, parent, attachToParent, component);
  }

  /**
   * Inflates without a parent, so the root's layout_ attributes are not applied.
   */
  @NonNull
  public static FragmentCameraDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentCameraDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentCameraDetailsBinding>inflateInternal(inflater, R.layout.fragment_camera_details, null, false, component);
  }

  /**
   * view must be the root of a tree inflated from fragment_camera_details.
   */
  public static FragmentCameraDetailsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentCameraDetailsBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentCameraDetailsBinding)bind(component, view, R.layout.fragment_camera_details);
  }
}
