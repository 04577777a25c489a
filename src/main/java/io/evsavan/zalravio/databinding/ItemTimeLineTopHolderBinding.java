/*
 * Binds the item_time_line_top_holder layout to four typed child fields, with the same ids as the
 * top available variant but a different layout resource. Inflation goes through inflate, which
 * defers to bind. bind checks marker container, scale view, text view and segment image in turn.
 * It builds the holder only when none is missing, and otherwise throws naming the first one not
 * found.
 */
package io.evsavan.zalravio.databinding;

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

import io.evsavan.zalravio.R;

/**
 * Holds no state beyond the view references, so a holder can be kept alongside the view it wraps.
 */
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

  /**
   * Private, so bind is the only entry point, and it passes only non-null children.
   */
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
    // Attaching is deferred to the explicit addView, so the parent influences only layout
    // parameters. A null parent with attachToParent true fails at that call.
    View root = inflater.inflate(R.layout.item_time_line_top_holder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTimeLineTopHolderBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // The lookups search the descendants of rootView in a fixed order. With both marker_container
    // and marker_text_view missing, the error names only marker_container, because the break
    // happens at the first check.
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

      // All four children are present at this point. The root must still be a ConstraintLayout, or
      // the cast throws.
      return new ItemTimeLineTopHolderBinding((ConstraintLayout) rootView, markerContainer,
          markerScaleView, markerTextView, segmentImage);
    }
    // id identifies the failed lookup, and its resource name is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
