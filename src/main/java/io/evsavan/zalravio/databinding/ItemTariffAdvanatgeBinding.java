/*
 * Gives typed access to a tariff advantage row: a ConstraintLayout root, which is also exposed as
 * elementLayout, together with an ImageView, two TextViews and a Guideline. The inflate overloads
 * inflate the row's layout and delegate to bind. bind looks up the children in order, casts the
 * root between those lookups, and returns a binding only when every child is present. Otherwise it
 * throws an error naming the first missing id.
 */
package io.evsavan.zalravio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.evsavan.zalravio.R;

public final class ItemTariffAdvanatgeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView advantagePic;

  @NonNull
  public final TextView advantageSubTitle;

  @NonNull
  public final TextView advantageTitle;

  /**
   * Refers to the same view as rootView; bind obtains it by casting the root, not through a
   * lookup.
   */
  @NonNull
  public final ConstraintLayout elementLayout;

  @NonNull
  public final Guideline guideline3;

  private ItemTariffAdvanatgeBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView advantagePic, @NonNull TextView advantageSubTitle,
      @NonNull TextView advantageTitle, @NonNull ConstraintLayout elementLayout,
      @NonNull Guideline guideline3) {
    this.rootView = rootView;
    this.advantagePic = advantagePic;
    this.advantageSubTitle = advantageSubTitle;
    this.advantageTitle = advantageTitle;
    this.elementLayout = elementLayout;
    this.guideline3 = guideline3;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTariffAdvanatgeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTariffAdvanatgeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the row's root, not the parent, reaches bind. Attaching needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_tariff_advanatge, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTariffAdvanatgeBinding bind(@NonNull View rootView) {
    // Any missing view breaks out to the error below with its id.
    int id;
    // Lookups run in the order advantage_pic, advantage_sub_title, advantage_title, guideline3.
    // The first null ends the block, and id names that view in the error.
    missingId: {
      id = R.id.advantage_pic;
      ImageView advantagePic = ViewBindings.findChildViewById(rootView, id);
      if (advantagePic == null) {
        break missingId;
      }

      id = R.id.advantage_sub_title;
      TextView advantageSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (advantageSubTitle == null) {
        break missingId;
      }

      id = R.id.advantage_title;
      TextView advantageTitle = ViewBindings.findChildViewById(rootView, id);
      if (advantageTitle == null) {
        break missingId;
      }

      // The root cast sits between lookups. If one of the first three views is missing, the
      // missing-id error wins; only once all three are found can a root that is not a
      // ConstraintLayout throw a ClassCastException here.
      ConstraintLayout elementLayout = (ConstraintLayout) rootView;

      // guideline3 is checked last, so it is reported only when every earlier view was found.
      id = R.id.guideline3;
      Guideline guideline3 = ViewBindings.findChildViewById(rootView, id);
      if (guideline3 == null) {
        break missingId;
      }

      return new ItemTariffAdvanatgeBinding((ConstraintLayout) rootView, advantagePic,
          advantageSubTitle, advantageTitle, elementLayout, guideline3);
    }
    // Resolves the id of the failed lookup to its package:id/name form for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
