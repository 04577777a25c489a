/*
 * Binds the timeline_fragment layout, whose root is a ConstraintLayout, to typed references for
 * its views. These are two TimelineRecyclerView lists, several ComposeView hosts, a TimeView, a
 * TimeViewLine and two nested bindings for included progress layouts. inflate loads the layout
 * unattached, optionally adds it to parent, and delegates to bind. bind resolves ten IDs in a
 * fixed order and either returns a binding with every field set or throws a NullPointerException
 * naming the first missing ID. All fields are final, so the references cannot be reassigned after
 * construction.
 */
package io.evsavan.zalravio.databinding;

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

import io.evsavan.zalravio.R;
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
   * Holds the view found at progress_bottom_recycler wrapped in its own binding class, so that
   * layout's children are reached as that binding's fields.
   */
  @NonNull
  public final ItemTimeLineBottomAvailableHolderBinding progressBottomRecycler;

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

  private TimelineFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull TimelineRecyclerView bottomRecycler, @NonNull ComposeView bottomSelection,
      @NonNull ComposeView livePointer,
      @NonNull ItemTimeLineBottomAvailableHolderBinding progressBottomRecycler,
      @NonNull ItemTimeLineTopAvailableHolderBinding progressTopRecycler,
      @NonNull ComposeView selectionPointersContainer, @NonNull TimeView timeView,
      @NonNull TimeViewLine timeViewLine, @NonNull TimelineRecyclerView topRecycler,
      @NonNull ComposeView topSelection) {
    this.rootView = rootView;
    this.bottomRecycler = bottomRecycler;
    this.bottomSelection = bottomSelection;
    this.livePointer = livePointer;
    this.progressBottomRecycler = progressBottomRecycler;
    this.progressTopRecycler = progressTopRecycler;
    this.selectionPointersContainer = selectionPointersContainer;
    this.timeView = timeView;
    this.timeViewLine = timeViewLine;
    this.topRecycler = topRecycler;
    this.topSelection = topSelection;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TimelineFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TimelineFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so the root's layout params are resolved against it; attaching is left
    // to the explicit addView step so bind always receives the inflated root itself.
    View root = inflater.inflate(R.layout.timeline_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TimelineFragmentBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup overwrites id before searching, so on a break id names the lookup that failed;
    // the order here decides which ID the message reports when several are absent, e.g. with both
    // live_pointer and time_view missing, live_pointer is reported.
    missingId: {
      id = R.id.bottom_recycler;
      // findChildViewById returns a generically typed result, so the assignment casts it; a view
      // with this ID but another class fails with ClassCastException rather than the missing-ID
      // error.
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
      View progressBottomRecycler = ViewBindings.findChildViewById(rootView, id);
      if (progressBottomRecycler == null) {
        break missingId;
      }
      // The nested bind runs right after its view is found and before the remaining lookups, so a
      // missing child inside the included layout throws from that bind, reporting the inner ID,
      // even if later outer IDs are also missing.
      ItemTimeLineBottomAvailableHolderBinding binding_progressBottomRecycler = ItemTimeLineBottomAvailableHolderBinding.bind(progressBottomRecycler);

      id = R.id.progress_top_recycler;
      View progressTopRecycler = ViewBindings.findChildViewById(rootView, id);
      if (progressTopRecycler == null) {
        break missingId;
      }
      ItemTimeLineTopAvailableHolderBinding binding_progressTopRecycler = ItemTimeLineTopAvailableHolderBinding.bind(progressTopRecycler);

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

      // The root is cast to ConstraintLayout, which holds only if the layout's top element is one.
      return new TimelineFragmentBinding((ConstraintLayout) rootView, bottomRecycler,
          bottomSelection, livePointer, binding_progressBottomRecycler, binding_progressTopRecycler,
          selectionPointersContainer, timeView, timeViewLine, topRecycler, topSelection);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
