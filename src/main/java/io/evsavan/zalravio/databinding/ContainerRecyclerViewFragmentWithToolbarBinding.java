/*
 * Binds the container_recycler_view_fragment_with_toolbar layout: the same progress overlay and
 * RecyclerView as the plain recycler fragment, plus an included toolbar. bind first binds the
 * appbar include through ToolbarBinding, then resolves progress_bar and settings_recycler. A
 * missing view stops the sequence and throws a NullPointerException naming the first id not found.
 */
package io.evsavan.zalravio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.evsavan.zalravio.R;

public final class ContainerRecyclerViewFragmentWithToolbarBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Nested binding for the included toolbar, built from the view found under the appbar id.
   */
  @NonNull
  public final ToolbarBinding appbar;

  @NonNull
  public final FrameLayout progressBar;

  @NonNull
  public final RecyclerView settingsRecycler;

  private ContainerRecyclerViewFragmentWithToolbarBinding(@NonNull ConstraintLayout rootView,
      @NonNull ToolbarBinding appbar, @NonNull FrameLayout progressBar,
      @NonNull RecyclerView settingsRecycler) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.progressBar = progressBar;
    this.settingsRecycler = settingsRecycler;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContainerRecyclerViewFragmentWithToolbarBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContainerRecyclerViewFragmentWithToolbarBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached and attaches only on request. With attachToParent true, parent must be
    // non-null.
    View root = inflater.inflate(R.layout.container_recycler_view_fragment_with_toolbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContainerRecyclerViewFragmentWithToolbarBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be named in the exception.
    int id;
    // Lookups go appbar, progress_bar, settings_recycler. For example, with the appbar present but
    // progress_bar absent, id holds progress_bar when the break fires and settings_recycler is
    // never searched.
    missingId: {
      id = R.id.appbar;
      View appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }
      // If ToolbarBinding.bind throws, the exception propagates unchanged and the later lookups
      // are skipped.
      ToolbarBinding binding_appbar = ToolbarBinding.bind(appbar);

      id = R.id.progress_bar;
      FrameLayout progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.settings_recycler;
      RecyclerView settingsRecycler = ViewBindings.findChildViewById(rootView, id);
      if (settingsRecycler == null) {
        break missingId;
      }

      // The root cast requires the layout's top element to be a ConstraintLayout.
      return new ContainerRecyclerViewFragmentWithToolbarBinding((ConstraintLayout) rootView,
          binding_appbar, progressBar, settingsRecycler);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
