/*
 * Wraps the item_time_line_bottom_live_holder layout, whose ConstraintLayout root has two required
 * children: a generic View indicator and an ImageView. inflate builds the tree, adds it to a
 * parent only when asked, and defers to bind. bind finds both children by ID and returns the
 * binding, or it throws a NullPointerException naming whichever ID it failed to find first.
 */
package io.evsavan.zalravio.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.evsavan.zalravio.core.R;

public final class ItemTimeLineBottomLiveHolderBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  /**
   * Typed as a plain View, so any view class declared under compact_live_indicator is accepted.
   */
  public final View compactLiveIndicator;

  public final ImageView image;

  private ItemTimeLineBottomLiveHolderBinding(ConstraintLayout rootView,
      View compactLiveIndicator, ImageView image) {
    this.rootView = rootView;
    this.compactLiveIndicator = compactLiveIndicator;
    this.image = image;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ItemTimeLineBottomLiveHolderBinding inflate(LayoutInflater inflater) {
    // No parent is given and nothing is attached, so the caller must place the returned root.
    return inflate(inflater, null, false);
  }

  public static ItemTimeLineBottomLiveHolderBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, inflate returns the item root, and the parent only provides layout
    // params.
    View root = inflater.inflate(R.layout.item_time_line_bottom_live_holder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ItemTimeLineBottomLiveHolderBinding bind(View rootView) {
    int id;
    // id is set before each lookup, so if compact_live_indicator exists but image does not, the
    // message names image.
    missingId: {
      id = R.id.compact_live_indicator;
      View compactLiveIndicator = ViewBindings.findChildViewById(rootView, id);
      if (compactLiveIndicator == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if the layout's root is not a ConstraintLayout.
      return new ItemTimeLineBottomLiveHolderBinding((ConstraintLayout) rootView,
          compactLiveIndicator, image);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
