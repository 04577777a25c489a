/*
 * Binds the time_view layout, whose root is a CardView, to typed fields. The root is exposed
 * twice, as getRoot and as container, and span_text_view is its one required child. bind casts the
 * root first and then looks up the child. It either returns the holder or throws, naming the
 * missing id.
 */
package io.evsavan.zalravio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.evsavan.zalravio.R;

public final class TimeViewBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * The same CardView instance as rootView, exposed publicly because getRoot is the only other way
   * to reach it.
   */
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
    // The parent only supplies layout parameters. Attaching is done by addView below, and it needs
    // a non-null parent when requested.
    View root = inflater.inflate(R.layout.time_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TimeViewBinding bind(@NonNull View rootView) {
    // The cast runs before the child lookup, so a root of the wrong class fails with a
    // ClassCastException even if span_text_view exists.
    CardView container = (CardView) rootView;

    int id;
    missingId: {
      id = R.id.span_text_view;
      TextView spanTextView = ViewBindings.findChildViewById(rootView, id);
      if (spanTextView == null) {
        break missingId;
      }

      return new TimeViewBinding((CardView) rootView, container, spanTextView);
    }
    // This path is reached only when span_text_view is absent, and the message names it by its
    // resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
