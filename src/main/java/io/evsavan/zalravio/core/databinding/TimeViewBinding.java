/*
 * Binds the time_view layout, whose root is a CardView holding a TextView. inflate inflates the
 * layout and calls bind. bind takes the root itself as the container field and finds the text view
 * by ID, throwing if it is absent.
 */
package io.evsavan.zalravio.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.evsavan.zalravio.core.R;

public final class TimeViewBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final CardView container;

  @NonNull
  public final TextView spanTextView;

  private TimeViewBinding(@NonNull CardView rootView, @NonNull CardView container,
      @NonNull TextView spanTextView) {
    this.rootView = rootView;
    this.container = container;
    this.spanTextView = spanTextView;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static TimeViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TimeViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is passed as false, so the parent only shapes the root's layout params. Adding the
    // root to the parent is left to the attachToParent check.
    View root = inflater.inflate(R.layout.time_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TimeViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // container is not looked up by ID; it is the root view cast to CardView. As a result,
      // container and getRoot return the same object. A non-CardView root throws
      // ClassCastException here, before any lookup.
      CardView container = (CardView) rootView;

      // id is assigned only here. The single break below comes after this assignment, so the throw
      // always reports span_text_view.
      id = R.id.span_text_view;
      TextView spanTextView = ViewBindings.findChildViewById(rootView, id);
      if (spanTextView == null) {
        break missingId;
      }

      // The root is passed twice: once as rootView and once as container. Both fields reference
      // the same CardView.
      return new TimeViewBinding((CardView) rootView, container, spanTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
