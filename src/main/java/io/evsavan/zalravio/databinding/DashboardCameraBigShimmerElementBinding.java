/*
 * Wraps the dashboard_camera_big_shimmer_element layout, whose root is a ShimmerFrameLayout from
 * the Facebook shimmer library. The single exposed field is that root, so currentGameCardContainer
 * and getRoot return the same object, and bind performs no child lookups.
 */
package io.evsavan.zalravio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.facebook.shimmer.ShimmerFrameLayout;

import io.evsavan.zalravio.R;

public final class DashboardCameraBigShimmerElementBinding implements ViewBinding {
  @NonNull
  private final ShimmerFrameLayout rootView;

  @NonNull
  public final ShimmerFrameLayout currentGameCardContainer;

  private DashboardCameraBigShimmerElementBinding(@NonNull ShimmerFrameLayout rootView,
      @NonNull ShimmerFrameLayout currentGameCardContainer) {
    this.rootView = rootView;
    this.currentGameCardContainer = currentGameCardContainer;
  }

  @Override
  @NonNull
  public ShimmerFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DashboardCameraBigShimmerElementBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DashboardCameraBigShimmerElementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached and attaches only on request. With attachToParent true, parent must be
    // non-null.
    View root = inflater.inflate(R.layout.dashboard_camera_big_shimmer_element, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DashboardCameraBigShimmerElementBinding bind(@NonNull View rootView) {
    // Casting null would succeed and leave NonNull fields holding null. The explicit check turns a
    // null root into an immediate NullPointerException with the message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast throws ClassCastException if the layout's top element is not a ShimmerFrameLayout.
    ShimmerFrameLayout currentGameCardContainer = (ShimmerFrameLayout) rootView;

    return new DashboardCameraBigShimmerElementBinding((ShimmerFrameLayout) rootView,
        currentGameCardContainer);
  }
}
