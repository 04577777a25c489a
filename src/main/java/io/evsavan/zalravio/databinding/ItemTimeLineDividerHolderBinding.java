/*
 * Binds the item_time_line_divider_holder layout to three required child views: the divider and
 * its top and bottom circle views. The child fields are declared as plain View, so any widget
 * class satisfies them. Only the root cast constrains a type. Callers inflate through either
 * overload, or pass an existing root to bind, which either returns a complete holder or throws
 * naming the first absent id.
 */
package io.evsavan.zalravio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.evsavan.zalravio.R;

public final class ItemTimeLineDividerHolderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as View, so the layout may use any view class at this id without breaking the binding.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final View dividerBottomCircle;

  @NonNull
  public final View dividerTopCircle;

  /**
   * Private, so instances come only from bind, after all three lookups have succeeded.
   */
  private ItemTimeLineDividerHolderBinding(@NonNull ConstraintLayout rootView,
      @NonNull View divider, @NonNull View dividerBottomCircle, @NonNull View dividerTopCircle) {
    this.rootView = rootView;
    this.divider = divider;
    this.dividerBottomCircle = dividerBottomCircle;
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
    // The parent only supplies layout parameters here. Attachment happens below, and requesting it
    // with a null parent throws a NullPointerException at addView.
    View root = inflater.inflate(R.layout.item_time_line_divider_holder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTimeLineDividerHolderBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // The lookups run divider, then bottom circle, then top circle. If the divider is present but
    // divider_bottom_circle is missing, the error names divider_bottom_circle, and the top circle
    // is never searched.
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

      id = R.id.divider_top_circle;
      View dividerTopCircle = ViewBindings.findChildViewById(rootView, id);
      if (dividerTopCircle == null) {
        break missingId;
      }

      // The ConstraintLayout cast is the only type requirement this binding enforces, because the
      // three children are kept as plain View.
      return new ItemTimeLineDividerHolderBinding((ConstraintLayout) rootView, divider,
          dividerBottomCircle, dividerTopCircle);
    }
    // id still holds the failed lookup's value when control reaches here after a break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
