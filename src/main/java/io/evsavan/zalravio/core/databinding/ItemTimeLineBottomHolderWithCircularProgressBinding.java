/*
 * Exposes the views of item_time_line_bottom_holder_with_circular_progress as typed fields: the
 * seven children shared with the other bottom holder layouts plus a CircularProgressIndicator. The
 * inflate overloads inflate the layout, optionally add it to a parent, and pass the root to bind.
 * bind must find eight descendant views by ID, checking them in declaration order. When all of
 * them are found it returns a binding that wraps them with the ConstraintLayout root. Otherwise it
 * throws a NullPointerException that names the first missing ID.
 */
package io.evsavan.zalravio.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.progressindicator.CircularProgressIndicator;

import io.evsavan.zalravio.core.R;
import io.evsavan.zalravio.timeline.presentation.view.clippable.ClipableLinearLayout;

public final class ItemTimeLineBottomHolderWithCircularProgressBinding implements ViewBinding {
  /**
   * Available only through getRoot; the child views are public final fields instead.
   */
  private final ConstraintLayout rootView;

  /**
   * The view under this ID must be a ClipableLinearLayout or a subclass for the lookup's cast to
   * succeed.
   */
  public final ClipableLinearLayout compactMarkerContainer;

  public final ImageView compactMarkerScaleView;

  public final ImageView compactMotionContainer;

  public final LinearLayout markerContainer;

  public final ImageView markerScaleView;

  public final TextView markerTextView;

  /**
   * The material progress indicator, which is the one view that sets this binding apart from the
   * plain bottom holder.
   */
  public final CircularProgressIndicator progress;

  public final ImageView segmentImage;

  private ItemTimeLineBottomHolderWithCircularProgressBinding(
      ConstraintLayout rootView,
      ClipableLinearLayout compactMarkerContainer,
      ImageView compactMarkerScaleView,
      ImageView compactMotionContainer,
      LinearLayout markerContainer,
      ImageView markerScaleView,
      TextView markerTextView,
      CircularProgressIndicator progress,
      ImageView segmentImage
  ) {
    this.rootView = rootView;
    this.compactMarkerContainer = compactMarkerContainer;
    this.compactMarkerScaleView = compactMarkerScaleView;
    this.compactMotionContainer = compactMotionContainer;
    this.markerContainer = markerContainer;
    this.markerScaleView = markerScaleView;
    this.markerTextView = markerTextView;
    this.progress = progress;
    this.segmentImage = segmentImage;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ItemTimeLineBottomHolderWithCircularProgressBinding inflate(
          LayoutInflater inflater
  ) {
    // A null parent with attaching off returns a detached root that the caller must add to a view
    // group.
    return inflate(inflater, null, false);
  }

  public static ItemTimeLineBottomHolderWithCircularProgressBinding inflate(
          LayoutInflater inflater,
          ViewGroup parent,
          boolean attachToParent
  ) {
    // attachToRoot is false, so the result is the inflated item root and not the parent. The
    // parent only contributes layout params, and the view is added manually when requested.
    View root = inflater.inflate(R.layout.item_time_line_bottom_holder_with_circular_progress,
            parent,
            false);
    if (attachToParent) {
      //noinspection DataFlowIssue
      parent.addView(root);
    }
    return bind(root);
  }

  public static ItemTimeLineBottomHolderWithCircularProgressBinding bind(View rootView) {
    int id;
    // id is assigned before each lookup, so a break leaves it holding the ID that failed. For
    // example, if the six marker views are present but progress is absent, the message names
    // progress and segment_image is never checked.
    missingId: {
      id = R.id.compact_marker_container;
      ClipableLinearLayout compactMarkerContainer = ViewBindings.findChildViewById(rootView, id);
      if (compactMarkerContainer == null) {
        break missingId;
      }

      id = R.id.compact_marker_scale_view;
      ImageView compactMarkerScaleView = ViewBindings.findChildViewById(rootView, id);
      if (compactMarkerScaleView == null) {
        break missingId;
      }

      id = R.id.compact_motion_container;
      ImageView compactMotionContainer = ViewBindings.findChildViewById(rootView, id);
      if (compactMotionContainer == null) {
        break missingId;
      }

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

      // This lookup comes after marker_text_view and before segment_image, so a layout missing
      // both of those last two views reports progress.
      id = R.id.progress;
      CircularProgressIndicator progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.segment_image;
      ImageView segmentImage = ViewBindings.findChildViewById(rootView, id);
      if (segmentImage == null) {
        break missingId;
      }

      // Casts the root without checking; a layout whose top element is not a ConstraintLayout
      // throws ClassCastException here.
      return new ItemTimeLineBottomHolderWithCircularProgressBinding((ConstraintLayout) rootView,
              compactMarkerContainer,
              compactMarkerScaleView,
              compactMotionContainer,
              markerContainer,
              markerScaleView,
              markerTextView,
              progress,
              segmentImage);
    }
    // Only a break reaches this line; getResourceName gives the exception a readable ID in place
    // of the raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
