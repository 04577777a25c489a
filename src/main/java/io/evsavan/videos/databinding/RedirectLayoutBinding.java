/*
 * Gives typed, non-null access to the install button of the redirect layout. Instances come from
 * inflating R.layout.redirect_layout or from binding an existing root. The short overloads add the
 * global default component and forward to deprecated ones, which call ViewDataBinding with this
 * layout id. A concrete subclass supplies the located button through the protected constructor.
 */
package io.evsavan.videos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import io.evsavan.videos.R;

public abstract class RedirectLayoutBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatButton installButton;

  /**
   * Only subclasses call this, passing the button already found in the inflated tree.
   */
  protected RedirectLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatButton installButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.installButton = installButton;
  }

  @NonNull
  public static RedirectLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, root only supplies layout params and the caller must attach the
    // result.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @SuppressWarnings("unchecked")
  @Deprecated
  @NonNull
  public static RedirectLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Every inflate overload ends here with the redirect_layout layout id.
    return ViewDataBinding.<RedirectLayoutBinding>inflateInternal(inflater, R.layout.redirect_layout, root, attachToRoot, component);
  }

  @NonNull
  public static RedirectLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the returned root is detached and has no parent layout params.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @SuppressWarnings("unchecked")
  @Deprecated
  @NonNull
  public static RedirectLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same as the four-argument overload with a null parent and false.
    return ViewDataBinding.<RedirectLayoutBinding>inflateInternal(inflater, R.layout.redirect_layout, null, false, component);
  }

  public static RedirectLayoutBinding bind(@NonNull View view) {
    // The view must be the root inflated from redirect_layout.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @SuppressWarnings("unchecked")
  @Deprecated
  public static RedirectLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast narrows the plain ViewDataBinding that the inherited bind returns.
    return (RedirectLayoutBinding)bind(component, view, R.layout.redirect_layout);
  }
}
