/*
 * Gives typed access to a review item: a ConstraintLayout root, which is also exposed as
 * elementLayout, plus three TextViews. The inflate overloads inflate the item's layout and pass
 * its root to bind. bind casts the root first, then looks up the three text views in order,
 * throwing an error that names the first id it cannot find.
 */
package io.evsavan.zalravio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.evsavan.zalravio.R;

public final class ItemReviewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This is the same object as rootView, because bind takes it from the root itself rather than
   * from a child lookup.
   */
  @NonNull
  public final ConstraintLayout elementLayout;

  @NonNull
  public final TextView reviewAuthor;

  @NonNull
  public final TextView reviewSubtitile;

  @NonNull
  public final TextView reviewTitle;

  private ItemReviewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout elementLayout, @NonNull TextView reviewAuthor,
      @NonNull TextView reviewSubtitile, @NonNull TextView reviewTitle) {
    this.rootView = rootView;
    this.elementLayout = elementLayout;
    this.reviewAuthor = reviewAuthor;
    this.reviewSubtitile = reviewSubtitile;
    this.reviewTitle = reviewTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemReviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemReviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the item's root is returned to bind. attachToParent true needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.item_review, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemReviewBinding bind(@NonNull View rootView) {
    // Any missing view breaks out to the error below with its id.
    int id;
    missingId: {
      // The cast runs before any lookup. A root that is not a ConstraintLayout throws a
      // ClassCastException, never the missing-view error, and this step never takes the break
      // path.
      ConstraintLayout elementLayout = (ConstraintLayout) rootView;

      // The text views are looked up in the order review_author, review_subtitile, review_title;
      // the first null ends the block with id still holding that view's id.
      id = R.id.review_author;
      TextView reviewAuthor = ViewBindings.findChildViewById(rootView, id);
      if (reviewAuthor == null) {
        break missingId;
      }

      id = R.id.review_subtitile;
      TextView reviewSubtitile = ViewBindings.findChildViewById(rootView, id);
      if (reviewSubtitile == null) {
        break missingId;
      }

      id = R.id.review_title;
      TextView reviewTitle = ViewBindings.findChildViewById(rootView, id);
      if (reviewTitle == null) {
        break missingId;
      }

      return new ItemReviewBinding((ConstraintLayout) rootView, elementLayout, reviewAuthor,
          reviewSubtitile, reviewTitle);
    }
    // Turns the failed id into its resource name, for example ending in id/review_title, for the
    // NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
