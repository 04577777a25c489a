/*
 * Binds the local camera player screen: a ConstraintLayout root holding a FrameLayout player, a
 * MaterialCardView preview card and a SurfaceView. inflate inflates the layout and hands the root
 * to bind. bind resolves the three children by ID in a fixed order and builds the binding only
 * when all are present.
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

public final class LocalCameraPlayerContainerFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout cameraPlayer;

  @NonNull
  public final MaterialCardView cameraPreviewCard;

  @NonNull
  public final SurfaceView surfaceView;

  private LocalCameraPlayerContainerFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout cameraPlayer, @NonNull MaterialCardView cameraPreviewCard,
      @NonNull SurfaceView surfaceView) {
    this.rootView = rootView;
    this.cameraPlayer = cameraPlayer;
    this.cameraPreviewCard = cameraPreviewCard;
    this.surfaceView = surfaceView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LocalCameraPlayerContainerFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LocalCameraPlayerContainerFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only provides layout params; attachment happens below, only when attachToParent is
    // true, and then parent must be non-null.
    View root = inflater.inflate(R.layout.local_camera_player_container_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LocalCameraPlayerContainerFragmentBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required view that is missing.
    int id;
    missingId: {
      // Each lookup sets id before searching, so after a break id names the view that was missing.
      // For example, if camera_player and camera_preview_card are found but surface_view is not,
      // id ends as R.id.surface_view.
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

      id = R.id.surface_view;
      SurfaceView surfaceView = ViewBindings.findChildViewById(rootView, id);
      if (surfaceView == null) {
        break missingId;
      }

      // Unlike the children, the root is not looked up but only cast here, so a root that is not a
      // ConstraintLayout throws ClassCastException after all three lookups succeed.
      return new LocalCameraPlayerContainerFragmentBinding((ConstraintLayout) rootView, cameraPlayer,
          cameraPreviewCard, surfaceView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
