// Written from the calls of its Impl and callers (data binding generated class, not in the tree).
package io.evsavan.videos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import io.evsavan.videos.R;

/**
 * Abstract holder for the views of the fragment_history layout plus one string variable. A
 * concrete subclass must implement setFullPreviewUrl. Instances are obtained through the static
 * inflate and bind methods, which resolve that subclass through the default binding component.
 */
public abstract class FragmentHistoryBinding extends ViewDataBinding {
  @NonNull
  public final com.google.android.exoplayer2.ui.AspectRatioFrameLayout arfl;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView cameraCarousel;

  @NonNull
  public final io.evsavan.videos.presentation.ui.wigets.datepicker.TimelineDatePicker datePicker;

  @NonNull
  public final android.widget.FrameLayout emptyView;

  @NonNull
  public final io.evsavan.videos.presentation.ui.wigets.timeline.export.ExportVideoView exportView;

  @NonNull
  public final io.evsavan.videos.presentation.features.cameradetails.player.views.viewholders.PlayerHolderView playerHolder;

  @NonNull
  public final android.widget.ImageView preview;

  @NonNull
  public final android.widget.FrameLayout progressBar;

  /**
   * Unlike the other fields, this is a nested binding rather than a view, so the included layout's
   * own views are reached through it.
   */
  @NonNull
  public final io.evsavan.videos.databinding.LayoutArchiveIsNotAvailableBinding refresh;

  @NonNull
  public final android.widget.FrameLayout refreshContainer;

  @NonNull
  public final android.widget.ScrollView scrollView2;

  @NonNull
  public final io.evsavan.videos.presentation.ui.wigets.timeline.TimelineView timelineView;

  /**
   * Backing value for the only variable. Nothing in this class assigns it, so it stays null until
   * the subclass stores a value, and the getter returns whatever was stored last.
   */
  protected java.lang.String mFullPreviewUrl;

  /**
   * Arguments arrive in the order the fields are declared, and a subclass must pass its mapped
   * views in that order. _localFieldCount tells the superclass how many observable fields to
   * track.
   */
  protected FragmentHistoryBinding(Object _bindingComponent, View _root, int _localFieldCount, com.google.android.exoplayer2.ui.AspectRatioFrameLayout arfl, androidx.recyclerview.widget.RecyclerView cameraCarousel, io.evsavan.videos.presentation.ui.wigets.datepicker.TimelineDatePicker datePicker, android.widget.FrameLayout emptyView, io.evsavan.videos.presentation.ui.wigets.timeline.export.ExportVideoView exportView, io.evsavan.videos.presentation.features.cameradetails.player.views.viewholders.PlayerHolderView playerHolder, android.widget.ImageView preview, android.widget.FrameLayout progressBar, io.evsavan.videos.databinding.LayoutArchiveIsNotAvailableBinding refresh, android.widget.FrameLayout refreshContainer, android.widget.ScrollView scrollView2, io.evsavan.videos.presentation.ui.wigets.timeline.TimelineView timelineView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.arfl = arfl;
    this.cameraCarousel = cameraCarousel;
    this.datePicker = datePicker;
    this.emptyView = emptyView;
    this.exportView = exportView;
    this.playerHolder = playerHolder;
    this.preview = preview;
    this.progressBar = progressBar;
    this.refresh = refresh;
    this.refreshContainer = refreshContainer;
    this.scrollView2 = scrollView2;
    this.timelineView = timelineView;
  }

  /**
   * Abstract, so the concrete subclass decides how the preview URL reaches the views. Null is
   * allowed by the annotation.
   */
  public abstract void setFullPreviewUrl(@Nullable java.lang.String fullPreviewUrl);

  @Nullable
  public java.lang.String getFullPreviewUrl() {
    return mFullPreviewUrl;
  }

  @NonNull
  public static FragmentHistoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Inflates fragment_history and attaches it to root only when attachToRoot is true. root may
    // be null, and then the inflated root view gets no layout parameters from a parent.
    return ViewDataBinding.<FragmentHistoryBinding>inflateInternal(inflater, R.layout.fragment_history, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    // Behaves like the three-argument form with no parent and no attachment, so the caller must
    // add the returned root view to a hierarchy itself.
    return ViewDataBinding.<FragmentHistoryBinding>inflateInternal(inflater, R.layout.fragment_history, null, false, DataBindingUtil.getDefaultComponent());
  }

  public static FragmentHistoryBinding bind(@NonNull View view) {
    // Finds or creates the binding for a view already inflated from fragment_history. The cast
    // assumes the resolved binding is of this type.
    return (FragmentHistoryBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.fragment_history);
  }
}
