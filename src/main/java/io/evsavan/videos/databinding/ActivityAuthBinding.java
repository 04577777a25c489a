// Written from the calls of its Impl and callers (data binding generated class, not in the tree).
package io.evsavan.videos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import io.evsavan.videos.R;

/**
 * Abstract binding for activity_auth. The static methods inflate or wrap that layout with the
 * default DataBindingComponent and return the subclass that finds its views.
 */
public abstract class ActivityAuthBinding extends ViewDataBinding {
  /**
   * Binding of the included app bar, not the layout's root view; the root view stays reachable
   * through getRoot().
   */
  @NonNull
  public final io.evsavan.videos.databinding.MainAppBarBinding root;

  protected ActivityAuthBinding(Object _bindingComponent, View _root, int _localFieldCount, io.evsavan.videos.databinding.MainAppBarBinding root) {
    super(_bindingComponent, _root, _localFieldCount);
    this.root = root;
  }

  /**
   * This root parameter is the parent ViewGroup and is distinct from the field. It supplies layout
   * params and receives the tree only when attachToRoot is true.
   */
  @NonNull
  public static ActivityAuthBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<ActivityAuthBinding>inflateInternal(inflater, R.layout.activity_auth, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * With no parent, the layout root's XML layout params are dropped until it is added to a
   * container.
   */
  @NonNull
  public static ActivityAuthBinding inflate(@NonNull LayoutInflater inflater) {
    return ViewDataBinding.<ActivityAuthBinding>inflateInternal(inflater, R.layout.activity_auth, null, false, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Returns the binding already attached to the view or makes one for activity_auth; the cast
   * assumes the view came from that layout.
   */
  public static ActivityAuthBinding bind(@NonNull View view) {
    return (ActivityAuthBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.activity_auth);
  }
}
