/*
 * Binds the time_view_line layout to typed references for its three child views. inflate loads the
 * layout without letting the inflater attach it, adds the root to the parent itself when asked,
 * and then hands the root to bind. bind looks up each required child by ID and casts the root to
 * FrameLayout. It returns a binding with every view field filled, or throws a NullPointerException
 * naming the first ID it could not find.
 */
package io.evsavan.zalravio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.evsavan.zalravio.R;

public final class TimeViewLineBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final View spanBottomRound;

  @NonNull
  public final View spanSenterLine;

  @NonNull
  public final View spanTopRound;

  private TimeViewLineBinding(@NonNull FrameLayout rootView, @NonNull View spanBottomRound,
      @NonNull View spanSenterLine, @NonNull View spanTopRound) {
    this.rootView = rootView;
    this.spanBottomRound = spanBottomRound;
    this.spanSenterLine = spanSenterLine;
    this.spanTopRound = spanTopRound;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TimeViewLineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TimeViewLineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is fixed to false here so the inflater returns the layout's own root rather
    // than the parent; parent still supplies layout params during inflation, and attaching is done
    // by the explicit addView below.
    View root = inflater.inflate(R.layout.time_view_line, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TimeViewLineBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets each failed lookup break out with id still holding the ID that
    // failed, so the single error path below reports exactly that resource; lookups run bottom,
    // center, top, so if two are missing the earlier one in that order is named.
    missingId: {
      id = R.id.span_bottom_round;
      View spanBottomRound = ViewBindings.findChildViewById(rootView, id);
      if (spanBottomRound == null) {
        break missingId;
      }

      id = R.id.span_senter_line;
      View spanSenterLine = ViewBindings.findChildViewById(rootView, id);
      if (spanSenterLine == null) {
        break missingId;
      }

      id = R.id.span_top_round;
      View spanTopRound = ViewBindings.findChildViewById(rootView, id);
      if (spanTopRound == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a FrameLayout; any other root type raises
      // ClassCastException here instead of the missing-ID error.
      return new TimeViewLineBinding((FrameLayout) rootView, spanBottomRound, spanSenterLine,
          spanTopRound);
    }
    // getResourceName turns the int ID into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
