/*
 * Gives typed access to a paywall feature row: a ConstraintLayout root with two TextViews and an
 * ImageView. The inflate overloads inflate the row's layout and delegate to bind. bind resolves
 * the three children in a fixed order and either returns the populated binding or throws an error
 * naming the first missing id.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.evsavan.zalravio.R;

public final class ItemPaywallFeatureBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView featureSubtitle;

  @NonNull
  public final TextView featureTitle;

  @NonNull
  public final ImageView imageView3;

  private ItemPaywallFeatureBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView featureSubtitle, @NonNull TextView featureTitle,
      @NonNull ImageView imageView3) {
    this.rootView = rootView;
    this.featureSubtitle = featureSubtitle;
    this.featureTitle = featureTitle;
    this.imageView3 = imageView3;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPaywallFeatureBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPaywallFeatureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the row's own root is returned for binding. Attaching is done
    // separately and requires a non-null parent.
    View root = inflater.inflate(R.layout.item_paywall_feature, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPaywallFeatureBinding bind(@NonNull View rootView) {
    // Any missing view breaks out to the error below with its id.
    int id;
    // Lookups run in the order feature_subtitle, feature_title, imageView3, and id tracks the
    // current one. A missing feature_title, for example, ends the block before imageView3 is
    // searched.
    missingId: {
      id = R.id.feature_subtitle;
      TextView featureSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (featureSubtitle == null) {
        break missingId;
      }

      id = R.id.feature_title;
      TextView featureTitle = ViewBindings.findChildViewById(rootView, id);
      if (featureTitle == null) {
        break missingId;
      }

      id = R.id.imageView3;
      ImageView imageView3 = ViewBindings.findChildViewById(rootView, id);
      if (imageView3 == null) {
        break missingId;
      }

      // The ConstraintLayout cast runs only after every child is found; a root of another type
      // throws a ClassCastException here.
      return new ItemPaywallFeatureBinding((ConstraintLayout) rootView, featureSubtitle,
          featureTitle, imageView3);
    }
    // Resolves the failed id to its resource name so the NullPointerException message identifies
    // the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
