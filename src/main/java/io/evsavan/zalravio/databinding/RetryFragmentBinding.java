/*
 * Holds the retry screen's FrameLayout root and its MaterialButton; inflate creates the root and
 * bind resolves the button once, throwing if it is absent.
 */
package io.evsavan.zalravio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.widget.FrameLayout;
import com.google.android.material.button.MaterialButton;

import io.evsavan.zalravio.R;

/**
 * Binds R.layout.retry_fragment: a FrameLayout holding the retry button.
 */
public final class RetryFragmentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final MaterialButton retryButton;

  private RetryFragmentBinding(@NonNull FrameLayout rootView, @NonNull MaterialButton retryButton) {
    this.rootView = rootView;
    this.retryButton = retryButton;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RetryFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a detached root with no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RetryFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so the parent only sets layout params; a true
    // attachToParent adds the root below and requires a non-null parent.
    View root = inflater.inflate(R.layout.retry_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RetryFragmentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The single required child; its absence is the only way to reach the throw below.
      id = R.id.retry_button;
      MaterialButton retryButton = ViewBindings.findChildViewById(rootView, id);
      if (retryButton == null) {
        break missingId;
      }

      // The root must be a FrameLayout, otherwise ClassCastException.
      return new RetryFragmentBinding((FrameLayout) rootView, retryButton);
    }
    // Turns the missing numeric ID into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
