/*
 * Binds the dashboard_camera_small_element layout: a card, an image and a title, plus an included
 * empty-placeholder block that gets its own DashboardSmallCameraImageEmptyHolderBinding. bind
 * walks the children in a fixed order and hands the placeholder subtree to the nested class's
 * bind. Only after that does it assemble the holder, so a returned instance has every view and the
 * nested binding resolved. The inflate overloads only create the view tree and pass it to bind.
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

import com.google.android.material.card.MaterialCardView;

import io.evsavan.zalravio.R;

public final class DashboardCameraSmallElementBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialCardView card;

  /**
   * This is the root itself, not a child; it is the same object that getRoot returns.
   */
  @NonNull
  public final ConstraintLayout container;

  /**
   * Wraps the view found under the empty_placeholder id. Its own fields are looked up inside that
   * subtree, not across the whole root.
   */
  @NonNull
  public final DashboardSmallCameraImageEmptyHolderBinding emptyPlaceholder;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView title;

  private DashboardCameraSmallElementBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialCardView card, @NonNull ConstraintLayout container,
      @NonNull DashboardSmallCameraImageEmptyHolderBinding emptyPlaceholder,
      @NonNull ImageView image, @NonNull TextView title) {
    this.rootView = rootView;
    this.card = card;
    this.container = container;
    this.emptyPlaceholder = emptyPlaceholder;
    this.image = image;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DashboardCameraSmallElementBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DashboardCameraSmallElementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attaching is a separate addView, which needs a
    // non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.dashboard_camera_small_element, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DashboardCameraSmallElementBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.card;
      MaterialCardView card = ViewBindings.findChildViewById(rootView, id);
      if (card == null) {
        break missingId;
      }

      // The root is cast without a check, so a root that is not a ConstraintLayout fails with
      // ClassCastException right after the card lookup succeeds.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.empty_placeholder;
      View emptyPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (emptyPlaceholder == null) {
        break missingId;
      }
      // Binding the nested placeholder here means a placeholder_image missing inside it throws
      // from the nested bind, naming that id, before image and title are even checked.
      DashboardSmallCameraImageEmptyHolderBinding binding_emptyPlaceholder = DashboardSmallCameraImageEmptyHolderBinding.bind(emptyPlaceholder);

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new DashboardCameraSmallElementBinding((ConstraintLayout) rootView, card, container,
          binding_emptyPlaceholder, image, title);
    }
    // The id reported is the first failure in the order card, empty_placeholder, image, title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
