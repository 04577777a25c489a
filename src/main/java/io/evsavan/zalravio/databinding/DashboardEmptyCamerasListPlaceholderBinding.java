/*
 * Binds the dashboard_empty_cameras_list_placeholder layout: a ConstraintLayout holding an
 * add-camera button, a guideline, a Lottie animation view and a title. DashboardFragmentBinding
 * calls this class's bind on its empty_placeholder child, so the same lookup code runs both for a
 * standalone inflate and for that nested subtree. bind looks up each child by id in a fixed order
 * and builds the holder only once all four are found. Otherwise it throws with the resource name
 * of the first missing id.
 */
package io.evsavan.zalravio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.button.MaterialButton;

import io.evsavan.zalravio.R;

public final class DashboardEmptyCamerasListPlaceholderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton addCameraButton;

  /**
   * This is the root view, cast, rather than a looked-up child; it is the same object that getRoot
   * returns.
   */
  @NonNull
  public final ConstraintLayout emptyPlaceholder;

  /**
   * The guideline is required like any other child, so removing it from the layout makes bind
   * throw.
   */
  @NonNull
  public final Guideline guideline;

  @NonNull
  public final LottieAnimationView lottieView;

  @NonNull
  public final TextView title;

  private DashboardEmptyCamerasListPlaceholderBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton addCameraButton, @NonNull ConstraintLayout emptyPlaceholder,
      @NonNull Guideline guideline, @NonNull LottieAnimationView lottieView,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.addCameraButton = addCameraButton;
    this.emptyPlaceholder = emptyPlaceholder;
    this.guideline = guideline;
    this.lottieView = lottieView;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DashboardEmptyCamerasListPlaceholderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DashboardEmptyCamerasListPlaceholderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent lets the inflater create layout params for it without attaching;
    // attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.dashboard_empty_cameras_list_placeholder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DashboardEmptyCamerasListPlaceholderBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.add_camera_button;
      MaterialButton addCameraButton = ViewBindings.findChildViewById(rootView, id);
      if (addCameraButton == null) {
        break missingId;
      }

      // When this is called from DashboardFragmentBinding, the view carrying the empty_placeholder
      // id must itself be a ConstraintLayout, or this cast throws ClassCastException.
      ConstraintLayout emptyPlaceholder = (ConstraintLayout) rootView;

      id = R.id.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.lottie_view;
      LottieAnimationView lottieView = ViewBindings.findChildViewById(rootView, id);
      if (lottieView == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new DashboardEmptyCamerasListPlaceholderBinding((ConstraintLayout) rootView,
          addCameraButton, emptyPlaceholder, guideline, lottieView, title);
    }
    // For example, with only lottie_view absent, the checks for add_camera_button and guideline
    // pass, and the message ends in id/lottie_view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
