/*
 * Binds the item_time_line_bottom_image_holder layout to typed fields for nine required descendant
 * views and a ConstraintLayout root. This layout adds a Group and a motion image view, and here
 * the marker container is a ClipableLinearLayout, not a plain LinearLayout. The inflate overloads
 * inflate the layout, attach it to a parent when asked, and always finish in bind. bind resolves
 * the nine IDs in order and returns a binding, or it throws a NullPointerException naming the
 * first ID that is absent.
 */
package io.evsavan.zalravio.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.evsavan.zalravio.core.R;
import io.evsavan.zalravio.timeline.presentation.view.clippable.ClipableLinearLayout;

public final class ItemTimeLineBottomImageHolderBinding implements ViewBinding {
  /**
   * Private root, exposed only through getRoot.
   */
  private final ConstraintLayout rootView;

  /**
   * The compact container must be a ClipableLinearLayout or a subclass, otherwise the cast in bind
   * fails.
   */
  public final ClipableLinearLayout compactMarkerContainer;

  public final ImageView compactMarkerScaleView;

  public final ImageView compactMotionContainer;

  /**
   * A ConstraintLayout Group is a helper, not a drawn view. Setting its visibility applies that
   * visibility to every view it references.
   */
  public final Group mainGroup;

  /**
   * Unlike the other bottom holder bindings, this container is a ClipableLinearLayout, so the
   * layout must declare that class under marker_container.
   */
  public final ClipableLinearLayout markerContainer;

  public final ImageView markerScaleView;

  public final TextView markerTextView;

  public final ImageView motionContainer;

  public final ImageView segmentImage;

  private ItemTimeLineBottomImageHolderBinding(ConstraintLayout rootView,
      ClipableLinearLayout compactMarkerContainer,
      ImageView compactMarkerScaleView, ImageView compactMotionContainer,
      Group mainGroup,
      ClipableLinearLayout markerContainer, ImageView markerScaleView,
      TextView markerTextView, ImageView motionContainer,
      ImageView segmentImage) {
    this.rootView = rootView;
    this.compactMarkerContainer = compactMarkerContainer;
    this.compactMarkerScaleView = compactMarkerScaleView;
    this.compactMotionContainer = compactMotionContainer;
    this.mainGroup = mainGroup;
    this.markerContainer = markerContainer;
    this.markerScaleView = markerScaleView;
    this.markerTextView = markerTextView;
    this.motionContainer = motionContainer;
    this.segmentImage = segmentImage;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ItemTimeLineBottomImageHolderBinding inflate(LayoutInflater inflater) {
    // Calls the full overload with no parent and no attaching, so the caller gets a root that has
    // no parent.
    return inflate(inflater, null, false);
  }

  public static ItemTimeLineBottomImageHolderBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Passing false for attachToRoot makes inflate return the item root. The parent only provides
    // layout params, and the root is added explicitly below.
    View root = inflater.inflate(R.layout.item_time_line_bottom_image_holder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ItemTimeLineBottomImageHolderBinding bind(View rootView) {
    int id;
    // id is updated ahead of each lookup, so a break leaves it equal to the missing ID. For
    // example, if main_group cannot be found, the error names main_group and the five later IDs go
    // unchecked.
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

      id = R.id.main_group;
      Group mainGroup = ViewBindings.findChildViewById(rootView, id);
      if (mainGroup == null) {
        break missingId;
      }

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

      // The unchecked cast requires the layout's root element to be a ConstraintLayout, or it
      // throws ClassCastException.
      return new ItemTimeLineBottomImageHolderBinding((ConstraintLayout) rootView,
          compactMarkerContainer, compactMarkerScaleView, compactMotionContainer, mainGroup,
          markerContainer, markerScaleView, markerTextView, motionContainer, segmentImage);
    }
    // Runs only after a break and reports the failing ID by its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
