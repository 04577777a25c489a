/*
 * Binds the dashboard_fragment layout: two RecyclerViews, a floating add button, an anchor view,
 * title and support text views, and two included subtrees for the empty-cameras placeholder and
 * the loading block. bind resolves the children in declaration order. For the two included views
 * it passes the found view to the nested class's bind and stores that nested binding instead of
 * the raw view. A missing id at either level aborts bind with a NullPointerException, so a
 * returned binding gives access to every field without null checks. The inflate overloads only
 * create the tree and route it through bind.
 */
package io.evsavan.zalravio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import io.evsavan.zalravio.R;

public final class DashboardFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FloatingActionButton addFabButton;

  @NonNull
  public final View anchorView;

  @NonNull
  public final RecyclerView bigCamerasRecyclerView;

  /**
   * To reach the placeholder's button, animation and title, go through this nested binding; they
   * are not exposed as fields of this class.
   */
  @NonNull
  public final DashboardEmptyCamerasListPlaceholderBinding emptyPlaceholder;

  /**
   * Built by LoadingLayoutBinding.bind from the view whose id is loading; only the resulting
   * binding is kept.
   */
  @NonNull
  public final LoadingLayoutBinding loading;

  @NonNull
  public final RecyclerView smallCamerasRecyclerView;

  @NonNull
  public final TextView supportButton;

  @NonNull
  public final TextView title;

  private DashboardFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull FloatingActionButton addFabButton, @NonNull View anchorView,
      @NonNull RecyclerView bigCamerasRecyclerView,
      @NonNull DashboardEmptyCamerasListPlaceholderBinding emptyPlaceholder,
      @NonNull LoadingLayoutBinding loading, @NonNull RecyclerView smallCamerasRecyclerView,
      @NonNull TextView supportButton, @NonNull TextView title) {
    this.rootView = rootView;
    this.addFabButton = addFabButton;
    this.anchorView = anchorView;
    this.bigCamerasRecyclerView = bigCamerasRecyclerView;
    this.emptyPlaceholder = emptyPlaceholder;
    this.loading = loading;
    this.smallCamerasRecyclerView = smallCamerasRecyclerView;
    this.supportButton = supportButton;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DashboardFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DashboardFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used for layout params only; a caller that asks to attach must supply a
    // non-null parent.
    View root = inflater.inflate(R.layout.dashboard_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DashboardFragmentBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.add_fab_button;
      FloatingActionButton addFabButton = ViewBindings.findChildViewById(rootView, id);
      if (addFabButton == null) {
        break missingId;
      }

      id = R.id.anchor_view;
      View anchorView = ViewBindings.findChildViewById(rootView, id);
      if (anchorView == null) {
        break missingId;
      }

      id = R.id.big_cameras_recycler_view;
      RecyclerView bigCamerasRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (bigCamerasRecyclerView == null) {
        break missingId;
      }

      id = R.id.empty_placeholder;
      View emptyPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (emptyPlaceholder == null) {
        break missingId;
      }
      // The nested bind runs immediately, so a child missing inside the placeholder, such as
      // add_camera_button, is reported from there. That happens before loading or any later view
      // is checked.
      DashboardEmptyCamerasListPlaceholderBinding binding_emptyPlaceholder = DashboardEmptyCamerasListPlaceholderBinding.bind(emptyPlaceholder);

      id = R.id.loading;
      View loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }
      // The loading view is handed to LoadingLayoutBinding.bind at this point, so whatever that
      // call requires is enforced before the remaining three lookups.
      LoadingLayoutBinding binding_loading = LoadingLayoutBinding.bind(loading);

      id = R.id.small_cameras_recycler_view;
      RecyclerView smallCamerasRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (smallCamerasRecyclerView == null) {
        break missingId;
      }

      id = R.id.support_button;
      TextView supportButton = ViewBindings.findChildViewById(rootView, id);
      if (supportButton == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root is cast only after all eight lookups succeed, so a root of the wrong type shows
      // up as a ClassCastException, not as a missing-view error.
      return new DashboardFragmentBinding((ConstraintLayout) rootView, addFabButton, anchorView,
          bigCamerasRecyclerView, binding_emptyPlaceholder, binding_loading,
          smallCamerasRecyclerView, supportButton, title);
    }
    // This names the first failing id among add_fab_button, anchor_view,
    // big_cameras_recycler_view, empty_placeholder, loading, small_cameras_recycler_view,
    // support_button and title, in that order.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
