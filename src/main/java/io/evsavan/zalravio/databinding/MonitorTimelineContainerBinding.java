/*
 * Binds the monitor timeline panel, whose root NestedScrollView is also exposed as
 * bottomSheetContent. It exposes action buttons, link and share views, backgrounds, a loader, a
 * RecyclerView, a FragmentContainerView and a nested binding for an included export layout.
 * inflate inflates the layout and passes the root to bind. bind looks up each child by ID in a
 * fixed order and either returns a complete binding or throws naming the first missing ID.
 */
package io.evsavan.zalravio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentContainerView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.evsavan.zalravio.R;

public final class MonitorTimelineContainerBinding implements ViewBinding {
  /**
   * rootView and bottomSheetContent reference the same NestedScrollView object.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final NestedScrollView bottomSheetContent;

  @NonNull
  public final ConstraintLayout buttonContainer;

  @NonNull
  public final ConstraintLayout constraint;

  @NonNull
  public final ImageButton downloadButton;

  @NonNull
  public final ImageButton harryPotterButton;

  @NonNull
  public final TextView link;

  @NonNull
  public final ConstraintLayout linkContainer;

  @NonNull
  public final ProgressBar loader;

  @NonNull
  public final ImageView linkShare;

  @NonNull
  public final View mainBackground;

  @NonNull
  public final ImageButton micButton;

  /**
   * A nested binding object created by MonitorTimelineExportLayoutBinding.bind over the included
   * view, not a view itself.
   */
  @NonNull
  public final MonitorTimelineExportLayoutBinding monitorTimelineExport;

  @NonNull
  public final ImageButton optionsButton;

  @NonNull
  public final ImageButton qualityButton;

  @NonNull
  public final RecyclerView smallCamerasRecyclerView;

  @NonNull
  public final FragmentContainerView timeLineContainer;

  @NonNull
  public final TextView title;

  @NonNull
  public final View topBackground;

  @NonNull
  public final Button viewHdButton;

  @NonNull
  public final TextView viewOnlyIndicator;

  /**
   * Parameter order must match the argument order in bind. Several neighbours share a type, such
   * as the five ImageButton, three ConstraintLayout and three TextView parameters, so a swap would
   * still compile but wire the wrong view.
   */
  private MonitorTimelineContainerBinding(@NonNull NestedScrollView rootView,
      @NonNull NestedScrollView bottomSheetContent, @NonNull ConstraintLayout buttonContainer,
      @NonNull ConstraintLayout constraint, @NonNull ImageButton downloadButton,
      @NonNull ImageButton harryPotterButton, @NonNull TextView link,
      @NonNull ConstraintLayout linkContainer, @NonNull ProgressBar loader, @NonNull ImageView linkShare,
      @NonNull View mainBackground, @NonNull ImageButton micButton,
      @NonNull MonitorTimelineExportLayoutBinding monitorTimelineExport,
      @NonNull ImageButton optionsButton, @NonNull ImageButton qualityButton,
      @NonNull RecyclerView smallCamerasRecyclerView,
      @NonNull FragmentContainerView timeLineContainer, @NonNull TextView title,
      @NonNull View topBackground, @NonNull Button viewHdButton,
      @NonNull TextView viewOnlyIndicator) {
    this.rootView = rootView;
    this.bottomSheetContent = bottomSheetContent;
    this.buttonContainer = buttonContainer;
    this.constraint = constraint;
    this.downloadButton = downloadButton;
    this.harryPotterButton = harryPotterButton;
    this.link = link;
    this.linkContainer = linkContainer;
    this.loader = loader;
    this.linkShare = linkShare;
    this.mainBackground = mainBackground;
    this.micButton = micButton;
    this.monitorTimelineExport = monitorTimelineExport;
    this.optionsButton = optionsButton;
    this.qualityButton = qualityButton;
    this.smallCamerasRecyclerView = smallCamerasRecyclerView;
    this.timeLineContainer = timeLineContainer;
    this.title = title;
    this.topBackground = topBackground;
    this.viewHdButton = viewHdButton;
    this.viewOnlyIndicator = viewOnlyIndicator;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static MonitorTimelineContainerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MonitorTimelineContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only provides layout params; the root is added below only when attachToParent is
    // true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.monitor_timeline_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MonitorTimelineContainerBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required view that is missing.
    int id;
    missingId: {
      // bottomSheetContent is the root itself, so it is cast rather than looked up; a root that is
      // not a NestedScrollView throws ClassCastException before any search.
      NestedScrollView bottomSheetContent = (NestedScrollView) rootView;

      // Each step assigns id before searching so that a break leaves id naming the view not found.
      // The lookups run in this order and stop at the first gap: if buttonContainer and constraint
      // exist but download_button does not, later IDs are never checked.
      id = R.id.buttonContainer;
      // The generic result is assigned to the declared type, so a view with this ID but of another
      // class causes a ClassCastException here rather than a null.
      ConstraintLayout buttonContainer = ViewBindings.findChildViewById(rootView, id);
      if (buttonContainer == null) {
        break missingId;
      }

      id = R.id.constraint;
      ConstraintLayout constraint = ViewBindings.findChildViewById(rootView, id);
      if (constraint == null) {
        break missingId;
      }

      id = R.id.download_button;
      ImageButton downloadButton = ViewBindings.findChildViewById(rootView, id);
      if (downloadButton == null) {
        break missingId;
      }

      id = R.id.harry_potter_button;
      ImageButton harryPotterButton = ViewBindings.findChildViewById(rootView, id);
      if (harryPotterButton == null) {
        break missingId;
      }

      id = R.id.link;
      TextView link = ViewBindings.findChildViewById(rootView, id);
      if (link == null) {
        break missingId;
      }

      id = R.id.linkContainer;
      ConstraintLayout linkContainer = ViewBindings.findChildViewById(rootView, id);
      if (linkContainer == null) {
        break missingId;
      }

      id = R.id.loader;
      ProgressBar loader = ViewBindings.findChildViewById(rootView, id);
      if (loader == null) {
        break missingId;
      }

      id = R.id.link_share;
      ImageView linkShare = ViewBindings.findChildViewById(rootView, id);
      if (linkShare == null) {
        break missingId;
      }

      id = R.id.main_background;
      // mainBackground and topBackground are looked up as plain View, so any view type with those
      // IDs is accepted.
      View mainBackground = ViewBindings.findChildViewById(rootView, id);
      if (mainBackground == null) {
        break missingId;
      }

      id = R.id.mic_button;
      ImageButton micButton = ViewBindings.findChildViewById(rootView, id);
      if (micButton == null) {
        break missingId;
      }

      id = R.id.monitor_timeline_export;
      // The included export layout is found as a plain View and then passed to
      // MonitorTimelineExportLayoutBinding.bind. An exception thrown there propagates directly
      // instead of going through the missingId path.
      View monitorTimelineExport = ViewBindings.findChildViewById(rootView, id);
      if (monitorTimelineExport == null) {
        break missingId;
      }
      MonitorTimelineExportLayoutBinding binding_monitorTimelineExport = MonitorTimelineExportLayoutBinding.bind(monitorTimelineExport);

      id = R.id.options_button;
      ImageButton optionsButton = ViewBindings.findChildViewById(rootView, id);
      if (optionsButton == null) {
        break missingId;
      }

      id = R.id.quality_button;
      ImageButton qualityButton = ViewBindings.findChildViewById(rootView, id);
      if (qualityButton == null) {
        break missingId;
      }

      id = R.id.small_cameras_recycler_view;
      RecyclerView smallCamerasRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (smallCamerasRecyclerView == null) {
        break missingId;
      }

      id = R.id.time_line_container;
      FragmentContainerView timeLineContainer = ViewBindings.findChildViewById(rootView, id);
      if (timeLineContainer == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.top_background;
      View topBackground = ViewBindings.findChildViewById(rootView, id);
      if (topBackground == null) {
        break missingId;
      }

      id = R.id.view_hd_button;
      Button viewHdButton = ViewBindings.findChildViewById(rootView, id);
      if (viewHdButton == null) {
        break missingId;
      }

      id = R.id.view_only_indicator;
      TextView viewOnlyIndicator = ViewBindings.findChildViewById(rootView, id);
      if (viewOnlyIndicator == null) {
        break missingId;
      }

      // Reached only after every lookup succeeds, so the constructor never receives a null view.
      return new MonitorTimelineContainerBinding((NestedScrollView) rootView, bottomSheetContent,
          buttonContainer, constraint, downloadButton, harryPotterButton, link, linkContainer, loader,
          linkShare, mainBackground, micButton, binding_monitorTimelineExport, optionsButton,
          qualityButton, smallCamerasRecyclerView, timeLineContainer, title, topBackground,
          viewHdButton, viewOnlyIndicator);
    }
    // id is the last value assigned before the break, e.g. R.id.view_only_indicator if only that
    // final view was missing. getResourceName renders it as a package:type/entry string for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
