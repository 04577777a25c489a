/*
 * Binds the fragment_manage_space layout: a toolbar binding, a StorageGraphView from the
 * storage-grapher library and a clear-cache button under a LinearLayout root. Either inflate
 * overload inflates the tree and calls bind. bind finds the three views in order and throws a
 * NullPointerException naming the first one missing.
 */
package io.evsavan.zalravio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.widget.Button;
import android.widget.LinearLayout;
import com.tonyodev.storagegrapher.widget.StorageGraphView;

import io.evsavan.zalravio.R;

/**
 * Binds R.layout.fragment_manage_space.
 */
public final class FragmentManageSpaceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ToolbarBinding appbar;

  /**
   * Typed as the library view class, so the layout must declare that exact type under this ID.
   */
  @NonNull
  public final StorageGraphView internalStorageView;

  @NonNull
  public final Button clearCacheButton;

  private FragmentManageSpaceBinding(@NonNull LinearLayout rootView, @NonNull ToolbarBinding appbar, @NonNull StorageGraphView internalStorageView, @NonNull Button clearCacheButton) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.internalStorageView = internalStorageView;
    this.clearCacheButton = clearCacheButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentManageSpaceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentManageSpaceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params; addView attaches the root when attachToParent is
    // true and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_manage_space, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentManageSpaceBinding bind(@NonNull View rootView) {
    int id;
    // id is assigned before each lookup, so breaking out leaves it on the missing view. For
    // example, an absent clear_cache_button yields a message ending in that resource's name.
    missingId: {

      id = R.id.appbar;
      View appbarView = ViewBindings.findChildViewById(rootView, id);
      if (appbarView == null) {
        break missingId;
      }
      ToolbarBinding appbar = ToolbarBinding.bind(appbarView);

      id = R.id.internal_storage_view;
      StorageGraphView internalStorageView = ViewBindings.findChildViewById(rootView, id);
      if (internalStorageView == null) {
        break missingId;
      }

      id = R.id.clear_cache_button;
      Button clearCacheButton = ViewBindings.findChildViewById(rootView, id);
      if (clearCacheButton == null) {
        break missingId;
      }


      // The LinearLayout cast is the final requirement on the root; a different root type throws
      // ClassCastException.
      return new FragmentManageSpaceBinding((LinearLayout) rootView, appbar, internalStorageView, clearCacheButton);
    }
    // The resource name makes the exception identify the missing view rather than show a raw
    // integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
