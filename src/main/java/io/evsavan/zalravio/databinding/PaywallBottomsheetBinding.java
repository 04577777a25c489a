/*
 * Holds typed references to the paywall_bottomsheet layout: a buy button, a recycler view, two
 * subscription text lines, privacy-policy, terms-of-use and restore-purchase text views, two
 * Guidelines, a LinearLayout and a plain View. inflate builds the tree from the layout resource
 * and passes its root to bind. bind requires all eleven views by id, checks them in a fixed order,
 * and either returns the binding or throws an exception naming the first one missing. Callers
 * reach each view through the public final fields and the root through getRoot.
 */
package io.evsavan.zalravio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import io.evsavan.zalravio.R;

/**
 * Immutable once built: every field is final and assigned exactly once in the private constructor.
 */
public final class PaywallBottomsheetBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton buyPremiumBtn;

  /**
   * bind requires both guideline4 and guideline5 to be present, even though Guidelines are not
   * drawn.
   */
  @NonNull
  public final Guideline guideline4;

  @NonNull
  public final Guideline guideline5;

  /**
   * The field name matches the resource id linearLayout exactly, because that id is camelCase,
   * unlike the snake_case ids around it.
   */
  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final RecyclerView paywallRecyclerView;

  /**
   * One of five TextViews the lookup requires; a view of another class with this id throws
   * ClassCastException at its assignment in bind.
   */
  @NonNull
  public final TextView privacyPolicyLink;

  @NonNull
  public final TextView restorePurchaseLink;

  @NonNull
  public final TextView subscription1Line;

  @NonNull
  public final TextView subscription2Line;

  @NonNull
  public final TextView termsOfUseLink;

  /**
   * Typed as View, so only the presence of this id is checked.
   */
  @NonNull
  public final View view3;

  /**
   * Parameters come in the same order in which bind looks the views up.
   */
  private PaywallBottomsheetBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton buyPremiumBtn, @NonNull Guideline guideline4,
      @NonNull Guideline guideline5, @NonNull LinearLayout linearLayout,
      @NonNull RecyclerView paywallRecyclerView, @NonNull TextView privacyPolicyLink,
      @NonNull TextView restorePurchaseLink, @NonNull TextView subscription1Line,
      @NonNull TextView subscription2Line, @NonNull TextView termsOfUseLink, @NonNull View view3) {
    this.rootView = rootView;
    this.buyPremiumBtn = buyPremiumBtn;
    this.guideline4 = guideline4;
    this.guideline5 = guideline5;
    this.linearLayout = linearLayout;
    this.paywallRecyclerView = paywallRecyclerView;
    this.privacyPolicyLink = privacyPolicyLink;
    this.restorePurchaseLink = restorePurchaseLink;
    this.subscription1Line = subscription1Line;
    this.subscription2Line = subscription2Line;
    this.termsOfUseLink = termsOfUseLink;
    this.view3 = view3;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PaywallBottomsheetBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the caller adds the returned root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PaywallBottomsheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates unattached, so the returned view is the layout root that bind expects rather
    // than the parent.
    View root = inflater.inflate(R.layout.paywall_bottomsheet, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true but parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PaywallBottomsheetBinding bind(@NonNull View rootView) {
    // On the first missing view, break out and report its resource name.
    int id;
    // Any failed lookup breaks out of this block with id left at that lookup's id, which skips the
    // constructor.
    missingId: {
      id = R.id.buy_premium_btn;
      MaterialButton buyPremiumBtn = ViewBindings.findChildViewById(rootView, id);
      if (buyPremiumBtn == null) {
        break missingId;
      }

      id = R.id.guideline4;
      Guideline guideline4 = ViewBindings.findChildViewById(rootView, id);
      if (guideline4 == null) {
        break missingId;
      }

      id = R.id.guideline5;
      Guideline guideline5 = ViewBindings.findChildViewById(rootView, id);
      if (guideline5 == null) {
        break missingId;
      }

      id = R.id.linearLayout;
      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.paywall_recycler_view;
      RecyclerView paywallRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (paywallRecyclerView == null) {
        break missingId;
      }

      id = R.id.privacy_policy_link;
      TextView privacyPolicyLink = ViewBindings.findChildViewById(rootView, id);
      if (privacyPolicyLink == null) {
        break missingId;
      }

      id = R.id.restore_purchase_link;
      TextView restorePurchaseLink = ViewBindings.findChildViewById(rootView, id);
      if (restorePurchaseLink == null) {
        break missingId;
      }

      // The ids subscription_1_line and subscription_2_line become the fields subscription1Line
      // and subscription2Line. If both are missing, only subscription_1_line is reported, because
      // it is checked first.
      id = R.id.subscription_1_line;
      TextView subscription1Line = ViewBindings.findChildViewById(rootView, id);
      if (subscription1Line == null) {
        break missingId;
      }

      id = R.id.subscription_2_line;
      TextView subscription2Line = ViewBindings.findChildViewById(rootView, id);
      if (subscription2Line == null) {
        break missingId;
      }

      id = R.id.terms_of_use_link;
      TextView termsOfUseLink = ViewBindings.findChildViewById(rootView, id);
      if (termsOfUseLink == null) {
        break missingId;
      }

      id = R.id.view3;
      View view3 = ViewBindings.findChildViewById(rootView, id);
      if (view3 == null) {
        break missingId;
      }

      // All eleven views are found here; the root is then cast to ConstraintLayout, which throws
      // ClassCastException for a root of any other type.
      return new PaywallBottomsheetBinding((ConstraintLayout) rootView, buyPremiumBtn, guideline4,
          guideline5, linearLayout, paywallRecyclerView, privacyPolicyLink, restorePurchaseLink,
          subscription1Line, subscription2Line, termsOfUseLink, view3);
    }
    // For example, if every lookup up to terms_of_use_link succeeds but view3 is absent, id is
    // R.id.view3 and the message ends with id/view3.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
