/*
 * Gives typed, non-null access to the refresh layout's two buttons, its image and its text.
 * Instances come from inflating R.layout.refresh_layout or from binding an existing root. The
 * short overloads add the global default component and forward to the deprecated overloads, which
 * call ViewDataBinding.inflateInternal or ViewDataBinding.bind with this layout id. A concrete
 * subclass passes the located views in through the protected constructor, and the fields never
 * change after that.
 */
package io.evsavan.videos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import io.evsavan.videos.R;

public abstract class RefreshLayoutBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatButton goToMainPageButton;

  @NonNull
  public final AppCompatImageView imageView2;

  @NonNull
  public final AppCompatButton refreshButton;

  @NonNull
  public final TextView textView2;

  /**
   * Only subclasses call this. The views must arrive in this parameter order, because the two
   * buttons share a type and a swap would still compile.
   */
  protected RefreshLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatButton goToMainPageButton, AppCompatImageView imageView2,
      AppCompatButton refreshButton, TextView textView2) {
    super(_bindingComponent, _root, _localFieldCount);
    this.goToMainPageButton = goToMainPageButton;
    this.imageView2 = imageView2;
    this.refreshButton = refreshButton;
    this.textView2 = textView2;
  }

  @NonNull
  public static RefreshLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, root only supplies layout params and the caller must add the
    // returned root itself.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @SuppressWarnings("unchecked")
  @Deprecated
  @NonNull
  public static RefreshLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Every inflate overload ends here with the refresh_layout layout id.
    return ViewDataBinding.<RefreshLayoutBinding>inflateInternal(inflater, R.layout.refresh_layout, root, attachToRoot, component);
  }

  @NonNull
  public static RefreshLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the returned root is detached and has no parent layout params.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @SuppressWarnings("unchecked")
  @Deprecated
  @NonNull
  public static RefreshLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same as the four-argument overload with a null parent and false.
    return ViewDataBinding.<RefreshLayoutBinding>inflateInternal(inflater, R.layout.refresh_layout, null, false, component);
  }

  public static RefreshLayoutBinding bind(@NonNull View view) {
    // The view must be the root inflated from refresh_layout.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @SuppressWarnings("unchecked")
  @Deprecated
  public static RefreshLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast narrows the plain ViewDataBinding that the inherited bind returns.
    return (RefreshLayoutBinding)bind(component, view, R.layout.refresh_layout);
  }
}
