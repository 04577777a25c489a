/*
 * Maps the item_time_line_top_available_holder layout to typed fields: a ConstraintLayout root, a
 * LinearLayout marker container, two ImageViews and a TextView. inflate inflates the layout,
 * optionally attaches it to the given parent, and passes the root to bind. bind searches the root
 * for each ID in turn and builds the object only when all four are found. Otherwise it throws,
 * naming the missing ID.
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

public final class ItemTimeLineTopAvailableHolderBinding implements ViewBinding {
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

  private ItemTimeLineTopAvailableHolderBinding(@NonNull ConstraintLayout rootView,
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
  public static ItemTimeLineTopAvailableHolderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTimeLineTopAvailableHolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params here, because attach is false. Adding the root to
    // the parent is handled by the check below.
    View root = inflater.inflate(R.layout.item_time_line_top_available_holder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTimeLineTopAvailableHolderBinding bind(@NonNull View rootView) {
    int id;
    // A labeled block replaces per-view throw statements. Any null lookup breaks out to the single
    // throw after the block. Because id is reassigned before each search, that throw reports the
    // view that failed.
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
      // The TextView lookup is third. If it is missing, segment_image is never searched and the
      // error names marker_text_view.
      TextView markerTextView = ViewBindings.findChildViewById(rootView, id);
      if (markerTextView == null) {
        break missingId;
      }

      id = R.id.segment_image;
      ImageView segmentImage = ViewBindings.findChildViewById(rootView, id);
      if (segmentImage == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout. A layout whose root is of any other type throws
      // ClassCastException at this point.
      return new ItemTimeLineTopAvailableHolderBinding((ConstraintLayout) rootView, markerContainer,
          markerScaleView, markerTextView, segmentImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
