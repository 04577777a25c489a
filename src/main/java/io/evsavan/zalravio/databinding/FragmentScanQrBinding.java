/*
 * Holds typed references to the scan-QR screen's root ConstraintLayout and ten of its child views,
 * so callers do not repeat view lookups. Either inflate overload inflates the layout and hands its
 * root to bind, or bind can be called directly on a root that is already inflated. bind looks up
 * each child once, in a fixed order, and either returns a fully populated instance or throws an
 * error naming the first id it could not find. That is why every public field of a returned
 * instance is non-null, and instances keep no other state.
 */
package io.evsavan.zalravio.databinding;

import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;

import io.evsavan.zalravio.R;

public final class FragmentScanQrBinding implements ViewBinding {
  /**
   * Exposed only through getRoot. bind casts the passed view to ConstraintLayout, so a layout
   * whose root is another type fails with a ClassCastException instead of the missing-view error.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LottieAnimationView animation;

  @NonNull
  public final View bottomBackground;

  @NonNull
  public final TextView cancelButton;

  @NonNull
  public final View endBackground;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final View scanView;

  @NonNull
  public final View startBackground;

  @NonNull
  public final SurfaceView surfaceView;

  @NonNull
  public final TextView textView;

  @NonNull
  public final View topBackground;

  /**
   * Private, so an instance can only come from bind, after every view has been found.
   */
  private FragmentScanQrBinding(@NonNull ConstraintLayout rootView,
      @NonNull LottieAnimationView animation, @NonNull View bottomBackground,
      @NonNull TextView cancelButton, @NonNull View endBackground, @NonNull Guideline guideline,
      @NonNull View scanView, @NonNull View startBackground, @NonNull SurfaceView surfaceView,
      @NonNull TextView textView, @NonNull View topBackground) {
    this.rootView = rootView;
    this.animation = animation;
    this.bottomBackground = bottomBackground;
    this.cancelButton = cancelButton;
    this.endBackground = endBackground;
    this.guideline = guideline;
    this.scanView = scanView;
    this.startBackground = startBackground;
    this.surfaceView = surfaceView;
    this.textView = textView;
    this.topBackground = topBackground;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentScanQrBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentScanQrBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the returned view is the layout's own root; with true,
    // LayoutInflater would return the parent and bind would search the wrong tree. A non-null
    // parent still supplies layout parameters for the root.
    View root = inflater.inflate(R.layout.fragment_scan_qr, parent, false);
    // When attachToParent is true, parent must be non-null, otherwise addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentScanQrBinding bind(@NonNull View rootView) {
    // Any missing view breaks out to the error below with its id.
    int id;
    // id is set before each lookup, so on a break it holds the id that failed. Checking stops at
    // the first missing view: if both cancel_button and guideline were absent, only cancel_button
    // would be reported.
    missingId: {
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

      id = R.id.cancel_button;
      TextView cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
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

      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.top_background;
      View topBackground = ViewBindings.findChildViewById(rootView, id);
      if (topBackground == null) {
        break missingId;
      }

      return new FragmentScanQrBinding((ConstraintLayout) rootView, animation, bottomBackground,
          cancelButton, endBackground, guideline, scanView, startBackground, surfaceView, textView,
          topBackground);
    }
    // getResourceName turns the integer id into its package:id/name form, for example ending in
    // id/top_background, so the message names the view instead of giving a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
