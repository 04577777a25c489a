/*
 * Binds the fragment_fc_pairing_connecting layout: a toolbar binding, a done image, and title and
 * subtitle text views under a LinearLayout root. inflate builds the tree and bind looks up each
 * view by ID in a fixed order. The first absent view stops the lookups and is named in a
 * NullPointerException.
 */
package io.evsavan.zalravio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import io.evsavan.zalravio.R;

/**
 * Binds R.layout.fragment_fc_pairing_connecting.
 */
public final class FragmentFcPairingConnectingBinding implements ViewBinding {
  /**
   * Returned by getRoot as a LinearLayout, so callers need no cast.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ToolbarBinding appbar;

  @NonNull
  public final ImageView imgDone;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView subtitle;

  private FragmentFcPairingConnectingBinding(@NonNull LinearLayout rootView, @NonNull ToolbarBinding appbar, @NonNull ImageView imgDone, @NonNull TextView title, @NonNull TextView subtitle) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.imgDone = imgDone;
    this.title = title;
    this.subtitle = subtitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFcPairingConnectingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFcPairingConnectingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation borrows the parent's layout params without attaching; the explicit addView runs
    // only when attachToParent is true and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_fc_pairing_connecting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFcPairingConnectingBinding bind(@NonNull View rootView) {
    int id;
    // Because id is overwritten before each search, after a break it holds exactly the ID whose
    // lookup returned null.
    missingId: {
      id = R.id.appbar;
      View appbarView = ViewBindings.findChildViewById(rootView, id);
      if (appbarView == null) {
        break missingId;
      }
      ToolbarBinding appbar = ToolbarBinding.bind(appbarView);

      id = R.id.img_done;
      ImageView imgDone = ViewBindings.findChildViewById(rootView, id);
      if (imgDone == null) {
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

      // Reached only when all four lookups succeed; the LinearLayout cast is the last check on the
      // root.
      return new FragmentFcPairingConnectingBinding((LinearLayout) rootView, appbar, imgDone, title, subtitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
