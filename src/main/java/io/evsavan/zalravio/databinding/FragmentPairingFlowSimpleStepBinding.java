/*
 * Holds the views of one pairing step screen: a LinearLayout root, the included app bar, an image,
 * title and subtitle texts, and main and secondary buttons. inflate always finishes in bind, which
 * finds each view below the root once, delegates the app bar to ToolbarBinding.bind, and builds
 * the holder only when all six are present.
 */
package io.evsavan.zalravio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import io.evsavan.zalravio.R;

/**
 * Binds R.layout.fragment_pairing_flow_simple_step: one pairing step with a picture, two texts and two buttons.
 */
public final class FragmentPairingFlowSimpleStepBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Its root is the included view with R.id.appbar, not a separate inflation.
   */
  @NonNull
  public final ToolbarBinding appbar;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final Button btnMain;

  @NonNull
  public final Button btnSecondary;

  private FragmentPairingFlowSimpleStepBinding(@NonNull LinearLayout rootView, @NonNull ToolbarBinding appbar, @NonNull ImageView image, @NonNull TextView title, @NonNull TextView subtitle, @NonNull Button btnMain, @NonNull Button btnSecondary) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.image = image;
    this.title = title;
    this.subtitle = subtitle;
    this.btnMain = btnMain;
    this.btnSecondary = btnSecondary;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPairingFlowSimpleStepBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPairingFlowSimpleStepBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params; attachToParent true adds the root afterwards
    // and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_pairing_flow_simple_step, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPairingFlowSimpleStepBinding bind(@NonNull View rootView) {
    int id;
    // On any null result, control breaks to the code after this block with id still holding the ID
    // just searched; for example, a missing subtitle leaves id equal to R.id.subtitle and the two
    // buttons are never looked up.
    missingId: {
      id = R.id.appbar;
      View appbarView = ViewBindings.findChildViewById(rootView, id);
      if (appbarView == null) {
        break missingId;
      }
      // Throws from inside ToolbarBinding if the included layout has no toolbar, before image is
      // searched.
      ToolbarBinding appbar = ToolbarBinding.bind(appbarView);

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.subtitle;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.btn_main;
      Button btnMain = ViewBindings.findChildViewById(rootView, id);
      if (btnMain == null) {
        break missingId;
      }

      id = R.id.btn_secondary;
      Button btnSecondary = ViewBindings.findChildViewById(rootView, id);
      if (btnSecondary == null) {
        break missingId;
      }

      return new FragmentPairingFlowSimpleStepBinding((LinearLayout) rootView, appbar, image, title, subtitle, btnMain, btnSecondary);
    }
    // getResourceName turns the numeric ID into a readable package:type/name string for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
