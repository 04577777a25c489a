/*
 * Binds the fragment_device_pairing_type_selection layout: a toolbar binding, two MaterialCardView
 * choices and a continue button under a LinearLayout root. Either inflate overload inflates the
 * tree and calls bind. bind resolves the views in declaration order and throws a
 * NullPointerException naming the first missing ID. All references are final and set only through
 * the private constructor.
 */
package io.evsavan.zalravio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.card.MaterialCardView;
import io.evsavan.zalravio.R;

/**
 * Binds R.layout.fragment_device_pairing_type_selection.
 */
public final class FragmentDevicePairingTypeSelectionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ToolbarBinding appbar;

  /**
   * Both cards are required; binding fails if the layout lacks either one, even though they are
   * separate choices.
   */
  @NonNull
  public final MaterialCardView cardZalravioCamera;

  @NonNull
  public final MaterialCardView cardMobileDevice;

  @NonNull
  public final Button btnContinue;

  private FragmentDevicePairingTypeSelectionBinding(@NonNull LinearLayout rootView, @NonNull ToolbarBinding appbar, @NonNull MaterialCardView cardZalravioCamera, @NonNull MaterialCardView cardMobileDevice, @NonNull Button btnContinue) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.cardZalravioCamera = cardZalravioCamera;
    this.cardMobileDevice = cardMobileDevice;
    this.btnContinue = btnContinue;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDevicePairingTypeSelectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDevicePairingTypeSelectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params while attachment stays manual; attachToParent true
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_device_pairing_type_selection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDevicePairingTypeSelectionBinding bind(@NonNull View rootView) {
    int id;
    // A break from this labeled block skips the constructor call and lands on the error path with
    // id still set to the ID that was just searched.
    missingId: {
      id = R.id.appbar;
      View appbarView = ViewBindings.findChildViewById(rootView, id);
      if (appbarView == null) {
        break missingId;
      }
      ToolbarBinding appbar = ToolbarBinding.bind(appbarView);

      id = R.id.card_zalravio_camera;
      MaterialCardView cardZalravioCamera = ViewBindings.findChildViewById(rootView, id);
      if (cardZalravioCamera == null) {
        break missingId;
      }

      id = R.id.card_mobile_device;
      MaterialCardView cardMobileDevice = ViewBindings.findChildViewById(rootView, id);
      if (cardMobileDevice == null) {
        break missingId;
      }

      id = R.id.btn_continue;
      Button btnContinue = ViewBindings.findChildViewById(rootView, id);
      if (btnContinue == null) {
        break missingId;
      }

      // The cast assumes the layout root is a LinearLayout; any other root type throws
      // ClassCastException.
      return new FragmentDevicePairingTypeSelectionBinding((LinearLayout) rootView, appbar, cardZalravioCamera, cardMobileDevice, btnContinue);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
