/*
 * Declares the typed handle for the silent sign-in layout. It exposes a non-transparent progress
 * overlay, the refresh and redirect containers, and the bindings of the layouts included in those
 * containers. The concrete subclass fills the final fields from mapped view slots. The static
 * inflate and bind methods create an instance for activity_silent_signin, and the overloads
 * without a component use DataBindingUtil's default component.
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

public abstract class ActivitySilentSigninBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout progressBarNonTransparent;

  /**
   * Child binding for the included redirect layout, placed inside redirectContainer.
   */
  @NonNull
  public final RedirectLayoutBinding redirect;

  @NonNull
  public final FrameLayout redirectContainer;

  /**
   * Child binding for the included refresh layout, placed inside refreshContainer.
   */
  @NonNull
  public final RefreshLayoutBinding refresh;

  @NonNull
  public final FrameLayout refreshContainer;

  /**
   * The root FrameLayout is not a parameter here; the subclass keeps it in a private field of its
   * own.
   */
  protected ActivitySilentSigninBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout progressBarNonTransparent, RedirectLayoutBinding redirect,
      FrameLayout redirectContainer, RefreshLayoutBinding refresh, FrameLayout refreshContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.progressBarNonTransparent = progressBarNonTransparent;
    this.redirect = redirect;
    this.redirectContainer = redirectContainer;
    this.refresh = refresh;
    this.refreshContainer = refreshContainer;
  }

  @NonNull
  public static ActivitySilentSigninBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySilentSigninBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivitySilentSigninBinding>inflateInternal(inflater, R.layout.activity_silent_signin, root, attachToRoot, component);
  }

  @NonNull
  public static ActivitySilentSigninBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySilentSigninBinding inflate(LayoutInflater inflater,
      @Nullable Object component) {
    // Returns a detached root, since the parent is null and attachToRoot is false.
    return ViewDataBinding.<ActivitySilentSigninBinding>inflateInternal(inflater, R.layout.activity_silent_signin, null, false, component);
  }

  public static ActivitySilentSigninBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivitySilentSigninBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from activity_silent_signin.
    return (ActivitySilentSigninBinding)bind(component, view, R.layout.activity_silent_signin);
  }
}
