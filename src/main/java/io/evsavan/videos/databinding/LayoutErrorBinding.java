// Written from the calls of its Impl and callers (data binding generated class, not in the tree).
package io.evsavan.videos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import io.evsavan.videos.R;

/**
 * Holds the one view of R.layout.layout_error that callers use, the refresh button; the static
 * methods below inflate or bind that layout through ViewDataBinding and return the result as this
 * type.
 */
public abstract class LayoutErrorBinding extends ViewDataBinding {
  /**
   * Set once in the constructor and never reassigned.
   */
  @NonNull
  public final Button refreshButton;

  /**
   * _localFieldCount is the number of observable fields the subclass watches;
   * LayoutErrorBindingImpl passes 0.
   */
  protected LayoutErrorBinding(Object _bindingComponent, View _root, int _localFieldCount, Button refreshButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.refreshButton = refreshButton;
  }

  @NonNull
  public static LayoutErrorBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Inflates into root, but the view is added to root only when attachToRoot is true.
    return ViewDataBinding.<LayoutErrorBinding>inflateInternal(inflater, R.layout.layout_error, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LayoutErrorBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent and attachToRoot false, the view comes back detached for the caller to place.
    return ViewDataBinding.<LayoutErrorBinding>inflateInternal(inflater, R.layout.layout_error, null, false, DataBindingUtil.getDefaultComponent());
  }

  public static LayoutErrorBinding bind(@NonNull View view) {
    // Unlike inflate, the result carries no @NonNull, and the cast relies on the binding found for
    // R.layout.layout_error being a LayoutErrorBinding.
    return (LayoutErrorBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.layout_error);
  }
}
