/*
 * Wraps the item_time_line_top_image_holder layout: a ConstraintLayout root holding a
 * ClipableLinearLayout, three ImageViews and a TextView. inflate inflates the layout and may
 * attach it to a parent, then defers to bind. bind locates the five children by ID, builds the
 * object only if all exist, and otherwise throws with the resource name of the first missing one.
 */
package io.evsavan.zalravio.core.databinding;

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

import io.evsavan.zalravio.core.R;
import io.evsavan.zalravio.timeline.presentation.view.clippable.ClipableLinearLayout;

public final class ItemTimeLineTopImageHolderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This field is typed as ClipableLinearLayout, so the lookup in bind casts the marker_container
   * view to that class. A plain LinearLayout under that ID would fail with ClassCastException.
   */
  @NonNull
  public final ClipableLinearLayout markerContainer;

  @NonNull
  public final ImageView markerScaleView;

  @NonNull
  public final TextView markerTextView;

  /**
   * motionContainer is declared as an ImageView and is found under the motion_container ID.
   */
  @NonNull
  public final ImageView motionContainer;

  @NonNull
  public final ImageView segmentImage;

  private ItemTimeLineTopImageHolderBinding(@NonNull ConstraintLayout rootView,
      @NonNull ClipableLinearLayout markerContainer, @NonNull ImageView markerScaleView,
      @NonNull TextView markerTextView, @NonNull ImageView motionContainer,
      @NonNull ImageView segmentImage) {
    this.rootView = rootView;
    this.markerContainer = markerContainer;
    this.markerScaleView = markerScaleView;
    this.markerTextView = markerTextView;
    this.motionContainer = motionContainer;
    this.segmentImage = segmentImage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTimeLineTopImageHolderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTimeLineTopImageHolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is false, so the parent only decides the root's layout params. Attachment is done by
    // the explicit addView that follows, and only when attachToParent is true.
    View root = inflater.inflate(R.layout.item_time_line_top_image_holder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTimeLineTopImageHolderBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order marker_container, marker_scale_view, marker_text_view,
    // motion_container, segment_image. Each one assigns id first, so a null result breaks out with
    // that ID ready for the error message, and the remaining lookups are skipped.
    missingId: {
      id = R.id.marker_container;
      ClipableLinearLayout markerContainer = ViewBindings.findChildViewById(rootView, id);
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

      id = R.id.motion_container;
      ImageView motionContainer = ViewBindings.findChildViewById(rootView, id);
      if (motionContainer == null) {
        break missingId;
      }

      id = R.id.segment_image;
      ImageView segmentImage = ViewBindings.findChildViewById(rootView, id);
      if (segmentImage == null) {
        break missingId;
      }

      // This point is reached only when all five children were found. The root must be a
      // ConstraintLayout, or the cast throws.
      return new ItemTimeLineTopImageHolderBinding((ConstraintLayout) rootView, markerContainer,
          markerScaleView, markerTextView, motionContainer, segmentImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
