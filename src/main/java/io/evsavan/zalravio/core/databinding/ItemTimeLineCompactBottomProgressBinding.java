/*
 * Resolves the item_time_line_compact_bottom_progress layout into a ConstraintLayout root plus a
 * LinearLayout and two ImageViews, each exposed as a final field. The inflate overloads inflate
 * the layout and hand its root to bind. bind can also be called directly on a root that was
 * inflated elsewhere. The lookups happen once, when the object is built, so the fields always
 * point at the views present at that moment.
 */
package io.evsavan.zalravio.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.evsavan.zalravio.core.R;

public final class ItemTimeLineCompactBottomProgressBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout markerContainer;

  @NonNull
  public final ImageView markerScaleView;

  @NonNull
  public final ImageView segmentImage;

  private ItemTimeLineCompactBottomProgressBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout markerContainer, @NonNull ImageView markerScaleView,
      @NonNull ImageView segmentImage) {
    this.rootView = rootView;
    this.markerContainer = markerContainer;
    this.markerScaleView = markerScaleView;
    this.segmentImage = segmentImage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTimeLineCompactBottomProgressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTimeLineCompactBottomProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is never attached by the inflater itself, because attach is passed as false. The
    // parent only supplies layout params. A true attachToParent then adds the root to the parent
    // manually, before binding.
    View root = inflater.inflate(R.layout.item_time_line_compact_bottom_progress, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTimeLineCompactBottomProgressBinding bind(@NonNull View rootView) {
    int id;
    // The three lookups run in a fixed order: marker_container, marker_scale_view, then
    // segment_image. The first one that returns null jumps past the constructor call to the throw,
    // naming that ID. Later views are not searched.
    missingId: {
      id = R.id.marker_container;
      LinearLayout markerContainer = ViewBindings.findChildViewById(rootView, id);
      if (markerContainer == null) {
        break missingId;
      }

      id = R.id.marker_scale_view;
      ImageView markerScaleView = ViewBindings.findChildViewById(rootView, id);
      if (markerScaleView == null) {
        break missingId;
      }

      id = R.id.segment_image;
      ImageView segmentImage = ViewBindings.findChildViewById(rootView, id);
      if (segmentImage == null) {
        break missingId;
      }

      return new ItemTimeLineCompactBottomProgressBinding((ConstraintLayout) rootView,
          markerContainer, markerScaleView, segmentImage);
    }
    // getResourceName turns the int ID into a readable name of the form package:id/entry, so the
    // NullPointerException message identifies the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
