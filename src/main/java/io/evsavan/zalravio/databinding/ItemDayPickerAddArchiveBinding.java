/*
 * Binds the day picker's add-archive item, a CardView root holding one ImageView, either from a
 * fresh inflation or from a root view that already exists.
 */
package io.evsavan.zalravio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.evsavan.zalravio.R;

public final class ItemDayPickerAddArchiveBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView advantagePic;

  private ItemDayPickerAddArchiveBinding(@NonNull CardView rootView,
      @NonNull ImageView advantagePic) {
    this.rootView = rootView;
    this.advantagePic = advantagePic;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDayPickerAddArchiveBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDayPickerAddArchiveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the CardView root itself is returned. When attachToParent is
    // true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.item_day_picker_add_archive, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDayPickerAddArchiveBinding bind(@NonNull View rootView) {
    // With only one child there is no id variable and no labeled block: a failed lookup throws at
    // once, using that id's resource name.
    ImageView advantagePic = ViewBindings.findChildViewById(rootView, R.id.advantage_pic);
    if (advantagePic == null) {
      String missingId = rootView.getResources().getResourceName(R.id.advantage_pic);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The cast requires the layout root to be a CardView; otherwise a ClassCastException is thrown
    // instead of the missing-view error.
    return new ItemDayPickerAddArchiveBinding((CardView) rootView, advantagePic);
  }
}
