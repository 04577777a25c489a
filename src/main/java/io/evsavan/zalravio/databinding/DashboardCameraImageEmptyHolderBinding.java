/*
 * Holds typed references to the views of the dashboard_camera_image_empty_holder layout: a
 * ConstraintLayout root with a background view, an image and two text views. Callers either
 * inflate the layout with one of the inflate overloads or pass an existing view tree to bind. Both
 * paths end in bind, which finds each child by id and builds the immutable holder. If a child is
 * missing, bind throws before any instance exists, so every public field of a returned binding is
 * non-null.
 */
package io.evsavan.zalravio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.evsavan.zalravio.R;

public final class DashboardCameraImageEmptyHolderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This is the root view itself, not a child found by id; bind assigns the cast root to it.
   */
  @NonNull
  public final ConstraintLayout placeholder;

  @NonNull
  public final View placeholderBackground;

  @NonNull
  public final ImageView placeholderImage;

  @NonNull
  public final TextView placeholderTitle;

  @NonNull
  public final TextView subtitle;

  private DashboardCameraImageEmptyHolderBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout placeholder, @NonNull View placeholderBackground,
      @NonNull ImageView placeholderImage, @NonNull TextView placeholderTitle,
      @NonNull TextView subtitle) {
    this.rootView = rootView;
    this.placeholder = placeholder;
    this.placeholderBackground = placeholderBackground;
    this.placeholderImage = placeholderImage;
    this.placeholderTitle = placeholderTitle;
    this.subtitle = subtitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DashboardCameraImageEmptyHolderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DashboardCameraImageEmptyHolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build matching layout params; attaching
    // happens separately below. With attachToParent true, the parent must be non-null or addView
    // fails.
    View root = inflater.inflate(R.layout.dashboard_camera_image_empty_holder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DashboardCameraImageEmptyHolderBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      // The cast throws ClassCastException if the given view is not a ConstraintLayout, so bind
      // accepts only a tree whose root has that type.
      ConstraintLayout placeholder = (ConstraintLayout) rootView;

      id = R.id.placeholder_background;
      View placeholderBackground = ViewBindings.findChildViewById(rootView, id);
      if (placeholderBackground == null) {
        break missingId;
      }

      id = R.id.placeholder_image;
      ImageView placeholderImage = ViewBindings.findChildViewById(rootView, id);
      if (placeholderImage == null) {
        break missingId;
      }

      id = R.id.placeholder_title;
      TextView placeholderTitle = ViewBindings.findChildViewById(rootView, id);
      if (placeholderTitle == null) {
        break missingId;
      }

      id = R.id.subtitle;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      return new DashboardCameraImageEmptyHolderBinding((ConstraintLayout) rootView, placeholder,
          placeholderBackground, placeholderImage, placeholderTitle, subtitle);
    }
    // Reached only through a break, so id still holds the first failing lookup in field order. For
    // example, if both title and subtitle are missing, the message names only the title's id, in
    // the form package:id/placeholder_title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
