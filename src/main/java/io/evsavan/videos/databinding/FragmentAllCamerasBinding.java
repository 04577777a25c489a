/*
 * Declares the typed view handles for the all-cameras fragment layout: a progress overlay, the
 * camera RecyclerView and the SwipeRefreshLayout around it. The static inflate and bind methods
 * resolve the binding for R.layout.fragment_all_cameras. Every overload without a component
 * argument passes DataBindingUtil's default component to the deprecated overload that takes one.
 */
package io.evsavan.videos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import io.evsavan.videos.R;

/**
 * This layout has no bindable variables, so subclasses only need to fill in the three view
 * handles.
 */
public abstract class FragmentAllCamerasBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout progressBar;

  @NonNull
  public final RecyclerView rvAllCameras;

  @NonNull
  public final SwipeRefreshLayout swipeContainer;

  /**
   * _localFieldCount is the number of observable slots the subclass will register.
   */
  protected FragmentAllCamerasBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout progressBar, RecyclerView rvAllCameras, SwipeRefreshLayout swipeContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.progressBar = progressBar;
    this.rvAllCameras = rvAllCameras;
    this.swipeContainer = swipeContainer;
  }

  @NonNull
  public static FragmentAllCamerasBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot decides whether the inflated view is added to root or root is used only for
    // layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentAllCamerasBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentAllCamerasBinding>inflateInternal(inflater, R.layout.fragment_all_cameras, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentAllCamerasBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentAllCamerasBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and attachToRoot false, so the view comes back detached and without
    // parent layout parameters.
    return ViewDataBinding.<FragmentAllCamerasBinding>inflateInternal(inflater, R.layout.fragment_all_cameras, null, false, component);
  }

  public static FragmentAllCamerasBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentAllCamerasBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds an already-inflated view. The cast assumes the view was inflated from
    // fragment_all_cameras.
    return (FragmentAllCamerasBinding)bind(component, view, R.layout.fragment_all_cameras);
  }
}
