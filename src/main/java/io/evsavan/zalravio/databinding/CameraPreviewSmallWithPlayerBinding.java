/*
 * Holds typed references to the views of the camera_preview_small_with_player layout, so callers
 * avoid repeated id lookups. Both inflate overloads build the view tree from that layout and pass
 * its root to bind. bind resolves the frame, the card and the surface view by id, and it reuses
 * the root itself as the small camera container. Every field is set once in the private
 * constructor. None can be null, because bind throws before constructing if any required view is
 * absent.
 */
package io.evsavan.zalravio.databinding;

import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import io.evsavan.zalravio.R;

public final class CameraPreviewSmallWithPlayerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout cameraPlayer;

  @NonNull
  public final MaterialCardView cameraPreviewCard;

  @NonNull
  public final ConstraintLayout smallCameraContainer;

  @NonNull
  public final SurfaceView surfaceView;

  private CameraPreviewSmallWithPlayerBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout cameraPlayer, @NonNull MaterialCardView cameraPreviewCard,
      @NonNull ConstraintLayout smallCameraContainer, @NonNull SurfaceView surfaceView) {
    this.rootView = rootView;
    this.cameraPlayer = cameraPlayer;
    this.cameraPreviewCard = cameraPreviewCard;
    this.smallCameraContainer = smallCameraContainer;
    this.surfaceView = surfaceView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CameraPreviewSmallWithPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root gets no layout params from a parent and is never attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CameraPreviewSmallWithPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated detached and attached afterwards only when asked, so one path
    // serves both cases. A caller passing attachToParent as true must supply a non-null parent.
    View root = inflater.inflate(R.layout.camera_preview_small_with_player, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CameraPreviewSmallWithPlayerBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.camera_player;
      FrameLayout cameraPlayer = ViewBindings.findChildViewById(rootView, id);
      if (cameraPlayer == null) {
        break missingId;
      }

      id = R.id.camera_preview_card;
      MaterialCardView cameraPreviewCard = ViewBindings.findChildViewById(rootView, id);
      if (cameraPreviewCard == null) {
        break missingId;
      }

      // The root doubles as the container, so smallCameraContainer and getRoot return the same
      // object. The cast throws ClassCastException if the layout's top element is not a
      // ConstraintLayout.
      ConstraintLayout smallCameraContainer = (ConstraintLayout) rootView;

      id = R.id.surface_view;
      SurfaceView surfaceView = ViewBindings.findChildViewById(rootView, id);
      if (surfaceView == null) {
        break missingId;
      }

      return new CameraPreviewSmallWithPlayerBinding((ConstraintLayout) rootView, cameraPlayer,
          cameraPreviewCard, smallCameraContainer, surfaceView);
    }
    // Lookups run in a fixed order, so only the first missing view is reported. For example, if
    // camera_player and surface_view are both absent, id still holds camera_player and that name
    // goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
