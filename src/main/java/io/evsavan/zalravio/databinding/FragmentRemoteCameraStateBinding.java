/*
 * Holds the overlay views for a remote camera's state: a FrameLayout root with a blackout layer, a
 * buffering progress bar, and connecting and unavailable panels. inflate produces the root and
 * hands it to bind, which resolves all four views once and keeps them in final fields for the
 * binding's lifetime; no view is optional, and any absent one makes bind throw.
 */
package io.evsavan.zalravio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import io.evsavan.zalravio.R;

/**
 * Binds R.layout.fragment_remote_camera_state.
 */
public final class FragmentRemoteCameraStateBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout blackoutLayout;

  @NonNull
  public final ProgressBar bufferingProgressBar;

  @NonNull
  public final LinearLayout cameraConnectingLayout;

  @NonNull
  public final LinearLayout cameraUnavailableLayout;

  private FragmentRemoteCameraStateBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout blackoutLayout, @NonNull ProgressBar bufferingProgressBar, @NonNull LinearLayout cameraConnectingLayout, @NonNull LinearLayout cameraUnavailableLayout) {
    this.rootView = rootView;
    this.blackoutLayout = blackoutLayout;
    this.bufferingProgressBar = bufferingProgressBar;
    this.cameraConnectingLayout = cameraConnectingLayout;
    this.cameraUnavailableLayout = cameraUnavailableLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRemoteCameraStateBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root detached; the caller must add getRoot() to a parent itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRemoteCameraStateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attaches during inflation; a true attachToParent adds the root afterwards, which
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_remote_camera_state, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRemoteCameraStateBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the ID being searched, so the code after this block can name whichever view
    // broke out first; blackout_layout is checked first and camera_unavailable_layout last.
    missingId: {
      id = R.id.blackout_layout;
      FrameLayout blackoutLayout = ViewBindings.findChildViewById(rootView, id);
      if (blackoutLayout == null) {
        break missingId;
      }

      id = R.id.buffering_progress_bar;
      ProgressBar bufferingProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (bufferingProgressBar == null) {
        break missingId;
      }

      id = R.id.camera_connecting_layout;
      LinearLayout cameraConnectingLayout = ViewBindings.findChildViewById(rootView, id);
      if (cameraConnectingLayout == null) {
        break missingId;
      }

      id = R.id.camera_unavailable_layout;
      LinearLayout cameraUnavailableLayout = ViewBindings.findChildViewById(rootView, id);
      if (cameraUnavailableLayout == null) {
        break missingId;
      }

      // Reached only when all four lookups succeeded; the root must be a FrameLayout or the cast
      // throws ClassCastException.
      return new FragmentRemoteCameraStateBinding((FrameLayout) rootView, blackoutLayout, bufferingProgressBar, cameraConnectingLayout, cameraUnavailableLayout);
    }
    // The error is a NullPointerException carrying the resource name, not the numeric ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
