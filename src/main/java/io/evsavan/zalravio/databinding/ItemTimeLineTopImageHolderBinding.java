/*
 * Binds the item_time_line_top_image_holder layout, which has five required children, to typed
 * fields. It mirrors the bottom image holder: marker_container must be a ClippableLinearLayout,
 * and motion_container sits between the marker text and the segment image. Both inflate overloads
 * build the tree and end in bind. bind resolves the children in sequence and either returns a
 * complete holder or throws on the first missing id.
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

public final class ItemTimeLineTopImageHolderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The layout must put a ClippableLinearLayout at this id. Otherwise the assignment in bind
   * throws a ClassCastException rather than the missing-view error.
   */
  @NonNull
  public final ClippableLinearLayout markerContainer;

  @NonNull
  public final ImageView markerScaleView;

  @NonNull
  public final TextView markerTextView;

  /**
   * An ImageView at motion_container. It is the fourth child checked, so it is reported only when
   * the first three exist.
   */
  @NonNull
  public final ImageView motionContainer;

  @NonNull
  public final ImageView segmentImage;

  /**
   * Private, so instances come only from bind, which supplies all five found views.
   */
  private ItemTimeLineTopImageHolderBinding(@NonNull ConstraintLayout rootView,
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
  public static ItemTimeLineTopImageHolderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTimeLineTopImageHolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With false here, nothing is attached during inflation. The optional parent sets layout
    // parameters, and the addView that follows attaches the view only on request, which requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.item_time_line_top_image_holder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTimeLineTopImageHolderBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Each of the five steps stores its id first. If only motion_container is missing, three
    // lookups succeed, the fourth breaks with motion_container's id, and segment_image is never
    // searched.
    missingId: {
      id = R.id.marker_container;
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

      // All five references are non-null here. The root still has to be a ConstraintLayout for the
      // cast to succeed.
      return new ItemTimeLineTopImageHolderBinding((ConstraintLayout) rootView, markerContainer,
          markerScaleView, markerTextView, motionContainer, segmentImage);
    }
    // The raw id left by the break is translated into a resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
