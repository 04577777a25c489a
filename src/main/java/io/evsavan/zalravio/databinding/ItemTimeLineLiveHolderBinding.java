/*
 * Binds the item_time_line_live_holder layout, whose root is itself the only view of interest.
 * bind performs no child lookups; it only null-checks and casts the root.
 */
package io.evsavan.zalravio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import io.evsavan.zalravio.R;

public final class ItemTimeLineLiveHolderBinding implements ViewBinding {
  @NonNull
  private final ImageView rootView;

  /**
   * The same object as rootView, since the root ImageView is also the exposed view.
   */
  @NonNull
  public final ImageView imageView;

  private ItemTimeLineLiveHolderBinding(@NonNull ImageView rootView,
      @NonNull ImageView imageView) {
    this.rootView = rootView;
    this.imageView = imageView;
  }

  @Override
  @NonNull
  public ImageView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTimeLineLiveHolderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTimeLineLiveHolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_time_line_live_holder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTimeLineLiveHolderBinding bind(@NonNull View rootView) {
    // An explicit null check gives a named NullPointerException instead of a failure at the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other class throws a ClassCastException here. Both fields then refer to this
    // one instance.
    ImageView imageView = (ImageView) rootView;

    return new ItemTimeLineLiveHolderBinding((ImageView) rootView, imageView);
  }
}
