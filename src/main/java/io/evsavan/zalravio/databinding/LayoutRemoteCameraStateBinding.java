/*
 * Binds the remote camera state overlay: the root FrameLayout, exposed as both rootView and
 * blackoutLayout, and a LinearLayout found by ID inside it. inflate inflates the layout and
 * delegates to bind, which is the one place that checks the required child and fails when it is
 * absent.
 */
package io.evsavan.zalravio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.evsavan.zalravio.R;

public final class LayoutRemoteCameraStateBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout blackoutLayout;

  @NonNull
  public final LinearLayout cameraUnavailableLayout;

  private LayoutRemoteCameraStateBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout blackoutLayout, @NonNull LinearLayout cameraUnavailableLayout) {
    this.rootView = rootView;
    this.blackoutLayout = blackoutLayout;
    this.cameraUnavailableLayout = cameraUnavailableLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutRemoteCameraStateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutRemoteCameraStateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here; attaching is done below and only when
    // attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_remote_camera_state, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutRemoteCameraStateBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required view that is missing.
    int id;
    missingId: {
      // blackoutLayout is the root itself, so the root must be a FrameLayout or this cast throws.
      FrameLayout blackoutLayout = (FrameLayout) rootView;

      id = R.id.camera_unavailable_layout;
      LinearLayout cameraUnavailableLayout = ViewBindings.findChildViewById(rootView, id);
      if (cameraUnavailableLayout == null) {
        break missingId;
      }

      return new LayoutRemoteCameraStateBinding((FrameLayout) rootView, blackoutLayout,
          cameraUnavailableLayout);
    }
    // Reached only when camera_unavailable_layout was not found, since that lookup is the only
    // break, so id always holds that ID and the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
