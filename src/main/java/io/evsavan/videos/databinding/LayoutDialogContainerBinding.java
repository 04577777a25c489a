/*
 * Gives typed access to the container view of the dialog container layout. The inflate overloads
 * build R.layout.layout_dialog_container and the bind overloads wrap an existing tree. Each passes
 * through ViewDataBinding, with the shorter forms filling in DataBindingUtil's default component.
 */
package io.evsavan.videos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import io.evsavan.videos.R;

public abstract class LayoutDialogContainerBinding extends ViewDataBinding {
  /**
   * Typed as ConstraintLayout, so callers get its layout API without a cast.
   */
  @NonNull
  public final ConstraintLayout fragmentContainer;

  protected LayoutDialogContainerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout fragmentContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.fragmentContainer = fragmentContainer;
  }

  @NonNull
  public static LayoutDialogContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Deprecated form taking an explicit component. With attachToRoot true the new tree is added to
   * root; otherwise root only supplies layout parameters.
   */
  @NonNull
  @Deprecated
  public static LayoutDialogContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LayoutDialogContainerBinding>inflateInternal(inflater, R.layout.layout_dialog_container, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutDialogContainerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutDialogContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<LayoutDialogContainerBinding>inflateInternal(inflater, R.layout.layout_dialog_container, null, false, component);
  }

  /**
   * Uses the default component; view needs to be the root of this layout.
   */
  public static LayoutDialogContainerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutDialogContainerBinding bind(@NonNull View view, @Nullable Object component) {
    return (LayoutDialogContainerBinding)bind(component, view, R.layout.layout_dialog_container);
  }
}
