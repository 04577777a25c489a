/*
 * Declares the typed handle for the router layout. It exposes the root FrameLayout, the refresh
 * and error containers, and the bindings of the refresh and error layouts included in them. The
 * concrete subclass fills these final fields from the mapped view slots. The static inflate and
 * bind methods create an instance for activity_router, and the overloads without a component use
 * DataBindingUtil's default component.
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

import io.evsavan.videos.R;

public abstract class ActivityRouterBinding extends ViewDataBinding {
  /**
   * Child binding for the included error layout, whose root sits inside errorNotification.
   */
  @NonNull
  public final LayoutErrorBinding error;

  @NonNull
  public final FrameLayout errorNotification;

  /**
   * Child binding for the included refresh layout, placed inside refreshContainer.
   */
  @NonNull
  public final RefreshLayoutBinding refresh;

  @NonNull
  public final FrameLayout refreshContainer;

  @NonNull
  public final FrameLayout rootView;

  /**
   * Subclasses pass the count of observed local fields; the router implementation passes 2, one
   * for each included binding.
   */
  protected ActivityRouterBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LayoutErrorBinding error, FrameLayout errorNotification, RefreshLayoutBinding refresh,
      FrameLayout refreshContainer, FrameLayout rootView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.error = error;
    this.errorNotification = errorNotification;
    this.refresh = refresh;
    this.refreshContainer = refreshContainer;
    this.rootView = rootView;
  }

  @NonNull
  public static ActivityRouterBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityRouterBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityRouterBinding>inflateInternal(inflater, R.layout.activity_router, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityRouterBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityRouterBinding inflate(LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and attach set to false, the root comes back detached for the caller to
    // place.
    return ViewDataBinding.<ActivityRouterBinding>inflateInternal(inflater, R.layout.activity_router, null, false, component);
  }

  public static ActivityRouterBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityRouterBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from activity_router.
    return (ActivityRouterBinding)bind(component, view, R.layout.activity_router);
  }
}
