/*
 * Abstract binding for camera_layout_item. It exposes the item's container, a plain clickable
 * View, an aspect-ratio frame, the player holder and the title text, plus one bindable variable,
 * the Camera. The subclass implements setCamera to store mCamera and schedule a rebind, while
 * getCamera returns the stored value, which may be null. The short inflate and bind forms pass
 * DataBindingUtil.getDefaultComponent() to their deprecated overloads. Those overloads call
 * inflateInternal or bind with R.layout.camera_layout_item and cast the result.
 */
package io.evsavan.videos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;

import io.evsavan.videos.R;
import io.evsavan.videos.data.api.cameras.model.Camera;
import io.evsavan.videos.presentation.features.cameradetails.player.views.viewholders.PlayerHolderView;

public abstract class CameraLayoutItemBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout container;

  /**
   * Typed only as View, so no subtype-specific methods are available through this field.
   */
  @NonNull
  public final View frameToClick;

  @NonNull
  public final AspectRatioFrameLayout holderArfl;

  @NonNull
  public final PlayerHolderView playerHolderView;

  @NonNull
  public final TextView resourceNameInside;

  @Bindable
  protected Camera mCamera;

  protected CameraLayoutItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout container, View frameToClick, AspectRatioFrameLayout holderArfl,
      PlayerHolderView playerHolderView, TextView resourceNameInside) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
    this.frameToClick = frameToClick;
    this.holderArfl = holderArfl;
    this.playerHolderView = playerHolderView;
    this.resourceNameInside = resourceNameInside;
  }

  /**
   * The implementation shown stores the camera, marks it dirty and requests a rebind; setVariable
   * routes the camera variable id here.
   */
  public abstract void setCamera(@Nullable Camera camera);

  @Nullable
  public Camera getCamera() {
    // Returns null until a camera has been set.
    return mCamera;
  }

  @NonNull
  public static CameraLayoutItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static CameraLayoutItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.camera_layout_item under the given parent and returns the
    // binding that the component produces for it.
    return ViewDataBinding.<CameraLayoutItemBinding>inflateInternal(inflater, R.layout.camera_layout_item, root, attachToRoot, component);
  }

  @NonNull
  public static CameraLayoutItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static CameraLayoutItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null root with attachToRoot false returns a detached view.
    return ViewDataBinding.<CameraLayoutItemBinding>inflateInternal(inflater, R.layout.camera_layout_item, null, false, component);
  }

  public static CameraLayoutItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CameraLayoutItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes view was inflated from camera_layout_item.
    return (CameraLayoutItemBinding)bind(component, view, R.layout.camera_layout_item);
  }
}
