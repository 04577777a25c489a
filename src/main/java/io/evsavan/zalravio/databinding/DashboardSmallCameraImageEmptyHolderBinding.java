/*
 * Binds the dashboard_small_camera_image_empty_holder layout, whose ConstraintLayout root contains
 * one required image. DashboardCameraSmallElementBinding calls bind on its empty_placeholder
 * child, and the inflate overloads call it on a freshly inflated tree. Either way, the single
 * placeholder_image lookup decides between returning a holder and throwing.
 */
package io.evsavan.zalravio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.evsavan.zalravio.R;

public final class DashboardSmallCameraImageEmptyHolderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This is the root view itself, so it and getRoot refer to the same ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout placeholder;

  @NonNull
  public final ImageView placeholderImage;

  private DashboardSmallCameraImageEmptyHolderBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout placeholder, @NonNull ImageView placeholderImage) {
    this.rootView = rootView;
    this.placeholder = placeholder;
    this.placeholderImage = placeholderImage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DashboardSmallCameraImageEmptyHolderBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DashboardSmallCameraImageEmptyHolderBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the layout params; attaching is done by addView below and needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.dashboard_small_camera_image_empty_holder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DashboardSmallCameraImageEmptyHolderBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      // The root must be a ConstraintLayout; any other type throws ClassCastException before the
      // image lookup.
      ConstraintLayout placeholder = (ConstraintLayout) rootView;

      id = R.id.placeholder_image;
      ImageView placeholderImage = ViewBindings.findChildViewById(rootView, id);
      if (placeholderImage == null) {
        break missingId;
      }

      return new DashboardSmallCameraImageEmptyHolderBinding((ConstraintLayout) rootView,
          placeholder, placeholderImage);
    }
    // placeholder_image is the sole lookup, so it is the only id this message can ever name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
