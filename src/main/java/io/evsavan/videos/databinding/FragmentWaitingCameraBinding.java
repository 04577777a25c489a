/*
 * Exposes the six views of the waiting-camera layout as final public fields and provides static
 * factories for the binding. Each short inflate or bind overload supplies DataBindingUtil's
 * default component and delegates to the overload that takes a component. That overload passes the
 * fragment_waiting_camera layout id to the ViewDataBinding helpers. The binding has no data fields
 * of its own; a subclass supplies the located views through the protected constructor.
 */
package io.evsavan.videos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import io.evsavan.videos.R;
import io.evsavan.videos.presentation.ui.wigets.labels.PulseStatusView;

public abstract class FragmentWaitingCameraBinding extends ViewDataBinding {
  @NonNull
  public final ImageView cloud;

  @NonNull
  public final ImageView imageView6;

  @NonNull
  public final TextView phoneNameLabel;

  @NonNull
  public final PulseStatusView statusPulseView1;

  @NonNull
  public final PulseStatusView statusPulseView2;

  @NonNull
  public final PulseStatusView statusPulseView3;

  /**
   * Arguments are stored in declaration order. The three PulseStatusView parameters share a type,
   * so swapping them in a subclass call would still compile but would attach the wrong views.
   */
  protected FragmentWaitingCameraBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView cloud, ImageView imageView6, TextView phoneNameLabel,
      PulseStatusView statusPulseView1, PulseStatusView statusPulseView2,
      PulseStatusView statusPulseView3) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cloud = cloud;
    this.imageView6 = imageView6;
    this.phoneNameLabel = phoneNameLabel;
    this.statusPulseView1 = statusPulseView1;
    this.statusPulseView2 = statusPulseView2;
    this.statusPulseView3 = statusPulseView3;
  }

  @NonNull
  public static FragmentWaitingCameraBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.fragment_waiting_camera, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static FragmentWaitingCameraBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout and returns its binding cast to this type. root is
    // optional, and attachToRoot decides whether the result is added to it.
    return ViewDataBinding.<FragmentWaitingCameraBinding>inflateInternal(inflater, R.layout.fragment_waiting_camera, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentWaitingCameraBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.fragment_waiting_camera, null, false, component)
   */
  @NonNull
  @Deprecated
  public static FragmentWaitingCameraBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passing null and false inflates a detached tree, which callers must add to a parent
    // themselves.
    return ViewDataBinding.<FragmentWaitingCameraBinding>inflateInternal(inflater, R.layout.fragment_waiting_camera, null, false, component);
  }

  @NonNull
  public static FragmentWaitingCameraBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @NonNull
  @Deprecated
  public static FragmentWaitingCameraBinding bind(@NonNull View view, @Nullable Object component) {
    // Meant for a view already inflated from fragment_waiting_camera.
    return (FragmentWaitingCameraBinding)bind(component, view, R.layout.fragment_waiting_camera);
  }
}
