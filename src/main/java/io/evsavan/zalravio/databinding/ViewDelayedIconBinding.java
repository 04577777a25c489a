/*
 * Wraps an inflated view_delayed_icon layout and exposes its FrameLayout root, icon, progress bar
 * and seconds label as non-null fields. Both inflate overloads inflate the layout without
 * attaching it, add it to the parent if asked, and then pass the root to bind, which is the only
 * place a binding is built. bind looks up each child by ID in a fixed order and throws at the
 * first one missing, so a constructed binding always holds all three views.
 */
package io.evsavan.zalravio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import io.evsavan.zalravio.R;

/**
 * Binds R.layout.view_delayed_icon: the countdown progress bar, its seconds label and the icon.
 */
public final class ViewDelayedIconBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView secCounter;

  private ViewDelayedIconBinding(@NonNull FrameLayout rootView, @NonNull ImageView icon,
      @NonNull ProgressBar progressBar, @NonNull TextView secCounter) {
    this.rootView = rootView;
    this.icon = icon;
    this.progressBar = progressBar;
    this.secCounter = secCounter;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewDelayedIconBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewDelayedIconBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false and adds the view afterwards, so the parent's layout
    // params still apply while the returned root is the layout's own root, not the parent.
    View root = inflater.inflate(R.layout.view_delayed_icon, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewDelayedIconBinding bind(@NonNull View rootView) {
    // id is set before each lookup so that, after a break out of the labeled block, it names the
    // view that was not found; a missing progress_bar, for example, leaves id at R.id.progress_bar
    // and the message names that resource.
    int id;
    missingId: {
      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.sec_counter;
      TextView secCounter = ViewBindings.findChildViewById(rootView, id);
      if (secCounter == null) {
        break missingId;
      }

      // The cast expects the root to be a FrameLayout; any other root type ends in a
      // ClassCastException instead of the missing-ID error.
      return new ViewDelayedIconBinding((FrameLayout) rootView, icon, progressBar, secCounter);
    }
    // getResourceName turns the numeric ID into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
