/*
 * Binds the container_recycler_view_fragment layout: a ConstraintLayout root with a FrameLayout
 * used as a progress overlay and a RecyclerView. bind resolves progress_bar and then
 * settings_recycler. Both are required, and a missing one ends in a NullPointerException whose
 * message carries the resource name of the absent id.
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

public final class ContainerRecyclerViewFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout progressBar;

  @NonNull
  public final RecyclerView settingsRecycler;

  private ContainerRecyclerViewFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout progressBar, @NonNull RecyclerView settingsRecycler) {
    this.rootView = rootView;
    this.progressBar = progressBar;
    this.settingsRecycler = settingsRecycler;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContainerRecyclerViewFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContainerRecyclerViewFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached and attaches only on request. With attachToParent true, parent must be
    // non-null.
    View root = inflater.inflate(R.layout.container_recycler_view_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContainerRecyclerViewFragmentBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be named in the exception.
    int id;
    // For example, if only settings_recycler is missing, the progress_bar lookup succeeds and id
    // is reassigned. The break then leaves id pointing at settings_recycler for the error path.
    missingId: {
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

      return new ContainerRecyclerViewFragmentBinding((ConstraintLayout) rootView, progressBar,
          settingsRecycler);
    }
    // getResourceName yields a name of the form package:type/entry, for instance ending in
    // id/settings_recycler, which is appended after the fixed message prefix.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
