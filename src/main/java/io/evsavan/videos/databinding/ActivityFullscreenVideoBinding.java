/*
 * Declares the typed handle for the fullscreen video layout. It exposes the enclosing FrameLayout
 * and the preview ImageView, and holds the bindable full preview URL that the concrete subclass
 * turns into an image load. The static inflate and bind methods create or attach an instance for
 * activity_fullscreen_video. The overloads without a component fall back to DataBindingUtil's
 * default component.
 */
package io.evsavan.videos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import io.evsavan.videos.R;

public abstract class ActivityFullscreenVideoBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout enclosingLayout;

  @NonNull
  public final ImageView preview;

  /**
   * Written through setFullPreviewUrl in the subclass, which also sets a dirty bit; a plain
   * assignment to this field requests no rebind.
   */
  @Bindable
  protected String mFullPreviewUrl;

  protected ActivityFullscreenVideoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout enclosingLayout, ImageView preview) {
    super(_bindingComponent, _root, _localFieldCount);
    this.enclosingLayout = enclosingLayout;
    this.preview = preview;
  }

  /**
   * Implemented to store the value, set its dirty bit and request a rebind so the preview image is
   * reloaded.
   */
  public abstract void setFullPreviewUrl(@Nullable String fullPreviewUrl);

  @Nullable
  public String getFullPreviewUrl() {
    return mFullPreviewUrl;
  }

  @NonNull
  public static ActivityFullscreenVideoBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityFullscreenVideoBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // Inflates the layout and returns its binding; when attachToRoot is false, root only supplies
    // layout parameters.
    return ViewDataBinding.<ActivityFullscreenVideoBinding>inflateInternal(inflater, R.layout.activity_fullscreen_video, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityFullscreenVideoBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityFullscreenVideoBinding inflate(LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false, so the returned root view is detached and gets no parent
    // layout parameters.
    return ViewDataBinding.<ActivityFullscreenVideoBinding>inflateInternal(inflater, R.layout.activity_fullscreen_video, null, false, component);
  }

  public static ActivityFullscreenVideoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityFullscreenVideoBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds an already-inflated view; the cast assumes that view came from
    // activity_fullscreen_video.
    return (ActivityFullscreenVideoBinding)bind(component, view, R.layout.activity_fullscreen_video);
  }
}
