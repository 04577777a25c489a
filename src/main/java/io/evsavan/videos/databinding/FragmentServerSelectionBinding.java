/*
 * Exposes typed references to the views of fragment_server_selection: a RecyclerView list, a
 * progress bar, its LinearLayout holder and a ConstraintLayout. It also provides static factories
 * that inflate or bind that layout. The field named root is a ConstraintLayout from the layout,
 * distinct from the _root view handed to ViewDataBinding. Factory overloads without a component
 * use DataBindingUtil's default component.
 */
package io.evsavan.videos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import io.evsavan.videos.R;

public abstract class FragmentServerSelectionBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView list;

  @NonNull
  public final ContentLoadingProgressBar progressBar;

  @NonNull
  public final LinearLayout progressBarLayout;

  /**
   * This is a view inside the layout, not the parent ViewGroup that the inflate methods also call
   * root.
   */
  @NonNull
  public final ConstraintLayout root;

  /**
   * Views arrive positionally as list, progress bar, progress holder, then the ConstraintLayout;
   * subclasses must keep that order.
   */
  protected FragmentServerSelectionBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RecyclerView list, ContentLoadingProgressBar progressBar,
      LinearLayout progressBarLayout, ConstraintLayout root) {
    super(_bindingComponent, _root, _localFieldCount);
    this.list = list;
    this.progressBar = progressBar;
    this.progressBarLayout = progressBarLayout;
    this.root = root;
  }

  @NonNull
  public static FragmentServerSelectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Here root is the optional parent. attachToRoot true adds the inflated view to it, and false
    // only takes its layout params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentServerSelectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentServerSelectionBinding>inflateInternal(inflater, R.layout.fragment_server_selection, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentServerSelectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentServerSelectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, leaving the view unattached.
    return ViewDataBinding.<FragmentServerSelectionBinding>inflateInternal(inflater, R.layout.fragment_server_selection, null, false, component);
  }

  public static FragmentServerSelectionBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentServerSelectionBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Resolves the binding for a view already inflated from fragment_server_selection and casts
    // it.
    return (FragmentServerSelectionBinding)bind(component, view, R.layout.fragment_server_selection);
  }
}
