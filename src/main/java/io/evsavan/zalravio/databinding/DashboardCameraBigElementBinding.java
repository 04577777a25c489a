/*
 * Binds the dashboard_camera_big_element layout, a card item with an image area, title, favorite
 * icon, overflow button, a CameraStatusView and an included empty-image placeholder. bind performs
 * nine id lookups below the ConstraintLayout root and reuses the root as the container. The
 * placeholder include is wrapped in its own nested binding. If any lookup fails, bind throws a
 * NullPointerException naming the first missing id, and no binding is returned.
 */
package io.evsavan.zalravio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import io.evsavan.zalravio.R;
import io.evsavan.zalravio.dashboard.presentation.view.CameraStatusView;

public final class DashboardCameraBigElementBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout actionsContainer;

  @NonNull
  public final MaterialCardView card;

  /**
   * The same object as the root; bind assigns it by cast rather than by lookup.
   */
  @NonNull
  public final ConstraintLayout container;

  /**
   * Nested binding for the included placeholder layout, built from the view found under
   * empty_placeholder.
   */
  @NonNull
  public final DashboardCameraImageEmptyHolderBinding emptyPlaceholder;

  @NonNull
  public final ImageView favorite;

  @NonNull
  public final ImageView image;

  @NonNull
  public final ConstraintLayout imageContainer;

  @NonNull
  public final ImageButton more;

  /**
   * findChildViewById is generic, so the assignment inserts a cast. A view of another class under
   * status_view throws ClassCastException here rather than returning null.
   */
  @NonNull
  public final CameraStatusView statusView;

  @NonNull
  public final TextView title;

  private DashboardCameraBigElementBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout actionsContainer, @NonNull MaterialCardView card,
      @NonNull ConstraintLayout container,
      @NonNull DashboardCameraImageEmptyHolderBinding emptyPlaceholder,
      @NonNull ImageView favorite, @NonNull ImageView image,
      @NonNull ConstraintLayout imageContainer, @NonNull ImageButton more,
      @NonNull CameraStatusView statusView, @NonNull TextView title) {
    this.rootView = rootView;
    this.actionsContainer = actionsContainer;
    this.card = card;
    this.container = container;
    this.emptyPlaceholder = emptyPlaceholder;
    this.favorite = favorite;
    this.image = image;
    this.imageContainer = imageContainer;
    this.more = more;
    this.statusView = statusView;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DashboardCameraBigElementBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DashboardCameraBigElementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached and attaches only on request. With attachToParent true, parent must be
    // non-null.
    View root = inflater.inflate(R.layout.dashboard_camera_big_element, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DashboardCameraBigElementBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.actions_container;
      ConstraintLayout actionsContainer = ViewBindings.findChildViewById(rootView, id);
      if (actionsContainer == null) {
        break missingId;
      }

      id = R.id.card;
      MaterialCardView card = ViewBindings.findChildViewById(rootView, id);
      if (card == null) {
        break missingId;
      }

      // Casting the root means a layout whose top element is not a ConstraintLayout fails with
      // ClassCastException before the remaining lookups.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.empty_placeholder;
      View emptyPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (emptyPlaceholder == null) {
        break missingId;
      }
      // The include is bound before favorite is looked up. If
      // DashboardCameraImageEmptyHolderBinding.bind throws, that exception propagates and the
      // remaining lookups never run.
      DashboardCameraImageEmptyHolderBinding binding_emptyPlaceholder = DashboardCameraImageEmptyHolderBinding.bind(emptyPlaceholder);

      id = R.id.favorite;
      ImageView favorite = ViewBindings.findChildViewById(rootView, id);
      if (favorite == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.image_container;
      ConstraintLayout imageContainer = ViewBindings.findChildViewById(rootView, id);
      if (imageContainer == null) {
        break missingId;
      }

      id = R.id.more;
      ImageButton more = ViewBindings.findChildViewById(rootView, id);
      if (more == null) {
        break missingId;
      }

      id = R.id.status_view;
      CameraStatusView statusView = ViewBindings.findChildViewById(rootView, id);
      if (statusView == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Arguments must match the constructor's parameter order. Several neighbours share a type
      // (two ImageViews, two ConstraintLayouts), so a swap would compile yet bind the wrong view.
      return new DashboardCameraBigElementBinding((ConstraintLayout) rootView, actionsContainer,
          card, container, binding_emptyPlaceholder, favorite, image, imageContainer, more,
          statusView, title);
    }
    // Only the id of the first failed lookup reaches the message. For example, if both more and
    // title are absent, the message names more.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
