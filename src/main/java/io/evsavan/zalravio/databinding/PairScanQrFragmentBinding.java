/*
 * Holds typed references to the pair_scan_qr_fragment layout: a SurfaceView, a Lottie animation
 * view, a scan view, four plain background views and a ConstraintLayout Guideline. inflate builds
 * the tree from the layout resource and passes its root to bind. bind looks up all eight required
 * views by id in a fixed order, then either returns the binding or throws an exception naming the
 * first missing id. getRoot returns the ConstraintLayout root for the caller to display.
 */
package io.evsavan.zalravio.databinding;

import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;

import io.evsavan.zalravio.R;

public final class PairScanQrFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LottieAnimationView animation;

  /**
   * Typed only as View, so a view of any class with this id satisfies the lookup; only its
   * presence is checked.
   */
  @NonNull
  public final View bottomBackground;

  @NonNull
  public final View endBackground;

  /**
   * A Guideline is a ConstraintLayout helper that draws nothing, yet it must still exist under the
   * root for bind to succeed.
   */
  @NonNull
  public final Guideline guideline;

  @NonNull
  public final View scanView;

  @NonNull
  public final View startBackground;

  /**
   * Held as a SurfaceView, so a view of another class under this id makes the assignment in bind
   * throw ClassCastException instead of being reported as missing.
   */
  @NonNull
  public final SurfaceView surfaceView;

  @NonNull
  public final View topBackground;

  /**
   * Private, so bind is the only way to get these references, and bind passes them here only after
   * checking that none is null.
   */
  private PairScanQrFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull LottieAnimationView animation, @NonNull View bottomBackground,
      @NonNull View endBackground, @NonNull Guideline guideline, @NonNull View scanView,
      @NonNull View startBackground, @NonNull SurfaceView surfaceView,
      @NonNull View topBackground) {
    this.rootView = rootView;
    this.animation = animation;
    this.bottomBackground = bottomBackground;
    this.endBackground = endBackground;
    this.guideline = guideline;
    this.scanView = scanView;
    this.startBackground = startBackground;
    this.surfaceView = surfaceView;
    this.topBackground = topBackground;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PairScanQrFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PairScanQrFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the root get LayoutParams suited to the
    // parent's type while staying unattached; attaching is then done explicitly.
    View root = inflater.inflate(R.layout.pair_scan_qr_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PairScanQrFragmentBinding bind(@NonNull View rootView) {
    // On the first missing view, break out and report its resource name.
    int id;
    missingId: {
      // Lookups follow the constructor's parameter order. For example, if animation is found but
      // bottom_background is not, id still holds R.id.bottom_background when the block is left.
      id = R.id.animation;
      LottieAnimationView animation = ViewBindings.findChildViewById(rootView, id);
      if (animation == null) {
        break missingId;
      }

      id = R.id.bottom_background;
      View bottomBackground = ViewBindings.findChildViewById(rootView, id);
      if (bottomBackground == null) {
        break missingId;
      }

      id = R.id.end_background;
      View endBackground = ViewBindings.findChildViewById(rootView, id);
      if (endBackground == null) {
        break missingId;
      }

      id = R.id.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.scan_view;
      View scanView = ViewBindings.findChildViewById(rootView, id);
      if (scanView == null) {
        break missingId;
      }

      id = R.id.start_background;
      View startBackground = ViewBindings.findChildViewById(rootView, id);
      if (startBackground == null) {
        break missingId;
      }

      id = R.id.surface_view;
      SurfaceView surfaceView = ViewBindings.findChildViewById(rootView, id);
      if (surfaceView == null) {
        break missingId;
      }

      id = R.id.top_background;
      View topBackground = ViewBindings.findChildViewById(rootView, id);
      if (topBackground == null) {
        break missingId;
      }

      // Reached only when all eight views are found; the root must also be a ConstraintLayout, or
      // this cast fails.
      return new PairScanQrFragmentBinding((ConstraintLayout) rootView, animation, bottomBackground,
          endBackground, guideline, scanView, startBackground, surfaceView, topBackground);
    }
    // getResourceName yields the full package:id/entry form, so the message names the layout id
    // rather than its number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
