/*
 * Gives typed access to the views of the item_time_line_bottom_available_holder layout, so callers
 * need no ID lookups of their own. Both inflate overloads build the view tree, optionally add it
 * to a parent, and then always call bind, which can also wrap a tree that was inflated elsewhere.
 * bind must find seven descendant views by ID. It then returns a binding that holds them with the
 * ConstraintLayout root, or it throws a NullPointerException that names the first ID it could not
 * find.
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

public final class ItemTimeLineBottomAvailableHolderBinding implements ViewBinding {
  /**
   * Private and reachable only through getRoot, unlike the child views, which are public final
   * fields.
   */
  private final ConstraintLayout rootView;

  /**
   * The layout element with this ID must be a ClipableLinearLayout or a subclass, or the lookup's
   * implicit cast fails.
   */
  public final ClipableLinearLayout compactMarkerContainer;

  public final ImageView compactMarkerScaleView;

  public final ImageView compactMotionContainer;

  public final LinearLayout markerContainer;

  public final ImageView markerScaleView;

  public final TextView markerTextView;

  public final ImageView segmentImage;

  private ItemTimeLineBottomAvailableHolderBinding(ConstraintLayout rootView,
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

  public static ItemTimeLineBottomAvailableHolderBinding inflate(
      LayoutInflater inflater) {
    // Uses a null parent with no attaching, so the returned root belongs to no view group yet.
    return inflate(inflater, null, false);
  }

  public static ItemTimeLineBottomAvailableHolderBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false even when attaching, because with true LayoutInflater would return
    // the parent instead of the item root. The parent then only supplies layout params, and the
    // view is added explicitly below.
    View root = inflater.inflate(R.layout.item_time_line_bottom_available_holder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ItemTimeLineBottomAvailableHolderBinding bind(View rootView) {
    int id;
    // id is set before each lookup, so after a break it holds the failing ID. For example, if
    // compact_marker_container is found but compact_marker_scale_view is not, the error names
    // compact_marker_scale_view and no later IDs are checked.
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

      // The cast requires the layout's root element to be a ConstraintLayout; any other root type
      // throws ClassCastException here.
      return new ItemTimeLineBottomAvailableHolderBinding((ConstraintLayout) rootView,
          compactMarkerContainer, compactMarkerScaleView, compactMotionContainer, markerContainer,
          markerScaleView, markerTextView, segmentImage);
    }
    // Reached only through a break. The numeric ID is turned into its resource name so the message
    // says which view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
