/*
 * Binds the item_time_line_bottom_image_holder layout, which has five required children, to typed
 * fields. It differs from the plain bottom holder in two ways: marker_container must be a
 * ClippableLinearLayout, and motion_container is an extra child. Inflation goes through inflate,
 * which always ends in bind. bind resolves the children one after another and either constructs
 * the holder or throws on the first gap.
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

import io.evsavan.zalravio.R;
import io.evsavan.zalravio.timeline.presentation.view.clippable.ClippableLinearLayout;

public final class ItemTimeLineBottomImageHolderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Declared as ClippableLinearLayout, so the view at marker_container must be that class. The
   * generic lookup result is cast on assignment, and a plain LinearLayout there would throw a
   * ClassCastException.
   */
  @NonNull
  public final ClippableLinearLayout markerContainer;

  @NonNull
  public final ImageView markerScaleView;

  @NonNull
  public final TextView markerTextView;

  /**
   * An ImageView found at motion_container, looked up between the marker text and the segment
   * image.
   */
  @NonNull
  public final ImageView motionContainer;

  @NonNull
  public final ImageView segmentImage;

  /**
   * Private, so instances come only from bind, which guarantees all five references came from the
   * same tree.
   */
  private ItemTimeLineBottomImageHolderBinding(@NonNull ConstraintLayout rootView,
      @NonNull ClippableLinearLayout markerContainer, @NonNull ImageView markerScaleView,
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
  public static ItemTimeLineBottomImageHolderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTimeLineBottomImageHolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches directly. The optional parent only shapes layout parameters, and
    // addView below attaches the view when requested, which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_time_line_bottom_image_holder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTimeLineBottomImageHolderBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // There are five sequential checks, each storing its id first. If marker_text_view exists but
    // motion_container does not, the break carries motion_container's id, and segment_image is
    // never looked up.
    missingId: {
      id = R.id.marker_container;
      // The type check happens here. A view with this id but of another class raises a
      // ClassCastException instead of the missing-view error.
      ClippableLinearLayout markerContainer = ViewBindings.findChildViewById(rootView, id);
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

      // This path is reached only once all five children are non-null. The root cast then requires
      // a ConstraintLayout at the top of the layout.
      return new ItemTimeLineBottomImageHolderBinding((ConstraintLayout) rootView, markerContainer,
          markerScaleView, markerTextView, motionContainer, segmentImage);
    }
    // The numeric id is converted to its resource name so the exception identifies the absent
    // child.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
