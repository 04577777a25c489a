/*
 * Binds the more-options layout: a URL input with a clear button inside a FrameLayout root, plus a
 * Runnable variable named action. The action is kept in a protected @Bindable field that only the
 * concrete subclass writes through setAction, and getAction reads it back. Instances come from
 * inflating R.layout.more_options_container or from binding an existing root. Each path forwards
 * to ViewDataBinding with this layout id, and uses the global default component when none is
 * given.
 */
package io.evsavan.videos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import io.evsavan.videos.R;
import io.evsavan.videos.presentation.ui.wigets.inputs.AppCompatAutoCompleteTextViewWithClearButton;

public abstract class MoreOptionsContainerBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatAutoCompleteTextViewWithClearButton baseUrl;

  @NonNull
  public final FrameLayout baseUrlContainer;

  /**
   * Holds null until a value is set. Only the subclass's setAction writes it.
   */
  @Bindable
  protected Runnable mAction;

  /**
   * Only subclasses call this, passing the input and the root FrameLayout already found in the
   * tree.
   */
  protected MoreOptionsContainerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatAutoCompleteTextViewWithClearButton baseUrl, FrameLayout baseUrlContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.baseUrl = baseUrl;
    this.baseUrlContainer = baseUrlContainer;
  }

  /**
   * Abstract so that the subclass handles the store. Null is accepted.
   */
  public abstract void setAction(@Nullable Runnable action);

  @Nullable
  public Runnable getAction() {
    // Returns the last stored value, or null.
    return mAction;
  }

  @NonNull
  public static MoreOptionsContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, the caller must add the returned root to a parent itself.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @SuppressWarnings("unchecked")
  @Deprecated
  @NonNull
  public static MoreOptionsContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Every inflate overload ends here with the more_options_container layout id.
    return ViewDataBinding.<MoreOptionsContainerBinding>inflateInternal(inflater, R.layout.more_options_container, root, attachToRoot, component);
  }

  @NonNull
  public static MoreOptionsContainerBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the returned root is detached and has no parent layout params.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @SuppressWarnings("unchecked")
  @Deprecated
  @NonNull
  public static MoreOptionsContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same as the four-argument overload with a null parent and false.
    return ViewDataBinding.<MoreOptionsContainerBinding>inflateInternal(inflater, R.layout.more_options_container, null, false, component);
  }

  public static MoreOptionsContainerBinding bind(@NonNull View view) {
    // The view must be the root inflated from more_options_container.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @SuppressWarnings("unchecked")
  @Deprecated
  public static MoreOptionsContainerBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast narrows the plain ViewDataBinding that the inherited bind returns.
    return (MoreOptionsContainerBinding)bind(component, view, R.layout.more_options_container);
  }
}
