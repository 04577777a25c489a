/*
 * Inflates and binds the time_view_line layout, a FrameLayout holding three child views that are
 * exposed as final fields. Both inflate overloads end in bind, and bind is the only place an
 * instance is built, so a binding either holds all three views or is never created. If any child
 * is missing, bind throws a NullPointerException naming the first ID it could not find.
 */
package io.evsavan.zalravio.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.evsavan.zalravio.core.R;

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
    // With a null parent, the framework ignores the layout params on the layout's root tag,
    // because there is no container to resolve them against.
    View root = inflater.inflate(R.layout.time_view_line, null, false);
    return bind(root);
  }

  @NonNull
  public static TimeViewLineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.time_view_line, parent, false);
    // Inflation always passes false for attaching, and attaching is done here with addView, so
    // parent must be non-null whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TimeViewLineBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup breaks out of the labeled block on its first miss, and id keeps the last ID
    // tried, so the message names that view.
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

      // The cast needs the layout root to be a FrameLayout; any other root type fails here with a
      // ClassCastException.
      return new TimeViewLineBinding((FrameLayout) rootView, spanBottomRound, spanSenterLine,
          spanTopRound);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
