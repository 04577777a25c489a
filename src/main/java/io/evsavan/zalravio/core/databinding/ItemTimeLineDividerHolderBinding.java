/*
 * Binds the item_time_line_divider_holder layout, exposing its ConstraintLayout root, four plain
 * View children and one FrameLayout. The inflate methods inflate that layout and defer to bind,
 * which finds all five children by ID and only then builds the object. bind throws if any child is
 * missing, so a successfully built instance never holds a null field. Views stay owned by the
 * hierarchy; this object only keeps references to them.
 */
package io.evsavan.zalravio.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.evsavan.zalravio.core.R;

public final class ItemTimeLineDividerHolderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View divider;

  @NonNull
  public final View dividerBottomCircle;

  @NonNull
  public final View dividerCompactCircle;

  @NonNull
  public final FrameLayout dividerCompactContainer;

  @NonNull
  public final View dividerTopCircle;

  private ItemTimeLineDividerHolderBinding(@NonNull ConstraintLayout rootView,
      @NonNull View divider, @NonNull View dividerBottomCircle, @NonNull View dividerCompactCircle,
      @NonNull FrameLayout dividerCompactContainer, @NonNull View dividerTopCircle) {
    this.rootView = rootView;
    this.divider = divider;
    this.dividerBottomCircle = dividerBottomCircle;
    this.dividerCompactCircle = dividerCompactCircle;
    this.dividerCompactContainer = dividerCompactContainer;
    this.dividerTopCircle = dividerTopCircle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTimeLineDividerHolderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTimeLineDividerHolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent while attach is false gives the root layout params that match the
    // parent's type. Whether to add the root is decided only by attachToParent on the next lines.
    View root = inflater.inflate(R.layout.item_time_line_divider_holder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTimeLineDividerHolderBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup first stores its ID in id. The labeled break then leaves the block with id
    // naming the first view that was not found. For example, a layout without
    // divider_compact_circle stops on the third lookup and reports that ID.
    missingId: {
      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.divider_bottom_circle;
      View dividerBottomCircle = ViewBindings.findChildViewById(rootView, id);
      if (dividerBottomCircle == null) {
        break missingId;
      }

      id = R.id.divider_compact_circle;
      View dividerCompactCircle = ViewBindings.findChildViewById(rootView, id);
      if (dividerCompactCircle == null) {
        break missingId;
      }

      id = R.id.divider_compact_container;
      // The lookup's result is cast to the declared FrameLayout type. If a view with this ID
      // exists but is of another class, a ClassCastException is thrown instead of the missing-view
      // error.
      FrameLayout dividerCompactContainer = ViewBindings.findChildViewById(rootView, id);
      if (dividerCompactContainer == null) {
        break missingId;
      }

      id = R.id.divider_top_circle;
      View dividerTopCircle = ViewBindings.findChildViewById(rootView, id);
      if (dividerTopCircle == null) {
        break missingId;
      }

      // All five lookups succeeded at this point. The cast requires the root to be a
      // ConstraintLayout.
      return new ItemTimeLineDividerHolderBinding((ConstraintLayout) rootView, divider,
          dividerBottomCircle, dividerCompactCircle, dividerCompactContainer, dividerTopCircle);
    }
    // This line is reached only through a break, so id always holds a real resource ID here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
