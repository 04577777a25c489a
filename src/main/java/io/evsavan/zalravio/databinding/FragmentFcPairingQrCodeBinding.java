/*
 * Binds the fragment_fc_pairing_qr_code layout: a toolbar binding, an image, and main and
 * secondary buttons under a LinearLayout root. Either inflate overload produces the tree and hands
 * it to bind. bind finds each view under the root and throws a NullPointerException naming the
 * first ID it cannot find.
 */
package io.evsavan.zalravio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import io.evsavan.zalravio.R;

/**
 * Binds R.layout.fragment_fc_pairing_qr_code.
 */
public final class FragmentFcPairingQrCodeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ToolbarBinding appbar;

  @NonNull
  public final ImageView image;

  @NonNull
  public final Button btnMain;

  @NonNull
  public final Button btnSecondary;

  /**
   * Private, so every instance passes through bind's lookups first.
   */
  private FragmentFcPairingQrCodeBinding(@NonNull LinearLayout rootView, @NonNull ToolbarBinding appbar, @NonNull ImageView image, @NonNull Button btnMain, @NonNull Button btnSecondary) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.image = image;
    this.btnMain = btnMain;
    this.btnSecondary = btnSecondary;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFcPairingQrCodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFcPairingQrCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used for layout params only; attaching is done by addView below, which
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_fc_pairing_qr_code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFcPairingQrCodeBinding bind(@NonNull View rootView) {
    int id;
    // For example, if btn_main is missing, id holds R.id.btn_main when the break happens, and
    // btn_secondary is never searched.
    missingId: {
      id = R.id.appbar;
      View appbarView = ViewBindings.findChildViewById(rootView, id);
      if (appbarView == null) {
        break missingId;
      }
      ToolbarBinding appbar = ToolbarBinding.bind(appbarView);

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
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

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new FragmentFcPairingQrCodeBinding((LinearLayout) rootView, appbar, image, btnMain, btnSecondary);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
