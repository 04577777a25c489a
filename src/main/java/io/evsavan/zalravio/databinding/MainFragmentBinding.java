/*
 * Binds the main screen layout: a ConstraintLayout root, exposed also as coordinator, holding a
 * bottom navigation bar, a FrameLayout container and an included loading layout. bind resolves the
 * children by ID in order and wraps the loading view in its own LoadingLayoutBinding. It throws
 * naming the first missing ID.
 */
package io.evsavan.zalravio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import io.evsavan.zalravio.R;

public final class MainFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BottomNavigationView bottomNavBar;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final ConstraintLayout coordinator;

  @NonNull
  public final LoadingLayoutBinding loading;

  private MainFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull BottomNavigationView bottomNavBar, @NonNull FrameLayout container,
      @NonNull ConstraintLayout coordinator, @NonNull LoadingLayoutBinding loading) {
    this.rootView = rootView;
    this.bottomNavBar = bottomNavBar;
    this.container = container;
    this.coordinator = coordinator;
    this.loading = loading;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params; when attachToParent is true the root is added below,
    // which needs a non-null parent.
    View root = inflater.inflate(R.layout.main_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainFragmentBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.bottom_nav_bar;
      BottomNavigationView bottomNavBar = ViewBindings.findChildViewById(rootView, id);
      if (bottomNavBar == null) {
        break missingId;
      }

      id = R.id.container;
      FrameLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      // The coordinator is the root itself, cast rather than found, so it cannot be missing, but
      // the root must be a ConstraintLayout.
      ConstraintLayout coordinator = (ConstraintLayout) rootView;

      id = R.id.loading;
      // The included layout is looked up as a plain View and then bound by
      // LoadingLayoutBinding.bind, which requires that view to be a ConstraintLayout. A failure
      // inside that call throws from there rather than through the missingId path.
      View loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }
      LoadingLayoutBinding binding_loading = LoadingLayoutBinding.bind(loading);

      return new MainFragmentBinding((ConstraintLayout) rootView, bottomNavBar, container,
          coordinator, binding_loading);
    }
    // id here is whichever of bottom_nav_bar, container or loading was last assigned before the
    // break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
