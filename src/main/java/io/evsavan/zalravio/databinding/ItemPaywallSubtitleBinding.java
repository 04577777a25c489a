/*
 * The subtitle layout is a single TextView, so the binding's root and its titleTextView field are
 * the same view object, obtained by a cast instead of any child lookup.
 */
package io.evsavan.zalravio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import io.evsavan.zalravio.R;

public final class ItemPaywallSubtitleBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView titleTextView;

  private ItemPaywallSubtitleBinding(@NonNull TextView rootView,
      @NonNull TextView titleTextView) {
    this.rootView = rootView;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPaywallSubtitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPaywallSubtitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the TextView itself is returned. When attachToParent is true,
    // parent must be non-null.
    View root = inflater.inflate(R.layout.item_paywall_subtitle, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPaywallSubtitleBinding bind(@NonNull View rootView) {
    // Passing null fails here with a NullPointerException whose message is "rootView", before any
    // cast is tried.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Both casts throw a ClassCastException if the root is not a TextView. There is no id lookup,
    // so the missing-view error cannot occur.
    TextView titleTextView = (TextView) rootView;

    return new ItemPaywallSubtitleBinding((TextView) rootView, titleTextView);
  }
}
