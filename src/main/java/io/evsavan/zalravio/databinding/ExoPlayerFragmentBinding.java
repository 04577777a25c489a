/*
 * Binds the exo_player_fragment layout: an ExoPlayer PlayerView and a preview ImageView under a
 * ConstraintLayout root. The inflate overloads create the tree and hand it to bind. bind requires
 * both children, checked in that order, before it builds the holder, so both fields of a returned
 * binding are non-null.
 */
package io.evsavan.zalravio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.exoplayer2.ui.PlayerView;

import io.evsavan.zalravio.R;

public final class ExoPlayerFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This is the ExoPlayer UI view found under exo_video_view; a view with that id of any other
   * type would fail when assigned here.
   */
  @NonNull
  public final PlayerView exoVideoView;

  @NonNull
  public final ImageView preview;

  private ExoPlayerFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull PlayerView exoVideoView, @NonNull ImageView preview) {
    this.rootView = rootView;
    this.exoVideoView = exoVideoView;
    this.preview = preview;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ExoPlayerFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExoPlayerFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is only for layout params; attaching is a separate addView that needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.exo_player_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExoPlayerFragmentBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.exo_video_view;
      PlayerView exoVideoView = ViewBindings.findChildViewById(rootView, id);
      if (exoVideoView == null) {
        break missingId;
      }

      id = R.id.preview;
      ImageView preview = ViewBindings.findChildViewById(rootView, id);
      if (preview == null) {
        break missingId;
      }

      // The root is cast only after both lookups succeed, so a wrong root type surfaces as
      // ClassCastException.
      return new ExoPlayerFragmentBinding((ConstraintLayout) rootView, exoVideoView, preview);
    }
    // For example, if only preview is missing, the exo_video_view lookup has passed and the
    // message ends in id/preview.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
