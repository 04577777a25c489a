/*
 * Holds typed references into the item_time_line_top_holder layout: its ConstraintLayout root, a
 * LinearLayout, two ImageViews and a TextView. Instances are made only through inflate or bind,
 * since the constructor is private. Both routes run the same ID lookups in bind, so every field is
 * set and non-null once an instance exists.
 */
package io.evsavan.zalravio.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.evsavan.zalravio.core.R;

public final class ItemTimeLineTopHolderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout markerContainer;

  @NonNull
  public final ImageView markerScaleView;

  @NonNull
  public final TextView markerTextView;

  @NonNull
  public final ImageView segmentImage;

  private ItemTimeLineTopHolderBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout markerContainer, @NonNull ImageView markerScaleView,
      @NonNull TextView markerTextView, @NonNull ImageView segmentImage) {
    this.rootView = rootView;
    this.markerContainer = markerContainer;
    this.markerScaleView = markerScaleView;
    this.markerTextView = markerTextView;
    this.segmentImage = segmentImage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTimeLineTopHolderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTimeLineTopHolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is always passed as false, and the parent only provides layout params for the root.
    // When attachToParent is true, the root is added to the parent by the call below, before bind
    // runs.
    View root = inflater.inflate(R.layout.item_time_line_top_holder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTimeLineTopHolderBinding bind(@NonNull View rootView) {
    int id;
    // The IDs are checked in this order: marker_container, marker_scale_view, marker_text_view,
    // segment_image. The first null result breaks out with id still set to that ID, which the
    // throw below turns into a resource name.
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

      id = R.id.marker_text_view;
      TextView markerTextView = ViewBindings.findChildViewById(rootView, id);
      if (markerTextView == null) {
        break missingId;
      }

      id = R.id.segment_image;
      ImageView segmentImage = ViewBindings.findChildViewById(rootView, id);
      if (segmentImage == null) {
        break missingId;
      }

      // This point is reached only when all four lookups returned non-null views. The root must be
      // a ConstraintLayout, or the cast throws.
      return new ItemTimeLineTopHolderBinding((ConstraintLayout) rootView, markerContainer,
          markerScaleView, markerTextView, segmentImage);
    }
    // getResourceName renders the ID as package:id/entry for the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
