/*
 * Gives typed access to a day picker item: a CardView root that contains a LinearLayout and two
 * TextViews. inflate creates the item's layout, optionally adds it to a parent, and passes the
 * root to bind. bind looks up the three children in order and returns a binding only when all of
 * them are found.
 */
package io.evsavan.zalravio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.evsavan.zalravio.R;

public final class ItemDayPickerHolderBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final LinearLayout dayContainer;

  @NonNull
  public final TextView dayNumTextView;

  @NonNull
  public final TextView dayWordTextView;

  private ItemDayPickerHolderBinding(@NonNull CardView rootView,
      @NonNull LinearLayout dayContainer, @NonNull TextView dayNumTextView,
      @NonNull TextView dayWordTextView) {
    this.rootView = rootView;
    this.dayContainer = dayContainer;
    this.dayNumTextView = dayNumTextView;
    this.dayWordTextView = dayWordTextView;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDayPickerHolderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDayPickerHolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the CardView root is what bind receives. If attachToParent is true,
    // parent must not be null.
    View root = inflater.inflate(R.layout.item_day_picker_holder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDayPickerHolderBinding bind(@NonNull View rootView) {
    // Any missing view breaks out to the error below with its id.
    int id;
    // Lookups run in the order day_container, day_num_text_view, day_word_text_view. If
    // day_num_text_view is missing, day_word_text_view is never looked up and the error names
    // day_num_text_view.
    missingId: {
      id = R.id.day_container;
      LinearLayout dayContainer = ViewBindings.findChildViewById(rootView, id);
      if (dayContainer == null) {
        break missingId;
      }

      id = R.id.day_num_text_view;
      TextView dayNumTextView = ViewBindings.findChildViewById(rootView, id);
      if (dayNumTextView == null) {
        break missingId;
      }

      id = R.id.day_word_text_view;
      TextView dayWordTextView = ViewBindings.findChildViewById(rootView, id);
      if (dayWordTextView == null) {
        break missingId;
      }

      // The root is cast to CardView only after all three children are found, so a missing child
      // is reported before a wrong root type.
      return new ItemDayPickerHolderBinding((CardView) rootView, dayContainer, dayNumTextView,
          dayWordTextView);
    }
    // id holds the id of the lookup that returned null; it is turned into its resource name for
    // the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
