/*
 * Gives typed access to the views of the empty cameras layout: a swipe-to-refresh container and
 * two text views. Inflating builds R.layout.layout_empty_cameras, and binding wraps an existing
 * tree. In both cases ViewDataBinding supplies the concrete subclass, which locates the views and
 * passes them to the constructor here.
 */
package io.evsavan.videos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import io.evsavan.videos.R;

public abstract class LayoutEmptyCamerasBinding extends ViewDataBinding {
  /**
   * SwipeRefreshLayout provides the pull-down refresh gesture; this class sets no refresh listener
   * on it.
   */
  @NonNull
  public final SwipeRefreshLayout swipeEmpty;

  @NonNull
  public final TextView textView12;

  @NonNull
  public final TextView textView6;

  /**
   * Arguments arrive in the order the subclass casts them, and each is stored unchanged after the
   * base constructor runs.
   */
  protected LayoutEmptyCamerasBinding(Object _bindingComponent, View _root, int _localFieldCount,
      SwipeRefreshLayout swipeEmpty, TextView textView12, TextView textView6) {
    super(_bindingComponent, _root, _localFieldCount);
    this.swipeEmpty = swipeEmpty;
    this.textView12 = textView12;
    this.textView6 = textView6;
  }

  @NonNull
  public static LayoutEmptyCamerasBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutEmptyCamerasBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LayoutEmptyCamerasBinding>inflateInternal(inflater, R.layout.layout_empty_cameras, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutEmptyCamerasBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Deprecated; passing a null root and false keeps the tree detached and leaves root layout
   * attributes unapplied.
   */
  @NonNull
  @Deprecated
  public static LayoutEmptyCamerasBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<LayoutEmptyCamerasBinding>inflateInternal(inflater, R.layout.layout_empty_cameras, null, false, component);
  }

  public static LayoutEmptyCamerasBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The cast assumes view is the root of a layout_empty_cameras tree.
   */
  @Deprecated
  public static LayoutEmptyCamerasBinding bind(@NonNull View view, @Nullable Object component) {
    return (LayoutEmptyCamerasBinding)bind(component, view, R.layout.layout_empty_cameras);
  }
}
