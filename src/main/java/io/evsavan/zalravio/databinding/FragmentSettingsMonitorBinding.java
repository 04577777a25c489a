/*
 * Holds typed references to the settings monitor screen's root ConstraintLayout and five named
 * children. One of those children is wrapped in a nested ToolbarTransparentBinding. The inflate
 * overloads inflate the layout and pass its root to bind. bind finds each child in order and
 * either builds the instance or throws an error naming the first id that is missing.
 */
package io.evsavan.zalravio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;

import io.evsavan.zalravio.R;

public final class FragmentSettingsMonitorBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Holds the binding that ToolbarTransparentBinding.bind returns for the view found under the
   * appbar id, not that raw view.
   */
  @NonNull
  public final ToolbarTransparentBinding appbar;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final LottieAnimationView lottieView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView settingsRecycler;

  private FragmentSettingsMonitorBinding(@NonNull ConstraintLayout rootView,
      @NonNull ToolbarTransparentBinding appbar, @NonNull FrameLayout container,
      @NonNull LottieAnimationView lottieView, @NonNull ProgressBar progressBar,
      @NonNull RecyclerView settingsRecycler) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.container = container;
    this.lottieView = lottieView;
    this.progressBar = progressBar;
    this.settingsRecycler = settingsRecycler;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSettingsMonitorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSettingsMonitorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the layout's own root, not the parent, reaches bind. Attaching
    // happens through addView below, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_settings_monitor, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSettingsMonitorBinding bind(@NonNull View rootView) {
    // Any missing view breaks out to the error below with its id.
    int id;
    // The lookups run in the order appbar, container, lottie_view, progress_bar,
    // settings_recycler, and the first one that returns null ends the block.
    missingId: {
      id = R.id.appbar;
      View appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }
      // The nested binding is built right after the appbar view is found and before container is
      // looked up, so anything this call throws surfaces before the later ids are checked.
      ToolbarTransparentBinding binding_appbar = ToolbarTransparentBinding.bind(appbar);

      id = R.id.container;
      FrameLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.lottie_view;
      LottieAnimationView lottieView = ViewBindings.findChildViewById(rootView, id);
      if (lottieView == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.settings_recycler;
      RecyclerView settingsRecycler = ViewBindings.findChildViewById(rootView, id);
      if (settingsRecycler == null) {
        break missingId;
      }

      // Casting the root requires a ConstraintLayout root; any other root type throws a
      // ClassCastException here.
      return new FragmentSettingsMonitorBinding((ConstraintLayout) rootView, binding_appbar,
          container, lottieView, progressBar, settingsRecycler);
    }
    // id still holds the id of the failed lookup, for example R.id.progress_bar if that view is
    // absent, and its resource name goes into the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
