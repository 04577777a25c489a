/*
 * Abstract binding for camera_layout_item2. It exposes the item's title text, container,
 * aspect-ratio frame, player holder and preview image, plus one bindable variable, the Camera. The
 * subclass implements setCamera to store mCamera and schedule a rebind, while getCamera returns
 * whatever was stored, which may be null. The static inflate and bind factories come in pairs. The
 * short forms pass DataBindingUtil.getDefaultComponent() and end in inflateInternal or bind with
 * R.layout.camera_layout_item2.
 */
package io.evsavan.videos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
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

public abstract class CameraLayoutItem2Binding extends ViewDataBinding {
  @NonNull
  public final TextView cameraName;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final AspectRatioFrameLayout holderArfl;

  @NonNull
  public final PlayerHolderView playerHolderView;

  @NonNull
  public final ImageView preview;

  @Bindable
  protected Camera mCamera;

  protected CameraLayoutItem2Binding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView cameraName, ConstraintLayout container, AspectRatioFrameLayout holderArfl,
      PlayerHolderView playerHolderView, ImageView preview) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cameraName = cameraName;
    this.container = container;
    this.holderArfl = holderArfl;
    this.playerHolderView = playerHolderView;
    this.preview = preview;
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
  public static CameraLayoutItem2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static CameraLayoutItem2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.camera_layout_item2 under the given parent and returns the
    // binding that the component produces for it.
    return ViewDataBinding.<CameraLayoutItem2Binding>inflateInternal(inflater, R.layout.camera_layout_item2, root, attachToRoot, component);
  }

  @NonNull
  public static CameraLayoutItem2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static CameraLayoutItem2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null root with attachToRoot false returns a detached view.
    return ViewDataBinding.<CameraLayoutItem2Binding>inflateInternal(inflater, R.layout.camera_layout_item2, null, false, component);
  }

  public static CameraLayoutItem2Binding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CameraLayoutItem2Binding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes view was inflated from camera_layout_item2.
    return (CameraLayoutItem2Binding)bind(component, view, R.layout.camera_layout_item2);
  }
}
