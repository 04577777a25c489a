/*
 * Holds typed references to the player_fragment layout, which carries three different video views:
 * an ExoPlayer PlayerView, a TextureView and a libVLC VLCVideoLayout. It also holds two
 * ZoomableFrameLayout containers, a preview ImageView, a PlaybackSpeedView, a ConstraintLayout
 * Group and a plain touch interceptor view. inflate builds the tree from the layout resource and
 * passes its root to bind. bind requires all nine views by id in a fixed order and either returns
 * the binding or throws an exception naming the first missing id.
 */
package io.evsavan.zalravio.databinding;

import android.view.LayoutInflater;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.exoplayer2.ui.PlayerView;

import io.evsavan.zalravio.R;
import io.evsavan.zalravio.application.presentation.view.ZoomableFrameLayout;
import io.evsavan.zalravio.nagibstream.presentation.playbackspeed.PlaybackSpeedView;

import org.videolan.libvlc.util.VLCVideoLayout;

/**
 * Every reference is required, so the layout must contain all the player views at once; bind fails
 * if any one of them is removed, even one that a given caller never uses.
 */
public final class PlayerFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final PlayerView exoVideoView;

  /**
   * A ConstraintLayout Group sets visibility on the views it references all together; bind only
   * checks that the Group exists.
   */
  @NonNull
  public final Group groupArchivePlayer;

  /**
   * Declared as TextureView even though the name ends in SurfaceView; bind assigns it as a
   * TextureView, so a SurfaceView under this id would throw ClassCastException.
   */
  @NonNull
  public final TextureView nagibPlaybackSurfaceView;

  @NonNull
  public final PlaybackSpeedView playbackSpeed;

  @NonNull
  public final ImageView preview;

  /**
   * This field and vlcVideoLayoutContainer are both ZoomableFrameLayouts and are told apart only
   * by their ids.
   */
  @NonNull
  public final ZoomableFrameLayout previewContainer;

  @NonNull
  public final View touchInterceptor;

  /**
   * Comes from libVLC and is required like every other field, so the layout must include it.
   */
  @NonNull
  public final VLCVideoLayout vlcVideoLayout;

  @NonNull
  public final ZoomableFrameLayout vlcVideoLayoutContainer;

  private PlayerFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull PlayerView exoVideoView, @NonNull Group groupArchivePlayer,
      @NonNull TextureView nagibPlaybackSurfaceView, @NonNull PlaybackSpeedView playbackSpeed,
      @NonNull ImageView preview, @NonNull ZoomableFrameLayout previewContainer,
      @NonNull View touchInterceptor, @NonNull VLCVideoLayout vlcVideoLayout,
      @NonNull ZoomableFrameLayout vlcVideoLayoutContainer) {
    this.rootView = rootView;
    this.exoVideoView = exoVideoView;
    this.groupArchivePlayer = groupArchivePlayer;
    this.nagibPlaybackSurfaceView = nagibPlaybackSurfaceView;
    this.playbackSpeed = playbackSpeed;
    this.preview = preview;
    this.previewContainer = previewContainer;
    this.touchInterceptor = touchInterceptor;
    this.vlcVideoLayout = vlcVideoLayout;
    this.vlcVideoLayoutContainer = vlcVideoLayoutContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlayerFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlayerFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so that bind receives the layout root; the parent, if given, only
    // informs the LayoutParams.
    View root = inflater.inflate(R.layout.player_fragment, parent, false);
    if (attachToParent) {
      // Needs a non-null parent when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlayerFragmentBinding bind(@NonNull View rootView) {
    // On the first missing view, break out and report its resource name.
    int id;
    missingId: {
      // Views are checked in order from exo_video_view through vlcVideoLayout_container; for
      // example, a layout lacking both preview and touch_interceptor reports only preview.
      id = R.id.exo_video_view;
      PlayerView exoVideoView = ViewBindings.findChildViewById(rootView, id);
      if (exoVideoView == null) {
        break missingId;
      }

      id = R.id.group_archive_player;
      Group groupArchivePlayer = ViewBindings.findChildViewById(rootView, id);
      if (groupArchivePlayer == null) {
        break missingId;
      }

      id = R.id.nagib_playback_surface_view;
      TextureView nagibPlaybackSurfaceView = ViewBindings.findChildViewById(rootView, id);
      if (nagibPlaybackSurfaceView == null) {
        break missingId;
      }

      id = R.id.playbackSpeed;
      PlaybackSpeedView playbackSpeed = ViewBindings.findChildViewById(rootView, id);
      if (playbackSpeed == null) {
        break missingId;
      }

      id = R.id.preview;
      ImageView preview = ViewBindings.findChildViewById(rootView, id);
      if (preview == null) {
        break missingId;
      }

      id = R.id.preview_container;
      ZoomableFrameLayout previewContainer = ViewBindings.findChildViewById(rootView, id);
      if (previewContainer == null) {
        break missingId;
      }

      id = R.id.touch_interceptor;
      View touchInterceptor = ViewBindings.findChildViewById(rootView, id);
      if (touchInterceptor == null) {
        break missingId;
      }

      id = R.id.vlcVideoLayout;
      VLCVideoLayout vlcVideoLayout = ViewBindings.findChildViewById(rootView, id);
      if (vlcVideoLayout == null) {
        break missingId;
      }

      id = R.id.vlcVideoLayout_container;
      ZoomableFrameLayout vlcVideoLayoutContainer = ViewBindings.findChildViewById(rootView, id);
      if (vlcVideoLayoutContainer == null) {
        break missingId;
      }

      // Reached with all nine views found; the cast of the root to ConstraintLayout is the last
      // check.
      return new PlayerFragmentBinding((ConstraintLayout) rootView, exoVideoView,
          groupArchivePlayer, nagibPlaybackSurfaceView, playbackSpeed, preview, previewContainer,
          touchInterceptor, vlcVideoLayout, vlcVideoLayoutContainer);
    }
    // The message carries the resource name, for example one ending in id/touch_interceptor,
    // rather than the raw integer id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
