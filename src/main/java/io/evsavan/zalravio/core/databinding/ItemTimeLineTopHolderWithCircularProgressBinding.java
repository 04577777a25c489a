/*
 * Binds the item_time_line_top_holder_with_circular_progress layout, exposing a ConstraintLayout
 * root, a marker LinearLayout, two ImageViews, a TextView and a CircularProgressIndicator. Callers
 * either inflate the layout through inflate or wrap an existing root with bind. Both go through
 * bind, which finds the five children by ID in a fixed order. It throws on the first one missing
 * and otherwise stores them in final fields.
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

import com.google.android.material.progressindicator.CircularProgressIndicator;

import io.evsavan.zalravio.core.R;

public final class ItemTimeLineTopHolderWithCircularProgressBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout markerContainer;

  @NonNull
  public final ImageView markerScaleView;

  @NonNull
  public final TextView markerTextView;

  /**
   * The progress indicator comes from the Material Components library. Its ID lookup runs fourth
   * in bind.
   */
  @NonNull
  public final CircularProgressIndicator progress;

  @NonNull
  public final ImageView segmentImage;

  private ItemTimeLineTopHolderWithCircularProgressBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout markerContainer, @NonNull ImageView markerScaleView,
      @NonNull TextView markerTextView, @NonNull CircularProgressIndicator progress,
      @NonNull ImageView segmentImage) {
    this.rootView = rootView;
    this.markerContainer = markerContainer;
    this.markerScaleView = markerScaleView;
    this.markerTextView = markerTextView;
    this.progress = progress;
    this.segmentImage = segmentImage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTimeLineTopHolderWithCircularProgressBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTimeLineTopHolderWithCircularProgressBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given to the inflater only so the root gets matching layout params; attach
    // stays false. The manual addView below is the only place the root is attached.
    View root = inflater.inflate(R.layout.item_time_line_top_holder_with_circular_progress, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTimeLineTopHolderWithCircularProgressBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the current lookup. If, say, the progress view is absent, the first three lookups
    // succeed, the fourth returns null, and the break leaves id equal to the progress ID for the
    // error message.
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

      id = R.id.progress;
      // The found view is cast to CircularProgressIndicator. A view with this ID of a different
      // class throws ClassCastException rather than the missing-view error.
      CircularProgressIndicator progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.segment_image;
      ImageView segmentImage = ViewBindings.findChildViewById(rootView, id);
      if (segmentImage == null) {
        break missingId;
      }

      // By now every one of the five children is non-null. The root itself is cast to
      // ConstraintLayout.
      return new ItemTimeLineTopHolderWithCircularProgressBinding((ConstraintLayout) rootView,
          markerContainer, markerScaleView, markerTextView, progress, segmentImage);
    }
    // This line is reached only after a break, so id holds the ID of the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
