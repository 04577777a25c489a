/*
 * Holds typed references to three views of fragment_dashboard_cameras_list: a FrameLayout named
 * progressBar, the rvFavoritesCameras RecyclerView and a SwipeRefreshLayout. The static inflate
 * methods inflate that layout either into a given parent or on its own, and bind wraps a view that
 * was already inflated. Every path ends in ViewDataBinding with DataBindingUtil's default
 * component unless one is passed in. No variables are declared, so instances only carry views.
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

public abstract class FragmentDashboardCamerasListBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout progressBar;

  @NonNull
  public final RecyclerView rvFavoritesCameras;

  @NonNull
  public final SwipeRefreshLayout swipeContainer;

  protected FragmentDashboardCamerasListBinding(Object _bindingComponent, View _root,
      int _localFieldCount, FrameLayout progressBar, RecyclerView rvFavoritesCameras,
      SwipeRefreshLayout swipeContainer) {
    // The base class stores root and component. The three final view fields below must be set
    // here, once, from the views the subclass has already mapped.
    super(_bindingComponent, _root, _localFieldCount);
    this.progressBar = progressBar;
    this.rvFavoritesCameras = rvFavoritesCameras;
    this.swipeContainer = swipeContainer;
  }

  @NonNull
  public static FragmentDashboardCamerasListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes the default component to the four-argument form, which does the inflation.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentDashboardCamerasListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates fragment_dashboard_cameras_list under root; the view is added to root only when
    // attachToRoot is true.
    return ViewDataBinding.<FragmentDashboardCamerasListBinding>inflateInternal(inflater, R.layout.fragment_dashboard_cameras_list, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentDashboardCamerasListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentDashboardCamerasListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and attachToRoot false, so the returned binding's root is detached
    // and must be added to a parent by the caller.
    return ViewDataBinding.<FragmentDashboardCamerasListBinding>inflateInternal(inflater, R.layout.fragment_dashboard_cameras_list, null, false, component);
  }

  public static FragmentDashboardCamerasListBinding bind(@NonNull View view) {
    // For a view already inflated, such as a fragment's view, this wraps it without inflating
    // again.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentDashboardCamerasListBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast holds only for a view inflated from fragment_dashboard_cameras_list, the layout id
    // given here.
    return (FragmentDashboardCamerasListBinding)bind(component, view, R.layout.fragment_dashboard_cameras_list);
  }
}
