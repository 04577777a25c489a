/*
 * Wraps the activity_cameraphone layout and exposes only its root FrameLayout. bind looks up no
 * children; it only checks the root and casts it.
 */
package io.evsavan.zalravio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import io.evsavan.zalravio.R;

/**
 * Binds R.layout.activity_cameraphone: only its root.
 */
public final class ActivityCameraphoneBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private ActivityCameraphoneBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * This is the only inflate overload, so callers always pass a parent and an attach flag, using
   * null and false for a detached view.
   */
  @NonNull
  public static ActivityCameraphoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_cameraphone, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCameraphoneBinding bind(@NonNull View rootView) {
    // Without this check a null root would pass the cast and be stored. Here it fails at once with
    // a NullPointerException named rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    return new ActivityCameraphoneBinding((FrameLayout) rootView);
  }
}
