/*
 * Inflates and binds the timeline_fragment layout, whose ConstraintLayout root holds two
 * TimelineRecyclerViews, a TimeView, a TimeViewLine, several ComposeViews and three included
 * layouts. Both inflate overloads lead to bind, which finds every child by ID in a fixed order.
 * Plain views are stored as found, while each included layout is wrapped in its own binding class.
 * The first ID that cannot be found stops the lookup and raises a NullPointerException, so a
 * binding instance always has every field set.
 */
package io.evsavan.zalravio.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.TimelineRecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.evsavan.zalravio.core.R;
import io.evsavan.zalravio.timeline.presentation.view.timeview.TimeView;
import io.evsavan.zalravio.timeline.presentation.view.timeview.TimeViewLine;

public final class TimelineFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TimelineRecyclerView bottomRecycler;

  @NonNull
  public final ComposeView bottomSelection;

  @NonNull
  public final ComposeView livePointer;

  /**
   * This and the next two fields hold nested bindings for included layouts rather than raw views,
   * so callers reach the included children through them.
   */
  @NonNull
  public final ItemTimeLineBottomProgressBinding progressBottomRecycler;

  @NonNull
  public final ItemTimeLineCompactBottomProgressBinding progressCompactBottomRecycler;

  @NonNull
  public final ItemTimeLineTopAvailableHolderBinding progressTopRecycler;

  @NonNull
  public final ComposeView selectionPointersContainer;

  @NonNull
  public final TimeView timeView;

  @NonNull
  public final TimeViewLine timeViewLine;

  @NonNull
  public final TimelineRecyclerView topRecycler;

  @NonNull
  public final ComposeView topSelection;

  @NonNull
  public final ComposeView widthController;

  private TimelineFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull TimelineRecyclerView bottomRecycler, @NonNull ComposeView bottomSelection,
      @NonNull ComposeView livePointer, @NonNull ItemTimeLineBottomProgressBinding progressBottomRecycler,
      @NonNull ItemTimeLineCompactBottomProgressBinding progressCompactBottomRecycler,
      @NonNull ItemTimeLineTopAvailableHolderBinding progressTopRecycler,
      @NonNull ComposeView selectionPointersContainer, @NonNull TimeView timeView,
      @NonNull TimeViewLine timeViewLine, @NonNull TimelineRecyclerView topRecycler,
      @NonNull ComposeView topSelection, @NonNull ComposeView widthController) {
    this.rootView = rootView;
    this.bottomRecycler = bottomRecycler;
    this.bottomSelection = bottomSelection;
    this.livePointer = livePointer;
    this.progressBottomRecycler = progressBottomRecycler;
    this.progressCompactBottomRecycler = progressCompactBottomRecycler;
    this.progressTopRecycler = progressTopRecycler;
    this.selectionPointersContainer = selectionPointersContainer;
    this.timeView = timeView;
    this.timeViewLine = timeViewLine;
    this.topRecycler = topRecycler;
    this.topSelection = topSelection;
    this.widthController = widthController;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TimelineFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // The one-argument form delegates with no parent and no attaching, so both overloads inflate
    // the same way and share one bind path.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TimelineFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never left to the inflater; passing false and calling addView afterwards gives
    // the same tree, and parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.timeline_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TimelineFragmentBinding bind(@NonNull View rootView) {
    int id;
    // The lookups run in declaration order, and each miss breaks out of this labeled block with id
    // still set to the ID that failed.
    missingId: {
      id = R.id.bottom_recycler;
      // findChildViewById returns a generic type, so the cast to the declared field type happens
      // at this assignment; a view of another class under this ID throws a ClassCastException.
      TimelineRecyclerView bottomRecycler = ViewBindings.findChildViewById(rootView, id);
      if (bottomRecycler == null) {
        break missingId;
      }

      id = R.id.bottom_selection;
      ComposeView bottomSelection = ViewBindings.findChildViewById(rootView, id);
      if (bottomSelection == null) {
        break missingId;
      }

      id = R.id.live_pointer;
      ComposeView livePointer = ViewBindings.findChildViewById(rootView, id);
      if (livePointer == null) {
        break missingId;
      }

      id = R.id.progress_bottom_recycler;
      // An included layout is found as a plain View and then passed to its binding's bind, which
      // checks that layout's own children and may throw for them.
      View progressBottomRecycler = ViewBindings.findChildViewById(rootView, id);
      ItemTimeLineBottomProgressBinding binding_progressBottomRecycler;
      if (progressBottomRecycler != null) {
        binding_progressBottomRecycler = ItemTimeLineBottomProgressBinding.bind(progressBottomRecycler);
      } else {
        break missingId;
      }

      id = R.id.progress_compact_bottom_recycler;
      View progressCompactBottomRecycler = ViewBindings.findChildViewById(rootView, id);
      ItemTimeLineCompactBottomProgressBinding binding_progressCompactBottomRecycler;
      if (progressCompactBottomRecycler != null) {
        binding_progressCompactBottomRecycler = ItemTimeLineCompactBottomProgressBinding.bind(progressCompactBottomRecycler);
      } else {
        break missingId;
      }

      id = R.id.progress_top_recycler;
      View progressTopRecycler = ViewBindings.findChildViewById(rootView, id);
      ItemTimeLineTopAvailableHolderBinding binding_progressTopRecycler;
      if (progressTopRecycler != null) {
        binding_progressTopRecycler = ItemTimeLineTopAvailableHolderBinding.bind(progressTopRecycler);
      } else {
        break missingId;
      }

      id = R.id.selection_pointers_container;
      ComposeView selectionPointersContainer = ViewBindings.findChildViewById(rootView, id);
      if (selectionPointersContainer == null) {
        break missingId;
      }

      id = R.id.time_view;
      TimeView timeView = ViewBindings.findChildViewById(rootView, id);
      if (timeView == null) {
        break missingId;
      }

      id = R.id.time_view_line;
      TimeViewLine timeViewLine = ViewBindings.findChildViewById(rootView, id);
      if (timeViewLine == null) {
        break missingId;
      }

      id = R.id.top_recycler;
      TimelineRecyclerView topRecycler = ViewBindings.findChildViewById(rootView, id);
      if (topRecycler == null) {
        break missingId;
      }

      id = R.id.top_selection;
      ComposeView topSelection = ViewBindings.findChildViewById(rootView, id);
      if (topSelection == null) {
        break missingId;
      }

      id = R.id.width_controller;
      ComposeView widthController = ViewBindings.findChildViewById(rootView, id);
      if (widthController == null) {
        break missingId;
      }

      // Arguments must follow the constructor's parameter order, and the root cast needs the
      // layout root to be a ConstraintLayout.
      return new TimelineFragmentBinding((ConstraintLayout) rootView, bottomRecycler,
          bottomSelection, livePointer, binding_progressBottomRecycler,
          binding_progressCompactBottomRecycler, binding_progressTopRecycler,
          selectionPointersContainer, timeView, timeViewLine, topRecycler, topSelection,
          widthController);
    }
    // For example, if top_recycler is absent, id still holds R.id.top_recycler, and the message
    // ends with that resource's full name, ending in id/top_recycler.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
