/*
 * Wraps the archive-not-available layout, whose only referenced view is the return-to-dashboard
 * button. The binding is created by inflation or from an existing view. The overloads without a
 * component fill in DataBindingUtil's default component and call the deprecated overloads, which
 * pass the layout_archive_is_not_available id to ViewDataBinding.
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

public abstract class LayoutArchiveIsNotAvailableBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatButton returnToDashboard;

  /**
   * Subclasses pass the located button here after the binding component, root view and local field
   * count have been forwarded to ViewDataBinding.
   */
  protected LayoutArchiveIsNotAvailableBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppCompatButton returnToDashboard) {
    super(_bindingComponent, _root, _localFieldCount);
    this.returnToDashboard = returnToDashboard;
  }

  @NonNull
  public static LayoutArchiveIsNotAvailableBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.layout_archive_is_not_available, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static LayoutArchiveIsNotAvailableBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates layout_archive_is_not_available under root when one is given, and attachToRoot
    // controls whether the new view is added to it.
    return ViewDataBinding.<LayoutArchiveIsNotAvailableBinding>inflateInternal(inflater, R.layout.layout_archive_is_not_available, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutArchiveIsNotAvailableBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.layout_archive_is_not_available, null, false, component)
   */
  @NonNull
  @Deprecated
  public static LayoutArchiveIsNotAvailableBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates the same layout with no parent, so the view is not attached.
    return ViewDataBinding.<LayoutArchiveIsNotAvailableBinding>inflateInternal(inflater, R.layout.layout_archive_is_not_available, null, false, component);
  }

  @NonNull
  public static LayoutArchiveIsNotAvailableBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @NonNull
  @Deprecated
  public static LayoutArchiveIsNotAvailableBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Binds to a view that already shows this layout; the layout id selects the binding and the
    // cast gives the typed result.
    return (LayoutArchiveIsNotAvailableBinding)bind(component, view, R.layout.layout_archive_is_not_available);
  }
}
