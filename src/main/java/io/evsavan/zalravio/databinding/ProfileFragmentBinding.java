/*
 * Holds typed references to the profile_fragment layout: two MaterialButtons (removeLogs,
 * saveLogs), a settings RecyclerView and a title TextView. inflate builds the tree from the layout
 * resource and passes its root to bind. bind requires those four views by id and either wraps them
 * with the root or throws an exception naming the first one missing.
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

import com.google.android.material.button.MaterialButton;

import io.evsavan.zalravio.R;

public final class ProfileFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Looked up before saveLogs, so when both are absent the error names remove_logs.
   */
  @NonNull
  public final MaterialButton removeLogs;

  @NonNull
  public final MaterialButton saveLogs;

  @NonNull
  public final RecyclerView settingsRecycler;

  /**
   * Must be a TextView or a subclass of it; a view of another class with this id throws
   * ClassCastException in bind.
   */
  @NonNull
  public final TextView title;

  private ProfileFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton removeLogs, @NonNull MaterialButton saveLogs,
      @NonNull RecyclerView settingsRecycler, @NonNull TextView title) {
    this.rootView = rootView;
    this.removeLogs = removeLogs;
    this.saveLogs = saveLogs;
    this.settingsRecycler = settingsRecycler;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProfileFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is returned unattached and the caller must add it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProfileFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is forced off so that the returned view is the layout root; the parent, if any,
    // only shapes its LayoutParams.
    View root = inflater.inflate(R.layout.profile_fragment, parent, false);
    if (attachToParent) {
      // parent must be non-null here, or addView throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProfileFragmentBinding bind(@NonNull View rootView) {
    // On the first missing view, break out and report its resource name.
    int id;
    missingId: {
      id = R.id.remove_logs;
      MaterialButton removeLogs = ViewBindings.findChildViewById(rootView, id);
      if (removeLogs == null) {
        break missingId;
      }

      id = R.id.save_logs;
      MaterialButton saveLogs = ViewBindings.findChildViewById(rootView, id);
      if (saveLogs == null) {
        break missingId;
      }

      id = R.id.settings_recycler;
      RecyclerView settingsRecycler = ViewBindings.findChildViewById(rootView, id);
      if (settingsRecycler == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // All four views are found here; the root is then cast to ConstraintLayout, which throws
      // ClassCastException if the layout root is of another type.
      return new ProfileFragmentBinding((ConstraintLayout) rootView, removeLogs, saveLogs,
          settingsRecycler, title);
    }
    // Maps the failed id back to its resource name. For example, the name ends in
    // id/settings_recycler when both buttons are found but the recycler is not, and title is then
    // never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
