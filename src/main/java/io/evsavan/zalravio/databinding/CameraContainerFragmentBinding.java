/*
 * Binds the camera_container_fragment layout, whose CoordinatorLayout root holds five fragment
 * containers, a ConstraintLayout bottom sheet, a permission FrameLayout and a padding view, and
 * exposes each of them as a final field. Callers either inflate the layout or pass an existing
 * tree to bind, and both roads end in bind. bind resolves the eight ids in the order written and
 * either builds the binding or throws an exception naming the first id it could not find.
 */
package io.evsavan.zalravio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.evsavan.zalravio.R;

public final class CameraContainerFragmentBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final FragmentContainerView bottomContainer;

  @NonNull
  public final ConstraintLayout bottomSheet;

  @NonNull
  public final FragmentContainerView controlsContainer;

  /**
   * Held as a plain View, so any view class under paddingView satisfies bind; only its presence is
   * checked.
   */
  @NonNull
  public final View paddingView;

  @NonNull
  public final FrameLayout permissionContainer;

  @NonNull
  public final FragmentContainerView remoteCameraStateContainer;

  @NonNull
  public final FragmentContainerView topContainer;

  @NonNull
  public final FragmentContainerView topControlsContainer;

  /**
   * Private, so instances come only from bind, after each of the eight children has been found
   * non-null.
   */
  private CameraContainerFragmentBinding(@NonNull CoordinatorLayout rootView,
      @NonNull FragmentContainerView bottomContainer, @NonNull ConstraintLayout bottomSheet,
      @NonNull FragmentContainerView controlsContainer, @NonNull View paddingView,
      @NonNull FrameLayout permissionContainer,
      @NonNull FragmentContainerView remoteCameraStateContainer,
      @NonNull FragmentContainerView topContainer,
      @NonNull FragmentContainerView topControlsContainer) {
    this.rootView = rootView;
    this.bottomContainer = bottomContainer;
    this.bottomSheet = bottomSheet;
    this.controlsContainer = controlsContainer;
    this.paddingView = paddingView;
    this.permissionContainer = permissionContainer;
    this.remoteCameraStateContainer = remoteCameraStateContainer;
    this.topContainer = topContainer;
    this.topControlsContainer = topControlsContainer;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CameraContainerFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, so the caller decides later where the returned
    // root goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CameraContainerFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false so the call returns the inflated root, not the parent, while
    // a non-null parent still supplies LayoutParams. The separate addView then attaches it, which
    // requires a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.camera_container_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CameraContainerFragmentBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before every lookup, so when a break leaves the block it still holds the id
    // that failed, and no later ids are searched. For example, if bottom_container is found but
    // bottom_sheet is not, the block exits at the second check with id equal to R.id.bottom_sheet.
    missingId: {
      id = R.id.bottom_container;
      FragmentContainerView bottomContainer = ViewBindings.findChildViewById(rootView, id);
      if (bottomContainer == null) {
        break missingId;
      }

      id = R.id.bottom_sheet;
      ConstraintLayout bottomSheet = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheet == null) {
        break missingId;
      }

      id = R.id.controls_container;
      FragmentContainerView controlsContainer = ViewBindings.findChildViewById(rootView, id);
      if (controlsContainer == null) {
        break missingId;
      }

      id = R.id.paddingView;
      View paddingView = ViewBindings.findChildViewById(rootView, id);
      if (paddingView == null) {
        break missingId;
      }

      id = R.id.permission_container;
      FrameLayout permissionContainer = ViewBindings.findChildViewById(rootView, id);
      if (permissionContainer == null) {
        break missingId;
      }

      id = R.id.remote_camera_state_container;
      FragmentContainerView remoteCameraStateContainer = ViewBindings.findChildViewById(rootView, id);
      if (remoteCameraStateContainer == null) {
        break missingId;
      }

      id = R.id.top_container;
      FragmentContainerView topContainer = ViewBindings.findChildViewById(rootView, id);
      if (topContainer == null) {
        break missingId;
      }

      id = R.id.top_controls_container;
      FragmentContainerView topControlsContainer = ViewBindings.findChildViewById(rootView, id);
      if (topControlsContainer == null) {
        break missingId;
      }

      // The root must be a CoordinatorLayout; any other class throws ClassCastException rather
      // than the missing-view exception.
      return new CameraContainerFragmentBinding((CoordinatorLayout) rootView, bottomContainer,
          bottomSheet, controlsContainer, paddingView, permissionContainer,
          remoteCameraStateContainer, topContainer, topControlsContainer);
    }
    // Reached only after a break. The label and this local share the name missingId, but Java
    // keeps labels and variables in separate namespaces.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
