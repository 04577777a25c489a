/*
 * Holds the review screen's views: a LinearLayout root, the included app bar, a rating bar, an
 * improvements container, an issue text field and two buttons. inflate always ends in bind, which
 * finds each view once beneath the root, wraps the app bar in ToolbarBinding, and builds the
 * holder only when none is missing.
 */
package io.evsavan.zalravio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RatingBar;

import io.evsavan.zalravio.R;

/**
 * Binds R.layout.review_fragment.
 */
public final class ReviewFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ToolbarBinding appbar;

  @NonNull
  public final RatingBar ratingBar;

  /**
   * Only the container itself is bound; any children it holds are reached through it.
   */
  @NonNull
  public final LinearLayout improvementsContainer;

  @NonNull
  public final EditText issueEditText;

  @NonNull
  public final Button leftReview;

  @NonNull
  public final Button skipButton;

  private ReviewFragmentBinding(@NonNull LinearLayout rootView, @NonNull ToolbarBinding appbar, @NonNull RatingBar ratingBar, @NonNull LinearLayout improvementsContainer, @NonNull EditText issueEditText, @NonNull Button leftReview, @NonNull Button skipButton) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.ratingBar = ratingBar;
    this.improvementsContainer = improvementsContainer;
    this.issueEditText = issueEditText;
    this.leftReview = leftReview;
    this.skipButton = skipButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReviewFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached result with no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReviewFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attaches during inflation; attachToParent true adds the root afterwards and then needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.review_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReviewFragmentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {

      // Setting id before each search lets the break report exactly which view was missing; the
      // search order is appbar, rating_bar, improvements_container, issue_edit_text, left_review,
      // skip_button, and only the first gap is named.
      id = R.id.appbar;
      View appbarView = ViewBindings.findChildViewById(rootView, id);
      if (appbarView == null) {
        break missingId;
      }
      // May throw from inside ToolbarBinding, naming R.id.toolbar, when the included layout lacks
      // its toolbar.
      ToolbarBinding appbar = ToolbarBinding.bind(appbarView);

      id = R.id.rating_bar;
      RatingBar ratingBar = ViewBindings.findChildViewById(rootView, id);
      if (ratingBar == null) {
        break missingId;
      }

      id = R.id.improvements_container;
      LinearLayout improvementsContainer = ViewBindings.findChildViewById(rootView, id);
      if (improvementsContainer == null) {
        break missingId;
      }

      id = R.id.issue_edit_text;
      EditText issueEditText = ViewBindings.findChildViewById(rootView, id);
      if (issueEditText == null) {
        break missingId;
      }

      id = R.id.left_review;
      Button leftReview = ViewBindings.findChildViewById(rootView, id);
      if (leftReview == null) {
        break missingId;
      }

      id = R.id.skip_button;
      Button skipButton = ViewBindings.findChildViewById(rootView, id);
      if (skipButton == null) {
        break missingId;
      }


      // The root must be a LinearLayout or this cast throws ClassCastException.
      return new ReviewFragmentBinding((LinearLayout) rootView, appbar, ratingBar, improvementsContainer, issueEditText, leftReview, skipButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
