/*
 * Wraps the item_time_line_bottom_holder layout in an object whose public fields are its seven
 * required child views plus a private ConstraintLayout root. Each inflate overload inflates the
 * layout, attaches it to the parent only when asked, and hands the root to bind. bind looks up
 * every child ID in a fixed order and stops at the first one it cannot find. The result is either
 * a fully populated binding or a NullPointerException that carries that ID's resource name.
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

import io.evsavan.zalravio.core.R;
import io.evsavan.zalravio.timeline.presentation.view.clippable.ClipableLinearLayout;

public final class ItemTimeLineBottomHolderBinding implements ViewBinding {
  /**
   * Returned by getRoot, and the only field not exposed publicly.
   */
  private final ConstraintLayout rootView;

  /**
   * Declared as ClipableLinearLayout, so the view found under this ID has to be of that type or a
   * subclass.
   */
  public final ClipableLinearLayout compactMarkerContainer;

  public final ImageView compactMarkerScaleView;

  public final ImageView compactMotionContainer;

  public final LinearLayout markerContainer;

  public final ImageView markerScaleView;

  public final TextView markerTextView;

  public final ImageView segmentImage;

  private ItemTimeLineBottomHolderBinding(ConstraintLayout rootView,
      ClipableLinearLayout compactMarkerContainer,
      ImageView compactMarkerScaleView, ImageView compactMotionContainer,
      LinearLayout markerContainer, ImageView markerScaleView,
      TextView markerTextView, ImageView segmentImage) {
    this.rootView = rootView;
    this.compactMarkerContainer = compactMarkerContainer;
    this.compactMarkerScaleView = compactMarkerScaleView;
    this.compactMotionContainer = compactMotionContainer;
    this.markerContainer = markerContainer;
    this.markerScaleView = markerScaleView;
    this.markerTextView = markerTextView;
    this.segmentImage = segmentImage;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ItemTimeLineBottomHolderBinding inflate(LayoutInflater inflater) {
    // Shortcut that gives no parent and never attaches, leaving the caller to place the returned
    // root.
    return inflate(inflater, null, false);
  }

  public static ItemTimeLineBottomHolderBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the return value equal to the item root. The parent
    // still provides layout params, and attaching is done by hand in the next step.
    View root = inflater.inflate(R.layout.item_time_line_bottom_holder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ItemTimeLineBottomHolderBinding bind(View rootView) {
    int id;
    // Every lookup first records its ID in id, so breaking out leaves id equal to the first
    // missing ID. If all seven are found, the return inside the block skips the throw.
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

      id = R.id.segment_image;
      ImageView segmentImage = ViewBindings.findChildViewById(rootView, id);
      if (segmentImage == null) {
        break missingId;
      }

      // The root is cast without a check, so a layout whose top element is not a ConstraintLayout
      // fails with ClassCastException.
      return new ItemTimeLineBottomHolderBinding((ConstraintLayout) rootView,
          compactMarkerContainer, compactMarkerScaleView, compactMotionContainer, markerContainer,
          markerScaleView, markerTextView, segmentImage);
    }
    // Runs only after a failed lookup and turns the numeric ID into a readable resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
