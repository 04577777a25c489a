/*
 * Binds the item_time_line_top_live_holder layout, whose root is a FrameLayout with one required
 * ImageView. inflate inflates the layout, optionally attaches it, and passes the root to bind.
 * bind finds the image by ID and throws if it is absent.
 */
package io.evsavan.zalravio.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.evsavan.zalravio.core.R;

public final class ItemTimeLineTopLiveHolderBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView image;

  private ItemTimeLineTopLiveHolderBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView image) {
    this.rootView = rootView;
    this.image = image;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTimeLineTopLiveHolderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTimeLineTopLiveHolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params while attach stays false. The root is added to the parent
    // below, only when requested.
    View root = inflater.inflate(R.layout.item_time_line_top_live_holder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTimeLineTopLiveHolderBinding bind(@NonNull View rootView) {
    int id;
    // With a single lookup, id is always the image ID when the block is left by break.
    missingId: {
      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      // Unlike the ConstraintLayout-based item bindings, this cast expects a FrameLayout root. Any
      // other root type throws ClassCastException.
      return new ItemTimeLineTopLiveHolderBinding((FrameLayout) rootView, image);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
