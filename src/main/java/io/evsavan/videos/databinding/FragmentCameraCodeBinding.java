/*
 * Holds final, non-null references to the id'd views of fragment_camera_code, so callers reach
 * them without findViewById. Instances come from the static inflate and bind methods, which pass
 * the layout id to ViewDataBinding; the concrete subclass maps the views and hands them to the
 * protected constructor, which stores each one in its field.
 */
package io.evsavan.videos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import io.evsavan.videos.R;

public abstract class FragmentCameraCodeBinding extends ViewDataBinding {
  @NonNull
  public final Button goToCameras;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final ImageView qrCode;

  @NonNull
  public final FrameLayout qrCodeContainer;

  @NonNull
  public final ImageView reissue;

  /**
   * In the Impl this is slot 0, the layout's root view, so it is the same object as the _root
   * parameter despite the separate name.
   */
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final TextView secondaryText;

  /**
   * Parameters follow alphabetical field order; the Impl passes its casts in this order, and the
   * two ImageView arguments would still compile if swapped.
   */
  protected FragmentCameraCodeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button goToCameras, ProgressBar progress, ImageView qrCode, FrameLayout qrCodeContainer,
      ImageView reissue, ConstraintLayout root, TextView secondaryText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.goToCameras = goToCameras;
    this.progress = progress;
    this.qrCode = qrCode;
    this.qrCodeContainer = qrCodeContainer;
    this.reissue = reissue;
    this.root = root;
    this.secondaryText = secondaryText;
  }

  /**
   * attachToParent true adds the root to parent; false uses parent only for the root's layout
   * params. The component is whatever DataBindingUtil last stored as default, possibly null.
   */
  @NonNull
  public static FragmentCameraCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentCameraCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    return ViewDataBinding.<FragmentCameraCodeBinding>inflateInternal(inflater, R.layout.fragment_camera_code, parent, attachToParent, component);
  }

  /**
   * No parent is given, so the root's layout_ attributes are not applied; prefer the parent-taking
   * overload when the container is known.
   */
  @NonNull
  public static FragmentCameraCodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentCameraCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentCameraCodeBinding>inflateInternal(inflater, R.layout.fragment_camera_code, null, false, component);
  }

  /**
   * view must be the root of a tree inflated from fragment_camera_code.
   */
  public static FragmentCameraCodeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentCameraCodeBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentCameraCodeBinding)bind(component, view, R.layout.fragment_camera_code);
  }
}
