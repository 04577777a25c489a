/*
 * Gives typed, non-null access to the main app bar layout: its coordinator root, a toolbar and a
 * fragment container view for navigation. Instances come from inflating R.layout.main_app_bar or
 * from binding an existing root. The short factories add the global default component and forward
 * to deprecated overloads, which call ViewDataBinding with this layout id. The concrete subclass
 * supplies the located views through the protected constructor.
 */
package io.evsavan.videos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;

import io.evsavan.videos.R;

public abstract class MainAppBarBinding extends ViewDataBinding {
  @NonNull
  public final CoordinatorLayout coordinator;

  @NonNull
  public final FragmentContainerView navHostFragment;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Only subclasses call this. Coordinator is the layout root itself, so it is the same view as
   * the binding's root.
   */
  protected MainAppBarBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CoordinatorLayout coordinator, FragmentContainerView navHostFragment, Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.coordinator = coordinator;
    this.navHostFragment = navHostFragment;
    this.toolbar = toolbar;
  }

  @NonNull
  public static MainAppBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true, the inflated tree is added to root. With false, root only supplies
    // layout params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @SuppressWarnings("unchecked")
  @Deprecated
  @NonNull
  public static MainAppBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Every inflate overload ends here with the main_app_bar layout id.
    return ViewDataBinding.<MainAppBarBinding>inflateInternal(inflater, R.layout.main_app_bar, root, attachToRoot, component);
  }

  @NonNull
  public static MainAppBarBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the returned root has no parent layout params and is not attached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @SuppressWarnings("unchecked")
  @Deprecated
  @NonNull
  public static MainAppBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same as the four-argument overload with a null parent and false.
    return ViewDataBinding.<MainAppBarBinding>inflateInternal(inflater, R.layout.main_app_bar, null, false, component);
  }

  public static MainAppBarBinding bind(@NonNull View view) {
    // The view must be the root inflated from main_app_bar.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @SuppressWarnings("unchecked")
  @Deprecated
  public static MainAppBarBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast narrows the plain ViewDataBinding that the inherited bind returns.
    return (MainAppBarBinding)bind(component, view, R.layout.main_app_bar);
  }
}
